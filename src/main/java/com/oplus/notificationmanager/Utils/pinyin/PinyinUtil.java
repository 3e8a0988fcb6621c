/*
 * Matches a typed Latin-letter key against the pinyin spellings of a text's Han characters, either
 * as a prefix of the full spelling starting at any character or as a run of first letters
 * anywhere. pinyinMatch normalizes the key, then fetches or builds a PinyinEntry for the source in
 * a static cache. Building runs getPinyinSpell(String), which writes "reading,reading|" strings.
 * These pass through discountMultiSpell and then parseChineseSpellByMap, which expands every
 * combination of a multi-reading character's readings, and PinyinEntry.setSpellMap turns the
 * lengths into offsets. isMatched answers false until both setFullSpell and setFirstSpell have
 * run.
 */
package com.oplus.notificationmanager.Utils.pinyin;

import android.text.TextUtils;
import android.util.Log;

import com.oplus.notificationmanager.config.FeatureOption;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PinyinUtil {
    private static final String TAG = "PinyinUtil";

    /**
     * Cache from source text to its built entry; each distinct source is built once and reused by
     * later pinyinMatch calls, including an entry that ended up with no spellings.
     */
    private static HashMap<String, PinyinEntry> sSpellMap = new HashMap<String, PinyinEntry>();

    /**
     * Ends each character's group of readings in the strings getPinyinSpell builds, while the
     * comma below separates the alternative readings inside one group.
     */
    public static final String PINYIN_SPILT_CHAR_SPELL = "|";
    public static final String PINYIN_SPILT_MULTI_SPELL = ",";

    /**
     * The bar is regex alternation, so String.split needs this escaped form; splitting on the bare
     * "|" would split between every character.
     */
    public static final String PINYIN_SPILT_CHAR_SPELL_PATTERN = "\\|";

    private static final String REGEX_ENGLISH_CHAR = "[a-zA-Z]+";
    /**
     * Used with replaceAll to delete all whitespace from the key; the \s* branch also matches
     * empty runs, which are replaced by nothing and so change nothing.
     */
    private static final String REGEX_SPACE = "\\s*|\\t|\\r|\\n";

    /**
     * Turns a spelling string into one map per character group, from reading to reading length;
     * String.split drops the trailing empty group left by the final "|". For example "LE,YUE|HE|"
     * gives [{LE=2, YUE=3}, {HE=2}]. Empty input yields null, which the callers pass on as "no
     * spelling".
     */
    private static List<Map<String, Integer>> discountMultiSpell(String spellStr) {
        if (TextUtils.isEmpty(spellStr)) {
            return null;
        }

        List<Map<String, Integer>> multiSpellList = new ArrayList<>();
        String[] charSpells = spellStr.split(PINYIN_SPILT_CHAR_SPELL_PATTERN);
        for (String charSpell : charSpells) {
            // These Log calls run only when FeatureOption.DEBUG is true.
            if (FeatureOption.DEBUG) Log.d(TAG, "discountMultiSpell:  charSpell: " + charSpell);

            Map<String, Integer> spellMap = new HashMap<String, Integer>();
            String[] multiSpells = charSpell.split(PINYIN_SPILT_MULTI_SPELL);
            for (String multiSpell : multiSpells) {
                if (FeatureOption.DEBUG) Log.d(TAG, "discountMultiSpell:  multiSpell: " + multiSpell + ", length: " + multiSpell.length());

                Integer length = spellMap.get(multiSpell);
                if (FeatureOption.DEBUG) Log.d(TAG, "discountMultiSpell:  count: " + length);

                // A reading repeated inside one group is stored once, with its length in chars as
                // the value.
                if (length == null) {
                    spellMap.put(multiSpell, new Integer(multiSpell.length()));
                }
            }
            multiSpellList.add(spellMap);
        }

        return multiSpellList;
    }

    /**
     * Holds, for one source text, each full and each first-letter spelling combination, mapped to
     * the offsets where each character's reading starts in it.
     */
    public static class PinyinEntry {
        private static final String TAG = "PinyinEntry";

        private String mSource;
        private HashMap<String, ArrayList<Integer>> mFirstSpellMap;
        private HashMap<String, ArrayList<Integer>> mFullSpellMap;

        // Turns the per-character spell lengths into start offsets inside the joined spell.
        private HashMap<String, ArrayList<Integer>> setSpellMap(Map<String, ArrayList<Integer>> spellMap) {
            HashMap<String, ArrayList<Integer>> hashMap = new HashMap<String, ArrayList<Integer>>();
            for (Map.Entry<String, ArrayList<Integer>> entry : spellMap.entrySet()) {
                if (FeatureOption.DEBUG) Log.d(TAG, "setSpellMap:  key: " + entry.getKey());

                ArrayList<Integer> value = new ArrayList<Integer>();
                // Offsets are the running sum of the lengths before each entry: lengths [3, 2, 4]
                // give 0, then 0+3=3, then 3+2=5, so [0, 3, 5]; the last length is never added.
                int index = 0;
                int lastIndex = 0;
                for (Integer in : entry.getValue()) {
                    index += lastIndex;
                    value.add(index);

                    lastIndex = in.intValue();

                    if (FeatureOption.DEBUG) Log.d(TAG, "setSpellMap:  in: " + in + ", index: " + index + ", lastIndex: " + lastIndex);
                }

                hashMap.put(entry.getKey(), value);
            }

            return hashMap;
        }

        public void setSource(String source) {
            mSource = source;
        }

        public void setFirstSpell(Map<String, ArrayList<Integer>> spellMap) {
            mFirstSpellMap = setSpellMap(spellMap);
        }

        public void setFullSpell(Map<String, ArrayList<Integer>> spellMap) {
            mFullSpellMap = setSpellMap(spellMap);
        }

        /**
         * True if the upper-case target is a prefix of some full spelling taken from one of its
         * character offsets, or else occurs anywhere in some first-letter spelling. For "YUEHE"
         * with offsets [0, 3], "HE" and "YUEH" match but "EHE" does not, because offset 2 is not a
         * character start; in the first-letter spelling "YH", "H" matches.
         */
        public boolean isMatched(String target) {
            // An entry built from text with no spellable characters keeps null maps and so never
            // matches.
            if (mFullSpellMap == null || mFirstSpellMap == null) {
                return false;
            }

            for (Map.Entry<String, ArrayList<Integer>> entry : mFullSpellMap.entrySet()) {
                String spell = entry.getKey();
                if (FeatureOption.DEBUG) Log.d(TAG, "isMatched:  spell: " + spell);

                if (TextUtils.isEmpty(spell)) {
                    continue;
                }

                for (Integer in : entry.getValue()) {
                    String subSpell ="";
                    // An offset past the end of the spelling makes substring throw; that offset is
                    // skipped.
                    try {
                        subSpell = spell.substring(in.intValue());
                    } catch (StringIndexOutOfBoundsException e) {
                        continue;
                    }

                    if (FeatureOption.DEBUG) Log.d(TAG, "isMatched:  in: " + in + ", subSpell: " + subSpell);

                    // An offset equal to the spelling's length leaves an empty remainder, which
                    // does not count as a match.
                    if (!TextUtils.isEmpty(subSpell) && subSpell.startsWith(target)) {
                        if (FeatureOption.DEBUG) Log.d(TAG, "isMatched:  full spell matched, sub spell: " + subSpell);

                        return true;
                    }
                }
            }

            // First-letter readings are one char each, so only the keys matter here, and a match
            // may begin at any position.
            Set<String> first = mFirstSpellMap.keySet();
            for (String spell : first) {
                if (TextUtils.isEmpty(spell)) {
                    continue;
                }

                if (spell.contains(target)) {
                    if (FeatureOption.DEBUG) Log.d(TAG, "isMatched:  first spell matched, will return true;");

                    return true;
                }
            }

            return false;
        }
    }

    // Builds every spell combination of the characters, each with the list of its per-character lengths.
    private static Map<String, ArrayList<Integer>> parseChineseSpellByMap(List<Map<String, Integer>> list) {
        // Null from discountMultiSpell, meaning an empty spelling string, passes straight through.
        if (list == null) {
            return null;
        }

        Map<String, ArrayList<Integer>> spellMap = null;
        // Each round pairs every combination so far with every reading of the next character,
        // copying the length list and appending the new length, so the number of combinations is
        // the product of the per-character reading counts. Example: [{LE=2, YUE=3}, {HE=2}] gives
        // {LEHE=[2, 2], YUEHE=[3, 2]}. Two combinations that join to the same string keep only the
        // length list put last.
        for (int i = 0; i < list.size(); i++) {
            Map<String, ArrayList<Integer>> map = new HashMap<String, ArrayList<Integer>>();
            Map<String, Integer> m = list.get(i);
            Set<Map.Entry<String, Integer>> s = m.entrySet();
            if (spellMap != null) {
                Set<String> k = spellMap.keySet();
                for (String round : k) {
                    if (FeatureOption.DEBUG) Log.d(TAG, "parseChineseSpellByMap:  round: " + round);

                    for (Map.Entry<String, Integer> in : s) {
                        if (FeatureOption.DEBUG) Log.d(TAG, "parseChineseSpellByMap:  key: " + in.getKey() + ", value: " + in.getValue());

                        String sp = round + in.getKey();
                        if (FeatureOption.DEBUG) Log.d(TAG, "parseChineseSpellByMap:  sp: " + sp);

                        ArrayList<Integer> list2 = new ArrayList<Integer>(spellMap.get(round));
                        list2.add(in.getValue());
                        map.put(sp, list2);
                    }
                }

                // The old combinations are dropped only when this round produced some; together
                // with the check below, an empty group leaves the earlier combinations in place.
                if (map.size() > 0) {
                    spellMap.clear();
                }
            } else {
                for (Map.Entry<String, Integer> in : s) {
                    if (FeatureOption.DEBUG) Log.d(TAG, "parseChineseSpellByMap:  key: " + in.getKey() + ", value: " + in.getValue());

                    ArrayList<Integer> list2 = new ArrayList<Integer>();
                    list2.add(in.getValue());
                    map.put(in.getKey(), list2);

                }
            }

            if (map.size() > 0) {
                spellMap = map;
            }
        }

        return spellMap;
    }

    /**
     * Returns null for a non-Han char. Otherwise it returns the multi-reading array if one exists,
     * or else the single reading upper-cased and wrapped in an array, or null if neither lookup
     * finds anything.
     */
    public static String[] getPinyinSpell(char ch) {
        if (!isChineseByScript(ch)) {
            return null;
        }

        // A character with one reading is read from the dictionary tables.
        String[] spells = WordQuery.getPolyPinyinsByChar(ch);
        // Both lookups always run; the ternary prefers the multi-reading array exactly as
        // returned, without changing its case.
        String spell = WordQuery.getSinglePinyinStr(String.valueOf(ch));
        return spells != null || spell == null ? spells : new String[]{spell.toUpperCase()};
    }

    /**
     * Always returns a non-null entry; for empty text or text with no spellable characters its
     * maps stay null. Characters without readings are left out rather than marked, so offsets
     * count only spelled characters.
     */
    public static PinyinEntry getPinyinSpell(String txt) {
        PinyinEntry pinyinEntry = new PinyinEntry();
        if (TextUtils.isEmpty(txt)) {
            return pinyinEntry;
        }

        StringBuffer pinyinFullSpellSB = new StringBuffer();
        StringBuffer pinyinFirstSpellSB = new StringBuffer();
        for (int i = 0; i < txt.length(); i++) {
            char ch = txt.charAt(i);

            String[] pinyins = getPinyinSpell(ch);
            if (pinyins != null) {
                // A character with readings LE and YUE appends "LE,YUE|" to the full spelling and
                // "L,Y|" to the first-letter one.
                for (int j = 0; j < pinyins.length; j++) {
                    pinyinFullSpellSB.append(pinyins[j]);
                    pinyinFirstSpellSB.append(pinyins[j].charAt(0));

                    if (j != pinyins.length-1) {
                        pinyinFullSpellSB.append(PINYIN_SPILT_MULTI_SPELL);
                        pinyinFirstSpellSB.append(PINYIN_SPILT_MULTI_SPELL);
                    }
                }

                pinyinFullSpellSB.append(PINYIN_SPILT_CHAR_SPELL);
                pinyinFirstSpellSB.append(PINYIN_SPILT_CHAR_SPELL);
            }
        }

        String pinyinFullSpellStr = pinyinFullSpellSB.toString().trim();
        String pinyinFirstSpellStr = pinyinFirstSpellSB.toString().trim();
        if (FeatureOption.DEBUG) Log.d(TAG, "getPinyinSpell:  pinyinFullSpellStr:" + pinyinFullSpellStr);

        if (FeatureOption.DEBUG) Log.d(TAG, "getPinyinSpell:  pinyinFirstSpellStr:" + pinyinFirstSpellStr);

        Map<String, ArrayList<Integer>> pinyinFullSpellMap = parseChineseSpellByMap(discountMultiSpell(pinyinFullSpellStr));
        Map<String, ArrayList<Integer>> pinyinFirstSpellMap = parseChineseSpellByMap(discountMultiSpell(pinyinFirstSpellStr));
        // Both maps are set together or neither is, since isMatched needs both.
        if (pinyinFullSpellMap != null && pinyinFirstSpellMap != null) {
            pinyinEntry.setSource(txt);
            pinyinEntry.setFullSpell(pinyinFullSpellMap);
            pinyinEntry.setFirstSpell(pinyinFirstSpellMap);
        }

        return pinyinEntry;
    }

    /**
     * Tests membership in the listed CJK ideograph blocks, whereas the spelling path decides with
     * isChineseByScript.
     */
    public static boolean isChineseByBlock(char c) {
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        if (ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_C
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_D
                || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS_SUPPLEMENT) {
            return true;
        }

        return false;
    }

    /**
     * A char is one UTF-16 unit, so ideographs outside the Basic Multilingual Plane arrive as
     * surrogate halves, whose script is not HAN, and they are treated as non-Chinese.
     */
    public static boolean isChineseByScript(char c) {
        Character.UnicodeScript sc = Character.UnicodeScript.of(c);
        if (sc == Character.UnicodeScript.HAN) {
            return true;
        }

        return false;
    }

    /**
     * True for the general punctuation, CJK symbols, half-width and full-width forms,
     * compatibility forms and vertical forms blocks; the half-width and full-width block also
     * holds full-width letters and digits, so those count too.
     */
    public static boolean isChinesePunctuation(char c) {
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        if (ub == Character.UnicodeBlock.GENERAL_PUNCTUATION
                || ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
                || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_FORMS
                || ub == Character.UnicodeBlock.VERTICAL_FORMS) {
            return true;
        }

        return false;
    }

    /**
     * An empty source or key gives false. So does a key holding anything but ASCII letters once
     * whitespace is removed. For example " le yue " becomes "LEYUE" before matching.
     */
    public static boolean pinyinMatch(String source, String key) {
        if (TextUtils.isEmpty(source) || TextUtils.isEmpty(key)) {
            return false;
        }

        key = key.replaceAll(REGEX_SPACE, "");
        if (TextUtils.isEmpty(key)) {
            return false;
        }

        if (!key.matches(REGEX_ENGLISH_CHAR)) {
            return false;
        }

        // startsWith and contains are case-sensitive, and the spellings are in upper case.
        key = key.toUpperCase();

        if (FeatureOption.DEBUG) Log.d(TAG, "pinyinMatch:  source: " + source + ", target: " + key);

        // The cache is keyed by the exact source string, so texts that differ only in case or
        // spacing get separate entries.
        PinyinEntry pinyinEntry = sSpellMap.get(source);
        if (pinyinEntry == null) {
            pinyinEntry = getPinyinSpell(source);
            sSpellMap.put(source, pinyinEntry);
        }

        return pinyinEntry.isMatched(key);
    }
}
