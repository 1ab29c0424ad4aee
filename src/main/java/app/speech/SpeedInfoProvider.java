package app.speech;

import tts.SynthesizeManager;

/**
 * Starts the speech synthesizer with the settings the start-up code gives.
 */
public final class SpeedInfoProvider {
    private SpeedInfoProvider() {
    }

    public static void report(SpeedInfo info) {
        SynthesizeManager.getInstance().initialize(info);
    }
}
