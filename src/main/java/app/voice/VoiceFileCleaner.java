/*
 * Deletes a voice recording file on a background task, but only when the voice config allows it.
 */
package app.voice;

import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.config4.TaskExecutor;

import java.io.File;

import me.ele.hb.voice.config.HBVoiceConfig;

public class VoiceFileCleaner {
    private static transient ISurgeon $surgeonFlag;

    public static void deleteFile(String pathname) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{pathname});
            return;
        }
        // If deletion is disabled in config or the path is empty, the method returns without
        // scheduling anything.
        if (!HBVoiceConfig.isDeleteWavFileEnabled() || TextUtils.isEmpty(pathname)) {
            return;
        }
        // Runs on TaskExecutor, so the caller returns before the file is gone; the delete result
        // is ignored and exceptions are only printed.
        TaskExecutor.execute(() -> {
            try {
                File file = new File(pathname);
                if (file.exists()) {
                    file.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
}
