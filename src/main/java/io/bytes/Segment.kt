package io.bytes

/**
 * A block of a buffer's bytes, linked into the buffer's circular list; data[pos until limit] are
 * the bytes not yet read.
 */
internal class Segment {

    @JvmField val data = ByteArray(SIZE)

    @JvmField var pos = 0

    @JvmField var limit = 0

    @JvmField var next: Segment? = null

    @JvmField var prev: Segment? = null

    /** Unlinks this segment and returns the one after it, or null if it was the only one. */
    fun pop(): Segment? {
        val result = if (next !== this) next else null
        prev!!.next = next
        next!!.prev = prev
        next = null
        prev = null
        return result
    }

    /** Links [segment] in after this one and returns it. */
    fun push(segment: Segment): Segment {
        segment.prev = this
        segment.next = next
        next!!.prev = segment
        next = segment
        return segment
    }

    companion object {
        const val SIZE = 8192
    }
}

/**
 * Keeps up to eight unlinked segments (64 KiB) for reuse.
 */
internal object SegmentPool {

    private const val MAX_SEGMENTS = 8

    private var spare: Segment? = null

    private var count = 0

    @Synchronized
    fun take(): Segment {
        val result = spare ?: return Segment()
        spare = result.next
        result.next = null
        count--
        return result
    }

    @Synchronized
    fun recycle(segment: Segment) {
        require(segment.next == null && segment.prev == null)
        if (count == MAX_SEGMENTS) return
        segment.pos = 0
        segment.limit = 0
        segment.next = spare
        spare = segment
        count++
    }
}

/**
 * Bytes in a circular list of segments, read from the head and written at the tail.
 */
class Buffer {

    internal var head: Segment? = null

    var size: Long = 0L
        internal set

    /** Returns the tail segment, after appending a new one if it has fewer free bytes than asked. */
    internal fun writableSegment(minimumCapacity: Int): Segment {
        require(minimumCapacity >= 1 && minimumCapacity <= Segment.SIZE) { "unexpected capacity" }
        val head = head
        if (head == null) {
            val result = SegmentPool.take()
            result.prev = result
            result.next = result
            this.head = result
            return result
        }
        val tail = head.prev!!
        return if (tail.limit + minimumCapacity > Segment.SIZE) tail.push(SegmentPool.take()) else tail
    }

    /** Moves at most [byteCount] bytes to the end of [sink]; returns their count, or -1 if empty. */
    fun read(sink: Buffer, byteCount: Long): Long {
        require(byteCount >= 0L) { "byteCount < 0: $byteCount" }
        if (size == 0L) return -1L
        val total = minOf(byteCount, size)
        var remaining = total
        while (remaining > 0L) {
            val source = head!!
            val target = sink.writableSegment(1)
            val count = minOf(remaining, (source.limit - source.pos).toLong(),
                (Segment.SIZE - target.limit).toLong()).toInt()
            System.arraycopy(source.data, source.pos, target.data, target.limit, count)
            source.pos += count
            target.limit += count
            sink.size += count
            size -= count
            remaining -= count
            if (source.pos == source.limit) {
                head = source.pop()
                SegmentPool.recycle(source)
            }
        }
        return total
    }
}
