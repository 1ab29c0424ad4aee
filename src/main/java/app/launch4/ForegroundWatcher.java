package app.launch4;

import app.register.Registrar;

/**
 * Registered by ActivityMonitor when the app first comes to the foreground; tells its listener.
 */
class ForegroundWatcher implements Registrar {

    interface Listener {
        void onForegroundChanged(boolean newState);
    }

    Listener listener;

    @Override
    public void register() {
        if (listener != null) {
            listener.onForegroundChanged(true);
        }
    }
}
