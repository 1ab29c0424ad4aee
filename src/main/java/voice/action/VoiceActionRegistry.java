/*
 * Registers the voice bridge plugins with the ObleVel API center in one static call. When the
 * center is not available yet, it logs an error and registers nothing. As in the plugins, the
 * static ISurgeon hook can take over the call first.
 */
package voice.action;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.socks.library.KLog;

import me.ele.android.oblevel.ObleVelInitializer;

public class VoiceActionRegistry {

    private transient static ISurgeon $surgeonFlag;

    /**
     * This must run after ObleVel has been initialised. Otherwise it logs an error and registers
     * nothing, and nothing retries later.
     */
    public static void registerAll() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            // This is a static method, so the hook gets an empty argument array and no instance.
            surgeon.surgeon$dispatch("1", new Object[0]);
        } else if (ObleVelInitializer.getApiCenter() == null) {
            KLog.e("HBVoiceActions", "ObleVel.getApiCenter() is null，请在 ObleVel 初始化后再初始化语音 sdk");
        } else {
            // Eight plugins in total. First come the four voice.action classes, named
            // voicePlayFile, voicePlayFileRecognize, voicePlayTts and voicePlayTtsRecognize by
            // getName. Then come the four classes of the same names from voice.action2.
            ObleVelInitializer.getApiCenter().registerApi(new PlayFileAction());
            ObleVelInitializer.getApiCenter().registerApi(new PlayFileRecognizeAction());
            ObleVelInitializer.getApiCenter().registerApi(new PlayTtsAction());
            ObleVelInitializer.getApiCenter().registerApi(new PlayTtsRecognizeAction());
            ObleVelInitializer.getApiCenter().registerApi(new voice.action2.PlayFileAction());
            ObleVelInitializer.getApiCenter().registerApi(new voice.action2.PlayFileRecognizeAction());
            ObleVelInitializer.getApiCenter().registerApi(new voice.action2.PlayTtsAction());
            ObleVelInitializer.getApiCenter().registerApi(new voice.action2.PlayTtsRecognizeAction());
        }
    }
}
