package me.ele.shopcenter.ui.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

import me.ele.shopcenter.db.PhoneSet;
import me.ele.shopcenter.model.db.Phone;
import me.ele.shopcenter.util.PhoneUtils;

/**
 * A drop-down under the phone field with the numbers signed in with before; picking one fills
 * the field. The listener learns whether any history exists (to show the drop-down arrow) and
 * when the drop-down opens or closes.
 */
public class PhoneHistoryPopup extends PopupWindow {
    private final Activity activity;
    private final View anchor;
    private final LinearLayout list;
    private PhoneHistoryListener listener;

    public PhoneHistoryPopup(Activity activity, View anchor) {
        super(activity);
        this.activity = activity;
        this.anchor = anchor;
        list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        setContentView(list);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (listener != null) {
                    listener.onShowingChanged(false);
                }
            }
        });
    }

    public void setListener(PhoneHistoryListener listener) {
        this.listener = listener;
        listener.onHistoryAvailable(!PhoneSet.getInstance().queryAll().isEmpty());
    }

    public void show() {
        List<Phone> phones = PhoneSet.getInstance().queryAll();
        if (phones.isEmpty()) {
            return;
        }
        list.removeAllViews();
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                activity.getResources().getDisplayMetrics());
        for (final Phone phone : phones) {
            TextView item = new TextView(activity);
            item.setText(PhoneUtils.formatPhone(phone.getPhone()));
            item.setTextColor(Color.BLACK);
            item.setPadding(pad, pad, pad, pad);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (listener != null) {
                        listener.onPhoneSelected(PhoneUtils.formatPhone(phone.getPhone()));
                    }
                }
            });
            list.addView(item);
        }
        setWidth(anchor.getWidth());
        showAsDropDown(anchor);
        if (listener != null) {
            listener.onShowingChanged(true);
        }
    }

    public interface PhoneHistoryListener {
        void onPhoneSelected(String phone);

        void onHistoryAvailable(boolean showTip);

        void onShowingChanged(boolean showing);
    }
}
