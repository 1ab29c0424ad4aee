/*
 * Two-phase startup contract that StartupManager calls as initialize, then start.
 */
package app.startup7;

public interface StartupLifecycle {

    void initialize();

    void start();
}
