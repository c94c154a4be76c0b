package app.camera.handlers

import com.bradator.secure.ioscamera.ui.activities.ProScreenActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

suspend fun ProScreenActivity.onCreateContinuation() {
    // This suspends until querySkuDetails returns.
    querySkuDetails()
}

/**
 * The pro screen's buy coroutine, for launch from Java (ActivityClickListener). completion is not
 * used: launch gives the coroutine its own.
 */
class OnCreateContinuation(val activity: ProScreenActivity, completion: Continuation<Unit>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = activity.onCreateContinuation()
}
