/*
 * Records two order phases, placing an order and paying, as tracking records. Each method builds
 * an insertion-ordered map of its arguments plus creation time, account name, location and, when
 * enabled, the local IP, adds a phase tag, and hands the map to PaganiniHelper.start. It then
 * writes a readable line with similar values through LogManager. As elsewhere, a handled surgeon
 * id replaces the body.
 */
package jalvavel;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.LinkedHashMap;

import logging.LogManager;
import session.UserSession;
import tracking.PaganiniHelper;

public class OrderTrackLogger
{

    public OrderTrackLogger()
    {
    }

    /**
     * customerTel, customerAddress, customerName and goods go under customer_tel,
     * customer_address, customer_name and goods.
     */
    public static void trackPlaceOrder(String customerTel, String customerAddress, String customerName, String goods)
    {
        ISurgeon isurgeon = $surgeonFlag;
        if(InstrumentAPI.support(isurgeon, "1")) { isurgeon.surgeon$dispatch("1", new Object[] {
            customerTel, customerAddress, customerName, goods
        }); } else
        {
            // LinkedHashMap keeps fields in insertion order, so the record lists them in the order
            // of the puts below.
            LinkedHashMap record = new LinkedHashMap();
            record.put("customer_tel", customerTel);
            record.put("customer_address", customerAddress);
            record.put("customer_name", customerName);
            record.put("created_at", PaganiniHelper.getTimestamp());
            record.put("account", UserSession.getInstance().getAccountName());
            record.put("location", PaganiniHelper.getLocationString());
            // The ip key is present only when IP reporting is enabled, so readers of the record
            // must treat it as optional.
            if(PaganiniHelper.isIpReportEnabled()) record.put("ip", PaganiniHelper.getLocalIpAddress());
            record.put("goods", goods);
            // The phase tag separates this record from trackPayment's, which uses a different
            // constant.
            record.put("phase", "FNPT_QD_ANDROID");
            PaganiniHelper.start(record);
            // The log line reports "Account" from getContactPhone, while the map's account field
            // comes from getAccountName.
            LogManager.getInstance().info("base", "SendorderUtil", (new StringBuilder()).append("deadpool \u4E0B\u5355\u9636\u6BB5 \uFF1A").append("customerTel : ").append(customerTel).append(", customerAddress : ").append(customerAddress).append(" , customerName : ").append(customerName).append(" , create_at : ").append(PaganiniHelper.getTimestamp()).append(" , Account : ").append(UserSession.getInstance().getContactPhone()).append(" , locaiton : ").append(PaganiniHelper.getLocationString()).append(" , goods : ").append(goods).toString());
            return;
        }
    }

    /**
     * The record is shaped like trackPlaceOrder's, without the customer fields.
     */
    public static void trackPayment(String orderNo, String goods)
    {
        ISurgeon isurgeon = $surgeonFlag;
        if(InstrumentAPI.support(isurgeon, "2")) { isurgeon.surgeon$dispatch("2", new Object[] {
            orderNo, goods
        }); } else
        {
            LinkedHashMap record = new LinkedHashMap();
            record.put("order_no", orderNo);
            record.put("created_at", PaganiniHelper.getTimestamp());
            record.put("account", UserSession.getInstance().getAccountName());
            record.put("location", PaganiniHelper.getLocationString());
            if(PaganiniHelper.isIpReportEnabled()) record.put("ip", PaganiniHelper.getLocalIpAddress());
            record.put("goods", goods);
            // Phase constant for the payment record, distinct from the place-order one.
            record.put("phase", "FNPT_QH_ANDROID");
            PaganiniHelper.start(record);
            LogManager.getInstance().info("base", "SendorderUtils", (new StringBuilder()).append("deadpool \u652F\u4ED8\u9636\u6BB5 ").append("order_no : ").append(orderNo).append(" , create_at : ").append(PaganiniHelper.getTimestamp()).append(" , account : ").append(UserSession.getInstance().getContactPhone()).append(" , location : ").append(PaganiniHelper.getLocationString()).append(" , goods : ").append(goods).toString());
            return;
        }
    }

    private static transient ISurgeon $surgeonFlag;
}
