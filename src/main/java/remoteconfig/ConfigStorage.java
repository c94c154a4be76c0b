package remoteconfig;

import android.content.Context;

import java.util.HashMap;

/**
 * Holds the context and namespace of a config store.
 */
public final class ConfigStorage {

    public final String namespace;
    public final Context context;

    /**
     * The given context is stored as the same reference, not copied.
     */
    public ConfigStorage(Context context, String namespace) {
        this.context = context;
        this.namespace = namespace;
    }

    /**
     * One static map shared by the whole process; HashMap itself takes no locks.
     */
    public static final HashMap instances = new HashMap();
}
