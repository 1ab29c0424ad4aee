/*
 * Collects order fields through setters, then pay() configures the payment SDK and opens the
 * payment screen for a result. initPaySdk runs first, setting the environment, token and the
 * encrypted shard header on AlipaySignManager. startPayActivity then starts PTPayActivity with a
 * PayEntry built from this request's fields. A callback held in a static field is shared by every
 * instance and is read and cleared through static methods.
 */
package pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.taobao.windvane.jsbridge.l_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.env.AppConfig;
import me.ele.pay.AlipaySignManager;
import me.ele.pay.model.OrderBrief;
import me.ele.pay.model.PayEntry;
import me.ele.pay.model.PayExtraParams;
import me.ele.shopcenter.base.pay.PTPayActivity;
import me.ele.shopcenter.base.utils.ShardEncryptUtil;

public class PayRequest {
    private String shard;
    private String orderId;
    private String orderNo;
    private String title;
    private String amount;
    /**
     * Each startPayActivity call appends one brief to this per-instance list, and the whole list
     * goes into the PayEntry.
     */
    private List<OrderBrief> briefs = new ArrayList<OrderBrief>();
    public Context context;
    /**
     * Static, so calling setCallback on any instance replaces the single callback that getCallback
     * returns and clearCallback resets to null.
     */
    private static l_2 callback;

    public PayRequest(Context context) {
        this.context = context;
    }

    private void startPayActivity() {
        OrderBrief brief = new OrderBrief(getOrderId(), getAmount());
        briefs.add(brief);

        Intent payIntent = new Intent();
        //设置对应的target
        payIntent.setClass(context, PTPayActivity.class);
        payIntent.putExtra("pay_entry", new PayEntry.PayEntryBuilder()
                .userId(getTitle())
                .merchantId(getOrderNo())
                .merchantOrderId(getAmount())
                .orderBriefList(briefs)
                .build());
        // Only an Activity can receive the result, under request code 1912. With any other Context
        // no screen is started, though the brief has already been appended.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(payIntent, 1912);
        }
    }

    private void initPaySdk() {
        AlipaySignManager.setEnv(AppConfig.getInstance().getEnv());
        AlipaySignManager.setToken("YOUR_WECHAT_APP_ID");
        // 自定义header
        Map<String, String> headerMap = new HashMap<String, String>();
        // The shard is encrypted before it goes into the X-Shard header, which is passed to the
        // SDK as extra params.
        headerMap.put("X-Shard", ShardEncryptUtil.encrypt(getShard()));

        AlipaySignManager.setConfig(PayExtraParams.builder()
                .params(headerMap)
                .build());
    }

    public void pay() {
        // Order matters: the SDK must be configured before the payment screen opens.
        initPaySdk();
        startPayActivity();
    }

    public static l_2 getCallback() {
        return callback;
    }

    public static void clearCallback() {
        callback = null;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getAmount() {
        return amount;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getShard() {
        return shard;
    }

    public String getTitle() {
        return title;
    }

    public void setCallback(l_2 callback) {
        PayRequest.callback = callback;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setShard(String shard) {
        this.shard = shard;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
