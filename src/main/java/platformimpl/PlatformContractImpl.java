package platformimpl;

import javax.inject.Singleton;

import app.android.AndroidLogger;
import app.android.AndroidToaster;
import app.android.AsyncExecutor;
import me.ele.omniknight.annotation.Implementation;
import platform.Logger2;
import platform.PlatformContract;
import platform.TaskExecutor;
import platform.Toaster;

/**
 * The Android platform: toasts, AsyncTask workers and android.util.Log.
 */
@Singleton
@Implementation
public class PlatformContractImpl implements PlatformContract {

    private final Toaster toaster = new AndroidToaster();
    private final TaskExecutor executor = new AsyncExecutor();
    private final Logger2 logger = new AndroidLogger();

    @Override
    public Toaster getToaster() {
        return toaster;
    }

    @Override
    public TaskExecutor getExecutor() {
        return executor;
    }

    @Override
    public Logger2 getLogger() {
        return logger;
    }
}
