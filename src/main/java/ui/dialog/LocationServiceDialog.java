/*
 * A two-button prompt asking the user to turn on location services: the right button opens the
 * system location settings and the left one only cancels. The dialog reports itself cancelable
 * only while GPS is off, and on start it dismisses itself when GPS is already on.
 */
package ui.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import app.dialog2.BaseDialog;
import app.dialog2.DialogContract;
import app.dialog2.TwoButtonDialog;

import me.ele.shopcenter.base.utils.CommonUtils;

public class LocationServiceDialog extends TwoButtonDialog implements DialogContract {

    public LocationServiceDialog(@NonNull Context context) {
        super(context);
        setTitle("定位服务未开启");
        setContent("在系统设置中打开“定位服务”以允许“示例助手”确认您的位置，使发单更方便快捷！");
        setLeftButton("取消", null);
        setRightButton("设置", new ButtonClickListener() {
            @Override
            public void onButtonClick(BaseDialog dialog) {
                CommonUtils.openLocationSettings(getContext());
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // If GPS is already on when the dialog starts, it closes at once.
        if (!isCancelable()) {
            dismiss();
        }
    }

    @Override
    public boolean isCancelable() {
        return !CommonUtils.isGpsEnabled();
    }

    @Override
    public int getHeight() {
        return 2;
    }

    @Override
    public int getTheme() {
        return 2;
    }

    @Override
    public void onShown() {

    }
}
