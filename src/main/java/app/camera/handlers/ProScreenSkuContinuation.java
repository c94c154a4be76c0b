/*
 * Holds the resume state for ProScreenActivity.querySkuDetails while that method is suspended.
 * When resumed, invokeSuspend stores the incoming value in result, sets the sign bit of state and
 * calls querySkuDetails again, passing this same object.
 */
package app.camera.handlers;

import com.bradator.secure.ioscamera.ui.activities.ProScreenActivity;

import coroutines.Continuation;
import coroutinesjvm.ContinuationImpl;
import coroutinesjvm.DebugMetadata;

@DebugMetadata(c = "com.bradator.secure.ioscamera.ui.activities.ProScreenActivity", f = "ProScreenActivity.kt", l = 126, m = "querySkuDetails")
public final class ProScreenSkuContinuation extends ContinuationImpl {
    public ProScreenActivity savedActivity;

    public int state;

    public Object result;

    public final ProScreenActivity screen;

    public ProScreenSkuContinuation(ProScreenActivity activity, Continuation<? super ProScreenSkuContinuation> continuation) {
        super(continuation);
        this.screen = activity;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // OR-ing in Integer.MIN_VALUE sets only the top bit and leaves the lower bits of state
        // unchanged.
        this.state |= Integer.MIN_VALUE;
        return ProScreenActivity.querySkuDetails(this.screen, this);
    }
}
