package remoteconfig;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import configapi.StorageCallable;
import executors.SimpleExecutor;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Keeps the task that loads the config data from storage and shares it between callers.
 */
public final class ConfigCacheClient {

    public final ExecutorService executor;
    public final ConfigStorage configStorage;

    /**
     * Null until the first getCachedTask call; read and replaced only while holding this
     * instance's lock.
     */
    public Task<ConfigContainer> cachedTask;

    public ConfigCacheClient(ExecutorService executor, ConfigStorage configStorage) {
        this.executor = executor;
        this.configStorage = configStorage;
        cachedTask = null;
    }

    /**
     * Gets the config data task, starting a new storage call when there is none yet or the last one failed.
     */
    public synchronized Task<ConfigContainer> getCachedTask() {
        // A running or successful task is shared as is. Only a missing task, or one that completed
        // by failing or being cancelled, starts a new storage call.
        if (cachedTask == null || (cachedTask.isComplete() && !cachedTask.isSuccessful())) {
            cachedTask = Tasks.call(executor, new StorageCallable(configStorage, 2));
        }
        return cachedTask;
    }

    /**
     * Synchronously awaits the given task for up to 5 units and surfaces its result or failure.
     */
    public static Object awaitTask(Task task, TimeUnit timeoutUnit)
            throws ExecutionException, InterruptedException, TimeoutException {
        TaskAwaitListener listener = new TaskAwaitListener();
        SimpleExecutor executor = awaitExecutor;
        // Listeners run on awaitExecutor, not on the calling thread, so the latch can be released
        // while the caller blocks below.
        task.addOnSuccessListener(executor, listener);
        task.addOnFailureListener(executor, listener);
        task.addOnCanceledListener(executor, listener);
        // The wait is always 5 of the given unit, e.g. 5 seconds for TimeUnit.SECONDS or 5 ms for
        // TimeUnit.MILLISECONDS.
        if (!listener.latch.await(5L, timeoutUnit)) {
            throw new TimeoutException("Task await timed out.");
        }
        if (task.isSuccessful()) {
            return task.getResult();
        }
        // Failed and cancelled tasks both end here, wrapped in an ExecutionException.
        throw new ExecutionException(task.getException());
    }

    /**
     * Latch listener that releases the awaiting thread when the task completes,
     * regardless of how.
     */
    public static final class TaskAwaitListener<TResult>
            implements OnSuccessListener<TResult>, OnFailureListener, OnCanceledListener {

        /**
         * Count of one: whichever callback fires first releases the waiter; countDown on a zero
         * latch does nothing.
         */
        public final CountDownLatch latch = new CountDownLatch(1);

        @Override
        public void onCanceled() {
            latch.countDown();
        }

        @Override
        public void onFailure(Exception exception) {
            latch.countDown();
        }

        @Override
        public void onSuccess(TResult result) {
            latch.countDown();
        }
    }

    public static final HashMap clientCache = new HashMap();
    public static final SimpleExecutor awaitExecutor = new SimpleExecutor(2);
}
