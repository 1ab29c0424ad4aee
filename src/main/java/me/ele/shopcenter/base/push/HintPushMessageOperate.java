/*
 * Gives push handlers a shared top-hint popup. Each showPushStatusPopWindow overload takes its
 * display fields from its model and builds a click listener that opens the order by order_no. Both
 * overloads then pass everything to showTopHint, which creates a new CustomToast on every call.
 * Subclasses such as CommonMessage call showTopHint directly with their own listener.
 */
package me.ele.shopcenter.base.push;

import android.util.Log;
import android.view.View;

import session.UserSession;
import app.toast.CustomToast;

import me.ele.shopcenter.base.push.model.PushMessage;
import me.ele.shopcenter.base.push.model.UnifiedPushMessageModel;

/**
 * 推送下面显示提示信息界面
 */
public abstract class HintPushMessageOperate extends PushMessageOperate {
    private static final String TAG = "HintPushMessageOperate";

    public void showPushStatusPopWindow(final PushMessage pushMessage) {
        Log.d(TAG, "showPushStatusPopWindow: pushMessage = " + pushMessage);
        if (pushMessage != null) {

            // A PushMessage hint has no title, image or highlighted word, so only its text shows.
            showTopHint(null, pushMessage.getText(), null, null, new CustomToast.ClickListener() {
                @Override
                public void onclick(View view) {
                    // The model is captured as final, so the order number is read at click time
                    // rather than when the hint is shown.
                    UserSession.getOrderHelper().openOrder(pushMessage.getOrder_no());
                }
            });
        }
    }

    public void showPushStatusPopWindow(final UnifiedPushMessageModel unifiedPushMessageModel) {
        Log.d(TAG, "showPushStatusPopWindow: unifiedPushMessageModel = " + unifiedPushMessageModel);
        if (unifiedPushMessageModel != null) {
            // The unified model supplies all four display values: icon becomes the image URL and
            // high_light_text becomes the key word.
            showTopHint(unifiedPushMessageModel.getShow_title(), unifiedPushMessageModel.getShow_text(),
                    unifiedPushMessageModel.getIcon(), unifiedPushMessageModel.getHigh_light_text(),
                    new CustomToast.ClickListener() {
                        @Override
                        public void onclick(View view) {
                            UserSession.getOrderHelper().openOrder(unifiedPushMessageModel.getOrder_no());
                        }
                    });
        }
    }

    public void showTopHint(String title, String text, String imageUrl, String keyWord, final CustomToast.ClickListener clickListener) {
        Log.d(TAG, "showTopHint: title = " + title + ", text = " + text + ", imageUrl = " + imageUrl);
        // A new toast per call means no two hints share a listener. A null title, image or key
        // word is passed through unchanged.
        CustomToast customToast = new CustomToast();
        customToast.setClickListener(clickListener);
        customToast.show(title, text, imageUrl,keyWord, 3000);
    }
}
