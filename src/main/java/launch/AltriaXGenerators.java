package launch;

import android.content.Context;

import androidx.annotation.NonNull;

import com.taobao.android.launcher.common.LauncherRuntime;

import app.executor.AltriaXTracker;
import launcher.OverrideFiles;
import report.ErrorReporter;
import strategy.StrategyResult;

/**
 * Factory of generator
 * @see StrategyResult
 *
 * @see LauncherRuntime
 *
 */
public class AltriaXGenerators {

    /**
     * Evaluated once, when the class is first initialized; later changes to the override are not
     * picked up.
     */
    private static boolean localDagEnabled = OverrideFiles.hasOverride(".dag_altriax_local");

    /**
     * Create a generator to launch cold stage
     *
     * @return generator|null
     */
    public static StrategyResult<String> createColdGenerator(@NonNull final Context context) {
        return createGenerator(context, "me.ele.hb.launch.impl.HBColdStage", "HBColdStage", "AltriaXGenerator#createCold");
    }

    /**
     * Create a generator and it's stage
     *
     * @param context   context
     * @param classname class name of generator
     * @param stage     generator stage type
     * @param source    for error report
     * @return generator|null
     */
    public static StrategyResult<String> createGenerator(@NonNull final Context context, @NonNull String classname,
                                                         @NonNull String stage, @NonNull String source) {
        // Every failure here (class not found, no usable no-arg constructor, or a class that is
        // not a StrategyResult) is reported and turns into null, so callers must handle null.
        try {
            Class<?> clazz = Class.forName(classname);
            // Track which generator is used
            AltriaXTracker.log("AltriaX", AltriaXTracker.format("AltriaX", "DAG", null, "Generator " + stage));
            return (StrategyResult) clazz.newInstance();
        } catch (Throwable e) {
            // Reports with LauncherRuntime.context, not the context passed in.
            ErrorReporter.report(LauncherRuntime.context, source, e);
            return null;
        }
    }
}
