/*
 * Bridge plugin "voicePlayFileRecognize" that plays a raw audio file and listens for spoken
 * keywords. execute validates tag, a raw resource given by name and a non-empty keyWords array,
 * and reports each failure to the ActionCallback as well as returning null. It builds a
 * RecognizeCallback that turns each recognition result into a JSONObject for the page. That
 * callback is passed with PlayFileRecognizeParams to VoicePlayer.playFileRecognize, whose
 * PlaybackItem is returned. Every method, including the anonymous callback's, first defers to its
 * class's ISurgeon hook.
 */
package voice.action;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.socks.library.KLog;

import java.util.Map;

import bridge.BridgePlugin;
import helmet.util.RawResourceHelper;
import me.ele.android.oblevel.PageHost;
import me.ele.hb.voice.spi.mist.actions.ReplayInvoker;
import me.ele.hb.voice.spi.model.HBRecognizeResult;
import me.ele.hb.voice.spi.params.PlayFileRecognizeParams;
import me.ele.soundmanager.player.playitem.PlaybackItem;
import voice.player.VoicePlayer;
import recognize.RecognizeCallback;
import recognize.RecognizeController;

@Deprecated
public class PlayFileRecognizeAction implements BridgePlugin<PlaybackItem> {
    private transient static ISurgeon $surgeonFlag;

    @Override
    public PlaybackItem execute(PageHost pageHost, Object params, final Map<String, Object> extra, BridgePlugin.ActionCallback callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (PlaybackItem) surgeon.surgeon$dispatch("2", new Object[]{this, pageHost, params, extra, callback});
        } else if (!(params instanceof JSONObject)) {
            KLog.e("HBVoiceActions", "PlayFileRecognizeAction_", "params is null or not a fastjson JSONObject");
            return null;
        } else {
            JSONObject paramsJson = (JSONObject) params;
            final String tag = paramsJson.getString("tag");
            // Here rawId arrives as a string and is resolved to an int id against the page
            // context; a result <= 0 counts as unresolved. pageHost must be non-null at this
            // point.
            int rawResId = RawResourceHelper.getRawResId(pageHost.getContext(), paramsJson.getString("rawId"));
            if (TextUtils.isEmpty(tag) || rawResId <= 0) {
                KLog.e("HBVoiceActions", "PlayFileRecognizeAction_", "tag is null or rawId is null");
                // Unlike PlayFileAction, validation failures go to callback.onError with a
                // NullPointerException as the cause before null is returned. A null callback just
                // skips the report.
                if (callback != null) {
                    callback.onError(pageHost, new NullPointerException("tag is null or rawId is null"), extra);
                }
                return null;
            }
            JSONArray keyWordArray = paramsJson.getJSONArray("keyWords");
            KLog.e("HBVoiceActions", "PlayFileRecognizeAction_", "tag = " + tag + ",rawId = " + rawResId);
            // Keywords are required; without at least one, no playback starts.
            if (keyWordArray == null || keyWordArray.isEmpty()) {
                KLog.e("HBVoiceActions", "PlayFileRecognizeAction_", "keyWords is null or empty");
                if (callback != null) {
                    callback.onError(pageHost, new NullPointerException("keyWords is null or empty"), extra);
                }
                return null;
            }
            // The JSON array is round-tripped through its text form to get the String[] that the
            // params constructor takes.
            String[] keyWords = JSON.parseObject(keyWordArray.toJSONString(), String[].class);
            // These are final aliases of the parameters, captured by the anonymous callback below.
            final PageHost pageHost2 = pageHost;
            final BridgePlugin.ActionCallback actionCallback = callback;
            final Map<String, Object> map = extra;
            // Only onRecognizeResult reports back to the page. The start, stop and RMS callbacks
            // do nothing unless the hook takes them, and onAudioFiled ignores its file.
            RecognizeCallback recognizeCallback = new RecognizeCallback() {

                // The anonymous class has its own hook field, with one id per callback, separate
                // from the enclosing class's.
                private transient static ISurgeon $surgeonFlag;

                @Override
                public void onStartSpeechDialogue() {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        surgeon.surgeon$dispatch("1", new Object[]{this});
                    }
                }

                @Override
                public void onAudioFiled(String file) {
                }

                @Override
                public void onAudioRMSChanged(float rms) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "4")) {
                        surgeon.surgeon$dispatch("4", new Object[]{this, Float.valueOf(rms)});
                    }
                }

                @Override
                public void onStopSpeechDialogue() {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "3")) {
                        surgeon.surgeon$dispatch("3", new Object[]{this});
                    }
                }

                @Override
                public void onRecognizeResult(HBRecognizeResult hBRecognizeResult, RecognizeController recognizeController) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "2")) {
                        surgeon.surgeon$dispatch("2", new Object[]{this, hBRecognizeResult, recognizeController});
                    } else if (actionCallback != null) {
                        JSONObject resultData = new JSONObject();
                        // The result is serialised and parsed back so the page gets a plain
                        // JSONObject. "handler" carries a ReplayInvoker built from the page
                        // context and the controller, tagged with this action's log prefix.
                        resultData.put("result", JSON.parseObject(JSON.toJSONString(hBRecognizeResult)));
                        resultData.put("handler", new ReplayInvoker(pageHost2.getContext(), recognizeController, "PlayFileRecognizeAction_"));
                        // map is the extra map given to execute, passed back unchanged alongside
                        // the result.
                        actionCallback.onSuccess(pageHost2, resultData, map);
                    }
                }
            };
            int priorityType = paramsJson.getIntValue("priorityType");
            // priority has no default: a missing value is 0 and is passed on as-is, unlike
            // priorityType.
            int priority = paramsJson.getIntValue("priority");
            long expireTime = (long) paramsJson.getIntValue("expireTime");
            boolean enablePlayInCall = paramsJson.getBooleanValue("enablePlayInCall");
            String trackEventStart = paramsJson.getString("trackEventStart");
            String trackEventOccr = paramsJson.getString("trackEventOccr");
            // Recognition requests fall back to DEFAULT_RECOGNIZE_PRIORITY_TYPE, not the plain
            // playback default.
            if (priorityType <= 0) {
                priorityType = VoicePlayer.DEFAULT_RECOGNIZE_PRIORITY_TYPE;
            }
            PlayFileRecognizeParams playFileRecognizeParams = new PlayFileRecognizeParams(tag, rawResId, keyWords);
            playFileRecognizeParams.setPriorityType(priorityType);
            playFileRecognizeParams.setPriority(priority);
            playFileRecognizeParams.setEnablePlayInCall(enablePlayInCall);
            if (expireTime > 0) {
                playFileRecognizeParams.setExpireTime(expireTime);
            }
            if (!TextUtils.isEmpty(trackEventStart)) {
                playFileRecognizeParams.setTrackEventStart(trackEventStart);
            }
            if (!TextUtils.isEmpty(trackEventOccr)) {
                playFileRecognizeParams.setTrackEventOccr(trackEventOccr);
            }
            // Results reach the page only through recognizeCallback; the returned PlaybackItem is
            // the direct result of this call.
            return VoicePlayer.playFileRecognize(playFileRecognizeParams, recognizeCallback);
        }
    }

    @Override
    public String getName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return "voicePlayFileRecognize";
    }
}
