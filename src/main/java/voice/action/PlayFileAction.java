/*
 * Bridge plugin "voicePlayFile" that plays a raw audio file for a page. execute reads tag and
 * rawId from a fastjson JSONObject, rejects bad input with a null result, and fills PlayFileParams
 * with a priority type, an optional expiry and optional tracking event names. It then returns the
 * PlaybackItem that VoicePlayer.playFile produces. Both methods first give the static ISurgeon
 * hook a chance to handle the call.
 */
package voice.action;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.socks.library.KLog;

import java.util.Map;

import bridge.BridgePlugin;
import me.ele.android.oblevel.PageHost;
import me.ele.hb.voice.spi.params.PlayFileParams;
import me.ele.soundmanager.player.playitem.PlaybackItem;
import voice.player.VoicePlayer;

@Deprecated
public class PlayFileAction implements BridgePlugin<PlaybackItem> {

    private transient static ISurgeon $surgeonFlag;

    @Override
    public PlaybackItem execute(PageHost pageHost, Object params, Map<String, Object> extra, BridgePlugin.ActionCallback callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (PlaybackItem) surgeon.surgeon$dispatch("2", new Object[]{this, pageHost, params, extra, callback});
        } else if (!(params instanceof JSONObject)) {
            KLog.e("HBVoiceActions", "PlayFileAction_", "params is null or not a fastjson JSONObject");
            return null;
        } else {
            JSONObject paramsJson = (JSONObject) params;
            String tag = paramsJson.getString("tag");
            // getIntValue yields 0 when rawId is absent, so a missing id fails the rawId <= 0
            // check below.
            int rawId = paramsJson.getIntValue("rawId");
            KLog.e("HBVoiceActions", "PlayFileAction_", "tag = " + tag + ",rawId = " + rawId);
            // Rejected requests return null without calling callback; the caller only sees the
            // missing PlaybackItem.
            if (TextUtils.isEmpty(tag) || rawId <= 0) {
                return null;
            }
            int priorityType = paramsJson.getIntValue("priorityType");
            // expireTime is read as an int and widened to long. When absent it is 0, which leaves
            // the params default in place.
            long expireTime = (long) paramsJson.getIntValue("expireTime");
            boolean enablePlayInCall = paramsJson.getBooleanValue("enablePlayInCall");
            String trackEventStart = paramsJson.getString("trackEventStart");
            String trackEventOccr = paramsJson.getString("trackEventOccr");
            // Example: params {"tag":"t","rawId":5} give priorityType 0, which is replaced here by
            // VoicePlayer.DEFAULT_PRIORITY_TYPE. expireTime 0 is then skipped and enablePlayInCall
            // is false.
            if (priorityType <= 0) {
                priorityType = VoicePlayer.DEFAULT_PRIORITY_TYPE;
            }
            PlayFileParams playFileParams = new PlayFileParams(tag, rawId, priorityType);
            playFileParams.setEnablePlayInCall(enablePlayInCall);
            if (expireTime > 0) {
                playFileParams.setExpireTime(expireTime);
            }
            // Null or empty tracking names are not set, so the params keep their own values.
            if (!TextUtils.isEmpty(trackEventStart)) {
                playFileParams.setTrackEventStart(trackEventStart);
            }
            if (!TextUtils.isEmpty(trackEventOccr)) {
                playFileParams.setTrackEventOccr(trackEventOccr);
            }
            return VoicePlayer.playFile(playFileParams);
        }
    }

    @Override
    public String getName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return "voicePlayFile";
    }
}
