/*
 * Asks a user who has no store yet to add one, using a two-button dialog. The top button opens the
 * add-store page and the bottom button only closes the dialog, and both dismiss it after acting.
 * Whether the dialog can be cancelled depends on whether its hosting Activity is still alive.
 */
package app.store.dialog;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import app.resources.DrawableIds;

import app.dialog2.BaseDialog;
import app.dialog2.DialogContract;
import app.dialog2.TwoButtonDialog2;

import app.route.RouteManager;

import me.ele.shopcenter.base.utils.DeviceUtil2;

public class AddStoreDialog extends TwoButtonDialog2 implements DialogContract {

    public AddStoreDialog(@NonNull Context context) {
        super(context, false, true);
        setTitle("请添加门店");
        setImageRes(DrawableIds.base_hint_verify_icon);
        setContent("您还没有任何门店哦，请先添加门店信息，也可绑定「示例餐饮商家版」快速认证门店");
        setTopButton("添加门店信息", new OnButtonClickListener() {
            @Override
            public void onClick(BaseDialog dialog) {
                RouteManager.pageRouter().openAddStore();
                dismiss();
            }
        });
        setBottomButton("知道了", new OnButtonClickListener() {
            @Override
            public void onClick(BaseDialog dialog) {
                dismiss();
            }
        });
    }

    @Override
    public boolean isCancelable() {
        // Returns false for an application Context or for any Activity that DeviceUtil2 does not
        // report as alive, so only a live Activity host makes the dialog cancelable.
        return getContext() != null && getContext() instanceof Activity && DeviceUtil2.isActivityAlive((Activity) getContext());
    }

    @Override
    public int getTheme() {
        return 100;
    }

    @Override
    public int getHeight() {
        return 100;
    }

    @Override
    public void onShown() {

    }
}
