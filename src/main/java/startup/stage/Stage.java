/*
 * Defines a startup step that runs with the Application and a main-process flag. StageFactory logs
 * which cold-stage label applies and returns the ColdStage singleton unless the call is dispatched
 * to the surgeon.
 */
package startup.stage;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.android.launcher.device.Device;

import app.executor.AltriaXTracker;
import app.executor.Logger2;

public interface Stage {

    void execute(@NonNull Application application, boolean isMainProcess);

    final class StageFactory {
        private static transient ISurgeon $surgeonFlag;

        /**
         * logStage runs before the instance is returned, so each call to create logs one stage
         * label.
         */
        public static Stage create(@Nullable String reason) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                return (Stage) surgeon.surgeon$dispatch("2", new Object[]{reason});
            }
            logStage();
            return ColdStage.getInstance();
        }

        private static void logStage() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[0]);
                return;
            }
            // Only a first element equal to Boolean.TRUE selects the low-device label. A false or
            // null first element logs the ordinary cold-stage label, and both branches mark
            // Logger2 and write an AltriaXTracker record.
            if (Boolean.TRUE.equals(Device.getCachedScore().first)) {
                Logger2.mark("cold low device altriax stage");
                AltriaXTracker.log("AltriaX", AltriaXTracker.format("AltriaX", "Stage", null, "cold low device altriax stage"));
            } else {
                Logger2.mark("cold altriax stage");
                AltriaXTracker.log("AltriaX", AltriaXTracker.format("AltriaX", "Stage", null, "cold altriax stage"));
            }
        }
    }
}
