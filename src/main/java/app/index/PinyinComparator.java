/*
 * Sorts SortableItem objects for an indexed list. The keys are: null last, then alphabetic index,
 * then initial character, then the order-info string. That last tie-break goes through
 * comparePinyinOrderInfo when usePinyinOrder is set and compareOrderInfo otherwise. Both classify
 * leading characters with charClass and fall back to compareText, which walks the strings in step
 * and uses a Locale.CHINA Collator for differing ideographs. The static initializer builds
 * INSTANCE with usePinyinOrder on.
 */
package app.index;

import android.util.Log;

import com.oplus.notificationmanager.Utils.pinyin.WordQuery;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public class PinyinComparator implements Comparator<PinyinComparator.SortableItem> {
    /**
     * Shared comparator with the pinyin tie-break enabled.
     */
    public static PinyinComparator INSTANCE;

    private final Collator collator;
    /**
     * Chooses which order-info tie-break compare runs after index and initial tie.
     */
    private final boolean usePinyinOrder;

    static {
        new PinyinComparator();
        INSTANCE = new PinyinComparator(true);
    }

    private PinyinComparator() {
        this.collator = Collator.getInstance(Locale.CHINA);
        this.usePinyinOrder = false;
    }

    /**
     * Builds the comparator stored in INSTANCE, with the pinyin tie-break enabled.
     */
    private PinyinComparator(boolean usePinyinOrder) {
        this.collator = Collator.getInstance(Locale.CHINA);
        this.usePinyinOrder = true;
    }

    /**
     * Compares up to the shorter length, and a difference in charClass decides first, so "a1"
     * sorts before "1a" (class 1 before 3). Equal prefixes fall through to length, so "ab"
     * precedes "abc".
     */
    private int compareText(String leftText, String rightText) {
        char[] leftChars = leftText.toCharArray();
        char[] rightChars = rightText.toCharArray();

        int compareLength = Math.min(leftChars.length, rightChars.length);
        for (int i = 0; i < compareLength; ++i) {
            char leftChar = leftChars[i];
            char rightChar = rightChars[i];

            int leftCharClass = charClass(leftChar);
            int rightCharClass = charClass(rightChar);
            if (leftCharClass != rightCharClass) {
                return leftCharClass - rightCharClass;
            }

            // At the first differing ideograph, the whole strings, not just the remainder, go to
            // the collator.
            if (leftCharClass == 2) {
                if (leftChar != rightChar) {
                    return collator.compare(leftText, rightText);
                }
            } else if (leftCharClass == 3) {
                int leftNumber = parseLeadingNumber(leftText.substring(i));
                int rightNumber = parseLeadingNumber(rightText.substring(i));
                if (leftNumber != rightNumber) {
                    if (leftNumber == -1) {
                        return 1;
                    }
                    if (rightNumber == -1) {
                        return -1;
                    }
                    return leftNumber - rightNumber;
                }
            } else if (leftCharClass == 1) {
                leftChar = Character.toLowerCase(leftChar);
                rightChar = Character.toLowerCase(rightChar);
                if (leftChar != rightChar) {
                    return leftChar - rightChar;
                }
            } else if (leftChar != rightChar) {
                return leftChar - rightChar;
            }
        }

        return leftChars.length - rightChars.length;
    }

    /**
     * Lets comparePinyinOrderInfo set an ideograph's mapped character against a Latin letter.
     */
    public static char normalizeChar(char ch) {
        return WordQuery.getFirstLetter(ch);
    }

    /**
     * Ranks letters 1, ideographs in U+4E00..U+9FA5 2, digits 3 and everything else 4. Only ASCII
     * digits and letters are recognized.
     */
    private static int charClass(char ch) {
        if (ch >= '\u4e00' && ch <= '\u9fa5') {
            return 2;
        }
        if (isDigit(ch)) {
            return 3;
        }
        if (isLetter(ch)) {
            return 1;
        }
        return 4;
    }

    /**
     * Counts leading ASCII digits, so "12ab" gives 12. Runs over eight digits return -2, which
     * keeps parseInt and later subtraction within int range. A string with no leading digit
     * returns Integer.MAX_VALUE.
     */
    private int parseLeadingNumber(String text) {
        int digitCount = 0;
        for (int i = 0; i < text.length() && text.charAt(i) >= '0' && text.charAt(i) <= '9'; ++i) {
            ++digitCount;
        }

        if (digitCount > 8) {
            return -2;
        }
        return digitCount > 0 ? Integer.parseInt(text.substring(0, digitCount)) : Integer.MAX_VALUE;
    }

    /**
     * Non-null items rank 1 and null items rank 2, so nulls sort last.
     */
    private int itemRank(PinyinComparator.SortableItem item) {
        return item != null ? 1 : 2;
    }

    private static boolean isLetter(char ch) {
        return (ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z');
    }

    private static boolean isDigit(char ch) {
        return ch >= '0' && ch <= '9';
    }

    @Override
    public int compare(PinyinComparator.SortableItem left, PinyinComparator.SortableItem right) {
        int leftRank = this.itemRank(left);
        int rightRank = this.itemRank(right);
        int result;
        // Identity check also covers two nulls, which must not reach the getters below.
        if (left == right) {
            result = 0;
        } else if (leftRank != rightRank) {
            result = leftRank - rightRank;
        } else {
            // Both items are non-null here, since equal ranks with distinct references rule out
            // null.
            int leftIndex = left.getAlphabeticIndex();
            int rightIndex = right.getAlphabeticIndex();
            if (leftIndex != rightIndex) {
                result = leftIndex <= rightIndex ? -1 : 1;
            } else {
                char leftInitial = left.getInitialChar();
                char rightInitial = right.getInitialChar();
                // Initials '0' and '#' never decide the order directly. Such ties defer to the
                // order-info comparison.
                if (leftInitial != '0' && rightInitial != '0' && leftInitial != '#' && rightInitial != '#'
                    && leftInitial != rightInitial) {
                    result = leftInitial <= rightInitial ? -1 : 1;
                } else if (this.usePinyinOrder) {
                    result = this.comparePinyinOrderInfo(left, right);
                } else {
                    result = this.compareOrderInfo(left, right);
                }
            }
        }

        return result;
    }

    /**
     * Empty order info sorts first. The left string is checked before the right, so two empty
     * strings give -1.
     */
    public int compareOrderInfo(PinyinComparator.SortableItem left, PinyinComparator.SortableItem right) {
        int result;
        String leftOrderInfo = left.getOrderInfo1();
        String rightOrderInfo = right.getOrderInfo1();
        if (leftOrderInfo.length() == 0) {
            result = -1;
        } else if (rightOrderInfo.length() == 0) {
            result = 1;
        } else {
            char leftChar = leftOrderInfo.charAt(0);
            char rightChar = rightOrderInfo.charAt(0);
            int leftCharClass = charClass(leftChar);
            int rightCharClass = charClass(rightChar);
            if (leftCharClass != rightCharClass) {
                return leftCharClass - rightCharClass;
            }

            // Classes are equal here, so any non-letter lead goes straight to compareText.
            if (leftCharClass != rightCharClass || leftCharClass != 1) {
                return this.compareText(leftOrderInfo, rightOrderInfo);
            }

            char leftLower = Character.toLowerCase(leftChar);
            char rightLower = Character.toLowerCase(rightChar);
            // Same letter in different case puts lowercase first: 'a' (97) against 'A' (65)
            // returns 65 - 97 = -32.
            if (leftLower == rightLower && leftChar != rightChar) {
                return rightChar - leftChar;
            }

            if (leftLower == rightLower) {
                return this.compareText(leftOrderInfo, rightOrderInfo);
            }

            return leftLower - rightLower;
        }

        return result;
    }

    /**
     * Null or empty order info is tolerated and logged. The left side is checked first, and two
     * null or empty values compare equal.
     */
    public int comparePinyinOrderInfo(PinyinComparator.SortableItem left, PinyinComparator.SortableItem right) {
        int result;
        String leftOrderInfo = left.getOrderInfo1();
        String rightOrderInfo = right.getOrderInfo1();
        if (leftOrderInfo == null || leftOrderInfo.length() == 0) {
            Log.d(AppLog.TAG, "baseName1=" + leftOrderInfo);
            result = (rightOrderInfo == null || rightOrderInfo.length() == 0) ? 0 : -1;
        } else if (rightOrderInfo != null && rightOrderInfo.length() != 0) {
            // Only the first characters are classified here. Deeper differences are left to
            // compareText.
            char leftChar = leftOrderInfo.charAt(0);
            char rightChar = rightOrderInfo.charAt(0);
            int leftCharClass = charClass(leftChar);
            int rightCharClass = charClass(rightChar);
            // Ideograph leads are replaced by their normalizeChar result so they can face Latin
            // letters, while their class stays 2.
            if (leftCharClass == 2) {
                leftChar = normalizeChar(leftChar);
            }

            if (rightCharClass == 2) {
                rightChar = normalizeChar(rightChar);
            }

            boolean isChineseLeft = leftCharClass == 2;
            boolean isChineseRight = rightCharClass == 2;
            if (!isChineseLeft || !isChineseRight) {
                // A Latin lead against an ideograph compares the lowercase letter with the
                // ideograph's mapped character. When these match, the Latin item goes first.
                if (leftCharClass == 1 && isChineseRight) {
                    char leftLower = Character.toLowerCase(leftChar);
                    char rightLower = Character.toLowerCase(rightChar);
                    return rightLower == leftLower ? -1 : leftLower - rightLower;
                }

                // The mirror case: an ideograph lead against a matching Latin letter sorts after
                // it.
                if (isChineseLeft && rightCharClass == 1) {
                    char leftLower = Character.toLowerCase(leftChar);
                    char rightLower = Character.toLowerCase(rightChar);
                    return rightLower == leftLower ? 1 : leftLower - rightLower;
                }

                // Any other class mismatch, such as a digit against a letter, orders by class
                // rank.
                if (leftCharClass != rightCharClass) {
                    return leftCharClass - rightCharClass;
                }

                if (leftCharClass != rightCharClass || leftCharClass != 1) {
                    return this.compareText(leftOrderInfo, rightOrderInfo);
                }

                char leftLower = Character.toLowerCase(leftChar);
                char rightLower = Character.toLowerCase(rightChar);
                if (leftLower == rightLower) {
                    return this.compareText(leftOrderInfo, rightOrderInfo);
                }

                return leftLower - rightLower;
            }

            this.collator.compare(leftOrderInfo, rightOrderInfo);
            // Two ideograph leads go to compareText, which defers to the collator at the first
            // differing ideograph.
            return compareText(leftOrderInfo, rightOrderInfo);
        } else {
            // Only the right side is empty here, so the non-empty left sorts after it.
            Log.d(AppLog.TAG, "baseName2=" + rightOrderInfo);
            result = 1;
        }

        return result;
    }

    /**
     * Implemented by items that can be sorted.
     */
    public interface SortableItem {
        /**
         * Secondary key, compared by char value unless either side is '0' or '#'.
         */
        char getInitialChar();

        /**
         * Primary key: a lower index always sorts first.
         */
        int getAlphabeticIndex();

        /**
         * Final tie-break string read by both order-info comparisons.
         */
        String getOrderInfo1();
    }
}
