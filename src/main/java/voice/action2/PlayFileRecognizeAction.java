/*
 * Plays a raw audio file and hands a speech recognition result back through the callback, under
 * the bridge name "mistVoicePlayFileRecognize". It needs a tag, a positive rawId and at least one
 * keyword, packs them with the shared playback fields into PlayFileRecognizeParams, and passes
 * them to VoicePlayer.playFileRecognize together with a RecognizeCallback. The PlaybackItem is
 * returned at once, while the recognition result arrives later through onRecognizeResult, which
 * wraps it for the caller. Unlike the plain playback actions, it tracks no trackStart or
 * trackOccur objects.
 */
package voice.action2;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.socks.library.KLog;

import java.util.Map;

import me.ele.android.oblevel.PageHost;
import me.ele.hb.voice.spi.mist.actions.v2.ReplayInvokers;
import me.ele.hb.voice.spi.model.HBRecognizeResult;
import me.ele.hb.voice.spi.params.PlayFileRecognizeParams;
import me.ele.soundmanager.player.playitem.PlaybackItem;
import voice.player.VoicePlayer;
import recognize.RecognizeCallback;
import recognize.RecognizeController;

/**
 * 播放语音文件并识别
 * 识别结果 HBRecognizeResult 通过回调返回
 */

public class PlayFileRecognizeAction extends BasePlayAction<PlaybackItem> {

    private static transient ISurgeon $surgeonFlag;

    @Override
    PlaybackItem invokeAction(final PageHost host, Object params, final Map<String, Object> snippet, final ActionCallback callback) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return (PlaybackItem) $surgeonFlag.surgeon$dispatch("2", new Object[]{this, host, params, snippet, callback});
        }

        // All four conditions must hold: an empty tag, a rawId of 0 or below, or a null or empty
        // keyWords array each take the error branch.
        if (!TextUtils.isEmpty(tag) && rawId > 0 && keyWords !=null && keyWords.length !=0) {
            PlayFileRecognizeParams m = new PlayFileRecognizeParams(tag,rawId,keyWords);

            // priorityType and priority were already normalized in execute, so they are passed on
            // without checks.
            m.setPriorityType(priorityType);
            m.setPriority(priority);
            m.setEnablePlayInCall(enablePlayInCall);

            if(expireTime > 0){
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

            return VoicePlayer.playFileRecognize(m, new RecognizeCallback() {

                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onRecognizeResult(HBRecognizeResult result, RecognizeController controller) {
                    if (InstrumentAPI.support($surgeonFlag, "2")) {
                        $surgeonFlag.surgeon$dispatch("2", new Object[]{this, result, controller});
                        return;
                    }

                    // Without a callback the result is discarded.
                    if (null != callback) {
                        JSONObject resultJsonObject = new JSONObject();
                        resultJsonObject.put("result", JSON.parseObject(JSON.toJSONString(result)));
                        resultJsonObject.put("handler", new ReplayInvokers(host.getContext(),controller,"PlayFileRecognizeAction_"));

                        callback.onSuccess(host, resultJsonObject, snippet);
                    }
                }

                @Override
                public void onAudioFiled(String file) {
                }

                @Override
                public void onAudioRMSChanged(float level) {
                    // The remaining callbacks do nothing locally; they only forward to the
                    // dispatcher when it supports their key.
                    if (InstrumentAPI.support($surgeonFlag, "4")) {
                        $surgeonFlag.surgeon$dispatch("4", new Object[]{this, level});
                    }
                }

                @Override
                public void onStartSpeechDialogue() {
                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                    }
                }

                @Override
                public void onStopSpeechDialogue() {
                    if (InstrumentAPI.support($surgeonFlag, "3")) {
                        $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
                    }
                }

            });
        } else {
            // Nothing is played in this branch and the method returns null.
            KLog.e("HBVoiceActions", "PlayFileRecognizeAction_", "tag is null or text is null");
            if (null != callback) {
                callback.onError(host, new NullPointerException("params tag or text or keyWords is null"), snippet);
            }
        }

        return null;
    }

    @Override
    public String getName() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (String) $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
        }

        return "mistVoicePlayFileRecognize";
    }

}
