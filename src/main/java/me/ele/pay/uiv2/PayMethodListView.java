/*
 * Coordinates selection across a top payment card and the other payment cards, acting as the
 * selection listener for the PayMethodInfoView rows it tracks. On each selection it clears every
 * payment type's selected flag and marks the chosen type only when no campaign was picked. It then
 * has every tracked row refresh its checks and finally forwards the event to its own listener.
 * Child views are looked up once inflation finishes, and the top card is tracked from then on.
 */
package me.ele.pay.uiv2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.resources.ViewIds;

import java.util.ArrayList;
import java.util.List;

import me.ele.pay.model.PayCampaign;
import me.ele.pay.model.PayCodeInfo;

/**
 * Internal view used to load all the payment method user has.
 */
public class PayMethodListView extends LinearLayout implements PayMethodSelectListener {

    private PayMethodSelectListener selectListener;

    private PayMethodInfoView topPayCard;
    private LinearLayout othersPayCard;

    private TextView showOthersButton;

    private boolean canSelectTop;

    private boolean canSelectOthers;

    /**
     * Last campaign chosen; null when a whole payment method was picked instead of a promotion.
     */
    private PayCampaign selectedMethod;
    // Timer information
    private long remainingTime;

    // All the payment method user has.
    private List<PayCodeInfo> paymentTypes;
    /**
     * Rows that receive refreshSelection on every change; the top card is added in
     * onFinishInflate.
     */
    private List<PayMethodInfoView> payMethodViews = new ArrayList<>();


    public PayMethodListView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PayMethodListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Child views exist only after inflation, so lookups happen here rather than in the
     * constructor. Routing the top card's clicks to this view sends them through
     * onPaymentMethodSelected.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        topPayCard = (PayMethodInfoView) findViewById(ViewIds.pay_top_pay_card);
        othersPayCard = (LinearLayout) findViewById(ViewIds.pay_others_pay_card);

        showOthersButton = (TextView) findViewById(ViewIds.pay_action_show_others);

        topPayCard.setOnSelectPayMethodListener(this);
        payMethodViews.add(topPayCard);
    }

    public List<PayCodeInfo> getPaymentTypes() {
        return paymentTypes;
    }

    /**
     * With a null method, only paymentInfo ends up selected; tapping the top card's container
     * therefore flags its type and clears every other. With a campaign, no type is flagged, and
     * option checks come from selectedMethod alone.
     */
    @Override
    public void onPaymentMethodSelected(PayCodeInfo paymentInfo, PayCampaign method) {
        selectedMethod = method;

        // When paymentTypes is null, clearing is skipped and the rest still runs.
        if (paymentTypes != null) {
            for (PayCodeInfo ci : paymentTypes) {
                ci.setSelected(false);
            }
        }

        if (method == null) {
            paymentInfo.setSelected(true);
        }

        for (PayMethodInfoView view : payMethodViews) {
            view.refreshSelection(canSelectTop, canSelectOthers, remainingTime, selectedMethod);
        }

        // Forwarded after the rows refresh, so the outer listener sees the views already updated.
        selectListener.onPaymentMethodSelected(paymentInfo, method);
    }

    void setOnSelectPayMethodListener(PayMethodSelectListener listener) {
        this.selectListener = listener;
    }
}
