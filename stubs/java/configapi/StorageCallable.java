// Stand-in for Firebase Remote Config's storage read (an R8 lambda, `ConfigStorageClient::read`;
// Remote Config is not served here): reads a namespace's ConfigContainer from its JSON file in
// the app's files folder, or null when none has been written.
package configapi;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.json.JSONObject;

import remoteconfig.ConfigContainer;
import remoteconfig.ConfigStorage;

public final class StorageCallable implements Callable<ConfigContainer> {

    public final ConfigStorage storage;
    public final int kind;

    public StorageCallable(ConfigStorage storage, int kind) {
        this.storage = storage;
        this.kind = kind;
    }

    /** The file a namespace's configs are kept in. */
    public static File file(ConfigStorage storage) {
        return new File(storage.context.getFilesDir(), "frc_" + storage.namespace + ".json");
    }

    @Override
    public ConfigContainer call() throws Exception {
        File file = file(storage);
        if (!file.exists()) {
            return null;
        }
        return ConfigContainer.copyOf(new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)));
    }
}
