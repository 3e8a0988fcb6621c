/*
 * Wraps a sequence so that only its first iterator() call succeeds; getAndSet hands the source out
 * once, even across threads.
 */
package app.beltavio

import java.util.concurrent.atomic.AtomicReference

internal class OnceSequence<out T>(sequence: Sequence<T>) : Sequence<T> {

    private val sourceRef = AtomicReference(sequence)

    override fun iterator(): Iterator<T> {
        val sequence = sourceRef.getAndSet(null)
            ?: error("This sequence can be consumed only once.")

        return sequence.iterator()
    }
}
