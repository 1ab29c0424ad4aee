package me.ele.shopcenter.ui.order;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import me.ele.shopcenter.R;
import me.ele.shopcenter.model.Order;
import me.ele.shopcenter.network.api.OrderService;
import me.ele.shopcenter.util.ToastUtil;

/**
 * Adds a tip to an order waiting for a rider: the merchant picks an amount, the server adds it,
 * and the listener hears of the order with its new tip.
 */
public class OrderTipDialog extends Dialog {
    /** The amounts offered, in yuan. */
    private static final int[] TIPS = {2, 5, 10};

    public interface OnTipAddedListener {
        void onTipAdded(Order order);
    }

    private final RadioGroup tipGroup;
    private OnTipAddedListener listener;
    private Order order;

    public OrderTipDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        title.setText(R.string.text_add_tip);
        root.addView(title);
        tipGroup = new RadioGroup(context);
        tipGroup.setOrientation(RadioGroup.HORIZONTAL);
        for (int i = 0; i < TIPS.length; i++) {
            RadioButton button = new RadioButton(context);
            button.setId(i + 1);
            button.setText(TIPS[i] + "元");
            tipGroup.addView(button);
        }
        tipGroup.check(1);
        root.addView(tipGroup);
        Button confirm = new Button(context);
        confirm.setText(R.string.text_call_sure);
        confirm.setOnClickListener(v -> addTip());
        root.addView(confirm);
        setContentView(root);
    }

    public void setOnTipAddedListener(OnTipAddedListener listener) {
        this.listener = listener;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    private void addTip() {
        if (order == null) {
            return;
        }
        final int tip = TIPS[tipGroup.getCheckedRadioButtonId() - 1];
        OrderService.getInstance().addTip(order.getOrderId(), tip).subscribe(result -> {
            order.setDeliveryTip(Math.round(order.getDeliveryTip() * 100) + tip * 100L);
            dismiss();
            if (listener != null) {
                listener.onTipAdded(order);
            }
        }, throwable -> ToastUtil.show(throwable.getMessage()));
    }
}
