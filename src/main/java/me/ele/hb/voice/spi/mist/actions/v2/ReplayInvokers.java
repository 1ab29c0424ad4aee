/*
 * Maps a template action onto a recognition controller's reply or fail call. invoke checks for a
 * method and args, reads replyText and replyResName from args, and resolves the name to a raw
 * resource id. Then, for handleCompletedWithReply only, it replies with the text first, or
 * otherwise with the audio resource. Any other method, missing fields or a thrown exception ends
 * in fail, and with a null controller nothing is signalled. Exceptions are also logged, and shown
 * as a toast in debug builds.
 */
package me.ele.hb.voice.spi.mist.actions.v2;

import android.content.Context;
import android.text.TextUtils;

import recognize.RecognizeController;

import com.lorrezo.android.mist.flex.template.TemplateObject;
import com.socks.library.KLog;

import helmet.util.RawResourceHelper;

import app.config4.AppInfo2;

import app.util10.ToastUtil;

public class ReplayInvokers implements MistActionInvoker {

    private String mTag;
    private RecognizeController mWaiter;
    private Context mContext;

    public ReplayInvokers(Context context, RecognizeController waiter, String tag) {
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
            if (argsObject == null) {
                //参数异常，走失败回调
                if (null != mWaiter) {
                    mWaiter.fail();
                }
                return;
            }

            String replyText = argsObject.containsKey("replyText") ? (String) argsObject.get("replyText") : "";
            // Absent keys fall back to empty strings; a value that is not a String throws, and the
            // catch calls fail.
            String replyResName = argsObject.containsKey("replyResName") ? (String) argsObject.get("replyResName") : "";
            String methodStr = (String) paramsObject.get("method");

            // The id is looked up before the method is checked, so the lookup runs on every valid
            // action, even when the text or a non-reply method decides the outcome.
            int resId = RawResourceHelper.getRawResIdByName(mContext, replyResName);
            if ("handleCompletedWithReply".equals(methodStr)) {
                if (!TextUtils.isEmpty(replyText)) {
                    //回复文字
                    if (null != mWaiter) {
                        // Text replies pass 0 as the id; resource replies pass an empty text.
                        mWaiter.reply(replyText, 0);
                    }
                } else if (!TextUtils.isEmpty(replyResName) && resId > 0) {
                    //回复本地音频资源
                    if (null != mWaiter) {
                        mWaiter.reply("", resId);
                    }
                } else if (null != mWaiter) {
                    // With both fields empty, or an id of 0 or below, the waiter gets fail
                    // instead.
                    mWaiter.fail();
                }
            } else {
                //非回复方法，走失败回调
                if (null != mWaiter) {
                    mWaiter.fail();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.e("HBVoiceActions", mTag, "ReplayInvokers error = " + e.getMessage());
            if (AppInfo2.isDebug()) {
                ToastUtil.showTextToast(e.getMessage());
            }
            if (null != mWaiter) {
                mWaiter.fail();
            }
        }
    }

}
