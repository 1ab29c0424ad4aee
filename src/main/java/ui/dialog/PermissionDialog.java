/*
 * A two-button notice explaining why device and location permissions are requested. Either button
 * dismisses the dialog and passes the choice to the callback given to showWithCallback: false for
 * the left button, true for the right. Each button click is also reported to item-select tracking
 * under a fixed page name, and showing reports an exposure under that same name.
 */
package ui.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import app.dialog2.BaseDialog;
import app.dialog2.DialogButtonUtils;
import app.dialog2.TwoButtonDialog;

import app.tracking2.ItemSelectTrack;

public class PermissionDialog extends TwoButtonDialog {
    private final String pageName = "首页-定位弹窗";
    /**
     * Stays null until showWithCallback runs; the button handlers check for null, so showing
     * through plain show() delivers no result.
     */
    private ResultCallback resultCallback;

    public PermissionDialog(@NonNull Context context) {
        super(context);

        setTitle("权限申请提醒");
        setContent("为了提升服务质量，示例助手需要获取您的设备信息用于保障您的账号使用安全；需要获取您的位置信息用于快速确定您的发单位置和服务信息，请允许并同意我们获取这些权限。");
        setLeftButton("取消", new ButtonClickListener() {
            @Override
            public void onButtonClick(BaseDialog dialog) {
                dialog.dismiss();
                if (resultCallback != null)
                    resultCallback.onResult(false);
            }
        });
        setRightButton("知道了", new ButtonClickListener() {
            @Override
            public void onButtonClick(BaseDialog dialog) {
                dialog.dismiss();
                if (resultCallback != null)
                    resultCallback.onResult(true);
            }
        });

        // These hooks only send tracking events and apply button styles through the shared helper;
        // dismissing and the result come from the button listeners set above.
        setClickListener(new TwoButtonClickListener() {
            @Override
            public void onLeftButtonClick(View view) {
                ItemSelectTrack.reportTagged(pageName, "取消", view);
            }

            @Override
            public void onRightButtonClick(View view) {
                ItemSelectTrack.reportTagged(pageName, "快速开启定位", view);
            }

            @Override
            public void bindLeftButton(View button) {
                DialogButtonUtils.applyLeftButtonStyle(this, button);
            }

            @Override
            public void bindRightButton(View button) {
                DialogButtonUtils.applyRightButtonStyle(this, button);
            }
        });
    }

    public void showWithCallback(ResultCallback callback) {
        // The callback is stored before show(), so it is in place by the time either button can be
        // pressed.
        this.resultCallback = callback;
        show();
        ItemSelectTrack.reportType(pageName);
    }

    public interface ResultCallback {
        /**
         * Receives true when the right button was pressed and false for the left.
         */
        void onResult(boolean first);
    }
}
