/*
 * Bridge plugin "voicePlayTts" that speaks a text for a page. execute reads tag and text from a
 * fastjson JSONObject, returns null when either is missing, and fills PlayTtsParams with a
 * priority type, an optional expiry and optional tracking event names. It returns the PlaybackItem
 * that VoicePlayer.playTts produces. Both methods first give the static ISurgeon hook a chance to
 * handle the call.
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
import me.ele.hb.voice.spi.params.PlayTtsParams;
import me.ele.soundmanager.player.playitem.PlaybackItem;
import voice.player.VoicePlayer;

@Deprecated
public class PlayTtsAction implements BridgePlugin<PlaybackItem> {
    private transient static ISurgeon $surgeonFlag;

    @Override
    public PlaybackItem execute(PageHost pageHost, Object params, Map<String, Object> extra, BridgePlugin.ActionCallback callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (PlaybackItem) surgeon.surgeon$dispatch("2", new Object[]{this, pageHost, params, extra, callback});
        } else if (!(params instanceof JSONObject)) {
            KLog.e("HBVoiceActions", "PlayTtsAction_", "params is null or not a fastjson JSONObject");
            return null;
        } else {
            JSONObject paramsJson = (JSONObject) params;
            String tag = paramsJson.getString("tag");
            String text = paramsJson.getString("text");
            // The full text is written to the log with the tag on every call that passes the type
            // check.
            KLog.e("HBVoiceActions", "PlayTtsAction_", "tag = " + tag + ",text = " + text);
            // Rejected requests return null without calling callback.
            if (TextUtils.isEmpty(tag) || TextUtils.isEmpty(text)) {
                return null;
            }
            int priorityType = paramsJson.getIntValue("priorityType");
            // expireTime is read as an int and widened; absent or 0 means no expiry is set below.
            long expireTime = (long) paramsJson.getIntValue("expireTime");
            boolean enablePlayInCall = paramsJson.getBooleanValue("enablePlayInCall");
            String trackEventStart = paramsJson.getString("trackEventStart");
            String trackEventOccr = paramsJson.getString("trackEventOccr");
            // Example: {"tag":"t","text":"hi"} gives priorityType 0, which becomes
            // VoicePlayer.DEFAULT_PRIORITY_TYPE, with no expiry and enablePlayInCall false.
            if (priorityType <= 0) {
                priorityType = VoicePlayer.DEFAULT_PRIORITY_TYPE;
            }
            PlayTtsParams playTtsParams = new PlayTtsParams(tag, text, priorityType);
            playTtsParams.setEnablePlayInCall(enablePlayInCall);
            if (expireTime > 0) {
                playTtsParams.setExpireTime(expireTime);
            }
            // Null or empty tracking names are skipped, so the params keep their own values.
            if (!TextUtils.isEmpty(trackEventStart)) {
                playTtsParams.setTrackEventStart(trackEventStart);
            }
            if (!TextUtils.isEmpty(trackEventOccr)) {
                playTtsParams.setTrackEventOccr(trackEventOccr);
            }
            return VoicePlayer.playTts(playTtsParams);
        }
    }

    @Override
    public String getName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return "voicePlayTts";
    }
}
