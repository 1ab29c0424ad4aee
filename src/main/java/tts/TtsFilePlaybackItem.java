/*
 * Plays a text as synthesized speech. start asks SynthesizeManager to synthesize the text, buffers
 * each audio chunk, and when synthesis ends writes them to a WAV file in the cache directory for
 * the inherited player. The TtsCallback records the task id and last event, which stop uses to
 * cancel unfinished synthesis. Errors clear the buffer, set ERROR state and notify the inherited
 * callback. On completion an optional "di" sound plays, then the listener chosen by synthesizeType
 * is notified.
 */
package tts;

import android.os.Bundle;
import android.os.SystemClock;

import com.alibaba.idst.nui.INativeTtsCallback;
import com.socks.library.KLog;

import app.voice2.ByteMerger;
import app.voice2.ContextUtil;

import audio.AudioFocusManager;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import me.ele.nui.voice.synthesize.HBSynthesizeType;
import me.ele.soundmanager.player.playitem.BasePlaybackItem;

/**
 * @description: 字节流转文件播放
 */
public class TtsFilePlaybackItem extends BasePlaybackItem {

    private String text;
    /**
     * Chunks are added from engine data callbacks and cleared or merged from event handling; the
     * synchronized wrapper guards each single operation.
     */
    private List<byte[]> audioChunks = Collections.synchronizedList(new LinkedList<>());

    private String taskId;
    /**
     * Null until the first event; stop treats null as unfinished and cancels.
     */
    private INativeTtsCallback.TtsEvent lastEvent;
    private HBSynthesizeType synthesizeType = HBSynthesizeType.DEFAULT;
    private PlaybackCallback playCallback;

    public TtsFilePlaybackItem(String tag, String text) {
        this.text = text;
        this.tag = tag;
        name = text;
        // Recorded at construction, not when start runs.
        startTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void start() {
        super.start();
        KLog.d("NuiVoice", "SynthesizeByteToFilePlaybackItem-->play##tag:" + tag + "##text:" + text);
        // Replaces the manager's single listener, so starting another item redirects this item's
        // remaining events.
        int code = SynthesizeManager.getInstance().startTts(text, new TtsCallback() {

            @Override
            public void onTtsEventCallback(INativeTtsCallback.TtsEvent ttsEvent, String taskId, int retCode) {
                TtsFilePlaybackItem.this.taskId = taskId;
                lastEvent = ttsEvent;
                handleEvent(ttsEvent);
            }

            @Override
            public void onTtsDataCallback(String info, int infoLen, byte[] data) {
                appendAudio(data);
            }
        });

        // A non-zero start code goes straight to the error path.
        if (code != 0) {
            // 播放出错
            handleError("SynthesizeByteToFilePlaybackItem-->startTts resultCode = " + code + "## tag = " + tag + " ## text = " + text);
        }
    }


    @Override
    public void stop() {
        super.stop();
        KLog.d("NuiVoice", "SynthesizeByteToFilePlaybackItem-->stop tag:" + tag + "##event:" + lastEvent + "##text:" + text);
        // Cancels only while synthesis has not reached END, CANCEL or ERROR; before any event
        // arrives taskId is still null.
        if (lastEvent != INativeTtsCallback.TtsEvent.TTS_EVENT_END
                && lastEvent != INativeTtsCallback.TtsEvent.TTS_EVENT_CANCEL
                && lastEvent != INativeTtsCallback.TtsEvent.TTS_EVENT_ERROR) {
            SynthesizeManager.getInstance().cancelTts(taskId);
        }
    }


    @Override
    public void markCompleted() {
        super.markCompleted();
        // The "di" sound plays before any listener is notified.
        if(isPlayDiAtEnd()){
            AudioFocusManager.getInstance().playDi();
        }
        // DEFAULT notifies the inherited callback; any other type notifies playCallback.
        if (synthesizeType == HBSynthesizeType.DEFAULT) {
            if (callback != null) {
                callback.onComplete();
            }
        } else {
            if (playCallback != null) {
                playCallback.onFinished();
            }
        }

    }


    private void handleError(String errorMsg) {
        // Dropping buffered audio keeps a failed run's partial data out of any later merge.
        audioChunks.clear();
        state = BasePlaybackItem.PlayItemState.ERROR;
        if (callback != null) {
            callback.onError(errorMsg);
        }
    }

    private void appendAudio(byte[] data) {
        // Empty chunks are skipped and only logged.
        if (data.length > 0) {
            audioChunks.add(data);
        } else {
            KLog.d("NuiVoice", "SynthesizeByteToFilePlaybackItem-->data.length不大于0");
        }
    }

    private void handleEvent(INativeTtsCallback.TtsEvent ttsEvent) {
        KLog.d("NuiVoice", "SynthesizeByteToFilePlaybackItem-->ttsEvent：" + ttsEvent + "##tag:" + tag + "##text:" + text);
        switch (ttsEvent) {
            case TTS_EVENT_START:
                // 合成开始，清空之前数据
                audioChunks.clear();
                break;
            case TTS_EVENT_END:
                onSynthesisEnd();
                break;
            case TTS_EVENT_ERROR:
                handleError("SynthesizeByteToFilePlaybackItem--> tts_event_error tag = " + tag + "## text = " + text);
                break;
            case TTS_EVENT_PAUSE:
            case TTS_EVENT_CANCEL:
                // PAUSE and CANCEL both map to STOP; buffered chunks are kept.
                state = PlayItemState.STOP;
                break;
            default:
                break;
        }
    }


    private void onSynthesisEnd() {
        writeWaveAndPlay();
    }


    private void writeWaveAndPlay() {
        try {
            // Chunks are joined in arrival order into one PCM buffer.
            byte[] bytes = ByteMerger.concat(audioChunks);
            // A missing or non-numeric sample_rate throws here and is handled by the catch below.
            int sampleRate = Integer.parseInt(SynthesizeManager.getInstance().getSampleRate());
            // Every item writes the same file, so each synthesis overwrites the previous one.
            String path = context.getCacheDir() + "/sound.wav";
            boolean convertSuccess = false;
            // Zero bytes leaves convertSuccess false, which takes the error path.
            if (bytes.length > 0) {
                convertSuccess = ContextUtil.copyWaveFile(bytes, path, sampleRate);
            }
            if (convertSuccess) {
                attachCallback();
                // Without a player the file is written but nothing plays and no callback fires.
                if (player != null) {
                    if (callback != null) {
                        callback.onStart();
                    }

                    player.play(path);
                }
            } else {
                handleError("SynthesizeByteToFilePlaybackItem-->playFile copyWaveFile fail tag = " + tag + "##text:" + text);
            }
        } catch (Exception ex) {
            handleError("SynthesizeByteToFilePlaybackItem-->playFile tag = " + tag + "##text:" + text + ",,##error = " + ex.getMessage());
        }
    }

    public boolean isPlayDiAtEnd() {
        Bundle bundle = getExtras();
        boolean playDi = false;
        // True only when the extra is present and set to true; a missing bundle or key gives
        // false.
        if (bundle != null && bundle.getBoolean("is_play_di_at_end")) {
            playDi = bundle.getBoolean("is_play_di_at_end");
        }
        return playDi;
    }
}
