/*
 * Speaks a template action's reply text aloud through VoicePlayer instead of answering a
 * recognition controller. invoke acts only when the method is handleCompletedWithReply and
 * replyText is non-empty. It then builds a PlayTtsParams with this instance's tag, allowed to play
 * during calls and raised to the maximum priority. Invalid actions, other methods and empty text
 * play nothing.
 */
package me.ele.hb.voice.spi.mist.actions.v2;

import voice.player.VoicePlayer;

import android.content.Context;
import android.text.TextUtils;

import com.lorrezo.android.mist.flex.template.TemplateObject;
import com.socks.library.KLog;

import app.config4.AppInfo2;

import me.ele.hb.voice.spi.params.PlayTtsParams;
import me.ele.soundmanager.player.playitem.Priority;

import app.util10.ToastUtil;

public class HelmetReplayInvokers implements MistActionInvoker {

    private String mTag;
    private Context mContext;

    public HelmetReplayInvokers(Context context, String tag) {
        this.mContext = context;
        this.mTag = tag;
    }

    @Override
    public void invoke(TemplateObject paramsObject) {
        try {
            if (paramsObject == null || paramsObject.get("method") == null || paramsObject.get("args") == null) {
                KLog.e("HBVoiceActions", mTag, "handleRecognizeResult invoke paramsObject params error");
                return;
            }

            TemplateObject argsObject = (TemplateObject) paramsObject.get("args");
            KLog.e("HBVoiceActions", mTag, "argsObject = " + argsObject);
            String replyText = argsObject.containsKey("replyText") ? (String) argsObject.get("replyText") : "";

            String methodStr = (String) paramsObject.get("method");

            if ("handleCompletedWithReply".equals(methodStr) && !TextUtils.isEmpty(replyText)) {
                // The priority type given here is the player default, while setPriority separately
                // lifts the item to Priority.MAX_PRIORITY.
                PlayTtsParams params = new PlayTtsParams(mTag, replyText, VoicePlayer.DEFAULT_PRIORITY_TYPE);
                params.setEnablePlayInCall(true);
                params.setPriority(Priority.MAX_PRIORITY.getPriority());
                VoicePlayer.play(params);
            }
        } catch (Exception e) {
            // Errors are only logged, and shown as a toast in debug builds; no failure goes back
            // to any caller.
            e.printStackTrace();
            KLog.e("HBVoiceActions", "ReplayInvokers", "e = " + e.getMessage());
            if (AppInfo2.isDebug()) {
                ToastUtil.showTextToast(e.getMessage());
            }
        }
    }

}
