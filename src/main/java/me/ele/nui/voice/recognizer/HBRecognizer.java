/*
 * Runs wake-word recognition on the NativeNui SDK and reports each outcome to a dialogue listener.
 * startVoiceDialogue stores the word list and listener, then on dialogHandler cancels any earlier
 * dialog, sends the wake-word params and starts a KWS dialog. A successful start also starts a
 * timeout countdown on the main thread. The SDK pulls microphone PCM through onNuiNeedAudioData,
 * which also copies it into a temporary file; on a pause state that file is turned into a 16 kHz
 * WAV and its path is reported. The wakeUpWords and callback fields are written by the caller and
 * read from SDK and main-thread callbacks.
 */
package me.ele.nui.voice.recognizer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.idst.nui.AsrResult;
import com.alibaba.idst.nui.Constants;
import com.alibaba.idst.nui.INativeNuiCallback;
import com.alibaba.idst.nui.KwsResult;
import com.alibaba.idst.nui.NativeNui;
import com.socks.library.KLog;

import app.voice2.SpeechFileUtils;
import app.voice2.ContextUtil;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

public class HBRecognizer {
    private Context context;

    /**
     * 对话超时时间(单次对话的最大等待时间)
     */
    private long timeoutMillis = 10 * 1000;

    private AudioRecord audioRecord;

    /**
     * Four times the platform minimum for 16 kHz mono 16-bit capture, computed once when the class
     * loads.
     */
    private static final int bufferSize = AudioRecord.getMinBufferSize(16000,
            AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT) * 4;

    private dialogue.VoiceDialogueListener callback;
    private CountDownTimer timeoutTimer;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Handler dialogHandler;

    private String[] wakeUpWords;
    /**
     * Both public entry points return at once while this is false; volatile so a value written on
     * one thread is seen by the caller's thread.
     */
    private volatile boolean initSuccess;

    /**
     * SDK callback; its two fields hold the PCM file of the current recording and are shared
     * between the audio-data and state callbacks.
     */
    private final INativeNuiCallback nuiCallback = new INativeNuiCallback() {
        DataOutputStream outputStream;
        File audioFile;

        /**
         * nui回调音频流,
         * @param data  存储SDK数据的数组
         * @param len 请求的数据大小
         * @return 读取到的字节数
         */
        @Override
        public int onNuiNeedAudioData(byte[] data, int len) {
            // Unlike the state callback, this path does not recreate the recorder; it returns -1
            // without reading when the recorder is not initialized.
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                KLog.d("NuiVoice", "HBRecognizer-->onNuiNeedAudioData: audio recorder not init");
                return -1;
            }
            int readRet = audioRecord.read(data, 0, len);
            // Only positive reads are copied, and only while a stream is open between STATE_OPEN
            // and STATE_PAUSE; a write failure is logged and the SDK still gets the bytes.
            if (readRet > 0 && outputStream != null) {
                try {
                    outputStream.write(data, 0, readRet);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The count from AudioRecord.read goes straight back to the SDK, so short or negative
            // reads pass through unchanged.
            return readRet;
        }

        /**
         * sdk状态的回调
         * @param state 状态
         */
        @Override
        public void onNuiAudioStateChanged(Constants.AudioState state) {
            KLog.d("NuiVoice", "HBRecognizer-->onNuiAudioStateChanged state:" + state);
            KLog.d("NuiVoice", "HBRecognizer-->thread name" + Thread.currentThread().getName());
            // May build a new AudioRecord; if that one is uninitialized too, the state change is
            // ignored and no file is opened or saved.
            if (!isAudioRecorderReady()) {
                KLog.w("NuiVoice", "HBRecognizer-->onNuiAudioStateChanged: AudioRecorder init failed.");
                return;
            }
            if (state == Constants.AudioState.STATE_OPEN) {
                audioRecord.startRecording();
                // A file is created only when no stream is open, so a repeated STATE_OPEN keeps
                // appending to the same stream; on failure audioFile is cleared so the pause
                // branch skips conversion.
                if (outputStream == null) {
                    try {
                        audioFile = SpeechFileUtils.getTempPcmFile(context);
                        outputStream = new DataOutputStream(new FileOutputStream(audioFile));
                        KLog.e("NuiVoice", "创建语音文件");
                    } catch (FileNotFoundException e) {
                        audioFile = null;
                        e.printStackTrace();
                    }
                }
            } else if (state == Constants.AudioState.STATE_CLOSE) {
                // A released recorder reads as uninitialized, so the next state callback builds a
                // fresh one through isAudioRecorderReady.
                audioRecord.release();
            } else if (state == Constants.AudioState.STATE_PAUSE) {
                audioRecord.stop();
                try {
                    if (outputStream != null) {
                        outputStream.flush();
                        outputStream.close();
                        outputStream = null;
                        KLog.e("NuiVoice", "保存语音文件");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // 首次关闭失败时再尝试一次
                    try {
                        if (outputStream != null) {
                            outputStream.flush();
                            outputStream.close();
                            outputStream = null;
                            KLog.e("NuiVoice", "保存语音文件");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Conversion runs on the callback thread at the same 16000 Hz rate the recorder
                // captures at; the listener gets the WAV path, not the PCM one.
                if (audioFile != null) {
                    final File wavFile = SpeechFileUtils.createWavFile(context);
                    ContextUtil.convertPcmToWav(audioFile.getAbsolutePath(), wavFile.getAbsolutePath(), 16000);
                    if (callback != null) {
                        callback.onAudioFileSaved(wavFile.getAbsolutePath());
                    }
                }
            }

        }

        /**
         * 音量变化回调
         * @param volume 音量
         */
        @Override
        public void onNuiAudioRMSChanged(float volume) {
            if (callback != null) {
                callback.onNuiAudioRMSChanged(volume);
            }
        }

        @Override
        public void onNuiVprEventCallback(Constants.NuiVprEvent event) {
        }

        @Override
        public void onNuiEventCallback(Constants.NuiEvent event, final int resultCode, final int arg2, KwsResult kwsResult, AsrResult asrResult) {
            KLog.d("NuiVoice", "HBRecognizer-->onNuiEventCallback NuiEvent:" + event);
            // Only trusted wake words and the two error events are acted on; every other event is
            // only logged.
            switch (event) {
                case EVENT_WUW_TRUSTED:
                    handleKwsResult(kwsResult);
                    break;
                case EVENT_WUW_ERROR:
                    notifyFailure();
                    break;
                case EVENT_ASR_ERROR:
                    notifyFailure();
                    break;
            }
        }

    };

    private void cancelDialog() {
        // The SDK return code is only logged, not checked.
        KLog.i("NuiVoice", "HBRecognizer-->cancelDialog " + NativeNui.GetInstance().cancelDialog() + " end");
    }

    /**
     * 判断当前识别的词是否在预设唤醒词库中
     *
     * @param detectStr    识别的字符串
     * @param wakeUpWords  唤醒词库
     * @return 是否是唤醒词
     */
    private boolean isWakeUpWord(String detectStr, String[] wakeUpWords) {
        // Null or empty input never matches; both sides are trimmed, so " hi " matches "hi".
        if (!TextUtils.isEmpty(detectStr)) {
            for (String s : wakeUpWords) {
                if (detectStr.trim().equals(s.trim())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * audiorecord状态判断
     *
     * @return audiorecord是否准备好，准备好的表示可以开始录音了
     */
    private boolean isAudioRecorderReady() {
        // Creates the recorder when it is missing or uninitialized, for example after STATE_CLOSE
        // released it, and returns false only if the new instance is uninitialized too.
        if (audioRecord == null || audioRecord.getState() == AudioRecord.STATE_UNINITIALIZED) {
            createAudioRecord();
        }
        return audioRecord.getState() != AudioRecord.STATE_UNINITIALIZED;
    }

    /**
     * 对话参数
     *
     * @return 对话参数JSON字符串
     */
    private String buildDialogParams() {
        // Always yields the text of an empty JSON object; the empty-string fallback is used only
        // if serialising throws.
        String result = "";
        try {
            JSONObject dialog_params = new JSONObject();
            result = dialog_params.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 唤醒词参数
     *
     * @return 唤醒词参数JSON字符串
     */
    private String buildWakeUpParams(String[] wakeUpWords) {
        // Yields an object with nls_config (intermediate results on), service_type 0 and a wuw
        // array holding one {"name": word, "type": "action"} entry per word in input order; the
        // empty-string fallback is used only on a JSONException.
        String result = "";
        try {
            JSONObject nls_config = new JSONObject();
            //是否返回中间识别结果
            nls_config.put("enable_intermediate_result", true);

            JSONObject mw = new JSONObject();
            mw.put("nls_config", nls_config);
            mw.put("service_type", 0);
            JSONArray wakeup_word_list = new JSONArray();
            for (String wakeUpWord : wakeUpWords) {
                JSONObject wuw = new JSONObject();
                wuw.put("name", wakeUpWord);
                wuw.put("type", "action");
                wakeup_word_list.add(wuw);
            }
            mw.put("wuw", wakeup_word_list);

            result = mw.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Cancels the pending timeout, then reports a failure with an empty keyword.
     */
    private void notifyFailure() {
        cancelCountDownTimer();
        if (callback != null) {
            callback.onRecognizerResult(new HBRecognizerResult("", false, HBRecognizerResult.ResultType.HB_RECOGNIZER_FAILURE));
        }
    }

    /**
     * @param kwsResult 唤醒词识别结果
     */
    private void handleKwsResult(KwsResult kwsResult) {
        // The timeout is cancelled before parsing, so even a rejected word ends it.
        cancelCountDownTimer();
        KLog.d("NuiVoice", "HBRecognizer-->onNuiEventCallback kwsResultStr:" +
                String.format("kwsResult = %s,type = %s", kwsResult.kws, kwsResult.type));
        // The "word" field of the kws JSON is matched against the list from startVoiceDialogue; a
        // word outside the list still yields a failure result carrying that word, and JSON that
        // parses to null yields a failure with an empty keyword.
        JSONObject kwsJson = JSON.parseObject(kwsResult.kws);
        if (kwsJson != null) {
            String word = kwsJson.getString("word");
            if (isWakeUpWord(word, wakeUpWords)) {
                if (callback != null) {
                    callback.onRecognizerResult(new HBRecognizerResult(word, true, HBRecognizerResult.ResultType.HB_RECOGNIZER_SUCCESS));
                }
            } else {
                if (callback != null) {
                    callback.onRecognizerResult(new HBRecognizerResult(word, false, HBRecognizerResult.ResultType.HB_RECOGNIZER_FAILURE));
                }
            }
        } else {
            if (callback != null) {
                callback.onRecognizerResult(new HBRecognizerResult("", false, HBRecognizerResult.ResultType.HB_RECOGNIZER_FAILURE));
            }
        }
    }

    /**
     * Fields are set at once, while all SDK calls run in order on dialogHandler together with
     * those posted by stopVoiceDialogue.
     */
    public void startVoiceDialogue(String preset_wakeUpWord, final String[] wakeUpWords, dialogue.VoiceDialogueListener callback) {
        if (!initSuccess) {
            KLog.d("NuiVoice", "HBRecognizer-->startVoiceDialogue isInitSuccess == false ");
            return;
        }
        this.wakeUpWords = wakeUpWords;
        this.callback = callback;
        KLog.d("NuiVoice", "HBRecognizer-->startVoiceDialogue wakeUpWord: " + Arrays.toString(wakeUpWords));
        dialogHandler.post(new Runnable() {
            @Override
            public void run() {
                // Any earlier dialog is cancelled before new params are applied, so the SDK starts
                // with no active dialog.
                cancelDialog();
                // Reads the field rather than the parameter, so a listener set by a later call
                // before this runnable runs gets the events.
                if (HBRecognizer.this.callback != null) {
                    HBRecognizer.this.callback.onDialogueStart();
                }
                NativeNui.GetInstance().setParams(buildWakeUpParams(wakeUpWords));
                int startDialogResult = NativeNui.GetInstance().startDialog(Constants.VadMode.TYPE_KWS, buildDialogParams());
                KLog.d("NuiVoice", "HBRecognizer-->startVoiceDialogue startDialogResult :" + startDialogResult);
                // A nonzero code from startDialog becomes HB_RECOGNIZER_START_DIALOGUE_FAILURE and
                // no timer is started.
                if (startDialogResult != 0) {
                    if (HBRecognizer.this.callback != null) {
                        HBRecognizer.this.callback.onRecognizerResult(new HBRecognizerResult("", false, HBRecognizerResult.ResultType.HB_RECOGNIZER_START_DIALOGUE_FAILURE));
                    }
                } else {
                    startCountDownTimer();
                }
            }
        });
    }

    public void stopVoiceDialogue() {
        if (!initSuccess) {
            return;
        }
        // The timer is cancelled before stopDialog is posted, so stopping does not also produce a
        // timeout result.
        cancelCountDownTimer();
        dialogHandler.post(new Runnable() {
            @Override
            public void run() {
                KLog.i("NuiVoice", "HBRecognizer-->stopVoiceDialogue " + NativeNui.GetInstance().stopDialog() + " end");
                if (callback != null) {
                    callback.onDialogueStop();
                }
            }
        });
    }

    /**
     * 取消计时器
     */
    private void cancelCountDownTimer() {
        // Timer work is posted to the main looper because a CountDownTimer binds to the looper of
        // the thread that creates it; posting keeps creation and cancellation on one thread and in
        // order.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (timeoutTimer != null) {
                    KLog.d("NuiVoice", "HBRecognizer-->startVoiceDialogue countDownTimer cancel");
                    timeoutTimer.cancel();
                    timeoutTimer = null;
                }
            }
        });
    }

    /**
     * 开启计时器
     */
    private void startCountDownTimer() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Ticks every 1000 ms but ignores them; only onFinish, after timeoutMillis (10 s
                // by default), reports.
                timeoutTimer = new CountDownTimer(timeoutMillis, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        KLog.d("NuiVoice", "HBRecognizer-->voiceDialogue countDownTimer onFinish");
                        if (callback != null) {
                            callback.onRecognizerResult(new HBRecognizerResult("", false,
                                    HBRecognizerResult.ResultType.HB_RECOGNIZER_TIMEOUT));
                        }
                    }
                };
                timeoutTimer.start();
            }
        });
    }

    /**
     * 创建AudioRecord实例
     */
    @SuppressLint("MissingPermission")
    public void createAudioRecord() {
        // 16000 Hz mono 16-bit PCM, matching the rate passed to the WAV conversion; any earlier
        // instance is replaced here without being released.
        audioRecord = new AudioRecord(
                MediaRecorder.AudioSource.MIC, 16000,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT,
                bufferSize
        );
    }

    /**
     * 获取sdk是否初始化成功
     *
     * @return sdk初始化是否成功，成功为true，失败为false
     */
    public boolean isInitSuccess() {
        return initSuccess;
    }
}
