package jalvavel;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.LinkedHashMap;

import logging.LogManager;
import session.UserSession;
import tracking.PaganiniHelper;

/**
 * Sends order-stage tracking records through PaganiniHelper and writes a matching line to the
 * local log.
 */
public class OrderTrackLogger
{

    public OrderTrackLogger()
    {
    }

    /**
     * s, s1, s2 and s3 go under customer_tel, customer_address, customer_name and goods.
     */
    public static void trackPlaceOrder(String s, String s1, String s2, String s3)
    {
        ISurgeon isurgeon = $surgeonFlag;
        if(InstrumentAPI.support(isurgeon, "1")) { isurgeon.surgeon$dispatch("1", new Object[] {
            s, s1, s2, s3
        }); } else
        {
            // LinkedHashMap keeps the fields in the order they are put.
            LinkedHashMap linkedhashmap = new LinkedHashMap();
            linkedhashmap.put("customer_tel", s);
            linkedhashmap.put("customer_address", s1);
            linkedhashmap.put("customer_name", s2);
            linkedhashmap.put("created_at", PaganiniHelper.getTimestamp());
            linkedhashmap.put("account", UserSession.getInstance().getAccountName());
            linkedhashmap.put("location", PaganiniHelper.getLocationString());
            // The "ip" entry is present only when reporting is enabled, so records may come
            // without it.
            if(PaganiniHelper.isIpReportEnabled()) linkedhashmap.put("ip", PaganiniHelper.getLocalIpAddress());
            linkedhashmap.put("goods", s3);
            // The phase value tells this place-order record apart from the payment record.
            linkedhashmap.put("phase", "FNPT_QD_ANDROID");
            PaganiniHelper.start(linkedhashmap);
            // The timestamp and location are read again here rather than reused from the map.
            LogManager.getInstance().info("base", "SendorderUtil", (new StringBuilder()).append("deadpool \u4E0B\u5355\u9636\u6BB5 \uFF1A").append("customerTel : ").append(s).append(", customerAddress : ").append(s1).append(" , customerName : ").append(s2).append(" , create_at : ").append(PaganiniHelper.getTimestamp()).append(" , Account : ").append(UserSession.getInstance().getContactPhone2()).append(" , locaiton : ").append(PaganiniHelper.getLocationString()).append(" , goods : ").append(s3).toString());
            return;
        }
    }

    /**
     * s is the order number and s1 the goods. The record is shaped like trackPlaceOrder's, without
     * the customer fields.
     */
    public static void trackPayment(String s, String s1)
    {
        ISurgeon isurgeon = $surgeonFlag;
        if(InstrumentAPI.support(isurgeon, "2")) { isurgeon.surgeon$dispatch("2", new Object[] {
            s, s1
        }); } else
        {
            LinkedHashMap linkedhashmap = new LinkedHashMap();
            linkedhashmap.put("order_no", s);
            linkedhashmap.put("created_at", PaganiniHelper.getTimestamp());
            linkedhashmap.put("account", UserSession.getInstance().getAccountName());
            linkedhashmap.put("location", PaganiniHelper.getLocationString());
            if(PaganiniHelper.isIpReportEnabled()) linkedhashmap.put("ip", PaganiniHelper.getLocalIpAddress());
            linkedhashmap.put("goods", s1);
            linkedhashmap.put("phase", "FNPT_QH_ANDROID");
            PaganiniHelper.start(linkedhashmap);
            LogManager.getInstance().info("base", "SendorderUtils", (new StringBuilder()).append("deadpool \u652F\u4ED8\u9636\u6BB5 ").append("order_no : ").append(s).append(" , create_at : ").append(PaganiniHelper.getTimestamp()).append(" , account : ").append(UserSession.getInstance().getContactPhone2()).append(" , location : ").append(PaganiniHelper.getLocationString()).append(" , goods : ").append(s1).toString());
            return;
        }
    }

    private static transient ISurgeon $surgeonFlag;
}
