/*
 * Records one voice clip from the microphone into a new AMR-NB file, capped at MAX_DURATION, and
 * reports what happens through the Callback. start builds, prepares and starts a MediaRecorder,
 * takes transient audio focus, then schedules a single-thread task that samples the input level
 * every VU_DELAY ms and posts it to the UI handler. stop, cancel, recorder errors and recorder
 * info events all go through stopInternal, which shuts the sampler, stops and releases the
 * recorder and drops focus; after that exactly one of success or failure is reported, guarded by
 * dispatchOnce. Each method first hands the call to the ISurgeon instance when InstrumentAPI
 * reports support for its key, and skips its own body.
 */
package me.ele.im.uikit.voice;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaRecorder;

import androidx.annotation.NonNull;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import me.ele.im.base.EIMClient;
import me.ele.im.base.utils.ApfUtils;
import me.ele.im.uikit.internal.UI;
import me.ele.im.uikit.internal.Utils;

public class VoiceRecorder implements MediaRecorder.OnErrorListener, MediaRecorder.OnInfoListener {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Recording limit in ms (60000); it is passed to setMaxDuration and VoiceToast reads it to
     * compute the countdown.
     */
    static final int MAX_DURATION = 60 * 1000;
    /**
     * Delay both before the first level sample and between later samples.
     */
    private static final int VU_DELAY = 500; // ms
    /**
     * Number of level steps; the scaled amplitude falls in 0 to 5.
     */
    private static final int MAX_VU_SIZE = 6;

    private final Context context;
    private final Callback callback;

    private MediaRecorder recorder;
    private ScheduledExecutorService vuExecutor;
    private File audioFile;

    /**
     * True only while audio focus is held, so the request and the abandon each run at most once
     * per holding.
     */
    private boolean hasAudioRequest = false;
    /**
     * Set by the first success or failure report and never cleared in this class, so one instance
     * reports a single result.
     */
    private boolean dispatchOnce = false;
    /**
     * Wall-clock start time; both progress durations and the final duration are measured from it.
     */
    private long startMillis = 0;

    /**
     * Runs on the sampler thread, not the main thread, and reports through dispatchProgress, which
     * posts to the UI handler.
     */
    private final Runnable vuRunnable = new Runnable() {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public void run() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this});
                return;
            }
            // Reads the field once because stopInternal can set it to null on another thread
            // between the check and the call.
            MediaRecorder mediaRecorder = recorder;
            if (mediaRecorder != null) {
                // scale the amplitude down to a VU level
                int amplitude = mediaRecorder.getMaxAmplitude();
                // getMaxAmplitude gives the peak since the previous call, at most 32767, so the
                // level is 0 to 5; for example 16384 gives 6 * 16384 / 32768 = 3, and 32767 gives
                // 5 because integer division truncates.
                amplitude = MAX_VU_SIZE * amplitude / 32768;
                dispatchProgress(amplitude, System.currentTimeMillis() - startMillis);
            }
        }
    };

    VoiceRecorder(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Reports a recorder error only when stopInternal succeeds; when it fails, stopInternal has
     * already reported its own failure.
     */
    private void cancelWithError(final Exception e) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, e});
            return;
        }
        if (stopInternal()) {
            dispatchFailed(e);
            ApfUtils.logCount("VoiceRecordAndPlayError", null, new HashMap<String, Object>(){{
                put("msg", e.getMessage());
                put("version", EIMClient.getImSdkVer().version);
            }});
        }
    }

    /**
     * Sends the failure to the callback and logs it, unless a result was already reported.
     */
    private void dispatchFailed(final Throwable throwable) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, throwable});
            return;
        }
        if (dispatchOnce) {
            return;
        }
        dispatchOnce = true;
        callback.onRecordFailed(throwable);
        ApfUtils.logCount("VoiceRecordAndPlayError", null, new HashMap<String, Object>(){{
            put("msg", throwable.getMessage());
            put("version", EIMClient.getImSdkVer().version);
        }});
    }

    /**
     * Sends the file and duration to the callback unless a failure or success was already
     * reported.
     */
    private void dispatchSuccess(File file, long duration) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, file, duration});
            return;
        }
        if (dispatchOnce) {
            return;
        }
        dispatchOnce = true;
        callback.onRecordSuccess(file, duration);
    }

    private void releaseAudioFocus() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            surgeon.surgeon$dispatch("13", new Object[]{this});
            return;
        }
        if (!hasAudioRequest) {
            return;
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            // The flag stays true when the abandon is not granted, so a later call tries again.
            hasAudioRequest = audioManager.abandonAudioFocus(null) != AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        }
    }

    private void requestAudioFocus() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{this});
            return;
        }
        if (hasAudioRequest) {
            return;
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            // Holds focus only when the request is granted; on denial the flag stays false and
            // recording still goes ahead.
            hasAudioRequest = audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                    == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        }
    }

    /**
     * Tears down in a fixed order: stop sampling first so no task reads a recorder being released,
     * then stop and release the recorder, then drop focus. Returns true when teardown finishes and
     * false when it throws, in which case it has already reported the failure, so callers must not
     * report another result.
     */
    private boolean stopInternal() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (Boolean) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        try {
            if (!vuExecutor.isShutdown()) {
                vuExecutor.shutdownNow();
            }
            if (recorder != null) {
                try {
                    // MediaRecorder.stop can throw, for example when almost no audio was captured;
                    // the error is only logged so that release still runs and the recorder is not
                    // leaked.
                    recorder.stop();
                } catch (Exception e) {
                    e.printStackTrace();
                    ApfUtils.logCount("VoiceRecordAndPlayError", null, new HashMap<String, Object>(){{
                        put("msg", e.getMessage());
                        put("version", EIMClient.getImSdkVer().version);
                    }});
                }
                recorder.release();
                recorder = null;
            }
            releaseAudioFocus();
            return true;
        } catch (Exception e) {
            dispatchFailed(new RecordException("停止录音发生异常：" + e.getMessage()));
            ApfUtils.logCount("VoiceRecordAndPlayError", null, new HashMap<String, Object>(){{
                put("msg", e.getMessage());
                put("version", EIMClient.getImSdkVer().version);
            }});
        }
        return false;
    }

    /**
     * User cancellation is reported as a failure that carries CanceledException, so callers can
     * tell it from real errors.
     */
    void cancel() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this});
            return;
        }
        if (stopInternal()) {
            dispatchFailed(new CanceledException());
        }
    }

    public void start() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        // When no file can be created, nothing is set up and the failure is reported right away.
        audioFile = Utils.createFile(context, "AUDIO", ".amr");
        if (audioFile == null) {
            dispatchFailed(new RecordException("创建音频文件失败"));
            return;
        }

        // Set before setup, so the measured duration includes the time spent in prepare and start.
        startMillis = System.currentTimeMillis();
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setAudioChannels(1);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            // 4750 bit/s, the lowest AMR-NB rate, which keeps a 60 s clip small.
            recorder.setAudioEncodingBitRate(4750);
            recorder.setMaxDuration(MAX_DURATION);
            recorder.setOnErrorListener(this);
            recorder.setOnInfoListener(this);
            recorder.setOutputFile(audioFile.getAbsolutePath());
            recorder.prepare();

            // Focus is taken only after prepare succeeds, so a setup failure never holds focus
            // except through the catch below, which releases it.
            requestAudioFocus();
            recorder.start();
        } catch (Exception e) {
            // Any failed setup step releases the partly built recorder and the focus, so no field
            // is left pointing at a dead recorder.
            if (recorder != null) {
                recorder.release();
                recorder = null;
            }
            releaseAudioFocus();
            dispatchFailed(e);
            ApfUtils.logCount("VoiceRecordAndPlayError", null, new HashMap<String, Object>(){{
                put("msg", e.getMessage());
                put("version", EIMClient.getImSdkVer().version);
            }});
            return;
        }

        // Reported on the calling thread, before level sampling starts.
        dispatchStarted();
        vuExecutor = Executors.newScheduledThreadPool(1, new ThreadFactory() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public Thread newThread(@NonNull Runnable r) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    return (Thread) surgeon.surgeon$dispatch("1", new Object[]{this, r});
                }
                // A named non-daemon thread; it ends only when stopInternal shuts the executor
                // down.
                Thread thread = new Thread(r, "im-vu-thread");
                thread.setDaemon(false);
                return thread;
            }

        });
        vuExecutor.scheduleWithFixedDelay(
                vuRunnable, VU_DELAY, VU_DELAY, TimeUnit.MILLISECONDS);
    }

    /**
     * Duration is taken after teardown; for a start at t and a stop at t + 4200 ms the file is
     * reported with about 4200.
     */
    void stop() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this});
            return;
        }
        if (stopInternal()) {
            long duration = System.currentTimeMillis() - startMillis;
            dispatchSuccess(audioFile, duration);
        }
    }

    /**
     * MediaRecorder error callback; the numeric error code is only put into the exception message.
     */
    @Override
    public void onError(MediaRecorder mr, int what, int extra) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, mr, what, extra});
            return;
        }
        cancelWithError(new RecordException("录音发生异常：" + what));
    }

    /**
     * Every info event stops the recording and reports success; reaching the limit set by
     * setMaxDuration is one such event.
     */
    @Override
    public void onInfo(MediaRecorder mr, int what, int extra) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            surgeon.surgeon$dispatch("11", new Object[]{this, mr, what, extra});
            return;
        }
        stop();
    }

    /**
     * Posting to the UI handler lets the callback touch views even though the sample was taken on
     * the sampler thread.
     */
    private void dispatchProgress(final int progress, final long duration) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this, progress, duration});
            return;
        }
        UI.getHandler().post(new Runnable() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void run() {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "1")) {
                    innerSurgeon.surgeon$dispatch("1", new Object[]{this});
                    return;
                }
                callback.onRecordProgress(progress, duration);
            }

        });
    }

    private void dispatchStarted() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this});
            return;
        }
        callback.onRecordStarted();
    }

    /**
     * Marks a result that came from cancel rather than from a recording error.
     */
    static class CanceledException extends Exception {
    }

    static class RecordException extends Exception {

        RecordException(String detailMessage) {
            super(detailMessage);
        }

    }

    /**
     * Lifecycle methods run on the thread that called start, stop or cancel, or on the thread
     * MediaRecorder uses for its listeners; onRecordProgress runs on the UI handler.
     */
    public interface Callback {

        void onRecordStarted();

        void onRecordProgress(int progress, long duration);

        void onRecordSuccess(File file, long duration);

        void onRecordFailed(Throwable throwable);

    }

}
