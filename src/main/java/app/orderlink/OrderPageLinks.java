/*
 * Maps a fixed set of order page types to their lpd links. The map is filled once in the static
 * initializer and only read afterwards through the two lookups.
 */
package app.orderlink;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class OrderPageLinks {
    private static final Map<String, String> links = new HashMap<>();

    static {
        links.put("hb-fnorder-pt", "lpd://fn_order");
        links.put("hb-fnsearchorder-pt", "lpd://fn_search_order");
        links.put("hb-myorder-pt", "lpd://my_order");
        links.put("hb-searchorder-pt", "lpd://search_order");
        links.put("hb-batch-send-orders-pt", "lpd://batch_send_orders");
    }

    public static boolean isOrderPage(String pageType) {
        if (TextUtils.isEmpty(pageType)) {
            return false;
        }
        return links.containsKey(pageType);
    }

    /**
     * Returns null for a null or unregistered page type, so call isOrderPage first when a missing
     * link matters.
     */
    public static String getLink(String pageType) {
        return links.get(pageType);
    }



}
