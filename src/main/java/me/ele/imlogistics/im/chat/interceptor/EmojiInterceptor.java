/*
 * Turns on the emoji switch and installs a loader callback that serves the emoji SDK's two network
 * actions through IMService. Requests run on the I/O scheduler and results are delivered on the
 * Android main thread.
 */
package me.ele.imlogistics.im.chat.interceptor;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import rx.android.schedulers.AndroidSchedulers;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.LogUtils;

import app.rx.support.RxSchedulers;

import merchant.verify.CommonSubscriber;

import me.ele.im.base.emoji.network.EIMEmojiResultCallBack;
import me.ele.im.base.emoji.network.EmojiLoader;
import me.ele.im.base.emoji.network.ILoadAction;
import me.ele.im.base.emoji.network.RequestEmojiBody;
import me.ele.im.base.utils.LimooSwitchManager;
import me.ele.im.limoo.activity.LIMLaunchIntent;
import me.ele.imlogistics.im.chat.launcher.OpenParams;
import me.ele.imlogistics.service.IMService;
import me.ele.lpdfoundation.network.ErrorResponse;

/**
 * 自定义emoji配置
 */
public class EmojiInterceptor implements IMLaunchInterceptor {

    @Override
    public boolean intercept(@NonNull LIMLaunchIntent.Builder builder, @NonNull OpenParams openParams) {

        // The emoji switch is written on the shared LimooSwitchManager instance, not on this
        // builder.
        LimooSwitchManager.getInstance().setSwitchValue("Emoji_switch",true);
        // 设置动态emoji接口实现
        EmojiLoader.INT().setLoadEmojiCallBack(new ILoadAction() {
            // Called with an action name, a request body and a result callback. The action name
            // selects which IMService request is sent.
            @Override
            public void doAction(String action, RequestEmojiBody body, EIMEmojiResultCallBack eimEmojiResultCallBack) {

                // A null or empty action is dropped without a request, and the result callback is
                // never called.
                if (TextUtils.isEmpty(action)) return;

                // Only the suffix is compared. An action ending in "getEmojiVersion" requests the
                // version, and any other non-empty action requests emoji data.
                if (action.endsWith("getEmojiVersion")) {
                    IMService.getInstance().imGetEmojiVersionForEb(body)
                            .subscribeOn(RxSchedulers.getIoScheduler())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new CommonSubscriber<JSONObject>() {
                                @Override
                                public void onFailure(final ErrorResponse error) {
                                    super.onFailure(error);
                                    // On failure the error is only logged, and
                                    // eimEmojiResultCallBack receives no call for this request.
                                    LogUtils.i("getImToken error: %s", error.getMessage());
                                }

                                @Override
                                public void onSuccess(JSONObject response) {
                                    super.onSuccess(response);
                                    // A null response is ignored, the same way as a failure.
                                    if (response != null) {
                                        eimEmojiResultCallBack.onSuccess(response);
                                    }
                                }
                            });
                } else {
                    IMService.getInstance().imGetEmojiDataForEb(body)
                            .subscribeOn(RxSchedulers.getIoScheduler())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new CommonSubscriber<JSONObject>() {
                                @Override
                                public void onFailure(final ErrorResponse error) {
                                    super.onFailure(error);
                                    LogUtils.i("getImToken error: %s", error.getMessage());
                                }

                                @Override
                                public void onSuccess(JSONObject response) {
                                    super.onSuccess(response);
                                    if (response != null) {
                                        // Unlike the version branch, the data branch serializes
                                        // the response and parses it again. The callback therefore
                                        // receives a new JSONObject built from the text, not the
                                        // response instance itself.
                                        eimEmojiResultCallBack.onSuccess(JSON.parseObject(response.toJSONString()));
                                    }
                                }
                            });
                }
            }
        });
        // Returns false once the switch and loader callback are set. The builder is not touched.
        return false;
    }
}
