package remoteconfig;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Continuation that puts the fetched config into the cache client's cached
 * task (when storeResult is set) and produces a task whose result is the
 * given ConfigContainer.
 */
public final class CacheStoreContinuation implements SuccessContinuation<Void, ConfigContainer> {

    public final ConfigCacheClient configCache;
    public final ConfigContainer fetchedConfig;
    public final boolean storeResult;

    public CacheStoreContinuation(ConfigCacheClient configCache, ConfigContainer configContainer) {
        this.configCache = configCache;
        this.storeResult = true;
        this.fetchedConfig = configContainer;
    }

    /**
     * Stores the config and completes the continuation.
     */
    @Override
    public Task<ConfigContainer> then(Void target) {
        ConfigCacheClient cache = this.configCache;
        boolean store = this.storeResult;
        ConfigContainer config = this.fetchedConfig;
        if (store) {
            // Locks the same monitor as the synchronized getCachedTask, so a lookup never sees a
            // half-done replacement of cachedTask.
            synchronized (cache) {
                cache.cachedTask = Tasks.forResult(config);
            }
        }
        // Returns a new completed task rather than the cached instance; its result is always the
        // same config.
        return Tasks.forResult(config);
    }
}
