/*
 * Looks up each character's UTF-16 code in dictionary rows split across DictData0 to DictData50,
 * and returns string fields of the matching row. search(String) rejects codes outside MIN..MAX,
 * scans objectArray for the inclusive range holding the code, then binary-searches the DictData
 * class with the same index. A miss at any stage yields the shared NAN row. The pinyin getters and
 * getFirstLetter read element 1 of a row, and the strokes getters read element 2, either for the
 * first character only or for every character in turn. Polyphone queries are passed on unchanged
 * to PolyphoneData, and the shown methods only read the static tables, so calls need no particular
 * order.
 */
package com.oplus.notificationmanager.Utils.pinyin;

import android.text.TextUtils;
import android.util.Log;

public class WordQuery {
    private static final String TAG = "WordQuery";

    // 未找到时返回的结果
    static Object[] NAN = { -1, null, null };

    /**
     * Equal to the lower bound of the first objectArray row. With MAX it lets search reject a code
     * before any segment scan: a space (32) or 'a' (97) falls below it and yields NAN.
     */
    static int MIN = 12295;

    /**
     * Equal to the upper bound of the last objectArray row, so every code from MIN to MAX falls
     * into exactly one segment.
     */
    static int MAX = 63865;

    /**
     * Compared against one-character substrings. A lookup would miss for a space anyway, since its
     * code is below MIN, but the single-character getters return null early and getWholePinyinStr
     * drops it.
     */
    static String SPACE = " ";

    /**
     * Inclusive [low, high] code ranges, one per DictData class: row i selects DictDataI.data in
     * search. The 51 rows ascend and each low is the previous high plus one, so there are no gaps
     * or overlaps. Adding or splitting a DictData class means changing this table and the switch
     * in search together.
     */
    static int[][] objectArray = { //
            {12295,  20385},
            {20386,  20801},
            {20802,  21224},
            {21225,  21642},
            {21643,  22063},
            {22064,  22480},
            {22481,  22897},
            {22898,  23313},
            {23314,  23729},
            {23730,  24146},
            {24147,  24562},
            {24563,  24979},
            {24980,  25395},
            {25396,  25811},
            {25812,  26228},
            {26229,  26649},
            {26650,  27067},
            {27068,  27483},
            {27484,  27900},
            {27901,  28316},
            {28317,  28732},
            {28733,  29149},
            {29150,  29566},
            {29567,  29989},
            {29990,  30406},
            {30407,  30823},
            {30824,  31240},
            {31241,  31657},
            {31658,  32073},
            {32074,  32490},
            {32491,  32907},
            {32908,  33324},
            {33325,  33741},
            {33742,  34158},
            {34159,  34576},
            {34577,  34993},
            {34994,  35410},
            {35411,  35826},
            {35827,  36242},
            {36243,  36658},
            {36659,  37075},
            {37076,  37491},
            {37492,  37908},
            {37909,  38325},
            {38326,  38744},
            {38745,  39160},
            {39161,  39576},
            {39577,  39992},
            {39993,  40408},
            {40409,  40824},
            {40825,  63865}
    };

    /**
     * Takes the first character of the element 1 text returned by getSinglePinyinStr, and gives
     * '0' when that is null or empty. E.g. 'a' has code 97, below MIN, so search gives NAN,
     * getSinglePinyinStr gives null, and the result is '0'.
     */
    public static char getFirstLetter(char paramChar) {
        String pinyin = getSinglePinyinStr(String.valueOf(paramChar));
        char letter = '0';
        if (!TextUtils.isEmpty(pinyin) && pinyin.length() > 0) {
            letter = pinyin.charAt(0);
        }
        return letter;
    }

    /**
     * Appends element 2 for each character and stops at the first character whose lookup lacks it,
     * returning only the prefix built so far. NAN counts as lacking it, so a space or a Latin
     * letter ends the result. Null input gives null and empty input gives an empty string; if the
     * second character misses, only the first character's element 2 is returned.
     */
    public static String getFirstStrokesStr(String paramString) {
        if (paramString == null) {
            return null;
        } else {
            StringBuilder localStringBuilder = new StringBuilder();
            int i = 0;
            while (true) {
                if (i >= paramString.length()) {
                    break;
                }
                // Works one UTF-16 unit at a time, so a character outside the basic plane is
                // looked up as two separate surrogate units.
                Object[] localObject1 = search(paramString.substring(i, i + 1));
                if (localObject1[2] == null) {
                    break;
                }
                localStringBuilder.append(localObject1[2]);
                i += 1;
            }
            return localStringBuilder.toString();
        }
    }

    // 多音字
    public static String[] getPolyPinyinsByChar(char paramChar) {
        return PolyphoneData.getPolyPinyinsByChar(paramChar);
    }

    public static String[] getPolyPinyinsByIndex(int paramInt) {
        return PolyphoneData.getPolyPinyinsByIndex(paramInt);
    }

    /**
     * Looks up only the first character. Null, empty input or a leading space returns null, and so
     * does a miss, which is detected by identity with NAN because search returns that same array.
     * Any exception during the lookup is logged and turned into null rather than thrown.
     */
    public static String getSingleFirstStrokesStr(String paramString) {
        try {
            if (!TextUtils.isEmpty(paramString) && paramString.length() >= 1) {
                paramString = paramString.substring(0, 1);
                if (SPACE.equals(paramString)) {
                    return null;
                }
                Object[] localObject = search(paramString);
                if (localObject == NAN) {
                    return null;
                }
                // Concatenating with "" turns the stored element, whatever its type, into a
                // String.
                return localObject[2] + "";
            }
            return null;
        } catch (Exception e) {
            String str = TAG;
            Log.e(str, "Error occur, e = " + e.toString());
            return null;
        }
    }

    /**
     * Same flow as getSingleFirstStrokesStr but returns element 1 of the row; getFirstLetter
     * relies on this returning null for misses and spaces.
     */
    public static String getSinglePinyinStr(String paramString) {
        try {
            if (!TextUtils.isEmpty(paramString) && paramString.length() >= 1) {
                paramString = paramString.substring(0, 1);
                if (SPACE.equals(paramString)) {
                    return null;
                }
                Object[] localObject = search(paramString);
                if (localObject == NAN) {
                    return null;
                }
                return localObject[1] + "";
            }
            return null;
        } catch (Exception e) {
            String str = TAG;
            Log.e(str, "Error occur, e = " + e.toString());
            return null;
        }
    }

    /**
     * Replaces each character with its element 1 text. Spaces are removed, and a character with no
     * row, or with a row lacking element 1, is copied unchanged. E.g. for "a b", 'a' misses (97 <
     * MIN) and is kept, the space is dropped and 'b' is kept, giving "ab". Null input gives null.
     */
    public static String getWholePinyinStr(String paramString) {
        if (paramString == null) {
            return null;
        } else {
            StringBuilder localStringBuilder = new StringBuilder();
            int i = 0;
            while (true) {
                if (i >= paramString.length()) {
                    break;
                }
                String str = paramString.substring(i, i + 1);
                if (SPACE.equals(str)) {
                    str = "";
                } else {
                    Object[] localObject = search(str);
                    if (localObject[1] != null) {
                        str = localObject[1].toString();
                    }
                }
                localStringBuilder.append(str);
                i += 1;
            }
            return localStringBuilder.toString();
        }
    }

    public static int isPolyphone(char paramChar) {
        return PolyphoneData.isPolyphone(paramChar);
    }

    /**
     * Binary search over rows sorted ascending by the Integer key in element 0; if the rows fall
     * out of that order, keys are missed. j + k >> 1 is the midpoint because + binds tighter than
     * >>. E.g. with five rows and the key in row 3: the midpoint 2 is smaller, so j becomes 3,
     * then (3 + 4) >> 1 = 3 matches. NAN is returned once j passes k.
     */
    private static Object[] search(int key, Object[][] data) {
        int i = data.length;
        for (int j = 0, k = i - 1; j <= k;) {
            i = j + k >> 1;
            Object[] arrayOfObject = data[i];
            if (key == ((Integer) arrayOfObject[0])) {
                return arrayOfObject;
            }
            if (key < (int) arrayOfObject[0]) {
                k = i - 1;
                continue;
            }
            j = i + 1;
        }
        return NAN;
    }

    /**
     * Only the first UTF-16 unit of the string counts. A code outside MIN..MAX returns NAN without
     * touching any DictData class. Otherwise the linear scan finds the segment index and the
     * switch hands the code to that class's binary search. E.g. 20500 is above row 0's high of
     * 20385 and within row 1 (20386 to 20801), so DictData1.data is searched.
     */
    private static Object[] search(String paramString) {
        int unicode = toUnicode(paramString);
        if (unicode >= MIN && unicode <= MAX) {
            // 找到码位所在的字典分段
            int i = 0;
            while (true) {
                if (i >= objectArray.length) {
                    break;
                }
                // Because the rows cover MIN..MAX with no gaps, this break always fires for an
                // in-range code, so i stays within 0..50 and one switch case matches.
                if (unicode >= objectArray[i][0] && unicode <= objectArray[i][1]) {
                    break;
                }
                i += 1;
            }
            switch (i) {
                case 0:
                    return search(unicode, com.oplus.notificationmanager.Utils.pinyin.DictData.DictData0.data);
                case 1:
                    return search(unicode, com.oplus.notificationmanager.Utils.pinyin.DictData.DictData1.data);
                case 2:
                    return search(unicode, com.oplus.notificationmanager.Utils.pinyin.DictData.DictData2.data);
                case 3:
                    return search(unicode, com.oplus.notificationmanager.Utils.pinyin.DictData.DictData3.data);
                case 4:
                    return search(unicode, com.oplus.notificationmanager.Utils.pinyin.DictData.DictData4.data);
                case 5:
                    return search(unicode, com.oplus.notificationmanager.Utils.pinyin.DictData.DictData5.data);
                case 6:
                    return search(unicode, com.oplus.notificationmanager.Utils.pinyin.DictData.DictData6.data);
                case 7:
                    return search(unicode, com.oplus.notificationmanager.Utils.pinyin.DictData.DictData7.data);
                case 8:
                    return search(unicode, com.oplus.notificationmanager.Utils.pinyin.DictData.DictData8.data);
                case 9:
                    return search(unicode, com.oplus.notificationmanager.Utils.pinyin.DictData.DictData9.data);
                case 10:
                    return search(unicode, com.oplus.notificationmanager.Utils.pinyin.DictData.DictData10.data);
                case 11:
                    return search(unicode, com.oplus.notificationmanager.Utils.pinyin.DictData.DictData11.data);
                case 12:
                    return search(unicode, com.oplus.notificationmanager.Utils.pinyin.DictData.DictData12.data);
                case 13:
                    return search(unicode, com.oplus.notificationmanager.Utils.pinyin.DictData.DictData13.data);
                case 14:
                    return search(unicode, com.oplus.notificationmanager.Utils.pinyin.DictData.DictData14.data);
                case 15:
                    return search(unicode, com.oplus.notificationmanager.Utils.pinyin.DictData.DictData15.data);
                case 16:
                    return search(unicode, com.oplus.notificationmanager.Utils.pinyin.DictData.DictData16.data);
                case 17:
                    return search(unicode, com.oplus.notificationmanager.Utils.pinyin.DictData.DictData17.data);
                case 18:
                    return search(unicode, com.oplus.notificationmanager.Utils.pinyin.DictData.DictData18.data);
                case 19:
                    return search(unicode, com.oplus.notificationmanager.Utils.pinyin.DictData.DictData19.data);
                case 20:
                    return search(unicode, com.oplus.notificationmanager.Utils.pinyin.DictData.DictData20.data);
                case 21:
                    return search(unicode, com.oplus.notificationmanager.Utils.pinyin.DictData.DictData21.data);
                case 22:
                    return search(unicode, com.oplus.notificationmanager.Utils.pinyin.DictData.DictData22.data);
                case 23:
                    return search(unicode, com.oplus.notificationmanager.Utils.pinyin.DictData.DictData23.data);
                case 24:
                    return search(unicode, com.oplus.notificationmanager.Utils.pinyin.DictData.DictData24.data);
                case 25:
                    return search(unicode, com.oplus.notificationmanager.Utils.pinyin.DictData.DictData25.data);
                case 26:
                    return search(unicode, com.oplus.notificationmanager.Utils.pinyin.DictData.DictData26.data);
                case 27:
                    return search(unicode, com.oplus.notificationmanager.Utils.pinyin.DictData.DictData27.data);
                case 28:
                    return search(unicode, com.oplus.notificationmanager.Utils.pinyin.DictData.DictData28.data);
                case 29:
                    return search(unicode, com.oplus.notificationmanager.Utils.pinyin.DictData.DictData29.data);
                case 30:
                    return search(unicode, com.oplus.notificationmanager.Utils.pinyin.DictData.DictData30.data);
                case 31:
                    return search(unicode, com.oplus.notificationmanager.Utils.pinyin.DictData.DictData31.data);
                case 32:
                    return search(unicode, com.oplus.notificationmanager.Utils.pinyin.DictData.DictData32.data);
                case 33:
                    return search(unicode, com.oplus.notificationmanager.Utils.pinyin.DictData.DictData33.data);
                case 34:
                    return search(unicode, com.oplus.notificationmanager.Utils.pinyin.DictData.DictData34.data);
                case 35:
                    return search(unicode, com.oplus.notificationmanager.Utils.pinyin.DictData.DictData35.data);
                case 36:
                    return search(unicode, com.oplus.notificationmanager.Utils.pinyin.DictData.DictData36.data);
                case 37:
                    return search(unicode, com.oplus.notificationmanager.Utils.pinyin.DictData.DictData37.data);
                case 38:
                    return search(unicode, com.oplus.notificationmanager.Utils.pinyin.DictData.DictData38.data);
                case 39:
                    return search(unicode, com.oplus.notificationmanager.Utils.pinyin.DictData.DictData39.data);
                case 40:
                    return search(unicode, com.oplus.notificationmanager.Utils.pinyin.DictData.DictData40.data);
                case 41:
                    return search(unicode, com.oplus.notificationmanager.Utils.pinyin.DictData.DictData41.data);
                case 42:
                    return search(unicode, com.oplus.notificationmanager.Utils.pinyin.DictData.DictData42.data);
                case 43:
                    return search(unicode, com.oplus.notificationmanager.Utils.pinyin.DictData.DictData43.data);
                case 44:
                    return search(unicode, com.oplus.notificationmanager.Utils.pinyin.DictData.DictData44.data);
                case 45:
                    return search(unicode, com.oplus.notificationmanager.Utils.pinyin.DictData.DictData45.data);
                case 46:
                    return search(unicode, com.oplus.notificationmanager.Utils.pinyin.DictData.DictData46.data);
                case 47:
                    return search(unicode, com.oplus.notificationmanager.Utils.pinyin.DictData.DictData47.data);
                case 48:
                    return search(unicode, com.oplus.notificationmanager.Utils.pinyin.DictData.DictData48.data);
                case 49:
                    return search(unicode, com.oplus.notificationmanager.Utils.pinyin.DictData.DictData49.data);
                case 50:
                    return search(unicode, com.oplus.notificationmanager.Utils.pinyin.DictData.DictData50.data);
            }
        }
        return NAN;
    }

    /**
     * Every caller passes a one-unit substring, so charAt(0) is the whole input; the char widens
     * to its numeric UTF-16 value.
     */
    private static int toUnicode(String paramString) {
        return paramString.charAt(0);
    }

}
