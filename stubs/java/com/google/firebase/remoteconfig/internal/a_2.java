// Stand-in for Firebase Remote Config's ConfigFetchHandler (Remote Config is not served here).
// Its backend is a server that cannot be had here: the template it serves is read from a JSON
// file on this machine, named by the system property "remoteconfig.template" (default
// stubs/remoteconfig/template.json), in Remote Config's template format
// {"parameters": {"key": {"defaultValue": {"value": "..."}}}}. The fetch runs through the app's
// remoteconfig/* files (FetchThrottleContinuation, FetchAuthContinuation, the cache client).
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.common.util.Clock;
import com.google.android.gms.tasks.Task;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Date;
import java.util.Iterator;
import java.util.concurrent.Executor;

import org.json.JSONException;
import org.json.JSONObject;

import configapi.FetchException;
import installations.Installations;
import remoteconfig.ConfigCacheClient;
import remoteconfig.ConfigContainer;
import remoteconfig.FetchThrottleContinuation;

public final class a_2 {

    public static final String TEMPLATE_PROPERTY = "remoteconfig.template";

    public final Installations a;
    public final Executor c;
    public final Clock d;
    public final ConfigCacheClient f;
    public final b_2 h;

    public a_2(Installations installations, Executor executor, Clock clock, ConfigCacheClient fetchedConfigsCache, b_2 metadata) {
        this.a = installations;
        this.c = executor;
        this.d = clock;
        this.f = fetchedConfigsCache;
        this.h = metadata;
    }

    /** Fetches the template unless the last fetch lies within the minimum interval. */
    @SuppressWarnings("unchecked")
    public Task<a_3> fetch(long minimumFetchIntervalInSeconds) {
        return f.getCachedTask().continueWithTask(c, new FetchThrottleContinuation(this, minimumFetchIntervalInSeconds));
    }

    /** Asks the backend for the template's values for this installation. */
    public a_3 a(String installationId, String authToken, Date fetchTime) throws FetchException {
        // installationId and authToken are not used, and each call rereads the whole file; no ETag
        // is sent and the answer's is always null, so the backend's no-updates status 1 never
        // comes back from this stub.
        File template = new File(System.getProperty(TEMPLATE_PROPERTY, "stubs/remoteconfig/template.json"));
        try {
            JSONObject parameters = new JSONObject(new String(Files.readAllBytes(template.toPath()), StandardCharsets.UTF_8)).getJSONObject("parameters");
            JSONObject configs = new JSONObject();
            for (Iterator<String> keys = parameters.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // Only defaultValue.value is read: conditional values are dropped, and a parameter
                // that has no such string fails the whole fetch, for example one set to use the
                // in-app default.
                configs.put(key, parameters.getJSONObject(key).getJSONObject("defaultValue").getString("value"));
            }
            return new a_3(0, new ConfigContainer(configs, fetchTime), null);
        } catch (IOException | JSONException e) {
            throw new FetchException("The Remote Config template could not be read: " + template, e);
        }
    }

    /** A fetch's outcome: status 0 fetched from the backend, 2 answered from local storage. */
    public static final class a_3 {

        public final int a;
        public final ConfigContainer b;
        public final String c;

        public a_3(int status, ConfigContainer fetchedConfigs, String eTag) {
            this.a = status;
            this.b = fetchedConfigs;
            this.c = eTag;
        }
    }
}
