@file:JvmName("Sequences")

package app.beltavio

/**
 * Returns a [Sequence] from an existing [Iterator].
 * *
 * The returned sequence can only be [iterated][Sequence.iterator] once.
 * Any further attempt to iterate over it will result in an [IllegalStateException].
 */
public fun <T> Iterator<T>.asSequence(): Sequence<T> {
    // Every iterator() call returns the same receiver iterator, so iterating again would see only
    // the elements not yet consumed.
    val rawSequence = object : Sequence<T> {
        override fun iterator(): Iterator<T> = this@asSequence
    }

    return rawSequence.constrainOnce()
}

internal fun <T> Sequence<T>.constrainOnce(): Sequence<T> {
    // An already constrained sequence is returned as is, keeping its single shared guard.
    return if (this is OnceSequence<T>) this else OnceSequence(this)
}
