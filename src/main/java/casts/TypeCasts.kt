/*
 * Checked cast through KClass.isInstance; null or mismatched values throw ClassCastException.
 */
package casts

import kotlin.reflect.KClass

public fun <T : Any> KClass<T>.cast(value: Any?): T {
    return if (isInstance(value)) value as T
    else throw ClassCastException("Value cannot be cast to $qualifiedName")
}
