/*
 * Declares a sealed base type for main-thread coroutine dispatchers that also support delays.
 */
package app.dispatch

import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.MainCoroutineDispatcher

@OptIn(InternalCoroutinesApi::class)
sealed class MainHandlerDispatcher : MainCoroutineDispatcher(), Delay
