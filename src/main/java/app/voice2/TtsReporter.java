/*
 * Builds numeric events under the tag nui_tts and passes them to VelveTro.getInstance(). Every
 * reported key carries the value 1, and failure codes go along as extra string fields.
 */
package app.voice2;

import android.text.TextUtils;

import java.util.HashMap;

import me.ele.wp.apfanswers.VelveTro;

public class TtsReporter {
    /**
     * taskStart is stored as a string under init_time. A non-empty errorCode adds
     * init_failed_code, while msg goes into attr under error in both cases.
     */
    public static void reportInit(String key, String errorCode, long taskStart, String msg){
        HashMap<String,Number> params = new HashMap<>(1);
        params.put(key,1);

        HashMap<String,String> extra = new HashMap<>(2);
        extra.put("init_time",""+taskStart);

        HashMap<String,Object> attr = new HashMap<>();
        attr.put("error",msg);

        if (TextUtils.isEmpty(errorCode)){
            sendTtsEvent("nui_tts",params,extra,attr);
        }else {
            extra.put("init_failed_code",errorCode);
            sendTtsEvent("nui_tts",params,extra,attr);
        }
    }

    /**
     * When errorCode is empty, null is passed for both extra and attr; otherwise extra holds only
     * tts_failed_code.
     */
    public static void reportError(String key, String errorCode){
        HashMap<String,Number> params = new HashMap<>(1);
        params.put(key,1);
        if (TextUtils.isEmpty(errorCode)){
            sendTtsEvent("nui_tts",params,null,null);
        }else {
            HashMap<String,String> extra = new HashMap<>(1);
            extra.put("tts_failed_code",errorCode);
            sendTtsEvent("nui_tts",params,extra,null);
        }
    }

    private static void sendTtsEvent(String tagName, HashMap<String,Number> params, HashMap<String,String> extra,
                                     HashMap<String,Object> attr){
        VelveTro.getInstance().trackNumericEventWithParams(tagName,params,extra,attr);
    }

    public static void logEvent(String eventId, HashMap<String, Object> attribute){
        VelveTro.getInstance().trackEventWithParams(eventId,attribute,null);
    }
}
