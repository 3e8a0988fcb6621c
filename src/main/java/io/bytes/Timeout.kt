package io.bytes

import java.io.IOException
import java.io.InterruptedIOException

/**
 * How long an operation may go on: it fails once the thread is interrupted or the deadline, if
 * one is set, has passed.
 */
open class Timeout {

    private var hasDeadline = false

    private var deadlineNanoTime = 0L

    /** Sets the deadline as a [System.nanoTime] value. */
    fun deadlineNanoTime(deadlineNanoTime: Long): Timeout {
        hasDeadline = true
        this.deadlineNanoTime = deadlineNanoTime
        return this
    }

    @Throws(IOException::class)
    open fun checkDeadline() {
        if (Thread.currentThread().isInterrupted) throw InterruptedIOException("interrupted")
        if (hasDeadline && deadlineNanoTime - System.nanoTime() <= 0L) {
            throw InterruptedIOException("deadline reached")
        }
    }
}
