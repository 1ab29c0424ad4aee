/*
 * Plays a bundled raw audio file for the bridge name "mistVoicePlayFile", using the fields
 * BasePlayAction fills. It builds PlayFileParams from them, tracks the start object, passes the
 * params to VoicePlayer.playFile, then tracks the occur object, and returns the resulting
 * PlaybackItem or null.
 */
package voice.action2;

import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.socks.library.KLog;

import java.util.Map;

import app.config4.AppInfo2;
import app.util10.ToastUtil;
import helmet.util.HelmetTracker;
import me.ele.android.oblevel.PageHost;
import me.ele.hb.voice.spi.params.PlayFileParams;
import me.ele.soundmanager.player.playitem.PlaybackItem;
import voice.player.VoicePlayer;

public class PlayFileAction extends BasePlayAction<PlaybackItem> {

    private static transient ISurgeon $surgeonFlag;

    @Override
    PlaybackItem invokeAction(PageHost host, Object params, Map<String, Object> snippet, ActionCallback callback) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return (PlaybackItem) $surgeonFlag.surgeon$dispatch("2", new Object[]{this, host, params, snippet, callback});
        }

        try {
            // Only tag and rawId are checked here; an empty tag or a rawId of 0 or below takes the
            // error branch and nothing is played.
            if (!(TextUtils.isEmpty(tag) || rawId <= 0)) {
                PlayFileParams m = new PlayFileParams(tag, rawId, priorityType);
                m.setPriority(priority);
                m.setEnablePlayInCall(enablePlayInCall);

                // An expireTime of 0 means none was given, so the params keep their own value.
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

                // The start object is tracked before playFile and the occur object after it
                // returns, each only when the params supplied it, so the start record always comes
                // first.
                if(null != trackStart){
                    HelmetTracker.trackFromJson(trackStart, trackingIds);
                }

                PlaybackItem playbackItem = VoicePlayer.playFile(m);

                if(null != trackOccur){
                    HelmetTracker.trackFromJson(trackOccur, trackingIds);
                }

                return playbackItem;
            } else {
                KLog.e("HBVoiceActions", "PlayFileAction_", "params tag or text or rawName is null");
                if (null != callback) {
                    callback.onError(host, new NullPointerException("params tag or text or rawName is null"), snippet);
                }
            }
        } catch (Exception e) {
            // Failures are logged and return null without calling the callback; debug builds also
            // show the message as a toast.
            if (AppInfo2.isDebug()) {
                ToastUtil.showTextToast(e.getMessage());
            }

            KLog.e("HBVoiceActions", "PlayFileAction_", "invokeAction error = " + e.getMessage());
        }

        return null;
    }

    @Override
    public String getName() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (String) $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
        }

        return "mistVoicePlayFile";
    }

}
