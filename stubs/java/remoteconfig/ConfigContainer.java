// Stand-in for Firebase Remote Config's ConfigContainer (Remote Config is not served here): one
// set of config values and the time they were fetched, kept as JSON.
package remoteconfig;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigContainer {

    public final JSONObject configs;
    public final Date fetchTime;

    public ConfigContainer(JSONObject configs, Date fetchTime) {
        this.configs = configs;
        this.fetchTime = fetchTime;
    }

    /**
     * Only configs and fetch time round-trip; Remote Config's container also keeps A/B experiment,
     * personalization and rollout data.
     */
    public static ConfigContainer copyOf(JSONObject json) throws JSONException {
        return new ConfigContainer(json.getJSONObject("configs_key"), new Date(json.getLong("fetch_time_key")));
    }

    @Override
    public String toString() {
        try {
            return new JSONObject().put("configs_key", configs).put("fetch_time_key", fetchTime.getTime()).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
