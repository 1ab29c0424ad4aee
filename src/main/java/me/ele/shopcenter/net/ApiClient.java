package me.ele.shopcenter.net;

import com.baidu.waimai.rider.base.net.RiderNetInterface;

/**
 * The BD screens' entry to the server: one shared client over the rider network layer.
 */
public class ApiClient {
    private static final ApiClient INSTANCE = new ApiClient();
    protected final RiderNetInterface net = RiderNetInterface.getInstance();

    protected ApiClient() {
    }

    public static ApiClient getInstance() {
        return INSTANCE;
    }
}
