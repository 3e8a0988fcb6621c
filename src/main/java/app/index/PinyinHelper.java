package app.index;

import com.oplus.notificationmanager.Utils.pinyin.WordQuery;

/**
 * Puts a name into the letter section of its first character: A to Z for a Latin letter or for a
 * Chinese character by the first letter of its pinyin, and "#" for anything else.
 */
public class PinyinHelper {
    private static final int OTHER_SECTION = 26;
    private static final PinyinHelper INSTANCE = new PinyinHelper();

    public static PinyinHelper getInstance() {
        return INSTANCE;
    }

    public int getSectionIndex(String name) {
        if (name == null || name.isEmpty()) {
            return OTHER_SECTION;
        }
        char ch = name.charAt(0);
        if (ch >= '\u4e00' && ch <= '\u9fa5') {
            ch = WordQuery.getFirstLetter(ch);
        }
        ch = Character.toUpperCase(ch);
        return ch >= 'A' && ch <= 'Z' ? ch - 'A' : OTHER_SECTION;
    }

    public String getSectionLabel(int index, String name) {
        return index >= 0 && index < OTHER_SECTION ? String.valueOf((char) ('A' + index)) : "#";
    }
}
