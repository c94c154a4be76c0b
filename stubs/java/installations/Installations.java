// Stand-in for the Firebase Installations client Remote Config asks for an installation id and
// auth token (FirebaseInstallationsApi), part of the Remote Config replacement: there is no
// installations backend here, so the id is made once on this device and kept in the app's
// preferences, and each token is made fresh.
package installations;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public final class Installations {

    public final SharedPreferences prefs;

    public Installations(Context context) {
        this.prefs = context.getSharedPreferences("remoteconfig_installation", Context.MODE_PRIVATE);
    }

    public synchronized Task<String> getId() {
        String id = prefs.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("id", id).apply();
        }
        return Tasks.forResult(id);
    }

    /** A new auth token. */
    public Task<AuthTokenResult> a() {
        // Each call makes a new random token, where Firebase Installations reuses its cached token
        // until it nears expiry.
        return Tasks.forResult(new AuthTokenResult(UUID.randomUUID().toString()));
    }
}
