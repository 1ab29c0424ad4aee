package app.auth;

/**
 * Told of the app's privacy state changes.
 */
public interface AuthListener {
}
