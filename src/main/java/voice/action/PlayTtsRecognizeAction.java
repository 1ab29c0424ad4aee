/*
 * Bridge plugin "voicePlayTtsRecognize" that speaks a text and then listens for spoken keywords.
 * execute checks tag and text, then a non-empty keyWords array, and reports each failure to the
 * ActionCallback as well as returning null. Valid input yields a RecognizeCallback that sends each
 * recognition result, with a replay handler, to callback.onSuccess. The params and that callback
 * go to VoicePlayer.playTtsRecognize, whose PlaybackItem is returned. Every method, including the
 * anonymous callback's, first defers to its class's ISurgeon hook.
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
import me.ele.android.oblevel.PageHost;
import me.ele.hb.voice.spi.mist.actions.ReplayInvoker;
import me.ele.hb.voice.spi.model.HBRecognizeResult;
import me.ele.hb.voice.spi.params.PlayTtsRecognizeParams;
import me.ele.soundmanager.player.playitem.PlaybackItem;
import voice.player.VoicePlayer;
import recognize.RecognizeCallback;
import recognize.RecognizeController;

@Deprecated
public class PlayTtsRecognizeAction implements BridgePlugin<PlaybackItem> {
    private transient static ISurgeon $surgeonFlag;

    @Override
    public PlaybackItem execute(PageHost pageHost, Object params, final Map<String, Object> extra, BridgePlugin.ActionCallback callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            // The hook receives all four arguments plus this, and its result replaces the whole
            // body.
            return (PlaybackItem) surgeon.surgeon$dispatch("2", new Object[]{this, pageHost, params, extra, callback});
        } else if (!(params instanceof JSONObject)) {
            KLog.e("HBVoiceActions", "PlayTtsRecognizeAction_", "params is null or not a fastjson JSONObject");
            return null;
        } else {
            JSONObject paramsJson = (JSONObject) params;
            final String tag = paramsJson.getString("tag");
            String text = paramsJson.getString("text");
            // keyWords is read before validation but checked only after tag and text pass. A
            // request missing both text and keywords therefore reports only the tag/text error.
            JSONArray keyWordArray = paramsJson.getJSONArray("keyWords");
            KLog.e("HBVoiceActions", "PlayTtsRecognizeAction_", "tag = " + tag + ",text = " + text);
            if (TextUtils.isEmpty(tag) || TextUtils.isEmpty(text)) {
                KLog.e("HBVoiceActions", "PlayTtsRecognizeAction_", "tag is null or text is null");
                if (callback != null) {
                    // The error goes to callback.onError with a NullPointerException as the cause;
                    // a null callback only skips the report.
                    callback.onError(pageHost, new NullPointerException("tag is null or text is null"), extra);
                }
                return null;
            } else if (keyWordArray == null || keyWordArray.isEmpty()) {
                KLog.e("HBVoiceActions", "PlayTtsRecognizeAction_", "keyWords is null or empty");
                if (callback != null) {
                    callback.onError(pageHost, new NullPointerException("keyWords is null or empty"), extra);
                }
                return null;
            } else {
                // The JSON array is round-tripped through its text form to get the String[] that
                // the params constructor takes.
                String[] keyWords = JSON.parseObject(keyWordArray.toJSONString(), String[].class);
                // These are final aliases of the parameters, captured by the anonymous callback
                // below.
                final PageHost pageHost2 = pageHost;
                final BridgePlugin.ActionCallback actionCallback = callback;
                final Map<String, Object> map = extra;
                // Only onRecognizeResult sends anything to the page. The start, stop and RMS
                // callbacks act only through the hook, and onAudioFiled ignores its file.
                RecognizeCallback recognizeCallback = new RecognizeCallback() {

                    // The anonymous class has its own hook field, independent of the enclosing
                    // class's, with one id per callback.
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
                            // The result is serialised and parsed back so the page receives a
                            // plain JSONObject, not the HBRecognizeResult object.
                            resultData.put("result", JSON.parseObject(JSON.toJSONString(hBRecognizeResult)));
                            // The handler lets the page act on this recognition through the
                            // controller; it is built from the page context and tagged with this
                            // action's log prefix.
                            resultData.put("handler", new ReplayInvoker(pageHost2.getContext(), recognizeController, "PlayTtsRecognizeAction_"));
                            // map is the extra map given to execute, passed back unchanged.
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
                // playback default used by PlayTtsAction.
                if (priorityType <= 0) {
                    priorityType = VoicePlayer.DEFAULT_RECOGNIZE_PRIORITY_TYPE;
                }
                PlayTtsRecognizeParams playTtsRecognizeParams = new PlayTtsRecognizeParams(tag, text, keyWords);
                playTtsRecognizeParams.setPriorityType(priorityType);
                playTtsRecognizeParams.setPriority(priority);
                playTtsRecognizeParams.setEnablePlayInCall(enablePlayInCall);
                if (expireTime > 0) {
                    playTtsRecognizeParams.setExpireTime(expireTime);
                }
                if (!TextUtils.isEmpty(trackEventStart)) {
                    playTtsRecognizeParams.setTrackEventStart(trackEventStart);
                }
                if (!TextUtils.isEmpty(trackEventOccr)) {
                    playTtsRecognizeParams.setTrackEventOccr(trackEventOccr);
                }
                // Results reach the page only through recognizeCallback; the return value is just
                // the PlaybackItem.
                return VoicePlayer.playTtsRecognize(playTtsRecognizeParams, recognizeCallback);
            }
        }
    }

    @Override
    public String getName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return "voicePlayTtsRecognize";
    }
}
