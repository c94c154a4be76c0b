/*
 * Keeps a FIFO ring buffer of tasks and a use count. enqueue writes at one index, processNextTask
 * removes and runs the entry at the other, and the buffer doubles when the two indices meet. A
 * count of zero calls shutdown, but only after a non-unconfined increment.
 */
package coroutines

import ja.g0_2
import ja.v_2
import kotlinx.coroutines.internal.ArrayQueue

abstract class TaskLoop : v_2() {
    var queue: ArrayQueue<g0_2<*>>? = null

    var useCount = 0L
    var shutdownPending = false

    fun enqueue(task: g0_2<*>) {
        val q = queue ?: ArrayQueue<g0_2<*>>().also { queue = it }

        q.a[q.c] = task
        // Masking by size minus one wraps the index only for a power-of-two length, and doubling
        // keeps the length a power of two.
        q.c = (q.c + 1) and (q.a.size - 1)
        if (q.c == q.b) {
            // The ring buffer is full: double it and move the head to index 0
            val oldSize = q.a.size
            val newSize = oldSize shl 1
            val newArray = arrayOfNulls<Any?>(newSize)
            var j = 0
            var i = q.b
            // Example: with size 4 and both indices at 2, the new array gets old slots 2, 3, 0, 1,
            // reading restarts at 0 and writing at 4.
            while (i < oldSize) {
                newArray[j++] = q.a[i++]
            }
            i = 0
            while (i < q.b) {
                newArray[j++] = q.a[i++]
            }
            q.a = newArray
            q.b = 0
            q.c = oldSize
        }
    }

    open fun shutdown() {}

    fun processNextTask(): Boolean {
        val q = queue ?: return false
        val taskRec = if (q.b == q.c) {
            null
        } else {
            val head = q.b
            val result = q.a[head]
            q.a[head] = null
            q.b = (head + 1) and (q.a.size - 1)
            result as g0_2<*>
        }
        val task = taskRec ?: return false
        task.run()
        return true
    }

    fun decrementUseCount(unconfined: Boolean) {
        // Unconfined uses are counted in the upper 32 bits of useCount
        useCount -= if (unconfined) 4294967296L else 1L
        // Example: incrementUseCount(false) makes the count 1 and sets the flag, and the matching
        // decrement brings it to 0 and calls shutdown.
        if (useCount > 0) return
        if (shutdownPending) shutdown()
    }

    fun incrementUseCount(unconfined: Boolean) {
        useCount += if (unconfined) 4294967296L else 1L
        if (!unconfined) shutdownPending = true
    }
}
