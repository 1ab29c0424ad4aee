/*
 * Turns a fastjson params object from a bridge call into playback settings held in protected
 * fields, then hands off to the subclass's invokeAction, which reads those fields. execute checks
 * the params type, copies each setting, resolves rawName to a raw resource id, fills the tracking
 * objects and tracking ids, and normalizes the priorities before the handoff, so subclasses see
 * every field set for the current call. The fields live on the instance and are overwritten on
 * each call, but rawId and the helmet and recognize sub-objects can keep values from an earlier
 * call.
 */
package voice.action2;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.socks.library.KLog;

import java.util.Map;

import bridge.BridgePlugin;
import helmet.util.HelmetConfig;
import helmet.util.RawResourceHelper;
import me.ele.android.oblevel.PageHost;
import voice.player.VoicePlayer;

public abstract class BasePlayAction<T> implements BridgePlugin<T> {

    private static transient ISurgeon $surgeonFlag;
    protected String tag;

    protected String text;

    protected int rawId;

    protected String[] keyWords;

    @Deprecated
    protected int priorityType;

    /**
     * 语音播放优先级.
     */
    protected int priority;

    protected long expireTime;

    /**
     * 是否允许通话中播放语音指令.
     */
    protected boolean enablePlayInCall;

    /**
     * 语音埋点，播放开始时埋点.
     */
    protected String trackEventStart;

    /**
     * 语音埋点.
     */
    protected String trackEventOccr;

    protected boolean helmetSettingOpen;

    protected String[] trackingIds;

    protected JSONObject helmet;
    protected JSONObject helmetTrackOccur;
    protected JSONObject helmetTrackSuccess;
    protected JSONObject helmetTrackFail;

    protected JSONObject recognize;
    protected JSONObject recognizeTrackOccur;
    protected JSONObject recognizeTrackSuccess;
    protected JSONObject recognizeTrackFail;

    protected JSONObject trackStart;
    protected JSONObject trackOccur;

    protected boolean recognizeSettingOpen = true;

    @Override
    public T execute(PageHost host, Object params, Map<String, Object> snippet, ActionCallback callback) {
        // When InstrumentAPI reports key "2" as supported for this class's flag, the whole call
        // goes to the dispatcher with this and every argument, and none of the parsing below runs.
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return (T) $surgeonFlag.surgeon$dispatch("2", new Object[]{this, host, params, snippet, callback});
        }

        // The instanceof test also rejects null, so a null params ends here with an error callback
        // and a null result.
        if (!(params instanceof JSONObject)) {
            KLog.e("HBVoiceActions", "BasePlayAction", "params is null or not a fastjson JSONObject");
            if (null != callback) {
                callback.onError(host, new NullPointerException("params is null or is not JSONObject"), snippet);
            }

            return null;
        }

        try {
            JSONObject jsonObject = (JSONObject) params;
            tag = jsonObject.getString("tag");
            text = jsonObject.getString("text");

            String rawName = jsonObject.getString("rawName");
            // An empty rawName leaves rawId unchanged unless HelmetConfig.isResetRawId() is true,
            // so without that reset a value set by an earlier execute on the same instance stays
            // in use.
            if (!TextUtils.isEmpty(rawName)) {
                rawId = RawResourceHelper.getRawResIdByName(host.getContext(), rawName);
            } else if (HelmetConfig.isResetRawId()) {
                rawId = 0;
            }

            JSONArray jsonArray = jsonObject.getJSONArray("keyWords");
            // Null and empty arrays both give null keyWords, which the recognize actions reject as
            // invalid input.
            if (jsonArray != null && !jsonArray.isEmpty()) {
                keyWords = JSON.parseObject(jsonArray.toJSONString(), String[].class);
            } else {
                keyWords = null;
            }

            // Missing int keys read as 0, so an absent expireTime leaves 0, which every subclass
            // skips instead of passing on.
            priorityType = jsonObject.getIntValue("priorityType");
            priority = jsonObject.getIntValue("priority");
            expireTime = jsonObject.getIntValue("expireTime");
            enablePlayInCall = jsonObject.getBooleanValue("enablePlayInCall");

            // getBooleanValue yields false for an absent key, so the field's initial true lasts
            // only until the first execute, and recognition in PlayTtsRecognizeAction needs
            // isRecognizeSettingOpen sent as true.
            recognizeSettingOpen = jsonObject.getBooleanValue("isRecognizeSettingOpen");
            helmetSettingOpen = jsonObject.getBooleanValue("isHelmetSettingOpen");
            trackEventStart = jsonObject.getString("trackEventStart");
            trackEventOccr = jsonObject.getString("trackEventOccr");

            parseTrackObjects(jsonObject);

            // Non-positive values fall back: priority 0 or -3 becomes 1, and priorityType 0
            // becomes VoicePlayer.DEFAULT_PRIORITY_TYPE, while positive values pass through
            // unchanged.
            priorityType = priorityType <= 0 ? VoicePlayer.DEFAULT_PRIORITY_TYPE : priorityType;
            priority = priority <= 0 ? 1 : priority;

            trackingIds = parseTrackingIds(jsonObject);

            // Any exception while parsing or inside invokeAction is logged and yields null, and
            // the callback is not called.
            return invokeAction(host, params, snippet, callback);
        } catch (Exception e) {
            KLog.e("HBVoiceActions", "BasePlayAction", "BasePlayAction exception", e);
        }

        return null;
    }

    /**
     * Fills the optional nested tracking objects; a missing helmet or recognize block leaves its
     * three sub-fields as they were, since they are only assigned inside the null checks.
     */
    protected void parseTrackObjects(JSONObject jsonObject) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this, jsonObject});
            return;
        }

        try {
            helmet = jsonObject.getJSONObject("helmet");
            if (null != helmet) {
                helmetTrackOccur = helmet.getJSONObject("trackOccur");
                helmetTrackSuccess = helmet.getJSONObject("trackSuccess");
                helmetTrackFail = helmet.getJSONObject("trackFail");
            }

            recognize = jsonObject.getJSONObject("recognize");
            if (null != recognize) {
                recognizeTrackOccur = recognize.getJSONObject("trackOccur");
                recognizeTrackSuccess = recognize.getJSONObject("trackSuccess");
                recognizeTrackFail = recognize.getJSONObject("trackFail");
            }

            trackStart = jsonObject.getJSONObject("trackStart");
            trackOccur = jsonObject.getJSONObject("trackOccur");
        } catch (Exception e) {
            KLog.e("HBVoiceActions", "BasePlayAction", "getTrackObject exception", e);
        }

    }

    /**
     * Returns null for a missing or empty trackingIds array, otherwise its elements as a String
     * array through a JSON round trip.
     */
    protected String[] parseTrackingIds(JSONObject jsonObject) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return (String[]) $surgeonFlag.surgeon$dispatch("3", new Object[]{this, jsonObject});
        }

        JSONArray jsonArray = jsonObject.getJSONArray("trackingIds");
        if(jsonArray != null && !jsonArray.isEmpty()){
            return JSON.parseObject(jsonArray.toJSONString(),String[].class);
        }

        return null;
    }

    /**
     * Called only after every field above is filled for the current request; its return value
     * becomes execute's result.
     */
    abstract T invokeAction(PageHost host, Object params, Map<String, Object> snippet, ActionCallback callback);

}
