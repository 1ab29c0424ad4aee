/*
 * Wraps the NativeNui text-to-speech engine in a lazily created singleton. initialize resolves an
 * application context, copies assets and starts the engine with the caller's JSON parameters plus
 * workspace and save_log. On success it applies voice, volume, speed and pitch through chained
 * setters that write engine parameters. Engine events and audio are forwarded to the TtsCallback
 * given to the latest startTts, and END/ERROR events are reported. Call initialize first: until
 * then context is null, getContext returns null and initialized stays false.
 */
package tts;

import android.content.Context;
import android.os.SystemClock;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.idst.nui.Constants;
import com.alibaba.idst.nui.INativeTtsCallback;
import com.alibaba.idst.nui.NativeNui;
import com.socks.library.KLog;

import app.voice2.AssetCopier;
import app.voice2.TtsReporter;
import app.voice2.VoiceConfig;

import common.ActivityStack;

import app.speech.SpeedInfo;

import java.io.File;
import java.util.HashMap;

import me.ele.foundation.Application;

/**
 * @description: 合成管理
 */
public class SynthesizeManager {

    /**
     * volatile so the double-checked locking in getInstance never publishes a partly constructed
     * instance to another thread.
     */
    private static volatile SynthesizeManager instance;

    private Context context;
    private boolean initialized = false;// 是否初始化
    /**
     * Rewritten on every initNui call; while false, checkVoice reports every voice as missing even
     * if its file is on disk.
     */
    private boolean assetsCopied;// 是否已复制资产文件到sd卡
    private String voiceName = "aiqi"; // 发音人名称
    private String speedLevel = "1.26"; // 发音人速度
    private String pitchLevel = "25"; // 发音人音高
    private boolean voiceExists; // 发音人是否存在
    /**
     * Holds one listener at a time; startTts replaces it, so engine events and audio go to the
     * most recent caller.
     */
    private TtsCallback callback; // tts 回调

    // 合成语音信息上报
    private void reportEvent(INativeTtsCallback.TtsEvent ttsEvent, int retCode) {
        // Only END and ERROR produce a report; START, CANCEL, PAUSE and other events are ignored.
        switch (ttsEvent) {
            case TTS_EVENT_END:
                TtsReporter.reportError("tts_success", "");
                break;
            case TTS_EVENT_ERROR:
                KLog.d("SynthesizeManager", "ttsEventError retCode:" + retCode);
                TtsReporter.reportError("tts_failed", retCode + "");
                break;
            default:
                break;
        }

    }

    /**
     * Merges workspace and save_log into the caller's JSON, e.g. {"a":1} becomes
     * {"a":1,"workspace":dir,"save_log":flag}; on malformed JSON it returns the empty string it
     * started with.
     */
    private String buildInitParams(String workspace, String params) {
        String inits = "";
        try {
            JSONObject jsonParams = JSON.parseObject(params);
            jsonParams.put("workspace", workspace);
            jsonParams.put("save_log", VoiceConfig.isSaveLog());
            inits = jsonParams.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return inits;
    }


    // 单例
    public static SynthesizeManager getInstance() {
        // Checked again inside the lock because two threads can both see null before either takes
        // the lock.
        if (instance == null) {
            synchronized (SynthesizeManager.class) {
                if (instance == null) {
                    instance = new SynthesizeManager();
                }
            }
        }
        return instance;
    }


    private SynthesizeManager() {
    }

    /**
     * 初始化语音合成引擎
     */
    private void initNui(String params) {
        long start = SystemClock.elapsedRealtime();
        // Assets are copied on every call, even when the engine is already initialized.
        assetsCopied = AssetCopier.copyAllAssets(context);
        if (assetsCopied) {
            String workspace = AssetCopier.getVoiceDir(getContext());
            KLog.d("SynthesizeManager", "initNuiVoice-->copyData end time:" + SystemClock.elapsedRealtime());
            // A repeated initialize re-copies assets but does not re-initialize an engine that
            // already succeeded.
            if (!initialized) {
                int res = initTts(workspace, params);
                // Rounds elapsed time up to whole seconds, e.g. 1200 ms gives ceil(1.2) = 2 and 0
                // ms gives 0.
                long initTime = Double.valueOf(Math.ceil((SystemClock.elapsedRealtime() - start) / 1000.0)).longValue();
                KLog.d("SynthesizeManager", "initNuiVoice-->initTime:" + initTime);
                // The engine returns 0 on success; any other code leaves initialized false so a
                // later initialize retries.
                initialized = res == 0;
                KLog.d("SynthesizeManager", "initNuiVoice-->initializeNui resultCode:" + res);
                // The engine version is logged and reported whatever the init result.
                String version = NativeNui.GetInstance().GetVersion();
                KLog.d("SynthesizeManager", "initNuiVoice-->initializeNui version:" + version);
                HashMap<String, Object> attributes = new HashMap<>();
                attributes.put("version", version);
                TtsReporter.logEvent("nui_version", attributes);
                if (initialized) {
                    TtsReporter.reportInit("init_success", "", initTime, "");
                } else {
                    String errorMsg = NativeNui.GetInstance().getparamTts("error_msg");
                    TtsReporter.reportInit("init_failed", res + "", initTime, errorMsg);
                }

            }
        } else {
            KLog.d("SynthesizeManager", "initNuiVoice-->isCopyAssetsSuccess: false ");
            // A copy failure is reported with the fixed code 100001 and zero init time;
            // initialized is left as it was.
            TtsReporter.reportInit("init_failed", "100001", 0L, "");
        }
    }

    /**
     * 初始化语音合成
     *
     * @param workspace 工作路径
     */
    private int initTts(String workspace, String params) {
        // Reads the callback field when each event arrives, so a later startTts redirects all
        // further events, including those of a task already running.
        INativeTtsCallback ttsCallback = new INativeTtsCallback() {
            @Override
            public void onTtsEventCallback(TtsEvent ttsEvent, String task_id, int retCode) {
                if (callback != null) {
                    callback.onTtsEventCallback(ttsEvent, task_id, retCode);
                }
                // 合成状态上报
                reportEvent(ttsEvent, retCode);
            }

            @Override
            public void onTtsDataCallback(String info, int infoLen, byte[] data) {
                if (callback != null) {
                    callback.onTtsDataCallback(info, infoLen, data);
                }
            }

            @Override
            public void onTtsVolCallback(int vol) {
            }
        };
        // Starts the engine at verbose log level with the merged init JSON; the result code goes
        // back to initNui.
        return NativeNui
                .GetInstance().tts_initialize(ttsCallback, buildInitParams(workspace, params),
                        Constants.LogLevel.LOG_LEVEL_VERBOSE, false);
    }

    /**
     * 开始语音合成
     *
     * @param text     文本
     * @param callback 回调
     */
    public synchronized int startTts(String text, TtsCallback callback) {
        // Assigned before the engine call so events fired during startTts already reach the new
        // listener.
        this.callback = callback;
        int code = NativeNui.GetInstance().startTts("1", "", text);
        // Non-zero codes are only logged; the caller decides what to do with them.
        if (code != 0) {
            KLog.d("SynthesizeManager", "startTts code:" + code);
        }
        return code;
    }

    /**
     * Not synchronized, unlike startTts; taskId is passed through as given.
     */
    public int cancelTts(String taskId) {
        int code = NativeNui.GetInstance().cancelTts(taskId);
        if (code != 0) {
            KLog.d("SynthesizeManager", "cancelTts code:" + code);
        }
        return code;
    }

    /**
     * Returns this so setters can be chained; the engine's result for the parameter is discarded.
     */
    public SynthesizeManager setParam(String key, String value) {
        NativeNui
                .GetInstance().setparamTts(key, value);
        return this;
    }

    /**
     * 获取参数
     *
     * @param key
     */
    public String getParam(String key) {
        return NativeNui.GetInstance().getparamTts(key);
    }

    public String getSampleRate() {
        // Returned as a string; TtsFilePlaybackItem parses it as an integer.
        return NativeNui.GetInstance().getparamTts("sample_rate");
    }

    // 获取当前context
    public Context getContext() {
        // Always the application context, never an activity; null before initialize.
        return context != null ? context.getApplicationContext() : null;
    }

    public String getVoicePath(String voice) {
        // For voice "aiqi" this gives <voice dir>/tts/voices/aiqi.
        return AssetCopier.getVoiceDir(getContext()) + "/tts/voices/" + voice;
    }

    public SynthesizeManager checkVoice(String voice) {
        String path = getVoicePath(voice);
        File file = new File(path);
        // Requires both a successful asset copy and an existing file.
        voiceExists = assetsCopied && file.exists();
        KLog.d("NuiVoice", "SynthesizeManager" + (voiceExists ? " 发音人存在:" + path : " 发音人不存在"));
        return this;
    }

    // 判断发音人是否存在
    public boolean isVoiceExists() {
        return voiceExists;
    }

    public boolean isInitialized() {
        return initialized;
    }

    // 初始化tts sdk
    public void initialize(SpeedInfo config) {
        // Falls back to the global application context when the config carries none.
        context = config.getContext() == null ? Application.getApplicationContext() : config.getContext().getApplicationContext();
        ActivityStack.init(context);
        String customParams = config.getParams();
        initNui(customParams);
        // Settings are applied only after a successful init; otherwise voiceExists is not updated
        // and the engine keeps its own settings.
        if (initialized) {
            // Voice comes first, then volume goes straight to the engine, then speed and pitch.
            setVoiceName(config.getVoiceName())
                    .setParam("volume", config.getVolume())
                    .setSpeedLevel(config.getSpeedLevel())
                    .setPitchLevel(config.getPitchLevel());
        }
    }

    // 设置发音人
    public SynthesizeManager setVoiceName(String voiceName) {
        KLog.d("NuiVoice", "SynthesizeManager setExtendFontName voiceName = " + voiceName);
        this.voiceName = voiceName;
        // The existence check is only recorded; extend_font_name is set to the path even when the
        // file is missing.
        checkVoice(voiceName);
        setParam("extend_font_name", getVoicePath(voiceName));
        return this;
    }

    public SynthesizeManager setSpeedLevel(String level) {
        KLog.d("NuiVoice", "SynthesizeManager setVoiceSpeedLevel level = " + level);
        this.speedLevel = level;
        // Passed to the engine unchanged, e.g. "1.26".
        setParam("speed_level", level);
        return this;
    }

    public SynthesizeManager setPitchLevel(String level) {
        KLog.d("NuiVoice", "SynthesizeManager setVoicePitchLevel level = " + level);
        this.pitchLevel = level;
        setParam("pitch_level", level);
        return this;
    }


}
