package app.analytics.payload;

import util.IdGenerator;
import util.Logger;
import util.Preconditions2;

import java.util.HashMap;
import java.util.Map;

/**
 * Payload class for typical schema/data pair
 */
public class SchemaPayload implements Payload {

    private final String tag = SchemaPayload.class.getSimpleName();
    private final HashMap<String, Object> params = new HashMap<String, Object>();

    /**
     * Constructor for schema and timestamp.
     *
     * @param schema
     * @param timestamp
     */
    public SchemaPayload(String schema, Object timestamp) {
        // Schema goes under "sa" and the timestamp under "dt". A null timestamp leaves "dt" unset.
        setSchema(schema);
        setTimestamp(timestamp);
    }

    /**
     * @param checksum
     * @return {@code this} SchemaPayload
     */
    public SchemaPayload setTimestamp(Object checksum) {
        // Despite the parameter name, the value is stored as the timestamp.
        if (null == checksum) {
            return this;
        }
        params.put("dt", checksum);
        return this;
    }

    /**
     * Return populated map of params.
     *
     * @return {@code Map} of user interaction.
     */
    @Override
    public Map<String, Object> getParams() {
        // This is the live map, not a copy, so changes through it alter toString and getChecksum.
        return params;
    }

    /**
     * No-op, does nothing.
     *
     * @param key
     *            User interaction key name.
     * @param value
     *            User interaction key's value.
     */
    @Override
    @Deprecated
    public void putString(String key, String value) {
        // Key and value are always discarded; only a log line is written.
        Logger.log(tag, "Payload: add(String, String) method called - Doing nothing.");
    }

    @Override
    public long getChecksum() {
        // Computed from the current JSON form on every call, so it follows later changes to
        // params.
        return IdGenerator.hash(this.toString());
    }


    /**
     * @param schema
     * @return {@code this} SchemaPayload
     */
    public SchemaPayload setSchema(String schema) {
        // A null schema never reaches params: if this check does not throw, schema.isEmpty() below
        // does.
        Preconditions2.checkNotNull(schema, "schema cannot be null");
        Preconditions2.checkArgument(!schema.isEmpty(), "schema cannot be empty.");
        params.put("sa", schema);
        return this;
    }

    @Override
    public String toString() {
        return IdGenerator.mapToJson(params).toString();
    }

}
