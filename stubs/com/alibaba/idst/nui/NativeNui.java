// Stand-in for the Alibaba NUI speech SDK (com.alibaba.idst.nui): a device engine. It "speaks" a
// text by recording it and answering with a short silent clip; it opens no dialogue.
package com.alibaba.idst.nui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NativeNui {
    private static final NativeNui INSTANCE = new NativeNui();
    private static final int SAMPLE_RATE = 16000;

    private final Map<String, String> ttsParams = new HashMap<>();
    private final List<String> spokenTexts = new ArrayList<>();
    private INativeTtsCallback ttsCallback;
    private int taskCount;

    public static NativeNui GetInstance() {
        return INSTANCE;
    }

    public String GetVersion() {
        return "stand-in";
    }

    public synchronized int tts_initialize(INativeTtsCallback callback, String params, Constants.LogLevel level,
                                           boolean saveLog) {
        ttsCallback = callback;
        ttsParams.put("sample_rate", String.valueOf(SAMPLE_RATE));
        return 0;
    }

    public synchronized int startTts(String priority, String taskId, String text) {
        if (ttsCallback == null) {
            return 140001;
        }
        String id = taskId == null || taskId.isEmpty() ? "task-" + (++taskCount) : taskId;
        spokenTexts.add(text);
        ttsCallback.onTtsEventCallback(INativeTtsCallback.TtsEvent.TTS_EVENT_START, id, 0);
        // 100 ms of silence, 16-bit mono
        ttsCallback.onTtsDataCallback("", 0, new byte[SAMPLE_RATE / 10 * 2]);
        ttsCallback.onTtsEventCallback(INativeTtsCallback.TtsEvent.TTS_EVENT_END, id, 0);
        return 0;
    }

    public int cancelTts(String taskId) {
        return 0;
    }

    public synchronized int setparamTts(String key, String value) {
        ttsParams.put(key, value);
        return 0;
    }

    public synchronized String getparamTts(String key) {
        return ttsParams.get(key);
    }

    /**
     * The texts spoken so far, oldest first.
     */
    public synchronized List<String> getSpokenTexts() {
        return new ArrayList<>(spokenTexts);
    }

    public int setParams(String params) {
        return 0;
    }

    /**
     * No microphone here: a dialogue does not start.
     */
    public int startDialog(Constants.VadMode mode, String params) {
        return 240002;
    }

    public int stopDialog() {
        return 0;
    }

    public int cancelDialog() {
        return 0;
    }
}
