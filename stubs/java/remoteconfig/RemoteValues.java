// Stand-in for Firebase Remote Config's FirebaseRemoteConfig, under the name the app uses (Remote
// Config is not served here). fetch() runs through the app's remoteconfig/* client files and the
// fetch handler (a_2), which reads the template from a file on this machine; activate() makes the
// fetched values the active ones; getString/getBoolean read the active values, "" and false when
// a key is missing. The storage work runs on the calling thread (local files), so activate() has
// taken effect when it returns.
package remoteconfig;

import android.content.Context;

import com.google.android.gms.common.util.DefaultClock;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.internal.a_2;
import com.google.firebase.remoteconfig.internal.b_2;

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import configapi.CacheCallable;
import executors.SimpleExecutor;
import installations.Installations;

public final class RemoteValues {

    /** Remote Config's default minimum time between two fetches: 12 hours. */
    public static final long MINIMUM_FETCH_INTERVAL_SECONDS = 43200L;
    private static final Pattern TRUE = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    private static RemoteValues instance;

    public final Context context;
    public final SimpleExecutor executor = new SimpleExecutor(2);
    public final ConfigCacheClient fetchedConfigs;
    public final ConfigCacheClient activatedConfigs;
    public final a_2 fetchHandler;

    RemoteValues(Context context) {
        this.context = context;
        fetchedConfigs = new ConfigCacheClient(executor, new ConfigStorage(context, "firebase_fetch"));
        activatedConfigs = new ConfigCacheClient(executor, new ConfigStorage(context, "firebase_activate"));
        fetchHandler = new a_2(new Installations(context), executor, DefaultClock.getInstance(), fetchedConfigs,
                new b_2(context.getSharedPreferences("frc_firebase_settings", Context.MODE_PRIVATE)));
    }

    /** The instance of the default FirebaseApp. */
    public static synchronized RemoteValues getInstance() {
        Context context = FirebaseApp.getInstance().getApplicationContext();
        if (instance == null || instance.context != context) {
            instance = new RemoteValues(context);
        }
        return instance;
    }

    /**
     * The interval is always 12 hours in this stub, while Firebase uses the minimum fetch interval
     * set through setConfigSettingsAsync.
     */
    public Task<Void> fetch() {
        return fetchHandler.fetch(MINIMUM_FETCH_INTERVAL_SECONDS).onSuccessTask(executor, response -> Tasks.forResult(null));
    }

    /** True when fetched values newer than the active ones became active. */
    public Task<Boolean> activate() {
        Task<ConfigContainer> fetchedTask = fetchedConfigs.getCachedTask();
        Task<ConfigContainer> activeTask = activatedConfigs.getCachedTask();
        return Tasks.whenAllComplete(executor, fetchedTask, activeTask).continueWithTask(executor, done -> {
            ConfigContainer fetched = fetchedTask.isSuccessful() ? fetchedTask.getResult() : null;
            ConfigContainer active = activeTask.isSuccessful() ? activeTask.getResult() : null;
            if (fetched == null || (active != null && !fetched.fetchTime.after(active.fetchTime))) {
                return Tasks.forResult(false);
            }
            return Tasks.call(executor, new CacheCallable(1, activatedConfigs, fetched))
                    .onSuccessTask(executor, new CacheStoreContinuation(activatedConfigs, fetched))
                    .continueWith(executor, stored -> stored.isSuccessful());
        });
    }

    /**
     * This stub has no in-app defaults, so a key missing from the active values gives "" here,
     * where Firebase returns the value set with setDefaultsAsync when there is one.
     */
    public String getString(String key) {
        try {
            ConfigContainer active = (ConfigContainer) ConfigCacheClient.awaitTask(activatedConfigs.getCachedTask(), TimeUnit.SECONDS);
            return active == null ? "" : active.configs.optString(key, "");
        } catch (Exception e) {
            return "";
        }
    }

    public boolean getBoolean(String key) {
        return TRUE.matcher(getString(key)).matches();
    }
}
