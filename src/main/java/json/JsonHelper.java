package json;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Gson under the name the favourites code uses (Gson itself is final).
 */
public final class JsonHelper {
    /**
     * One Gson instance is kept per helper and reused for every call.
     */
    private final Gson gson = new Gson();

    public String toJson(Object value) {
        return gson.toJson(value);
    }

    /**
     * Taking a Type lets generic collections be read; the result comes back as Object for the
     * caller to cast.
     */
    public Object fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
