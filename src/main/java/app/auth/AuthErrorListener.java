package app.auth;

/**
 * Told of the privacy component's errors.
 */
public interface AuthErrorListener {
}
