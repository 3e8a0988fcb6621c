package pinyin;

/**
 * Alphabetic sections of names: "A" to "Z" are sections 0 to 25 (by the first character's letter,
 * in any case), everything else is section 26, "#".
 */
public class PinyinIndex {
    private static final int OTHER = 26;
    private static final PinyinIndex sInstance = new PinyinIndex();

    public static PinyinIndex getInstance() {
        return sInstance;
    }

    public int indexOf(String name) {
        if (name == null || name.trim().isEmpty()) {
            return OTHER;
        }
        char first = Character.toUpperCase(name.trim().charAt(0));
        return first >= 'A' && first <= 'Z' ? first - 'A' : OTHER;
    }

    /** The section's letter, or "#" for the last section. */
    public String initialOf(int index, String name) {
        return index >= 0 && index < OTHER ? String.valueOf((char) ('A' + index)) : "#";
    }
}
