/*
 * Walks a UTF-8 byte array one code point at a time, validating each sequence, to turn a
 * code-point index into the matching UTF-16 char offset. utf16Offset delegates to scanUtf16Offset,
 * which keeps a byte index, a UTF-16 char count and a code-point count in step. The scan returns
 * as soon as the code-point count reaches the requested index, so bytes at or after that point
 * never affect the result. A hex-digit table is exposed separately.
 */
package text.utf8;

public final class Utf8Offsets {
    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * For bytes 61 C3 A9 (an ASCII char then a two-byte sequence), index 1 returns 1, and index 2
     * or any larger index returns 2. A negative index never matches, so the scan runs to the end.
     */
    public static final int utf16Offset(byte[] bytes, int codePointIndex) {
        return scanUtf16Offset(bytes, codePointIndex);
    }

    /**
     * Decodes the UTF-8 bytes and returns the number of UTF-16 chars that precede the given
     * code point index, or -1 on malformed input or disallowed control characters.
     */
    private static final int scanUtf16Offset(byte[] bytes, int codePointIndex) {
        int length = bytes.length;
        int index = 0;
        // codePointCount is compared with codePointIndex before each new code point is validated,
        // so the returned charCount covers only the code points before the target.
        int charCount = 0;
        int codePointCount = 0;
        outer:
        while (index < length) {
            byte lead = bytes[index];
            int nextCount;
            // A non-negative byte is a one-byte character. Line feed and carriage return pass;
            // other values up to 31, and 127, return -1.
            if (lead >= 0) {
                nextCount = codePointCount + 1;
                if (codePointCount == codePointIndex) {
                    return charCount;
                }
                if (lead != 10 && lead != 13 && (lead >= 0 && 31 >= lead || 127 <= lead && 159 >= lead) || lead == 65533) {
                    return -1;
                }
                charCount += lead < 65536 ? 1 : 2;
                index++;
                // Consume the rest of a run of single-byte characters.
                while (true) {
                    codePointCount = nextCount;
                    // The run ends at the first byte with its high bit set, which the outer loop
                    // then decodes as a multi-byte lead.
                    if (index >= length || bytes[index] < 0) {
                        continue outer;
                    }
                    int nextIndex = index + 1;
                    byte next = bytes[index];
                    nextCount = codePointCount + 1;
                    if (codePointCount == codePointIndex) {
                        return charCount;
                    }
                    if (next != 10 && next != 13 && (next >= 0 && 31 >= next || 127 <= next && 159 >= next)
                            || next == 65533) {
                        return -1;
                    }
                    charCount += next < 65536 ? 1 : 2;
                    index = nextIndex;
                }
            }
            // Shifting a signed byte is arithmetic, so a lead of the form 110xxxxx shifts to -2.
            // The >> 4 and >> 3 tests below pick out 1110xxxx and 11110xxx the same way.
            if (lead >> 5 == -2) {
                int lastIndex = index + 1;
                // A sequence cut off by the array end is handled like every other malformed case:
                // it returns charCount if the target was already reached, and -1 otherwise.
                if (length <= lastIndex) {
                    if (codePointCount == codePointIndex) {
                        return charCount;
                    }
                    return -1;
                }
                byte first = bytes[index];
                byte second = bytes[lastIndex];
                // Continuation bytes must have the form 10xxxxxx.
                if ((second & 0xc0) != 128) {
                    if (codePointCount == codePointIndex) {
                        return charCount;
                    }
                    return -1;
                }
                // One XOR removes both the sign extension and the marker bits. For C3 A9:
                // 0xFFFFFFA9 ^ 0xFFFFF0C0 ^ 0xF80 = 0xE9, that is 233.
                int codePoint = second ^ 0xf80 ^ first << 6;
                // A value below 128 is an overlong form of a one-byte character.
                if (codePoint < 128) {
                    if (codePointCount == codePointIndex) {
                        return charCount;
                    }
                    return -1;
                }
                nextCount = codePointCount + 1;
                if (codePointCount == codePointIndex) {
                    return charCount;
                }
                if (codePoint != 10 && codePoint != 13 && (codePoint >= 0 && 31 >= codePoint || 127 <= codePoint && 159 >= codePoint) || codePoint == 65533) {
                    return -1;
                }
                // Adds one char for code points below 65536 and two, a surrogate pair, above that.
                charCount += codePoint < 65536 ? 1 : 2;
                index += 2;
            } else if (lead >> 4 == -2) {
                int lastIndex = index + 2;
                if (length <= lastIndex) {
                    if (codePointCount == codePointIndex) {
                        return charCount;
                    }
                    return -1;
                }
                byte first = bytes[index];
                byte second = bytes[index + 1];
                if ((second & 0xc0) != 128) {
                    if (codePointCount == codePointIndex) {
                        return charCount;
                    }
                    return -1;
                }
                byte third = bytes[lastIndex];
                if ((third & 0xc0) != 128) {
                    if (codePointCount == codePointIndex) {
                        return charCount;
                    }
                    return -1;
                }
                // The three-byte value must be at least 2048, to rule out overlong forms, and must
                // lie outside the surrogate range 55296 to 57343.
                int codePoint = third ^ 0xfffe1f80 ^ second << 6 ^ first << 12;
                if (codePoint < 2048) {
                    if (codePointCount == codePointIndex) {
                        return charCount;
                    }
                    return -1;
                }
                if (55296 <= codePoint && 57343 >= codePoint) {
                    if (codePointCount == codePointIndex) {
                        return charCount;
                    }
                    return -1;
                }
                nextCount = codePointCount + 1;
                if (codePointCount == codePointIndex) {
                    return charCount;
                }
                if (codePoint != 10 && codePoint != 13 && (codePoint >= 0 && 31 >= codePoint || 127 <= codePoint && 159 >= codePoint) || codePoint == 65533) {
                    return -1;
                }
                charCount += codePoint < 65536 ? 1 : 2;
                index += 3;
            } else {
                if (lead >> 3 != -2) {
                    if (codePointCount == codePointIndex) {
                        return charCount;
                    }
                    return -1;
                }
                int lastIndex = index + 3;
                if (length <= lastIndex) {
                    if (codePointCount == codePointIndex) {
                        return charCount;
                    }
                    return -1;
                }
                byte first = bytes[index];
                byte second = bytes[index + 1];
                if ((second & 0xc0) != 128) {
                    if (codePointCount == codePointIndex) {
                        return charCount;
                    }
                    return -1;
                }
                byte third = bytes[index + 2];
                if ((third & 0xc0) != 128) {
                    if (codePointCount == codePointIndex) {
                        return charCount;
                    }
                    return -1;
                }
                byte fourth = bytes[lastIndex];
                if ((fourth & 0xc0) != 128) {
                    if (codePointCount == codePointIndex) {
                        return charCount;
                    }
                    return -1;
                }
                // Four-byte values are accepted only from 65536 to 1114111 and outside the
                // surrogate range.
                int codePoint = fourth ^ 0x381f80 ^ third << 6 ^ second << 12 ^ first << 18;
                if (codePoint > 1114111) {
                    if (codePointCount == codePointIndex) {
                        return charCount;
                    }
                    return -1;
                }
                if (55296 <= codePoint && 57343 >= codePoint) {
                    if (codePointCount == codePointIndex) {
                        return charCount;
                    }
                    return -1;
                }
                if (codePoint < 65536) {
                    if (codePointCount == codePointIndex) {
                        return charCount;
                    }
                    return -1;
                }
                nextCount = codePointCount + 1;
                if (codePointCount == codePointIndex) {
                    return charCount;
                }
                if (codePoint != 10 && codePoint != 13 && (codePoint >= 0 && 31 >= codePoint || 127 <= codePoint && 159 >= codePoint) || codePoint == 65533) {
                    return -1;
                }
                // Every code point reaching this line is at least 65536, so two chars are added.
                charCount += codePoint < 65536 ? 1 : 2;
                index += 4;
            }
            // Commits the code point just accepted before the next lead byte is read.
            codePointCount = nextCount;
        }
        // Reached when codePointIndex is at or past the number of code points, so the full UTF-16
        // length is returned.
        return charCount;
    }

    /**
     * Returns the same array instance on every call, not a copy.
     */
    public static final char[] getHexDigits() {
        return HEX_DIGITS;
    }
}
