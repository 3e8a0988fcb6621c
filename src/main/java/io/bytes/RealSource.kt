/*
 * Adapts an InputStream to Source by reading straight into the tail segment of the sink Buffer,
 * checking the Timeout deadline before each read and updating the segment limit and buffer size by
 * the bytes read.
 */
package io.bytes

import java.io.IOException
import java.io.InputStream

internal class RealSource(
    private val input: InputStream,
    private val timeout: Timeout
) : Source {

    @Throws(IOException::class)
    override fun close() = input.close()

    @Throws(IOException::class)
    override fun read(sink: Buffer, byteCount: Long): Long {
        if (byteCount == 0L) return 0
        if (byteCount < 0) throw IllegalArgumentException("byteCount < 0: $byteCount")
        try {
            timeout.checkDeadline()
            val tail = sink.writableSegment(1)
            // The read is capped at the room left in the 8192-byte segment; with limit 8000 and
            // byteCount 1000, at most 192 bytes are read.
            val maxToCopy = minOf(byteCount, (8192 - tail.limit).toLong()).toInt()
            val bytesRead = input.read(tail.data, tail.limit, maxToCopy)
            if (bytesRead == -1) {
                // An empty tail was just allocated by writableSegment, so it is unlinked and
                // pooled, leaving the buffer unchanged at end of stream.
                if (tail.pos == tail.limit) {
                    // We allocated a tail segment, but didn't end up needing it. Recycle!
                    sink.head = tail.pop()
                    SegmentPool.recycle(tail)
                }
                return -1
            }
            tail.limit += bytesRead
            sink.size += bytesRead.toLong()
            return bytesRead.toLong()
        } catch (e: AssertionError) {
            // Assertions flagged as ignorable are rethrown as IOException; all others propagate
            // unchanged.
            if (e.isIgnorableAssertion) {
                throw IOException(e)
            } else {
                throw e
            }
        }
    }

    override fun toString() = "source($input)"
}
