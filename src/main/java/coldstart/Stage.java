package coldstart;

import com.taobao.android.job.core.task.e_2;

import java.util.Map;

import me.ele.altriax.launcher.impl.LauncherProvider;

/**
 * The stages of the cold start, and the launch tasks by name.
 */
public final class Stage {

    public static final String MAIN_LAUNCH = "MAIN_LAUNCH";
    public static final String MAIN_ATTACH_HEAD = "MAIN_ATTACH_HEAD";
    public static final String MAIN_ATTACH_TAIL = "MAIN_ATTACH_TAIL";
    public static final String MAIN_CREATE = "MAIN_CREATE";
    public static final String MAIN_IDLE = "MAIN_IDLE";
    public static final String MAIN_IDLE_2S = "MAIN_IDLE_2S";
    public static final String MAIN_IDLE_5S = "MAIN_IDLE_5S";
    public static final String MAIN_IDLE_10S = "MAIN_IDLE_10S";
    public static final String MAIN_IDLE_15S = "MAIN_IDLE_15S";
    public static final String MAIN_IDLE_30S = "MAIN_IDLE_30S";
    public static final String MAIN_SCHEMA_WEB_WAKED = "MAIN_SCHEMA_WEB_WAKED";
    public static final String CHANNEL_ATTACH = "CHANNEL_ATTACH";

    public static final Map<String, e_2<String, Void>> TASKS = new LauncherProvider().platformTasks();

    private Stage() {
    }
}
