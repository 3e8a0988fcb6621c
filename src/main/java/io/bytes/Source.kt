package io.bytes

import java.io.Closeable
import java.io.IOException

/**
 * Supplies bytes: each read moves at most byteCount of them to the end of the sink and returns
 * how many it moved, or -1 once the source is exhausted.
 */
interface Source : Closeable {

    @Throws(IOException::class)
    fun read(sink: Buffer, byteCount: Long): Long

    @Throws(IOException::class)
    override fun close()
}

/**
 * A source that reads ahead from another source into a buffer of its own.
 */
interface BufferedSource : Source

/**
 * Android's socket streams report a failed getsockname() as an AssertionError with a cause; that
 * is an I/O failure, not a broken assertion.
 */
internal val AssertionError.isIgnorableAssertion: Boolean
    get() = cause != null && message?.contains("getsockname failed") == true
