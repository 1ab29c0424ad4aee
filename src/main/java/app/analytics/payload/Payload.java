package app.analytics.payload;

import java.util.Map;

/**
 * Abstraction over different kinds of User Interactions we wish to track.
 */
public interface Payload {

    /**
     * Return populated map of params.
     *
     * @return {@code Map} of user interaction.
     */
    public Map getParams();

    /**
     * Add the key value pairs of {@code String} to {@code this} payload object. Repeated keys will have their values overwritten by lastest one
     * added.
     *
     * @param key
     *            User interaction key name.
     * @param value
     *            User interaction key's value.
     */
    public void putString(String key, String value);

    /**
     * Get the checksum value associated with this Payload.
     *
     * @return The checksum as a long value
     */
    long getChecksum();
}
