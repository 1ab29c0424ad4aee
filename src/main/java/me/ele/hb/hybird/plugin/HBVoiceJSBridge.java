/*
 * Answers one WindVane action, getVolumeInfo, with the music stream's current, minimum and maximum
 * volume plus a silent flag. The values come from the AudioManager of ActivityStack's top
 * Activity. Any other action name still returns true but is answered through callback.e with a
 * result from createFailWVResult. An exception anywhere, such as a null top Activity, reports its
 * message the same way and returns false.
 */
package me.ele.hb.hybird.plugin;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.text.TextUtils;

import app.util.HybridLog;
import app.util10.ActivityStack;

public class HBVoiceJSBridge extends WVApiPlugin {

    private static final String TAG = HBVoiceJSBridge.class.getSimpleName();
    private final static String GET_STREAM_VOLUME_ACTION = "getVolumeInfo";
    @Override
    protected boolean execute(String action, String params, WVCallBackContext callback) {
        try {
            // The AudioManager is fetched before the action name is checked, so a null top
            // Activity makes even unknown actions fail through the catch.
            AudioManager audioManager = (AudioManager) ActivityStack.getInstance()
                    .getTopActivity().getSystemService(Context.AUDIO_SERVICE);
            if (TextUtils.equals(action,GET_STREAM_VOLUME_ACTION)){
                int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                // getStreamMinVolume is only available from API 28 (P); on older versions the
                // reported minimum is 0.
                int minVolume = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P? audioManager.getStreamMinVolume(AudioManager.STREAM_MUSIC) : 0;
                WVResult successResult = new  WVResult();
                successResult.a("currentVolume", currentVolume);
                successResult.a("minVolume", minVolume);
                successResult.a("maxVolume", maxVolume);
                // silent is 1 only when the music stream's current volume is 0. For example,
                // current 0 with max 15 gives silent 1, while current 3 gives 0.
                successResult.a("silent",currentVolume == 0 ? 1 : 0);
                callback.u(successResult);
                HybridLog.logDebug(TAG,"HBVoiceJSBridge callback result:" + successResult.k());
            }else {
                callback.e(createFailWVResult("方法未处理，请确认调用方法！！！"));
            }
            HybridLog.logDebug(TAG,"HBVoiceJSBridge action:" + action + " params:" + params);
            return true;
        }catch (Exception e){
            e.printStackTrace();
            callback.e(createFailWVResult(e.getMessage()));
            return false;
        }
    }

    private WVResult createFailWVResult(String errorMsg){
        // The error text is placed under errorMessage, next to the HY_FAILED value given to the
        // constructor.
        WVResult errorResult = new WVResult("HY_FAILED");
        errorResult.b("errorMessage",errorMsg);
        return errorResult;
    }
}
