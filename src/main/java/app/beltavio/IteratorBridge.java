/*
 * Adapts a Java iterator into a Kotlin Sequence and collects a sequence back into a List,
 * delegating both to helper classes.
 */
package app.beltavio;

import java.util.Iterator;
import java.util.List;
import kotlin.sequences.Sequence;

public final class IteratorBridge {
    public static <T> Sequence<T> wrapIterator(Iterator<? extends T> it) {
        return Sequences.asSequence(it);
    }

    public static <T> List<T> toList(Sequence<? extends T> sequence) {
        return SequenceCollections.toList(sequence);
    }
}
