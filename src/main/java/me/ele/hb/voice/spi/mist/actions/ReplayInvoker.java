/*
 * Turns a template action into a reply or a failure on a recognition controller. invoke checks
 * that the action has a method and args, then reads replyText and replyResId from args. Only for
 * the handleCompletedWithReply method does it reply, with the text or with a raw resource looked
 * up from the replyResId string. Every other input ends in the controller's fail call, including a
 * bad cast or an exception from the lookup. With a null controller, each call does nothing. The v2
 * ReplayInvokers follows the same flow.
 */
package me.ele.hb.voice.spi.mist.actions;

import android.content.Context;
import android.text.TextUtils;

import recognize.RecognizeController;

import com.lorrezo.android.mist.flex.template.TemplateObject;
import com.socks.library.KLog;

import helmet.util.RawResourceHelper;

import me.ele.hb.voice.spi.mist.actions.v2.MistActionInvoker;

@Deprecated
public class ReplayInvoker implements MistActionInvoker {

    private RecognizeController mWaiter;
    private String mTag;
    private Context mContext;

    public ReplayInvoker(Context context, RecognizeController waiter, String tag) {
        this.mContext = context;
        this.mWaiter = waiter;
        this.mTag = tag;
    }

    @Override
    public void invoke(TemplateObject paramsObject) {
        try {
            if (paramsObject == null || paramsObject.get("method") == null || paramsObject.get("args") == null) {
                KLog.e("HBVoiceActions", mTag, "handleRecognizeResult invoke paramsObject params error");
                if (null != mWaiter) {
                    mWaiter.fail();
                }
                return;
            }

            TemplateObject argsObject = (TemplateObject) paramsObject.get("args");
            KLog.e("HBVoiceActions", mTag, "argsObject = " + argsObject);
            // A missing key becomes an empty string; a value that is not a String throws
            // ClassCastException, and the catch turns that into fail.
            String replyText = argsObject.containsKey("replyText") ? (String) argsObject.get("replyText") : "";
            String replyResId = argsObject.containsKey("replyResId") ? (String) argsObject.get("replyResId") : "";

            String methodStr = (String) paramsObject.get("method");

            // Text wins over the resource: if both are set, reply gets replyText with a resource
            // id of 0.
            if (!TextUtils.isEmpty(replyText) && "handleCompletedWithReply".equals(methodStr)) {
                if (null != mWaiter) {
                    mWaiter.reply(replyText, 0);
                }
            } else if (!TextUtils.isEmpty(replyResId) && "handleCompletedWithReply".equals(methodStr)) {
                int rawResId = RawResourceHelper.getRawResId(mContext, replyResId);
                // If the name maps to no raw resource (id 0 or below), fail is called instead of
                // reply.
                if (null != mWaiter && rawResId > 0) {
                    mWaiter.reply("", rawResId);
                } else if (null != mWaiter) {
                    mWaiter.fail();
                }
            } else {
                if (null != mWaiter) {
                    mWaiter.fail();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (null != mWaiter) {
                mWaiter.fail();
            }
        }
    }

}
