/*
 * Bounds helpers for byte arrays: a range comparison and an offset/count check that throws on
 * out-of-range requests.
 */
package io.bytes

/**
 * No bounds checks are made, so both ranges must fit their arrays.
 */
fun ByteArray.rangeEquals(aOffset: Int, b: ByteArray, bOffset: Int, byteCount: Int): Boolean {
    for (i in 0 until byteCount) {
        if (this[i + aOffset] != b[i + bOffset]) return false
    }
    return true
}

fun checkOffsetAndCount(arrayLength: Long, offset: Long, byteCount: Long) {
    // The bitwise or of offset and byteCount is negative if either is; for example, length 6,
    // offset 2 and count 5 fails because 6 - 2 < 5.
    if (offset or byteCount < 0 || offset > arrayLength || arrayLength - offset < byteCount) {
        throw ArrayIndexOutOfBoundsException("size=" + arrayLength + " offset=" + offset + " byteCount=" + byteCount)
    }
}
