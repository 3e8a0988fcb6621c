package app.index;

import com.oplus.notificationmanager.Utils.pinyin.WordQuery;

/**
 * The first letter of a Chinese character's pinyin, for sorting names by letter.
 */
final class HanziLetters {

    private HanziLetters() {
    }

    static char toLetter(char ch) {
        return WordQuery.getFirstLetter(ch);
    }
}
