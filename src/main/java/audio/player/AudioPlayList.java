/*
 * Keeps a synchronized queue of playback items and plays them one at a time through a host. The
 * host decides whether audio may play, applies per-item settings and reports phone calls. play()
 * screens an item, places it in the queue by priority and calls playNext(). playNext() sorts the
 * queue, picks the next item, skips expired ones and starts it. Each started item gets a listener
 * whose completion or error clears currentItem, tells the host it is idle and chains into
 * playNext(), so the queue drains itself; phone-call callbacks pause on call start and resume on
 * call end.
 */
package audio.player;

import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.socks.library.KLog;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import app.audio.AudioPlayUtil;
import app.audio.TrackingUtil;
import app.sound.PlayExtraSetting;
import me.ele.soundmanager.player.playitem.PlaybackItem;
import me.ele.soundmanager.player.playitem.PlaybackListener;
import me.ele.soundmanager.player.playitem.PlaybackPriorityType;

public class AudioPlayList implements QueuePlayer, PlayExtraSetting.PhoneCallListener {
    private static transient ISurgeon $surgeonFlag;
    /**
     * The item most recently taken from the queue. It is cleared by completion, error or an
     * immediate-priority preemption, but pause() leaves it set after stopping it. isPlaying() and
     * the repeat check read it.
     */
    private PlaybackItem currentItem;
    private PlayExtraSetting host;
    /**
     * Pending items; playNext() takes index 0, or the first call-enabled index during a call. The
     * synchronized wrapper makes each single list call atomic.
     */
    private List<PlaybackItem> queue = Collections.synchronizedList(new LinkedList());

    /**
     * Registers this object as the host's phone-call listener, so call start and end reach
     * onCallStart() and onCallEnd().
     */
    public AudioPlayList(PlayExtraSetting host2) {
        this.host = host2;
        host2.setPhoneCallListener(this);
    }

    @Override
    public PlaybackItem play(PlaybackItem playItem) {
        // When the instrumentation hook claims key "1", the whole call is handed to it and its
        // result returned; the same pattern opens each method below with its own key.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (PlaybackItem) surgeon.surgeon$dispatch("1", new Object[]{this, playItem});
        }
        // A host that disallows playback makes play() return the item untouched without queuing
        // it, recording tracking code 6.
        if (!this.host.isSettingCanPlay()) {
            KLog.i("SoundPlayer", "AudioPlayList-->play-->isSettingCanPlay = false");
            TrackingUtil.trackPlayError(6, "设置不播放音频不加队列");
            return playItem;
        } else if (playItem == null) {
            KLog.i("SoundPlayer", "AudioPlayList-->play-->playItem == null");
            return playItem;
        } else {
            KLog.d("SoundPlayer", "AudioPlayList-->play tag:" + playItem.getTag() + "##priorityType:" + playItem.getPriority() + "##isFilterRepeatSource:" + isFilterRepeatSource());
            // With repeat filtering on, an item whose tag matches the item now playing is dropped.
            // For example, while tag "order" plays, a new "order" item returns at once unqueued.
            if (isFilterRepeatSource() && isRepeatOfPlayingItem(playItem)) {
                return playItem;
            }
            // Immediate priority preempts playback: an equal queued copy is removed first, so it
            // is not queued twice. The current item is stopped and cleared so isCanPlay() sees
            // nothing playing, and addPlayItem() then puts the new item at index 0 before
            // playNext() sorts and picks.
            if (playItem.getPriorityType() == PlaybackPriorityType.IMMEDIATELY) {
                this.queue.remove(playItem);
                PlaybackItem playbackItem = this.currentItem;
                if (playbackItem != null) {
                    playbackItem.stop();
                    this.currentItem = null;
                }
            }
            addPlayItem(playItem);
            playNext();
            // The same item is returned whether it was filtered, queued or started.
            return playItem;
        }
    }

    @Override
    public void onCallStart() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18")) {
            surgeon.surgeon$dispatch("18", new Object[]{this});
            return;
        }
        // An item that may play during calls keeps playing. Otherwise playback is paused and
        // playNext() may start a queued item enabled for calls.
        PlaybackItem playbackItem = this.currentItem;
        if (playbackItem == null || !playbackItem.isEnablePlayInCall()) {
            PlaybackItem playbackItem2 = this.currentItem;
            if (playbackItem2 != null) {
                KLog.d("SoundPlayer", "AudioPlayList--> onCalling enablePlayInCall=false## tag=" + this.currentItem.getTag());
            } else {
                KLog.d("SoundPlayer", "AudioPlayList--> onCalling--无正在播放的音频");
            }
            pause();
            playNext();
            return;
        }
        KLog.d("SoundPlayer", "AudioPlayList--> onCalling enablePlayInCall=true## tag=" + this.currentItem.getTag());
    }

    @Override
    public void onCallEnd() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "19")) {
            surgeon.surgeon$dispatch("19", new Object[]{this});
            return;
        }
        KLog.d("SoundPlayer", "AudioPlayList-->onCallIdle");
        PlaybackItem playbackItem = this.currentItem;
        if (playbackItem != null) {
            KLog.d("SoundPlayer", "AudioPlayList--> onCallIdle enablePlayInCall=" + this.currentItem.isEnablePlayInCall() + "## tag=" + this.currentItem.getTag());
        }
        // resume() only calls playNext(). Nothing here restarts the item stopped by pause(), so
        // playback continues with the next queued entry, if any.
        resume();
    }

    /**
     * Dereferences currentItem, so it must run after playNext() assigns it and before start(). The
     * listener is what advances the queue after each item.
     */
    private void attachCompletionListener() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            surgeon.surgeon$dispatch("13", new Object[]{this});
        } else {
            this.currentItem.setPlaybackListener(new PlaybackListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onComplete() {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "2")) {
                        surgeon.surgeon$dispatch("2", new Object[]{this});
                        return;
                    }
                    String str = "SoundPlayer";
                    KLog.d(str, "AudioPlayList-->onCompletion##tag:" + (AudioPlayList.this.currentItem == null ? "mCurrentPlayBackItem == null" : AudioPlayList.this.currentItem.getTag()));
                    // Clearing currentItem marks that nothing is playing before the host is told
                    // it is idle and the next item is chained.
                    if (AudioPlayList.this.currentItem != null) {
                        AudioPlayList.this.currentItem = null;
                    }
                    notifyHostIdle();
                    playNext();
                }

                @Override
                public void onError(String errMsg) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "3")) {
                        surgeon.surgeon$dispatch("3", new Object[]{this, errMsg});
                        return;
                    }
                    String str = "SoundPlayer";
                    KLog.d(str, "AudioPlayList-->onError errMsg:" + errMsg + "##tag:" + (AudioPlayList.this.currentItem == null ? "mCurrentPlayBackItem == null" : AudioPlayList.this.currentItem.getTag()));
                    // Errors take the same path as completion, so one failing item does not hold
                    // up the rest of the queue; tracking code 1 records the message.
                    TrackingUtil.trackPlayError(1, errMsg);
                    if (AudioPlayList.this.currentItem != null) {
                        AudioPlayList.this.currentItem = null;
                    }
                    notifyHostIdle();
                    playNext();
                }

                @Override
                public void onStart() {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        surgeon.surgeon$dispatch("1", new Object[]{this});
                    }
                }
            });
        }
    }

    /**
     * Reports idleness to the host after completion, error and pause; a null host is skipped.
     */
    private void notifyHostIdle() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "20")) {
            surgeon.surgeon$dispatch("20", new Object[]{this});
            return;
        }
        PlayExtraSetting playExtraSetting = this.host;
        if (playExtraSetting != null) {
            playExtraSetting.onIdle();
        }
    }

    /**
     * Priority decides placement. DEFAULT appends, NEXT goes just after the last queued NEXT item,
     * and IMMEDIATELY goes to the front; other priority types are not queued. With filtering on,
     * an item whose tag is already queued is skipped.
     */
    private void addPlayItem(PlaybackItem playbackItem) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, playbackItem});
            return;
        }
        KLog.d("SoundPlayer", "AudioPlayList-->addPlayItem tag:" + playbackItem.getTag());
        if (!isFilterRepeatSource() || !isQueueContainsItem(playbackItem)) {
            if (playbackItem.getPriorityType() == PlaybackPriorityType.DEFAULT) {
                this.queue.add(playbackItem);
            } else if (playbackItem.getPriorityType() == PlaybackPriorityType.NEXT) {
                this.queue.add(getNextPriorityInsertIndex(), playbackItem);
            } else if (playbackItem.getPriorityType() == PlaybackPriorityType.IMMEDIATELY) {
                this.queue.add(0, playbackItem);
            }
        } else {
            KLog.d("SoundPlayer", "AudioPlayList-->queueContainItem");
        }
    }

    /**
     * Returns one past the last NEXT item, so a new NEXT item lands behind the earlier ones.
     * Example: queue [NEXT a, NEXT b, DEFAULT c] gives 2, placing the item before c; with no NEXT
     * item, or if the scan throws, the result is 0.
     */
    private int getNextPriorityInsertIndex() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return ((Integer) surgeon.surgeon$dispatch("8", new Object[]{this})).intValue();
        }
        int index = 0;
        try {
            for (int i = 0; i < this.queue.size(); i++) {
                if (this.queue.get(i) != null && this.queue.get(i).getPriorityType() == PlaybackPriorityType.NEXT) {
                    index = i + 1;
                }
            }
            return index;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * True only while the current item is actually playing and its tag equals the new tag. A null
     * current tag is normalized so equals() is not called on null. A same-tag item with a
     * different source still counts as a repeat, but it is logged and tracked with code 4.
     */
    private boolean isRepeatOfPlayingItem(PlaybackItem playbackItem) {
        String tag;
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return ((Boolean) surgeon.surgeon$dispatch("9", new Object[]{this, playbackItem})).booleanValue();
        }
        if (isPlaying()) {
            if (TextUtils.isEmpty(this.currentItem.getTag())) {
                tag = "";
            } else {
                tag = this.currentItem.getTag();
            }
            if (tag.equals(playbackItem.getTag())) {
                KLog.d("SoundPlayer", "AudioPlayList-->currentPlayingItem isPlaying tag:" + tag);
                if (!this.currentItem.getSource().equals(playbackItem.getSource())) {
                    KLog.d("SoundPlayer", "AudioPlayList-->,,即将播放的音频source = " + playbackItem.getSource() + ",,播放中的音频source = " + this.currentItem.getSource());
                    TrackingUtil.trackPlayError(4, "tag = " + tag + " ## willPlaySource = " + playbackItem.getSource() + " ## onPlayingSource = " + this.currentItem.getSource());
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Synchronized with pause() and resume(), so only one thread picks and starts an item at a
     * time.
     */
    private synchronized void playNext() {
        String str;
        boolean isCanPlay;
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{this});
            return;
        }
        try {
            // If the host now disallows playback, everything still queued is discarded under code
            // 5 rather than kept for later.
            if (!this.host.isSettingCanPlay()) {
                KLog.d("SoundPlayer", "AudioPlayList-->playNext isSettingCanPlay = false");
                this.queue.clear();
                TrackingUtil.trackPlayError(5, "设置不播放音频清除队列数据");
            } else if (isCanPlay()) {
                // The queue is reordered by AudioPlayUtil before every pick, so the final order is
                // settled here, not only by addPlayItem().
                AudioPlayUtil.sortPlayItems(this.queue);
                String str2 = "SoundPlayer";
                KLog.i(str2, "AudioPlayList--> playNext isPhoneCalling=" + this.host.isPhoneCalling());
                // During a call, only the first item enabled for calls is taken and the rest stay
                // queued. If none qualifies, nothing starts and currentItem keeps its previous
                // value.
                if (this.host.isPhoneCalling()) {
                    int index = findFirstPlayableIndexInCall();
                    if (index != -1) {
                        this.currentItem = this.queue.remove(index);
                        isCanPlay = true;
                    } else {
                        isCanPlay = false;
                    }
                    if (!isCanPlay) {
                        return;
                    }
                } else {
                    this.currentItem = this.queue.remove(0);
                }
                KLog.d(str2, "AudioPlayList-->playNext tag:" + this.currentItem.getTag());
                // An expired item is dropped and tracked, then playNext() recurses. Each pass
                // removes one item, so the recursion ends when the queue empties or a live item
                // starts.
                if (this.currentItem.isExpired()) {
                    KLog.e(str2, "AudioPlayList-->mCurrentPlayBackItem isExpired tag = " + this.currentItem.getTag());
                    HashMap<String, Object> properties = new HashMap<>();
                    properties.put("tag", this.currentItem.getTag());
                    TrackingUtil.track("hb_audio_play_expired", properties);
                    playNext();
                    return;
                }
                // The host prepares and applies the item's settings and the listener is attached
                // before start(), so the item's completion or error events reach this queue.
                this.host.beforePlay();
                this.host.applyPlaySetting(this.currentItem.getPlaySetting(), this.currentItem.getPlayExtra());
                attachCompletionListener();
                this.currentItem.start();
            } else {
                return;
            }
        } catch (Exception e) {
            str = "SoundPlayer";
            KLog.d(str, "AudioPlayList-->playNext exception:" + e.getMessage());
            TrackingUtil.trackPlayError(7, "playNext error = " + e.getMessage());
        }
    }

    /**
     * Playable means the queue has items and nothing is currently playing.
     */
    private boolean isCanPlay() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            return ((Boolean) surgeon.surgeon$dispatch("14", new Object[]{this})).booleanValue();
        }
        if (isQueueEmpty()) {
            KLog.i("SoundPlayer", "AudioPlayList--> isCanPlay emptyPlayList##currentThreadName:" + Thread.currentThread().getName());
            return false;
        } else if (!isPlaying()) {
            return true;
        } else {
            KLog.i("SoundPlayer", "AudioPlayList--> isCanPlay isPlaying=true");
            return false;
        }
    }

    /**
     * Scans in queue order; returns -1 when no queued item may play during a call.
     */
    private int findFirstPlayableIndexInCall() {
        String str;
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            return ((Integer) surgeon.surgeon$dispatch("15", new Object[]{this})).intValue();
        }
        int index = -1;
        for (int i = 0; i < this.queue.size(); i++) {
            PlaybackItem playbackItem = this.queue.get(i);
            if (playbackItem.isEnablePlayInCall()) {
                str = "SoundPlayer";
                KLog.d(str, "AudioPlayList-->getFirstIndexWillEnablePlayInCall find enablePlay tag=" + playbackItem.getTag());
                index = i;
                break;
            }
        }
        KLog.d("SoundPlayer", "AudioPlayList-->getFirstIndexWillEnablePlayInCall index=" + index);
        return index;
    }

    private boolean isQueueEmpty() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17")) {
            return ((Boolean) surgeon.surgeon$dispatch("17", new Object[]{this})).booleanValue();
        }
        return this.queue.isEmpty();
    }

    private boolean isPlaying() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            return ((Boolean) surgeon.surgeon$dispatch("16", new Object[]{this})).booleanValue();
        }
        PlaybackItem playbackItem = this.currentItem;
        return playbackItem != null && playbackItem.isPlaying();
    }

    /**
     * Tells the host to pause and go idle, then stops the current item without clearing it. It
     * afterwards tracks code 8 when isPlayerPlaying() reports false. Exceptions are logged and
     * swallowed.
     */
    public synchronized void pause() {
        String str;
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this});
            return;
        }
        PlayExtraSetting playExtraSetting;
        try {
            KLog.d("SoundPlayer", "AudioPlayList--> pause start ");
            if (!(this.host == null || (playExtraSetting = this.host) == null)) {
                playExtraSetting.onPause();
            }
            notifyHostIdle();
            if (this.currentItem != null) {
                this.currentItem.stop();
                KLog.d("SoundPlayer", "AudioPlayList-->pause:" + this.currentItem.getTag());
                if (!this.currentItem.isPlayerPlaying()) {
                    TrackingUtil.trackPlayError(8, "播放任务在执行但播放器未播放--tag = " + this.currentItem.getTag() + "##source = " + this.currentItem.getSource());
                }
            }
        } catch (Exception e) {
            str = "SoundPlayer";
            KLog.d(str, "AudioPlayList-->pause error:" + e.getMessage());
        }
        return;
    }

    public synchronized void resume() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this});
            return;
        }
        KLog.d("SoundPlayer", "AudioPlayList-->resume");
        playNext();
    }

    /**
     * Repeat filtering defaults to on when there is no host.
     */
    private boolean isFilterRepeatSource() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            return ((Boolean) surgeon.surgeon$dispatch("11", new Object[]{this})).booleanValue();
        }
        PlayExtraSetting playExtraSetting = this.host;
        return playExtraSetting == null || playExtraSetting.isFilterRepeatSource();
    }

    /**
     * Matches by tag only; a same-tag item with a different source still counts as contained and
     * is tracked with code 3. Any exception during the scan, such as a null tag on the new item,
     * yields false, so the item gets queued.
     */
    private boolean isQueueContainsItem(PlaybackItem playbackItem) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            return ((Boolean) surgeon.surgeon$dispatch("10", new Object[]{this, playbackItem})).booleanValue();
        }
        try {
            for (PlaybackItem item : this.queue) {
                if (playbackItem.getTag().equals(item.getTag())) {
                    String str2 = "SoundPlayer";
                    KLog.d(str2, "AudioPlayList-->checkQueueContainItemByTag tag =  " + playbackItem.getTag());
                    if (!playbackItem.getSource().equals(item.getSource())) {
                        KLog.d(str2, "AudioPlayList-->,,即将播放的音频source = " + playbackItem.getSource() + ",,队列中相同tag音频source = " + item.getSource());
                        TrackingUtil.trackPlayError(3, "tag = " + playbackItem.getTag() + " ## willPlaySource = " + playbackItem.getSource() + " ## queueContainSource = " + item.getSource());
                    }
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }
}
