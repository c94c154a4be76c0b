// Stand-in for Firebase Remote Config's ConfigMetadataClient (Remote Config is not served here):
// the last fetch time and the backoff window, kept in the app's preferences.
package com.google.firebase.remoteconfig.internal;

import android.content.SharedPreferences;

import java.util.Date;

public final class b_2 {

    /** The last fetch time stored before any fetch has succeeded. */
    public static final Date d = new Date(-1L);

    public final SharedPreferences a;

    public b_2(SharedPreferences prefs) {
        this.a = prefs;
    }

    /** The backoff window the backend set; none unless one was stored. */
    public Backoff a() {
        // This class never writes this key, so unless it was stored already the window ends at -1
        // ms, before any fetch.
        return new Backoff(new Date(a.getLong("backoff_end_time_in_millis", -1L)));
    }

    public void setLastFetchTime(Date time) {
        a.edit().putLong("last_fetch_time_in_millis", time.getTime()).apply();
    }

    public static final class Backoff {

        public final Date b;

        public Backoff(Date backoffEndTime) {
            this.b = backoffEndTime;
        }
    }
}
