/*
 * Plays one voice message at a time, from either a URL or an in-memory byte array, and reports
 * each clip's progress to a listener registered under its URL or voice id. A manager keeps the
 * single active PlayerTask and a map of listeners, and hands each new task the listener stored for
 * its key. A PlayerTask turns its source into a temporary file on a background thread, plays it
 * with MediaPlayer on the UI handler, and restarts when the proximity sensor reports a change so
 * audio moves between earpiece and speaker. Playing the clip that is already active stops it
 * instead of restarting it.
 */
package me.ele.im.uikit.voice;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import me.ele.im.base.EIMClient;
import me.ele.im.base.utils.ApfUtils;
import me.ele.im.uikit.internal.Lazy;
import me.ele.im.uikit.internal.UI;
import me.ele.im.uikit.internal.Utils;
import me.ele.im.uikit.io.FileDownloadManager;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import okio.Sink;

import bolts.Task;
import bolts.CancellationToken;
import bolts.Continuation;
import bolts.CancellationTokenSource;

public class VoicePlayerManager {

    // init
    public static final int STATE_INIT = 0;
    // download
    public static final int STATE_DOWNLOADING = 1;
    // playing
    public static final int STATE_PLAYING = 2;
    // finished
    public static final int STATE_FINISH = 3;

    /**
     * Subdirectory of the app's internal files dir that holds the single temporary clip file.
     */
    private static final String DIRECTORY_NAME = "IMAudio_Temp";

    private final Context context;
    private final Executor uiExecutor;
    /**
     * A single-thread executor, so URL file opening and temp-file writes for successive tasks run
     * one after another, never in parallel.
     */
    private final ExecutorService ioExecutor;

    private final Lazy<FileDownloadManager> downloadManagerLazy = new Lazy<FileDownloadManager>() {
        @Override
        protected FileDownloadManager newInstance() {
            return new FileDownloadManager(context);
        }
    };
    /**
     * Keyed by URL for URL playback and by voice id for byte playback; both share this one map.
     */
    private final Map<String, OnStateChangedListener> urlListenerMap = new HashMap<>();

    /**
     * At most one task exists at a time; every play call stops and replaces it.
     */
    private PlayerTask currentTask;

    public VoicePlayerManager(Context context) {
        this.context = context;
        this.ioExecutor = Executors.newSingleThreadExecutor(Utils.newThreadFactory("Voice Player Thread"));
        // Posts to the UI handler, so continuations, MediaPlayer setup and listener calls in the
        // task run on that handler's thread.
        this.uiExecutor = new Executor() {
            @Override
            public void execute(@NonNull Runnable command) {
                UI.getHandler().post(command);
            }
        };
    }

    /**
     * Acts as a toggle: if the active task is for the same URL and has not finished, it is stopped
     * and nothing new starts. For example, tapping clip A while A is downloading or playing stops
     * A; tapping B then stops A and starts B.
     */
    public void play(String url) {
        if (url == null) {
            return;
        }
        if (null != currentTask) {
            currentTask.stop();
            // A finished task needs no FINISH notice and never blocks a new start, even for the
            // same URL.
            if (!currentTask.isFinished()) {
                OnStateChangedListener listener = currentTask.getListener();
                if (null != listener) {
                    listener.onStateChanged(STATE_FINISH);
                }
                if (currentTask.isTarget(url)) {
                    currentTask = null;
                    return;
                }
            }
            currentTask = null;
        }

        // The new task takes whatever listener was registered for this URL, or null if none was.
        currentTask = new PlayerTask(context, downloadManagerLazy.get(), url, ioExecutor, uiExecutor);
        currentTask.setListener(urlListenerMap.get(url));
        currentTask.start();
    }

    /**
     * Binds a listener to a key; if the active task matches the key by URL or voice id, the
     * listener is attached and at once told the task's current state.
     */
    public void registerListener(String url, OnStateChangedListener listener) {
        if (url == null) {
            return;
        }
        urlListenerMap.put(url, listener);
        if (currentTask != null) {
            // A finished task is dropped here, so later play calls start fresh.
            if (currentTask.isFinished()) {
                currentTask.stop();
                currentTask = null;
            } else if (currentTask.isTarget(url)) {
                currentTask.setListener(listener);
            } else if (currentTask.isTargetD(url)) {
                currentTask.setListener(listener);
            }
        }
    }

    /**
     * Stops the active task and releases its MediaPlayer; the IO executor keeps running.
     */
    public void release() {
        if (currentTask != null) {
            currentTask.stop();
            currentTask = null;
        }
    }

    /**
     * The removed listener gets a last FINISH so its view can reset, and the active task stops
     * reporting if it played this key.
     */
    public void unregisterListener(String url) {
        if (url == null) {
            return;
        }
        OnStateChangedListener listener = urlListenerMap.remove(url);
        if (listener != null) {
            listener.onStateChanged(STATE_FINISH);
        }
        if (currentTask != null) {
            if (currentTask.isFinished()) {
                currentTask.stop();
                currentTask = null;
            } else if (currentTask.isTarget(url)) {
                currentTask.setListener(null);
            } else if (currentTask.isTargetD(url)) {
                currentTask.setListener(null);
            }
        }
    }

    /**
     * Same toggle rules as play(String), but keyed by voice id, and the bytes are written to the
     * temp file instead of being downloaded.
     */
    public void play(byte[] data, String voiceId) {
        if (data == null) {
            return;
        }
        if (null != currentTask) {
            currentTask.stop();
            if (!currentTask.isFinished()) {
                OnStateChangedListener listener = currentTask.getListener();
                if (null != listener) {
                    listener.onStateChanged(STATE_FINISH);
                }
                // A null voiceId never matches, so byte playback without an id can't be toggled
                // off by replaying it.
                if (currentTask.isTargetD(voiceId)) {
                    currentTask = null;
                    return;
                }
            }
            currentTask = null;
        }

        currentTask = new PlayerTask(context, downloadManagerLazy.get(), data, voiceId, ioExecutor, uiExecutor);
        currentTask.setListener(urlListenerMap.get(voiceId));
        currentTask.start();
    }

    /**
     * Owns one playback attempt; url and data are exclusive, one constructor sets url and the
     * other sets data and voiceId. start() can run more than once on the same task, as onNear
     * does.
     */
    public static class PlayerTask implements ProximitySensorManager.Listener {

        private final Context context;
        private final Executor uiExecutor;
        private final ExecutorService ioExecutor;
        private final FileDownloadManager downloadManager;
        private final String url;
        private final byte[] data;
        private final ProximitySensorManager proximityManager;
        private final AudioManager mAudioManager;
        private final String voiceId;

        private MediaPlayer mediaPlayer;
        private CancellationTokenSource cancelSource;
        /**
         * Mirrors the last value sent through notifyStateChange; stop() leaves it unchanged, so a
         * stopped task reads as finished only if FINISH had already been notified.
         */
        private int state = STATE_INIT;
        private OnStateChangedListener listener;

        PlayerTask(Context context, FileDownloadManager downloadManager, String url,
                   ExecutorService ioExecutor, Executor uiExecutor) {
            this.context = context;
            this.downloadManager = downloadManager;
            this.url = url;
            this.data = null;
            this.voiceId = null;
            this.ioExecutor = ioExecutor;
            this.uiExecutor = uiExecutor;
            proximityManager = new ProximitySensorManager(context);
            this.mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }

        PlayerTask(Context context, FileDownloadManager downloadManager, byte[] data, String voiceId,
                   ExecutorService ioExecutor, Executor uiExecutor) {
            this.context = context;
            this.downloadManager = downloadManager;
            this.url = null;
            this.data = data;
            this.voiceId = voiceId;
            this.ioExecutor = ioExecutor;
            this.uiExecutor = uiExecutor;
            proximityManager = new ProximitySensorManager(context);
            this.mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }

        /**
         * Copies the stream into a fixed file named tmp, deleting any earlier one first; an
         * IOException is thrown if the directory can't be made or the old file can't be deleted.
         */
        private File createTempFile(InputStream inputStream) throws IOException {
            File tempDirFile = new File(context.getFilesDir(), DIRECTORY_NAME);
            if (!tempDirFile.exists() && !tempDirFile.mkdirs()) {
                throw new IOException("Create Voice Temp Dir Failed");
            }
            // Every task writes to the same path, so a newer task overwrites the file of an older
            // one.
            File tempVoiceFile = new File(tempDirFile, "tmp");
            if (tempVoiceFile.exists() && !tempVoiceFile.delete()) {
                throw new IOException("Delete Voice tmp File failed");
            }
            BufferedSource bufferedSource = Okio.buffer(Okio.source(inputStream));
            Sink sink = Okio.sink(tempVoiceFile);
            bufferedSource.readAll(sink);
            return tempVoiceFile;
        }

        /**
         * Byte-array variant of the above; the sink is closed after writing so the file is
         * complete before it is played.
         */
        private File createTempFile(byte[] data) throws IOException {
            File tempDirFile = new File(context.getFilesDir(), DIRECTORY_NAME);
            if (!tempDirFile.exists() && !tempDirFile.mkdirs()) {
                throw new IOException("Create Voice Temp Dir Failed");
            }
            File tempVoiceFile = new File(tempDirFile, "tmp");
            if (tempVoiceFile.exists() && !tempVoiceFile.delete()) {
                throw new IOException("Delete Voice tmp File failed");
            }
            BufferedSink bufferedSink = Okio.buffer(Okio.sink(tempVoiceFile));
            bufferedSink.write(data).close();
            return tempVoiceFile;
        }

        private Task<InputStream> downloadTask(CancellationToken cancelSourceTag) {
            if (url.startsWith("file://")) {
                // local file: open it directly instead of downloading
                return Task.call(new Callable<InputStream>() {
                    @Override
                    public InputStream call() throws Exception {
                        return new FileInputStream(new File(url.substring("file://".length())));
                    }
                }, ioExecutor, cancelSourceTag);
            } else {
                return downloadManager.download(url, cancelSourceTag);
            }
        }

        /**
         * Writes the bytes on Bolts' background executor rather than ioExecutor; the token
         * argument is not passed on.
         */
        private Task<File> saveData2File(CancellationToken cancelSourceTag) {
            return Task.callInBackground(new Callable<File>() {
                @Override
                public File call() throws Exception {
                    return createTempFile(data);
                }
            });

        }

        /**
         * Records the state before notifying, so a listener attached later through setListener
         * gets the same value.
         */
        private void notifyStateChange(int state) {
            this.state = state;
            if (null != listener) {
                listener.onStateChanged(state);
            }
        }

        /**
         * Near the ear: voice-call stream with speakerphone off; otherwise: music stream with
         * speakerphone on.
         */
        private void setupVolume(MediaPlayer mediaPlayer, boolean isNear) {
            // route to the earpiece while the device is held near the ear
            mediaPlayer.setAudioStreamType(isNear ? AudioManager.STREAM_VOICE_CALL : AudioManager.STREAM_MUSIC);
            if (isNear) {
                mAudioManager.setSpeakerphoneOn(false);
            } else {
                mAudioManager.setSpeakerphoneOn(true);
            }
        }

        /**
         * A null argument returns false, and a byte-based task, whose url is null, never matches.
         */
        boolean isTarget(String url) {
            if (this.url == null) {
                return false;
            }
            return this.url.equals(url);
        }

        boolean isTargetD(String voiceId) {
            if (this.voiceId == null) {
                return false;
            }
            return this.voiceId.equals(voiceId);
        }

        /**
         * Restarts from the start so the new routing applies: stop() tears down the player, then
         * start() fetches or rewrites the file and plays again; a finished task ignores the
         * sensor.
         */
        @Override
        public void onNear(boolean near) {
            if (isFinished()) {
                return;
            }
            stop();
            start();
        }

        /**
         * Runs on the UI handler; prepare() is synchronous, so the file is fully prepared before
         * start().
         */
        public void play(File file) throws IOException {
            notifyStateChange(STATE_PLAYING);
            mediaPlayer = new MediaPlayer();
            // Routing is chosen from the sensor reading at this moment; a later change arrives
            // through onNear.
            setupVolume(mediaPlayer, proximityManager.isNear());
            // On normal end or error the sensor listener is detached first, so a sensor event
            // after FINISH can't restart the clip.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    proximityManager.setListener(null);
                    notifyStateChange(STATE_FINISH);
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    proximityManager.setListener(null);
                    notifyStateChange(STATE_FINISH);
                    // Returning true marks the error handled, so the completion listener is not
                    // called for it.
                    return true;
                }
            });
            FileInputStream inputStream = new FileInputStream(file);
            mediaPlayer.setDataSource(inputStream.getFD());
            mediaPlayer.prepare();
            mediaPlayer.start();
        }

        /**
         * Sends the current state to the new listener at once, so a view bound mid-playback shows
         * e.g. PLAYING without waiting for the next change.
         */
        void setListener(OnStateChangedListener listener) {
            this.listener = listener;
            if (null != listener) {
                listener.onStateChanged(state);
            }
        }

        /**
         * Each call makes a fresh CancellationTokenSource; stop() cancels it, which keeps pending
         * continuations from running and so from playing after the stop.
         */
        void start() {
            // URL input takes the download path; otherwise non-null data takes the byte path; with
            // neither, nothing is registered or notified.
            if (!TextUtils.isEmpty(url)) {
                proximityManager.setListener(this);
                notifyStateChange(STATE_DOWNLOADING);
                cancelSource = new CancellationTokenSource();
                final CancellationToken proxyFlag = cancelSource.getToken();
                // First continuation on the IO executor turns the stream into the temp file; any
                // exception from opening, downloading or writing faults this step.
                downloadTask(proxyFlag).continueWith(new Continuation<InputStream, File>() {
                    @Override
                    public File then(Task<InputStream> task) throws Exception {
                        return PlayerTask.this.createTempFile(task.getResult());
                    }
                }, ioExecutor, proxyFlag).continueWith(new Continuation<File, Void>() {
                    @Override
                    public Void then(Task<File> task) throws Exception {
                        // A faulted or null result ends the task with FINISH and no playback.
                        if (task.isFaulted() || task.getResult() == null) {
                            proximityManager.setListener(null);
                            notifyStateChange(STATE_FINISH);
                            return null;
                        }
                        // An IOException from the player is logged and counted, and no FINISH is
                        // sent for it from here.
                        try {
                            PlayerTask.this.play(task.getResult());
                        } catch (IOException e) {
                            e.printStackTrace();
                            ApfUtils.logCount("VoiceRecordAndPlayError", null, new HashMap<String, Object>() {{
                                put("msg", e.getMessage());
                                put("version", EIMClient.getImSdkVer().version);
                            }});
                        }
                        return null;
                    }
                }, uiExecutor, proxyFlag);
            } else if (data != null) {
                proximityManager.setListener(this);
                notifyStateChange(STATE_DOWNLOADING);
                cancelSource = new CancellationTokenSource();
                final CancellationToken proxyFlag = cancelSource.getToken();
                // Only the cancellation token guards this step; it plays whatever file the
                // background write produced.
                saveData2File(proxyFlag).continueWith(new Continuation<File, Void>() {
                    @Override
                    public Void then(Task<File> task) throws Exception {
                        try {
                            PlayerTask.this.play(task.getResult());
                        } catch (IOException e) {
                            e.printStackTrace();
                            ApfUtils.logCount("VoiceRecordAndPlayError", null, new HashMap<String, Object>() {{
                                put("msg", e.getMessage());
                                put("version", EIMClient.getImSdkVer().version);
                            }});
                        }
                        return null;
                    }
                }, uiExecutor, proxyFlag);
            }
        }

        /**
         * The listener is told FINISH before teardown; the sensor listener is detached so onNear
         * can't restart a stopped task.
         */
        void stop() {
            if (null != this.listener) {
                listener.onStateChanged(STATE_FINISH);
            }
            proximityManager.setListener(null);

            if (null != cancelSource) {
                cancelSource.cancel();
                cancelSource = null;
            }
            // stop() is only called while playing; reset() and release() then free the player, and
            // the field is cleared so a second stop() skips this block.
            if (null != mediaPlayer) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }

        boolean isFinished() {
            return state == STATE_FINISH;
        }

        OnStateChangedListener getListener() {
            return listener;
        }
    }

    /**
     * Receives one of the STATE_ values; calls come from the manager's thread and from the UI
     * handler.
     */
    public interface OnStateChangedListener {
        void onStateChanged(int state);
    }
}
