package app.auth;

/**
 * What the app tells the privacy component at start-up.
 */
public interface AuthConfigAdapter {
}
