/*
 * Speaks text through TTS for "mistVoicePlayTts", and falls back to the raw file named by rawName
 * when VoicePlayer reports that TTS cannot play. Both paths copy the same shared fields into their
 * params, track the start object before playback and the occur object after it, and return the
 * PlaybackItem.
 */
package voice.action2;

import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.socks.library.KLog;

import java.util.Map;

import helmet.util.HelmetTracker;
import me.ele.android.oblevel.PageHost;
import me.ele.hb.voice.spi.params.PlayFileParams;
import me.ele.hb.voice.spi.params.PlayTtsParams;
import me.ele.soundmanager.player.playitem.PlaybackItem;
import voice.player.VoicePlayer;

public class PlayTtsAction extends BasePlayAction<PlaybackItem> {

    private static transient ISurgeon $surgeonFlag;

    @Override
    PlaybackItem invokeAction(PageHost host, Object params, Map<String, Object> snippet, ActionCallback callback) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return (PlaybackItem) $surgeonFlag.surgeon$dispatch("2", new Object[]{this, host, params, snippet, callback});
        }

        // Both tag and text are required even on the raw-file path; if either is empty, only the
        // error callback runs.
        if (!(TextUtils.isEmpty(tag) || TextUtils.isEmpty(text))) {

            // TTS availability is checked on each call, so the same action can speak on one call
            // and play a file on the next.
            if(VoicePlayer.canPlayTts()){
                PlayTtsParams m = new PlayTtsParams(tag, text, priorityType);
                m.setEnablePlayInCall(enablePlayInCall);
                m.setPriority(priority);
                if (expireTime > 0) {
                    m.setExpireTime(expireTime);
                }

                if (!TextUtils.isEmpty(trackEventStart)) {
                    m.setTrackEventStart(trackEventStart);
                }

                if (!TextUtils.isEmpty(trackEventOccr)) {
                    m.setTrackEventOccr(trackEventOccr);
                }

                if(null != trackingIds){
                    m.setTrackingIds(trackingIds);
                }

                // Start is tracked before playTts and occur after it returns, each only when the
                // params supplied that object.
                if(null != trackStart){
                    HelmetTracker.trackFromJson(trackStart, trackingIds);
                }

                PlaybackItem item = VoicePlayer.playTts(m);

                if(null != trackOccur){
                    HelmetTracker.trackFromJson(trackOccur, trackingIds);
                }

                return item;
            }else {
                KLog.e("HBVoiceActions", "PlayTtsAction_", "rawId = "+rawId);
                //不能播放 TTS 时使用 raw 文件降级
                if (rawId <= 0){
                    return null;
                }

                // The file params get the same priority, expiry, tracking events and ids as the
                // TTS params, so the fallback carries the caller's settings unchanged.
                PlayFileParams m = new PlayFileParams(tag, rawId, priorityType);
                m.setEnablePlayInCall(enablePlayInCall);
                m.setPriority(priority);
                if (expireTime > 0) {
                    m.setExpireTime(expireTime);
                }

                if (!TextUtils.isEmpty(trackEventStart)) {
                    m.setTrackEventStart(trackEventStart);
                }

                if (!TextUtils.isEmpty(trackEventOccr)) {
                    m.setTrackEventOccr(trackEventOccr);
                }

                if(null != trackingIds){
                    m.setTrackingIds(trackingIds);
                }

                if(null != trackStart){
                    HelmetTracker.trackFromJson(trackStart, trackingIds);
                }

                // Tracking wraps playFile in the same order as the TTS path, start before and
                // occur after.
                PlaybackItem item = VoicePlayer.playFile(m);

                if(null != trackOccur){
                    HelmetTracker.trackFromJson(trackOccur, trackingIds);
                }

                return item;
            }

        } else {
            if (null != callback) {
                callback.onError(host, new NullPointerException("params tag or text is null"), snippet);
            }
        }

        return null;
    }

    @Override
    public String getName() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (String) $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
        }

        return "mistVoicePlayTts";
    }

}
