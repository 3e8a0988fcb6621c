/*
 * Converts between Strings and bytes using the standard UTF-8 charset.
 */
package io.bytes

fun encodeUtf8(s: String): ByteArray {
        return s.toByteArray(Charsets.UTF_8)
    }

    fun decodeUtf8(bytes: ByteArray): String {
        return String(bytes, Charsets.UTF_8)
    }
