/*
 * Inflates a row that shows one payment method with a collapsible list of bank promotion options,
 * and turns taps into selection callbacks and tracking events. A tap on the method container logs
 * an event and reports the row's payment type, with no campaign, to the registered listener. A tap
 * on the promotion indicator logs a control event with the user and merchant ids and toggles the
 * promotion list open or closed. After any selection the parent calls refreshSelection, which
 * syncs this row's checkbox with the payment type's selected flag and each option row's check with
 * the selected campaign.
 */
package me.ele.pay.uiv2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;

import java.util.HashMap;
import java.util.Map;

import me.ele.pay.PayTracker;
import me.ele.pay.model.PayCampaign;
import me.ele.pay.model.PayCodeInfo;
import me.ele.pay.model.PayEntry;

/**
 * Parent container for payment method, which is responsible for dealing with user click event.
 */
public class PayMethodInfoView extends LinearLayout implements View.OnClickListener {
    /**
     * Supplies the user id and merchant id for the promotion indicator's tracking event.
     */
    private PayEntry payEntry;
    /**
     * Payment method this row stands for: its selected flag drives the checkbox, and it is the
     * value reported to the listener when the container is tapped.
     */
    private PayCodeInfo paymentType;

    private PayMethodSelectListener selectListener;

    private View payMethodContainer;

    private TextView extraTitle;
    private View titleDivider;

    private ImageView onlineIcon;
    private TextView onlineName;
    private TextView onlineMessage;
    private CheckBox onlineCheckbox;
    private TextView statusText;

    private TextView promotionIndicator;

    /**
     * Holds the promotion option rows; only PayMethodOptionView children take part in
     * refreshSelection, and any other child is skipped.
     */
    private LinearLayout bankPromotionContainer;

    public PayMethodInfoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PayMethodInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation attaches the layout to this view, so it has to come before the findViewById
        // lookups below, which search inside it.
        inflate(context, LayoutIds.pay_v2_paymethod_info_view_layout, this);

        payMethodContainer = findViewById(ViewIds.pay_method_container);
        titleDivider = findViewById(ViewIds.title_divider);
        extraTitle = (TextView) findViewById(ViewIds.pay_method_extra_title);
        onlineIcon = (ImageView) findViewById(ViewIds.online_paymethod_icon);
        onlineName = (TextView) findViewById(ViewIds.online_paymethod_name);
        onlineMessage = (TextView) findViewById(ViewIds.online_paymethod_message);
        statusText = (TextView) findViewById(ViewIds.pay_method_status);
        onlineCheckbox = (CheckBox) findViewById(ViewIds.online_paymethod_checkbox);

        // The container and the indicator share this one listener; onClick tells them apart by
        // view id.
        payMethodContainer.setOnClickListener(this);

        promotionIndicator = (TextView) findViewById(ViewIds.promotion_activity_indicator);
        promotionIndicator.setOnClickListener(this);

        bankPromotionContainer = (LinearLayout) findViewById(ViewIds.bank_promotion_activity_container);
    }

    /**
     * The indicator's end drawable changes together with the list's visibility, so the arrow
     * points up while the list is open and down while it is closed.
     */
    private void setExpanded(boolean expanded) {
        if (expanded) {
            bankPromotionContainer.setVisibility(View.VISIBLE);
            promotionIndicator.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.pay_method_list_arrow_up, 0);
        } else {
            promotionIndicator.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.pay_method_list_arrow_down, 0);
            bankPromotionContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Called on every row after any selection, so each row re-reads shared state instead of
     * tracking it. Option rows compare their campaign to selectedCampaign by reference in
     * updateChecked.
     */
    void refreshSelection(boolean canSelectTop, boolean canSelectOthers, long remainingTime, PayCampaign selectedCampaign) {
        onlineCheckbox.setChecked(paymentType.isSelected());

        int count = bankPromotionContainer.getChildCount();
        for (int i = 0; i < count; ++i) {
            View child = bankPromotionContainer.getChildAt(i);
            if (child instanceof PayMethodOptionView) {
                ((PayMethodOptionView) child).updateChecked(selectedCampaign);
            }
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Logs the method with its pay type, then reports it with a null campaign, meaning the
        // method itself was chosen rather than a promotion.
        if (id == ViewIds.pay_method_container) {
            Map params = new HashMap<>();
            params.put("pay_type", paymentType.getPayMethod());
            PayTracker.logEvent("1476", params);
            selectListener.onPaymentMethodSelected(paymentType, null);
        } else if (id == ViewIds.promotion_activity_indicator) {
            Map<String, String> params = new HashMap<>(3);
            params.put("user_id", payEntry.getUserId());
            params.put("merchant_id", payEntry.getMerchantId());
            PayTracker.trackControlEvent("Page_Cashier", "button-click_more_bankpayment", params,
                    "a2ogi.12834840.payment.1");
            // Any state other than VISIBLE counts as closed, so a GONE or INVISIBLE list expands
            // and a VISIBLE one collapses.
            setExpanded(bankPromotionContainer.getVisibility() != View.VISIBLE);
        }
    }

    void setOnSelectPayMethodListener(PayMethodSelectListener listener) {
        this.selectListener = listener;
    }
}
