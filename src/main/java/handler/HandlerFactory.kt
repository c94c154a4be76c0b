/*
 * Builds asynchronous Handlers for a Looper through reflection, falling back to a plain Handler.
 * It also holds a main-looper coroutine dispatcher that is null if building it throws.
 */
package handler

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import java.lang.reflect.Constructor
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

// Factory for creating platform handler
object HandlerFactory {

    @Volatile
    private var choreographer: Choreographer? = null

    private val mainHandlerContext: HandlerDispatcher? = runCatching {
        createHandler(Looper.getMainLooper()).asCoroutineDispatcher()
    }.getOrNull()

    @JvmStatic
    fun createHandler(looper: Looper): Handler {
        return if (Build.VERSION.SDK_INT >= 28) {
            // The method is looked up reflectively, and a failure here is not caught in this
            // method.
            val method = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
            method.invoke(null, looper) as Handler
        } else {
            val constructor: Constructor<Handler>
            constructor = try {
                Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    Boolean::class.javaPrimitiveType
                )
            } catch (ignored: NoSuchMethodException) {
                // Older platforms without the hidden constructor get an ordinary handler.
                return Handler(looper)
            }
            // Passes no callback and true for the async flag.
            constructor.newInstance(looper, null, true)
        }
    }

}
