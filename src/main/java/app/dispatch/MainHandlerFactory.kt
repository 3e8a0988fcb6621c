package app.dispatch

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

object MainHandlerFactory {

    @Volatile
    private var choreographer: Choreographer? = null

    val mainDispatcher: MainHandlerDispatcher?

    init {
        // Dispatcher for the main looper, or null when the handler can't be created
        mainDispatcher = runCatching {
            HandlerContext(createHandler(Looper.getMainLooper(), true))
        }.getOrNull()
    }

    /**
     * Same as `Handler(looper)`, except that the handler is asynchronous
     * when [async] is set and the platform supports it.
     */
    fun createHandler(looper: Looper, async: Boolean): Handler {
        // An async handler is built only when requested and on API 16 or later. Otherwise a plain
        // handler is returned.
        if (Build.VERSION.SDK_INT >= 16 && async) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // From API 28 on, Handler.createAsync exists and is called reflectively.
                val method = Handler::class.java.getDeclaredMethod(
                    "createAsync", Looper::class.java
                )
                return method.invoke(null, looper) as Handler
            }
            // Older releases try the three-argument constructor. Only a missing constructor falls
            // back to a plain handler.
            try {
                return Handler::class.java.getDeclaredConstructor(
                    Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType
                ).newInstance(looper, null, true)
            } catch (ignored: NoSuchMethodException) {
            }
        }
        return Handler(looper)
    }
}
