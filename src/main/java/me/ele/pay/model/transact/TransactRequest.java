/*
 * Assembles a signed transaction request as a JSON object. The constructor fills in the order
 * briefs, one pay-info entry per PayRequest, and payer details taken from the first PayRequest. It
 * then adds the entry's identifiers and the fixed APP channel. The signature is computed last,
 * over every key already put, using the order's pay token. Each private builder first asks the
 * ISurgeon hook whether it supports its index; if it does, the builder returns the dispatched
 * result instead of running its own body.
 */
package me.ele.pay.model.transact;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.List;

import me.ele.foundation.Device;
import me.ele.pay.model.OrderBrief;
import me.ele.pay.model.PayEntry;
import me.ele.pay.model.PayRequest;
import me.ele.pay.model.order.PayOrder;

import pay.rajax.ParamSigner;
import pay.rajax.SdkVersion;

public class TransactRequest extends JSONObject {
  private static transient ISurgeon $surgeonFlag;

  public TransactRequest(PayEntry entry, List<PayRequest> payRequestList,
      PayOrder order, String password) {

    put("baseTransOrderInfos", getOrderBriefList(entry.getOrderBriefList()));
    put("basePayInfos", getBasePayInfo(payRequestList, order));
    // payRequestList must hold at least one element, since get(0) throws IndexOutOfBoundsException
    // on an empty list; only the first request's appScheme is used.
    put("payerCustomerInfo", getPayerCustomerInfo(payRequestList.get(0), password));
    put("requestId", entry.getMerchantId());
    put("requestUid", entry.getUserId());
    put("requestChannel", "APP");
    // This must stay the last put: signParams sees this map with every earlier key, and the sign
    // key itself is added only after the call returns, so any key put later would not be covered.
    put("sign", ParamSigner.signParams(this, order.getPayToken()));
  }

  /**
   * Produces one JSON object per PayRequest, in list order, so an empty list yields an empty
   * array; isSilent decides whether payAmount is read from the request or from the order.
   */
  private JSONArray getBasePayInfo(List<PayRequest> payRequestList, PayOrder order) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "1")) {
      return (JSONArray) surgeon.surgeon$dispatch("1", new Object[]{this, payRequestList, order});
    }

    JSONArray jsonArray = new JSONArray();
    for (PayRequest payRequest : payRequestList) {
      JSONObject payJson = new JSONObject();
      if (payRequest.isSilent()) {
        payJson.put("payAmount", payRequest.getTimeMillis());
      } else {
        payJson.put("payAmount", order.getDiscount());
      }
      payJson.put("payChannel", "APP");
      // payCode is the name() of the pay method's enum constant, so it always matches the
      // constant's declared spelling.
      payJson.put("payCode", payRequest.getPayMethod().name());
      // campaignId is omitted entirely, rather than sent empty, when the request's value is null
      // or empty.
      if (!TextUtils.isEmpty(payRequest.getCampaignId())) {
        payJson.put("campaignId", payRequest.getCampaignId());
      }
      jsonArray.add(payJson);
    }

    return jsonArray;
  }

  /**
   * Each OrderBrief serializes itself, and the array keeps the input order.
   */
  private JSONArray getOrderBriefList(List<OrderBrief> orderBriefList) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "3")) {
      return (JSONArray) surgeon.surgeon$dispatch("3", new Object[]{this, orderBriefList});
    }

    JSONArray jsonArray = new JSONArray();
    for (OrderBrief orderBrief : orderBriefList) {
      jsonArray.add(orderBrief.toJSONObject());
    }
    return jsonArray;
  }

  /**
   * A null password leaves payPassword out, but an empty string is still sent; device id, terminal
   * IP and SDK version are always added.
   */
  private JSONObject getPayerCustomerInfo(PayRequest payRequest, String password) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "2")) {
      return (JSONObject) surgeon.surgeon$dispatch("2", new Object[]{this, payRequest, password});
    }

    JSONObject customerJsonInfo = new JSONObject();
    customerJsonInfo.put("appScheme", payRequest.getAppScheme());
    if (password != null) {
      customerJsonInfo.put("payPassword", password);
    }
    customerJsonInfo.put("deviceId", Device.getFoundationDeviceId());
    customerJsonInfo.put("terminalIp", Device.getInternalIpAddress());
    customerJsonInfo.put("appVersion", SdkVersion.sdkVersion());
    return customerJsonInfo;
  }
}
