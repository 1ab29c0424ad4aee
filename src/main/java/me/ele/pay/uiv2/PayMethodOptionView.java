/*
 * A checkable row for one promotion campaign under a payment type. A tap flips its checkbox and
 * reports either its campaign or, when unchecking, a null campaign to the listener.
 * PayMethodInfoView.refreshSelection calls updateChecked to bring it in line with the current
 * selection.
 */
package me.ele.pay.uiv2;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import me.ele.pay.model.PayCampaign;
import me.ele.pay.model.PayCodeInfo;

/**
 * Selectable option row inside the bank promotion list.
 */
@SuppressLint("ViewConstructor")
public class PayMethodOptionView extends LinearLayout implements View.OnClickListener {
    private PayCodeInfo paymentType;
    private PayCampaign paymentMethod;

    private PayMethodSelectListener selectListener;

    private CheckBox checkBox;


    protected PayMethodOptionView() {
        super(null);
    }

    /**
     * Reference equality: only the row holding the exact selected campaign instance gets checked.
     */
    void updateChecked(PayCampaign selectedCampaign) {
        if (paymentMethod == selectedCampaign) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
    }

    @Override
    public void onClick(View v) {
        // The state is read before flipping. If the row was unchecked, its campaign is reported.
        // If it was checked, a null campaign is reported, which the list treats as choosing the
        // payment type itself.
        boolean selected = checkBox.isChecked();
        checkBox.setChecked(!selected);

        if (!selected) {
            selectListener.onPaymentMethodSelected(paymentType, paymentMethod);
        } else {
            selectListener.onPaymentMethodSelected(paymentType, null);
        }
    }

    void setOnSelectPayMethodListener(PayMethodSelectListener listener) {
        this.selectListener = listener;
    }
}
