/*
 * Collects a sequence into collections by iterating it once with forEach and adding each element,
 * in order, to a destination.
 */
@file:JvmName("SequenceCollections")

package app.beltavio

public fun <T, C : MutableCollection<in T>> Sequence<T>.toCollection(destination: C): C {
    forEach { destination.add(it) }
    return destination
}

/**
 * Fills an ArrayList first, then copies it into a read-only List.
 */
public fun <T> Sequence<T>.toList(): List<T> = toMutableList().toList()

public fun <T> Sequence<T>.toMutableList(): MutableList<T> {
    return this.toCollection(ArrayList())
}
