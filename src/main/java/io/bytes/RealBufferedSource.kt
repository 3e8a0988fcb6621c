/*
 * Serves reads from its own buffer, refilling it with at most one segment (8192 bytes) from the
 * wrapped source, and only when the buffer is empty. Close works once: a second call returns
 * without touching the wrapped source.
 */
package io.bytes

import java.io.IOException

/**
 * Reads [source] ahead a segment at a time and serves reads from what it holds.
 */
internal class RealBufferedSource(private val source: Source) : BufferedSource {

    private val buffer = Buffer()

    private var closed = false

    @Throws(IOException::class)
    override fun read(sink: Buffer, byteCount: Long): Long {
        require(byteCount >= 0L) { "byteCount < 0: $byteCount" }
        check(!closed) { "closed" }
        if (byteCount == 0L) return 0L
        // A -1 from the wrapped source while nothing is buffered is passed on as end of stream.
        if (buffer.size == 0L && source.read(buffer, Segment.SIZE.toLong()) == -1L) return -1L
        // If the refill added no bytes but did not report end of stream, the read returns 0 rather
        // than -1.
        if (buffer.size == 0L) return 0L
        return buffer.read(sink, byteCount)
    }

    @Throws(IOException::class)
    override fun close() {
        if (closed) return
        closed = true
        source.close()
    }
}
