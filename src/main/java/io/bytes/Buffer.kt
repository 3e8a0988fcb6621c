/*
 * Wraps any Source in a RealBufferedSource for buffered reads.
 */
package io.bytes

fun Source.buffer(): BufferedSource = RealBufferedSource(this)
