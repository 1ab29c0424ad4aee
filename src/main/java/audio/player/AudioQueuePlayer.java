/*
 * Plays queued audio items one at a time, highest priority first, using the PlayExtraSetting
 * controller for settings, volume, vibration and call state. play() enqueues an item and calls
 * loopPlay(), which polls the next item, skips released ones and starts it with a PlaybackCallback
 * attached. That callback clears currentItem on completion or error and calls loopPlay() again, so
 * the queue drains as a chain. Phone calls reach the player through the controller: a starting
 * call pauses and reschedules, and an ending call resumes the loop.
 */
package audio.player;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.audio.AudioPlayUtil;
import app.audio.TrackingUtil;
import app.sound.PlayExtraSetting;

import com.socks.library.KLog;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.PriorityQueue;

import me.ele.soundmanager.player.playitem.PlaybackItem;
import me.ele.soundmanager.player.playitem.PlaybackListener;
import me.ele.soundmanager.player.playitem.Priority;

public class AudioQueuePlayer implements PlayExtraSetting.PhoneCallListener, QueuePlayer {

    /**
     * 对播放队列进行排序
     */
    private final PriorityQueue<PlaybackItem> playbackQueue = new PriorityQueue<>(11, new Comparator<PlaybackItem>() {
        @Override
        public int compare(PlaybackItem lhs, PlaybackItem rhs) {
            // Higher priority values sort first: with lhs priority 1 and rhs priority 3,
            // Integer.compare(3, 1) returns 1, so lhs goes after rhs. Equal priorities fall back
            // to ascending duration, so an item of duration 500 is polled before one of 2000.
            int priorityComparison = Integer.compare(rhs.getPriority().getPriority(), lhs.getPriority().getPriority());
            if (priorityComparison == 0) {
                return Long.compare(lhs.getDuration(), rhs.getDuration());
            } else {
                return priorityComparison;
            }
        }
    });


    /**
     * The item most recently started; play(), the callbacks and loopPlay() all read and replace
     * it, and loopPlay() checks it before starting another.
     */
    private PlaybackItem currentItem;
    private final PlayExtraSetting controller;

    /**
     * Registers this player as the controller's call listener, so the controller drives
     * onCallStart and onCallEnd.
     */
    public AudioQueuePlayer(PlayExtraSetting controller) {
        this.controller = controller;
        controller.setCallListener(this);
    }

    // 入队列
    private void enqueue(PlaybackItem item) {
        // With restore enabled, an item whose tag is already queued is dropped, so repeated
        // requests for one tag leave a single entry; otherwise duplicates are queued.
        if (controller.isRestoreEnabled() && isTagQueued(item)) {
            return;
        }
        synchronized (playbackQueue) {
            playbackQueue.add(item);
        }
    }

    // 去重处理
    private boolean isTagQueued(PlaybackItem item) {
        if (item == null) {
            return false;
        }

        for (PlaybackItem playbackItem : playbackQueue) {
            if (playbackItem.getTag().equals(item.getTag())) {
                return true;
            }
        }

        return false;
    }

    private boolean isItemPlaying(PlaybackItem item) {
        if (item == null || null == currentItem || !isPlaying()) {
            return false;
        }
        String currentTag = currentItem.getTag();
        String tag = item.getTag();
        KLog.i("AudioQueuePlayer-->", "AudioQueuePlayer-->isPlaybackItemPlaying() currentTag:" + currentTag + ", itemTag:" + tag);
        // A matching tag alone counts as playing; a differing id is only reported as error code 4
        // and still returns true, so play() drops the new item.
        if (TextUtils.equals(currentTag, tag)) {
            String currentSource = currentItem.getId();
            String source = item.getId();
            KLog.e("AudioQueuePlayer-->", "AudioQueuePlayer-->isPlaybackItemPlaying() currentSource:" + currentSource + ", source:" + source);
            if (!TextUtils.equals(currentSource, source)) {
                TrackingUtil.trackPlayError(4, "currentSource:" + currentSource + ", source:" + source);
            }
            return true;
        }
        return false;
    }

    // 循环播放
    private synchronized void loopPlay() {
        try {
            // 设置里如果设置不播放播音响
            if (!controller.isSettingPlayEnabled()) {
                synchronized (playbackQueue) {
                    playbackQueue.clear();
                }
                TrackingUtil.trackPlayError(5, "设置不播放音频清除队列数据");
                return;
            }

            if (playbackQueue.isEmpty()) {
                KLog.e("AudioQueuePlayer-->", "AudioQueuePlayer-->loopPlay() mPlaybackQueue.isEmpty()");
                return;
            } else if (isPlaying()) {
                KLog.e("AudioQueuePlayer-->", "AudioQueuePlayer-->loopPlay() isPlaying()");
                return;
            }

            currentItem = pollNextItem();
            if (currentItem == null) {
                return;
            }

            // 过期 继续递归遍历
            if (currentItem.isReleased()) {
                String tag = currentItem.getTag();
                KLog.e("AudioQueuePlayer-->", "AudioQueuePlayer-->loop() isExpired() tag = " + tag);
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("tag", tag);
                TrackingUtil.track("hb_audio_play_expired", hashMap);
                loopPlay();
                return;
            }

            // 播放
            controller.vibrate();
            controller.adjustVolume(currentItem.isLooping(), currentItem.getVolume());
            currentItem.setListener(new PlaybackCallback());
            currentItem.start();
        } catch (Exception e) {
            KLog.e("AudioQueuePlayer-->", "AudioQueuePlayer-->loopPlay() Exception = " + e.getMessage());
            TrackingUtil.trackPlayError(7, "loopPlay error = " + e.getMessage());
        }
    }

    private PlaybackItem pollNextItem() {
        // During a call, the first paused item the iterator reaches is taken ahead of the queue
        // head; removing it through the iterator keeps the heap consistent.
        if (controller.isCallActive()) {
            Iterator<PlaybackItem> iterator = playbackQueue.iterator();
            while (iterator.hasNext()) {
                PlaybackItem item = iterator.next();
                if (item.isPaused()) {
                    //如果是在用户正在通话的状态下，需要使用队列中第一个处于暂停状态下的音频
                    iterator.remove();
                    return item;
                }
            }
        }
        //队列中取队首的出来
        PlaybackItem item = playbackQueue.poll();
        AudioPlayUtil.logQueueItems(playbackQueue);
        return item;
    }

    private void resetController() {
        if (controller != null) {
            controller.restoreVolume();
        }
    }

    @Override
    public void onCallStart() {
        // 当前没有音频或当前音频不是暂停状态时，暂停并重新调度队列
        if (null == currentItem || !currentItem.isPaused()) {
            this.pause();
            this.loopPlay();
        }
    }

    @Override
    public void onCallEnd() {
        KLog.e("AudioQueuePlayer-->", "AudioQueuePlayer-->onCallIdle()");
        this.resume();
    }

    public class PlaybackCallback implements PlaybackListener {

        @Override
        public void onComplete() {
            KLog.i("AudioQueuePlayer-->", "AudioQueuePlayer-->onCompletion()");
            // currentItem is cleared before volume is restored and loopPlay() runs, so the loop
            // picks a new item rather than looking at the finished one.
            currentItem = null;
            resetController();
            loopPlay();
        }

        @Override
        public void onError(String errMsg) {
            KLog.e("AudioQueuePlayer-->", "AudioQueuePlayer-->onError() errMsg = " + errMsg);
            TrackingUtil.trackPlayError(1, errMsg);
            currentItem = null;
            resetController();
            loopPlay();
        }

        PlaybackCallback() {}

        @Override
        public void onStart() {
        }

    }


    @Override
    public PlaybackItem play(@NonNull PlaybackItem item) {
        KLog.e("SoundPlayer", "AudioQueuePlayer-->play() item = " + item.getTag() + ", priority = " + item.getPriority());
        // The item is returned unchanged on every path; when playback is disabled it is neither
        // queued nor played.
        if (null == controller || !controller.isSettingPlayEnabled()) {
            KLog.i("SoundPlayer", "AudioQueuePlayer-->play() isSettingCanPlay = false");
            TrackingUtil.trackPlayError(6, "设置不播放音频不加队列");
            return item;
        }

        if (controller.isRestoreEnabled() && isItemPlaying(item)) {
            KLog.i("SoundPlayer", "AudioQueuePlayer-->play() isPlaybackItemPlaying");
            return item;
        }

        // An immediate item removes an equal copy from the queue and stops whatever is current,
        // clearing currentItem so the following loopPlay() can start the queue head at once.
        if (item.getPriority() == Priority.IMMEDIATELY_PRIORITY) {
            synchronized (playbackQueue) {
                playbackQueue.remove(item);
            }

            if (currentItem != null) {
                currentItem.stop();
                currentItem = null;
            }
        }
        enqueue(item);
        loopPlay();
        return item;
    }

    /**
     * Stops vibration, restores volume and stops the current item but keeps it as currentItem;
     * exceptions are logged and swallowed.
     */
    public synchronized void pause() {
        try {
            if (null != controller) {
                controller.stopVibrate();
            }
            resetController();

            if (currentItem != null) {
                currentItem.stop();

                if (!currentItem.isPlaying()) {
                    String tag = currentItem.getTag();
                    String source = currentItem.getId();
                    TrackingUtil.trackPlayError(8, "播放任务在执行但播放器未播放--tag = " + tag + "##source = " + source);
                }
            }
        } catch (Exception e) {
            KLog.e("SoundPlayer", "AudioQueuePlayer-->pause() Exception = " + e.getMessage());
        }
    }

    public synchronized void resume() {
        KLog.e("SoundPlayer", "AudioQueuePlayer-->resume()");
        loopPlay();
    }

    private boolean isPlaying() {
        return currentItem != null && currentItem.isCompleted();
    }

}
