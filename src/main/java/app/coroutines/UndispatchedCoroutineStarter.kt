package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import kotlin.coroutines.jvm.internal.f_2
import kotlinx.coroutines.e0_2
import kotlinx.coroutines.g1_2
import kotlinx.coroutines.internal.ThreadContextKt
import kotlinx.coroutines.internal.x_2
import kotlinx.coroutines.internal.y_2
import kotlinx.coroutines.r_2

object UndispatchedCoroutineStarter {

    /**
     * Starts [block] on [receiver] in the current thread, within the thread context of [completion].
     * Unless the block suspends, its result or failure is passed to [completion] right away.
     */
    @Suppress("UNCHECKED_CAST")
    fun <R, T> startCoroutineUndispatched(
        block: suspend R.() -> T,
        receiver: R,
        completion: Continuation<T>
    ) {
        val coroutine: Continuation<T> = f_2.a(completion)
        val result = try {
            val context = completion.context
            // The thread context of completion is installed for the block and restored in finally,
            // even if the block throws.
            val countOrElement = ThreadContextKt.c(context, null)
            try {
                (block as Function2<R, Continuation<T>, Any?>)(receiver, coroutine)
            } finally {
                ThreadContextKt.a(context, countOrElement)
            }
        } catch (e: Throwable) {
            coroutine.resumeWith(Result.failure(e))
            return
        }
        // When the block suspends, the continuation is resumed later by the block, not here.
        if (result === COROUTINE_SUSPENDED) return
        coroutine.resumeWith(Result.success(result as T))
    }

    /**
     * Runs [block] on [receiver] with this coroutine as its continuation, without dispatching.
     * Returns [COROUTINE_SUSPENDED] when the block suspends or the coroutine can't complete yet,
     * otherwise the final state; an exceptional state is thrown.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T, R> x_2<T>.resumeUndispatched(
        receiver: R,
        block: suspend R.() -> T
    ): Any? {
        // A throw from the block is caught and taken as the result, so it goes through the same
        // state step as a normal return.
        val result = try {
            (block as Function2<R, x_2<T>, Any?>)(receiver, this)
        } catch (e: Throwable) {
            r_2(e, false)
        }
        if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
        val state = Q(result)
        // Per the contract above, this state is reported as suspension.
        if (state === g1_2.b)
            return COROUTINE_SUSPENDED
        if (state is r_2) {
            val cause = state.a
            val continuation = f
            // The cause is recovered against the stack frame only when e0_2.d() holds and the
            // continuation is a CoroutineStackFrame. Otherwise it is thrown as is.
            val unwrappedCause =
                if (e0_2.d() && continuation is CoroutineStackFrame) y_2.a(cause, continuation) else cause
            throw unwrappedCause
        }
        return g1_2.h(state)
    }
}
