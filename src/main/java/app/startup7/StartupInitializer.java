/*
 * Startup lifecycle step that receives the Application and LauncherOptions through configure.
 */
package app.startup7;

import android.app.Application;

import launcher.LauncherOptions;

public interface StartupInitializer extends StartupLifecycle {

    void configure(Application application, LauncherOptions config);
}
