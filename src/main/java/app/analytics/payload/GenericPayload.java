package app.analytics.payload;

import util.IdGenerator;
import util.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * A generic payload to allow developers to populate their own key value pairs.
 */
public class GenericPayload implements Payload {
    private final String tag = GenericPayload.class.getSimpleName();
    private final HashMap<String, Object> params = new HashMap<String, Object>();

    public GenericPayload() {
    }

    /**
     * Return populated map of params.
     *
     * @return {@code Map} of user interaction.
     */
    @Override
    public Map getParams() {
        // This is the live map; callers that change it change this payload.
        return params;
    }

    /**
     * Add the key value pairs of {@code String} to {@code this} payload object. Repeated keys will have their values overwritten by lastest one
     * added. Very similar to {@link GenericPayload#putValue(String, Object)}
     *
     * @param key
     *            User interaction key name.
     * @param value
     *            User interaction key's value.
     */
    @Override
    public void putString(String key, String value) {
        // Null and empty strings are skipped with a log. putValue accepts an empty string, so the
        // two methods differ there.
        if (value != null && !value.isEmpty()) {
            params.put(key, value);
        } else {
            Logger.log(tag, "The keys value is empty, returning without adding key: " + key);
        }
    }

    @Override
    public long getChecksum() {
        // Computed from the current JSON form on every call, so it follows later changes to
        // params.
        return IdGenerator.hash(this.toString());
    }

    /**
     * Add the key value pairs of <String, Object> to {@code this} payload object. Repeated keys will have their values overwritten by lastest one
     * added.
     *
     * @param key
     *            User interaction key name.
     * @param value
     *            User interaction key's value.
     */
    public void putValue(String key, Object value) {
        // Only null is skipped. Any other value, including an empty string, replaces an existing
        // entry for key.
        if (value == null) {
            Logger.log(tag, "The keys value is empty, returning without adding key: " + key);
        } else {
            params.put(key, value);
        }
    }

    /**
     * Add all key value pairs of {@code Map<String, Object>} to {@code this} payload object. Repeated keys will have their values overwritten by
     * lastest one added.
     *
     * @param values
     *            Key value pairs to add.
     */
    public void putAllValues(Map<String, Object> values) {
        // A null map is logged and ignored.
        if (values == null) {
            Logger.log(tag, "Map passed in is null, returning without adding map.");
        } else {
            // Unlike putValue, entries with null values are copied as they are, since HashMap
            // accepts null values.
            params.putAll(values);
        }
    }

    @Override
    public String toString() {
        return IdGenerator.mapToJson(params).toString();
    }
}
