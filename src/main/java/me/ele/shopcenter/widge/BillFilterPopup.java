package me.ele.shopcenter.widge;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import me.ele.shopcenter.model.BillRecordListModel;

/**
 * The bill screen's filter: all bills, or those paid one way (balance, Alipay, WeChat). Choosing
 * one closes the popup and hands the filter ("pay_type" and the way's code, or two empty strings
 * for all) to the listener; tapping outside cancels.
 */
public class BillFilterPopup {

    public static final String FILTER_PAY_TYPE = "pay_type";
    private static final String[][] OPTIONS = {{"", "全部"}, {BillRecordListModel.BILL_TYPE_BALANCE, "余额支付"},
            {BillRecordListModel.BILL_TYPE_ALIPAY, "支付宝"}, {BillRecordListModel.BILL_TYPE_WECHAT, "微信支付"}};

    private final View anchor;
    private final PopupWindow popup;
    private OnFilterListener listener;
    private boolean chosen;

    public BillFilterPopup(Activity activity, View anchor) {
        this.anchor = anchor;
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xFFFFFFFF);
        int padding = (int) (14 * activity.getResources().getDisplayMetrics().density);
        for (final String[] option : OPTIONS) {
            TextView item = new TextView(activity);
            item.setText(option[1]);
            item.setTextSize(15);
            item.setTextColor(0xFF333333);
            item.setGravity(Gravity.CENTER);
            item.setPadding(padding, padding, padding, padding);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chosen = true;
                    popup.dismiss();
                    if (listener != null) {
                        listener.onConfirm(option[0].isEmpty() ? "" : FILTER_PAY_TYPE, option[0]);
                    }
                }
            });
            content.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        popup = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(0x66000000));
        popup.setOutsideTouchable(true);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (!chosen && listener != null) {
                    listener.onCancel();
                }
            }
        });
    }

    public void setOnFilterListener(OnFilterListener listener) {
        this.listener = listener;
    }

    public void show() {
        chosen = false;
        popup.showAtLocation(anchor, Gravity.TOP, 0, 0);
    }

    public interface OnFilterListener {
        void onCancel();

        void onConfirm(String filterType, String filterValue);
    }
}
