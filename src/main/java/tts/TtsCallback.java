/*
 * Receives the engine events and synthesized audio chunks that SynthesizeManager forwards from its
 * native callback.
 */
package tts;

import com.alibaba.idst.nui.INativeTtsCallback;

/**
 * @description: 回调
 */
public interface TtsCallback {
    void onTtsEventCallback(INativeTtsCallback.TtsEvent ttsEvent, String task_id, int retCode);

    void onTtsDataCallback(String info, int infoLen, byte[] data);
}
