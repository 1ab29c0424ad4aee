/*
 * Speaks text, then lets either a HelmetTask or speech recognition answer it, reporting outcomes
 * to the callback under "mistVoicePlayTtsRecognize". After checking tag, text and keyWords, it
 * fills PlayTtsRecognizeParams, builds and starts a HelmetTask whose callback turns a click or a
 * timeout into an HBRecognizeResult, and then, only if recognition is enabled, starts
 * VoicePlayer.playTtsRecognize with a RecognizeCallback. The two paths share the HelmetTask: the
 * recognizer claims the task's result flag with compareAndSet and stops the task, and the
 * PlaybackItem is handed to the task once it exists. Each stage also tracks the matching helmet or
 * recognize tracking object.
 */
package voice.action2;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.socks.library.KLog;

import java.util.Arrays;
import java.util.Map;

import helmet.util.HelmetConfig;
import helmet.util.HelmetTracker;
import me.ele.android.oblevel.PageHost;
import me.ele.hb.voice.spi.mist.actions.v2.HelmetReplayInvokers;
import me.ele.hb.voice.spi.mist.actions.v2.ReplayInvokers;
import me.ele.hb.voice.spi.model.HBRecognizeResult;
import me.ele.hb.voice.spi.params.PlayTtsRecognizeParams;
import me.ele.hb.voice.spi.params.helmet.HelmetPlayParams;
import me.ele.soundmanager.player.playitem.PlaybackItem;
import voice.helmet.HelmetCallback;
import voice.helmet.HelmetTask;
import voice.player.VoicePlayer;
import recognize.RecognizeCallback;
import recognize.RecognizeController;

public class PlayTtsRecognizeAction extends BasePlayAction<PlaybackItem> {

    private static transient ISurgeon $surgeonFlag;

    @Override
    PlaybackItem invokeAction(final PageHost host, Object params, final Map<String, Object> snippet, final ActionCallback callback) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return (PlaybackItem) $surgeonFlag.surgeon$dispatch("2", new Object[]{this, host, params, snippet, callback});
        }

        // Any missing piece ends the call here with an error callback, and neither playback nor
        // the helmet task starts.
        if(TextUtils.isEmpty(tag) || TextUtils.isEmpty(text)|| keyWords == null || keyWords.length == 0){
            KLog.e("HBVoiceActions", "PlayTtsRecognizeAction_", "tag is null or text is null");
            if (null != callback) {
                callback.onError(host, new NullPointerException("params tag or text or keyWords is null"), snippet);
            }
            return null;
        }

        final PlayTtsRecognizeParams playFileRecognizeParams = new PlayTtsRecognizeParams(tag, text, keyWords);
        playFileRecognizeParams.setPriorityType(priorityType);
        playFileRecognizeParams.setPriority(priority);
        playFileRecognizeParams.setEnablePlayInCall(enablePlayInCall);
        if (expireTime > 0){
            playFileRecognizeParams.setExpireTime(expireTime);
        }

        if (!TextUtils.isEmpty(trackEventStart)) {
            playFileRecognizeParams.setTrackEventStart(trackEventStart);
        }

        if (!TextUtils.isEmpty(trackEventOccr)) {
            playFileRecognizeParams.setTrackEventOccr(trackEventOccr);
        }

        if(null != trackingIds){
            playFileRecognizeParams.setTrackingIds(trackingIds);
        }

        // The helmet task gets the same tag and text, a timeout from HelmetConfig, and both
        // setting flags read in execute.
        final HelmetPlayParams helmetPlayParams = new HelmetPlayParams(tag, text, HelmetConfig.getSmartHelmetTimeout());
        helmetPlayParams.setHelmetSettingOpen(helmetSettingOpen);
        helmetPlayParams.setRecognizeSettingOpen(recognizeSettingOpen);

        final HelmetTask helmetTask = new HelmetTask(helmetPlayParams);

        helmetTask.setCallback(new HelmetCallback() {

            private static transient ISurgeon $surgeonFlag;

            // A click reports success: the result text is keyWords run through Arrays.toString, so
            // {"ok","go"} becomes "[ok, go]", marked true with HB_HELMET_SUCCESS, and delivered
            // through onSuccess with a HelmetReplayInvokers handler.
            @Override
            public void onClick() {
                if (InstrumentAPI.support($surgeonFlag, "2")) {
                    $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
                    return;
                }

                // The success object is tracked even when there is no callback to notify.
                HelmetTracker.trackFromJson(helmetTrackSuccess, trackingIds);

                if (null != callback) {
                    KLog.e("HBVoiceActions", "PlayTtsRecognizeAction_", "helmetActionTask.onClick()");

                    HBRecognizeResult result = new HBRecognizeResult(Arrays.toString(keyWords), true, HBRecognizeResult.ResultType.HB_HELMET_SUCCESS);
                    JSONObject resultJsonObject = new JSONObject();
                    resultJsonObject.put("result", JSON.parseObject(JSON.toJSONString(result)));
                    resultJsonObject.put("handler", new HelmetReplayInvokers(host.getContext(),tag));
                    callback.onSuccess(host, resultJsonObject, snippet);
                }
            }

            @Override
            public void onTimeout() {
                if (InstrumentAPI.support($surgeonFlag, "3")) {
                    $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
                    return;
                }

                HelmetTracker.trackFromJson(helmetTrackFail, trackingIds);

                if (null != callback) {
                    KLog.e("HBVoiceActions", "PlayTtsRecognizeAction_", "helmetActionTask.onTimeout()");

                    HBRecognizeResult result = new HBRecognizeResult(Arrays.toString(keyWords), false, HBRecognizeResult.ResultType.HB_HELMET_FAILURE);
                    JSONObject resultJsonObject = new JSONObject();
                    resultJsonObject.put("result", JSON.parseObject(JSON.toJSONString(result)));
                    resultJsonObject.put("handler", new HelmetReplayInvokers(host.getContext(),tag));
                    callback.onSuccess(host, resultJsonObject, snippet);
                }
            }

            @Override
            public void onOccur() {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                    return;
                }

                HelmetTracker.trackFromJson(helmetTrackOccur, trackingIds);
            }

        });

        // The helmet task starts before the recognize playback, so it runs even when recognition
        // is disabled below.
        helmetTask.start();

        // With recognition off, the helmet task is the only source of a result, and the method
        // returns null instead of a PlaybackItem.
        if(!recognizeSettingOpen){
            return null;
        }

        // The recognize occur object is tracked just before playback begins.
        HelmetTracker.trackFromJson(recognizeTrackOccur, trackingIds);

        PlaybackItem playbackItem = VoicePlayer.playTtsRecognize(playFileRecognizeParams, new RecognizeCallback() {

            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onRecognizeResult(HBRecognizeResult result, RecognizeController controller) {
                if (InstrumentAPI.support($surgeonFlag, "2")) {
                    $surgeonFlag.surgeon$dispatch("2", new Object[]{this, result, controller});
                    return;
                }

                KLog.e("HBVoiceActions", "PlayTtsRecognizeAction_", "handleRecognizeResult result = " + (result != null ? JSON.toJSONString(result) : "null"));

                // A null result, or one whose recognizer did not succeed, is tracked as a failure.
                if (result != null && result.isRecognizerSuccess()) {
                    HelmetTracker.trackFromJson(recognizeTrackSuccess, trackingIds);
                } else {
                    HelmetTracker.trackFromJson(recognizeTrackFail, trackingIds);
                }

                // 头盔与语音识别只回调先到的一方
                if (null != callback && helmetTask.getResultHandled().compareAndSet(false, true)) {
                    // Winning the flag stops the helmet task; if compareAndSet returns false, the
                    // flag was already set and this result is not reported.
                    helmetTask.stop();

                    JSONObject resultJsonObject = new JSONObject();
                    resultJsonObject.put("result", JSON.parseObject(JSON.toJSONString(result)));
                    // The handler here is a ReplayInvokers built from the recognition controller,
                    // unlike the HelmetReplayInvokers the helmet path sends.
                    resultJsonObject.put("handler", new ReplayInvokers(host.getContext(),controller,"PlayTtsRecognizeAction_"));

                    callback.onSuccess(host, resultJsonObject, snippet);
                }
            }

            @Override
            public void onAudioFiled(String file) {
            }

            @Override
            public void onAudioRMSChanged(float level) {
                // These callbacks do nothing locally and only forward to the dispatcher when it
                // supports their key.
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

        // The task receives the PlaybackItem only after playTtsRecognize returns, because the task
        // was created and started before that item existed.
        helmetTask.setPlaybackItem(playbackItem);

        return playbackItem;

    }

    @Override
    public String getName() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (String) $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
        }

        return "mistVoicePlayTtsRecognize";
    }

}
