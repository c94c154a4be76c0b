/*
 * Saves and restores per-thread values for the ThreadContextElements of a coroutine context.
 * countAll yields 0, the single element, or a count. updateThreadContext maps these to a marker,
 * that element's e result, or a t_2 record of each element with its e result. restoreThreadContext
 * undoes each case, calling K in reverse order for a record.
 */
package threading

import f.l_2
import kotlinx.coroutines.ThreadContextElement
import la.t_2
import kotlin.coroutines.CoroutineContext

val NO_THREAD_ELEMENTS = l_2("NO_THREAD_ELEMENTS", 6)
/**
 * Resets context back to the snapshot after [updateThreadContext] invocation.
 */
fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
    if (oldState === NO_THREAD_ELEMENTS) return // very fast path
    when (oldState) {
        is t_2 -> {
            // Walks back from the last entry: with two recorded, c[1] gets K first, then c[0].
            var i = oldState.c.size - 1
            if (i >= 0) {
                while (true) {
                    val element = oldState.c[i]!!
                    element.K(oldState.b[i])
                    val i2 = i - 1
                    if ((i2) < 0) break
                    i = i2
                }
            }
        }
        else -> { // slow-path
            // Keeps the first ThreadContextElement found, and the cast throws if the context has
            // none.
            val elem = context.fold<ThreadContextElement<Any?>?>(null) { acc, el ->
                acc ?: el as? ThreadContextElement<Any?>
            } as ThreadContextElement<Any?>
            elem.K(oldState)
        }

    }
}

/**
 * Updates the thread context of every element and returns the state needed to restore it.
 */
fun updateThreadContext(context: CoroutineContext, oldState: Any?): Any? {
    // A non-null oldState is used directly as the count-or-element, skipping countAll.
    val countOrElement = oldState ?: countAll(context)
    return when {
        countOrElement === 0 -> NO_THREAD_ELEMENTS
        countOrElement is Int -> context.fold(t_2(context, countOrElement)) { state, element ->
            if (element is ThreadContextElement<*>) {
                element as ThreadContextElement<Any?>
                val oldValue = element.e(state.a)
                state.b[state.d] = oldValue
                state.c[state.d++] = element
            }
            state
        }
        else -> (countOrElement as ThreadContextElement<Any?>).e(context)
    }
}

// returns Int(0) when there are no thread context elements
fun countAll(context: CoroutineContext): Any {
    return context.fold<Any?>(0) { count, element ->
        if (element is ThreadContextElement<*>) {
            val i = count as? Int ?: 1
            // Example: with no elements the count stays 0, one element returns that element, and a
            // second turns it into 1 + 1 = 2.
            if (i == 0) element else i + 1
        } else {
            count
        }
    }!!
}
