/*
 * Warns about unusable stores. The top button routes to store management and the bottom button
 * only closes the dialog, and both dismiss it after acting. One constructor titles the dialog with
 * a given store's name; the other shows a fixed message for when no store can place orders.
 * Cancelability follows whether the hosting Activity is alive.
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

public class StoreErrorDialog extends TwoButtonDialog2 implements DialogContract {
    public StoreErrorDialog(@NonNull Context context, String storeShowName) {
        super(context, false, true);
        // The store's display name becomes the title, above a fixed line saying this store has a
        // problem.
        setTitle(storeShowName);
        setImageRes(DrawableIds.base_hint_verify_failed_icon);
        setContent("此门店存在异常，请前往门店管理查看详情");

        setTopButton("进入门店管理", new OnButtonClickListener() {
            @Override
            public void onClick(BaseDialog dialog) {
                RouteManager.pageRouter().openStoreManage();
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
        // Same rule as AddStoreDialog: the dialog is cancelable only when its Context is an
        // Activity that DeviceUtil2 reports as alive.
        return getContext() != null && getContext() instanceof Activity && DeviceUtil2.isActivityAlive((Activity) getContext());
    }

    /**
     * Takes no store name, and differs from the named constructor only in its fixed title and
     * content text.
     */
    public StoreErrorDialog(@NonNull Context context) {
        super(context, false, true);
        setTitle("当前暂无可用发单门店");
        setImageRes(DrawableIds.base_hint_verify_failed_icon);
        setContent("请前往门店管理查看详情");

        setTopButton("进入门店管理", new OnButtonClickListener() {
            @Override
            public void onClick(BaseDialog dialog) {
                RouteManager.pageRouter().openStoreManage();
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
