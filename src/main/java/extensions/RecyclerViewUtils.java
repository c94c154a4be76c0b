/*
 * Gives Java callers two Kotlin helpers: indexed access to a RecyclerView's attached children and
 * launching a coroutine in a scope.
 */
package extensions;

import android.view.View;

import androidx.core.view.ViewGroupKt;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/**
 * The attached child at an index; a coroutine launched from Java.
 */
public final class RecyclerViewUtils {

    /**
     * Counts only the children attached to the view, not adapter positions; an index outside them
     * throws IndexOutOfBoundsException.
     */
    public static View getChild(RecyclerView recyclerView, int index) {
        return ViewGroupKt.get(recyclerView, index);
    }

    /** Starts block in scope, as Kotlin's scope.launch { } does. */
    public static Job launch(CoroutineScope scope, Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ?> block) {
        // The empty context adds nothing, so the scope's own dispatcher and job apply; the
        // returned Job can cancel the block.
        return BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
    }
}
