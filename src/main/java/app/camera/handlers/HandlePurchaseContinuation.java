/*
 * Carries a suspended handlePurchase call on ProScreenActivity so it can be resumed. On resume it
 * stores the delivered result, sets the top bit of stateFlags and calls handlePurchase again with
 * itself as the continuation and a null purchase argument. The proScreen and purchase fields are
 * not set here.
 */
package app.camera.handlers;

import com.android.billingclient.api.Purchase;
import com.bradator.secure.ioscamera.ui.activities.ProScreenActivity;

import continuations.Continuation2;
import coroutines.CoroutineDebugInfo;
import coroutines.ResumableContinuation;

@CoroutineDebugInfo(c = "com.bradator.secure.ioscamera.ui.activities.ProScreenActivity", f = "ProScreenActivity.kt", l = {179, 187}, m = "handlePurchase")
public final class HandlePurchaseContinuation extends ResumableContinuation {
    public final ProScreenActivity activity;
    public int stateFlags;
    public Object result;

    public ProScreenActivity proScreen;
    public Purchase purchase;

    public HandlePurchaseContinuation(ProScreenActivity proScreenActivity, Continuation2<? super HandlePurchaseContinuation> continuation2) {
        super(continuation2);
        this.activity = proScreenActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.stateFlags |= Integer.MIN_VALUE;
        return ProScreenActivity.handlePurchase(this.activity, null, this);
    }
}
