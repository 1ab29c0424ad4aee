/*
 * Starts a payment by configuring the pay SDK and opening PTPayActivity for a result. Callers
 * first set the merchant, order, user and partner ids and the shard key through the setters. Then
 * createOrderToPay runs init, which reads the shard key, and gotoPayActivity, which reads the ids
 * into a PayEntry. The outcome comes back to the given Activity's onActivityResult under
 * PAY_REQUEST_CODE.
 */
package com.baidu.waimai.balance.ui.pay;

import android.app.Activity;
import android.content.Intent;

import com.baidu.waimai.logisticslib.utils.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.ele.pay.PayEnv;
import me.ele.pay.AlipaySignManager;
import me.ele.pay.model.OrderBrief;
import me.ele.pay.model.PayEntry;
import me.ele.pay.model.PayExtraParams;
import me.ele.shopcenter.base.pay.PTPayActivity;

/**
 * 支付相关 Manager 类
 */
public class PTPayManager {

    /**
     * The Activity that starts PTPayActivity and so receives its result; it is public and can also
     * be replaced through setContext.
     */
    public Activity context;
    /**
     * Rebuilt on every gotoPayActivity call, so a list passed to setOrderBriefList is replaced by
     * the next payment.
     */
    private List<OrderBrief> orderBriefList = new ArrayList<>();
    private String merchantId;
    private String orderId;
    private String userId;
    //支付Id
    private String partnerId;
    private String shareDingKey;

    /**
     * Request code passed to startActivityForResult; the calling Activity must match it in
     * onActivityResult to pick out the payment result.
     */
    public static final int PAY_REQUEST_CODE = 1912;

    public PTPayManager(Activity context) {
        this.context = context;
    }

    public void init() {
        // CommonUtil.isOnline picks PayEnv.PRODUCTION, and any other case uses PayEnv.ALTA.
        AlipaySignManager.setEnv(CommonUtil.isOnline ? PayEnv.PRODUCTION : PayEnv.ALTA);
        //微信支付对应的appid
        AlipaySignManager.setToken("YOUR_WECHAT_APP_ID");
        // Sends the shard key as the "X-Shard" extra parameter. setShareDingKey must be called
        // before init, or the value put here is null.
        Map<String, String> numbersMap = new HashMap<>();
        numbersMap.put("X-Shard", getShareDingKey());
        AlipaySignManager.setConfig(PayExtraParams.builder().params(numbersMap).build());

    }

    /**
     * 下单处理
     */
    public void createOrderToPay() {
        // init runs on every payment, so the environment and shard key are reapplied each time
        // before the activity starts.
        init();
        gotoPayActivity();
    }

    private void gotoPayActivity() {
        // Pairs the partner id with the order id. The same order id is also used as
        // merchantOrderId in the PayEntry below.
        OrderBrief orderBrief = new OrderBrief(getPartnerId(), getOrderId());
        // Starts a new list for this payment so briefs from earlier calls are not sent again.
        orderBriefList = new ArrayList<>();
        orderBriefList.add(orderBrief);

        Intent intent = new Intent();
        intent.setClass(context, PTPayActivity.class);
        PayEntry payEntry = PayEntry.builder()
                .userId(getUserId())
                .merchantId(getMerchantId())
                .merchantOrderId(getOrderId())
                .orderBriefList(orderBriefList)
                .build();
        intent.putExtra("pay_entry", payEntry);
        // Starts the activity with context, so context must be a live Activity at this point. The
        // result is delivered to that Activity, not to this manager.
        context.startActivityForResult(intent, PAY_REQUEST_CODE);
    }


    public Activity getContext() {
        return context;
    }

    public void setContext(Activity context) {
        this.context = context;
    }

    public List<OrderBrief> getOrderBriefList() {
        return orderBriefList;
    }

    /**
     * Any list set here only lasts until the next createOrderToPay call, which replaces it.
     */
    public void setOrderBriefList(List<OrderBrief> orderBriefList) {
        this.orderBriefList = orderBriefList;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }


    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getShareDingKey() {
        return shareDingKey;
    }

    public void setShareDingKey(String shareDingKey) {
        this.shareDingKey = shareDingKey;
    }


    public String getMerchantId() {
        return merchantId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getUserId() {
        return userId;
    }

    public String getPartnerId() {
        return partnerId;
    }
}
