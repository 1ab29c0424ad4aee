package task;

import android.app.Application;

import androidx.annotation.NonNull;

import com.taobao.android.job.core.task.e_2;
import com.taobao.android.launcher.common.LauncherRuntime;

import java.util.HashMap;

/**
 * A launch task known by its name: running it starts it with the application and the values
 * that the launch's tasks share.
 */
public abstract class NamedTask extends e_2<String, Void> {

    private static final HashMap<String, Object> SHARED = new HashMap<>();

    public NamedTask(@NonNull String name) {
        super(name);
    }

    public abstract void start(@NonNull Application application, @NonNull HashMap<String, Object> params);

    @Override
    public Void execute() {
        start(LauncherRuntime.application, SHARED);
        return null;
    }
}
