// Stand-in for Firebase Remote Config's storage write (an R8 lambda,
// `() -> storageClient.write(container)`; Remote Config is not served here): writes the container
// to its namespace's JSON file.
package configapi;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import remoteconfig.ConfigCacheClient;
import remoteconfig.ConfigContainer;

public final class CacheCallable implements Callable<Void> {

    public final int kind;
    public final ConfigCacheClient cache;
    public final ConfigContainer container;

    public CacheCallable(int kind, ConfigCacheClient cache, ConfigContainer container) {
        this.kind = kind;
        this.cache = cache;
        this.container = container;
    }

    @Override
    public Void call() throws Exception {
        // Remote Config's storage client synchronizes its write, but nothing here orders this
        // write against a concurrent read of the file.
        Files.write(StorageCallable.file(cache.configStorage).toPath(), container.toString().getBytes(StandardCharsets.UTF_8));
        return null;
    }
}
