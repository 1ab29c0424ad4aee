package me.ele.im.uikit.service.router;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.List;
import java.util.Map;

import me.ele.im.uikit.AppUtils;
import me.ele.im.uikit.bean.OrderListBean;
import me.ele.im.uikit.coupon.CouponHelper;
import me.ele.im.uikit.network.EIMHttpService;
import me.ele.im.uikit.order.OrderUtils;

public class EIMRouterHandler implements IRouterHandler {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public boolean route(final Context context, String uri) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this, context, uri});
        }
        try {
            if (!TextUtils.isEmpty(uri) && uri.startsWith("eim://order")) {
                Uri linkUri = Uri.parse(uri);
                final String scene = linkUri.getQueryParameter("scene");
                String title;

                // A link without a scene parameter gives null here, and switching on it throws
                // NullPointerException; the catch below turns that into a false result. Unknown
                // scenes such as "7" get the generic title.
                switch (scene) {
                    case "0":
                        title = "选择要改地址的订单";
                        break;
                    case "1":
                        title = "选择要修改手机号的订单";
                        break;
                    case "15":
                        title = "选择要理赔的订单";
                        break;
                    case "11":
                        title = "选择要开发票的订单";
                        break;
                    default:
                        title = "请选择要修改的订单";
                        break;
                }

                final String finalTitle = title;
                // The request is asynchronous; the scene string is passed unchanged and also
                // stored on the result for the picker.
                CouponHelper.requestOrderList(scene, new EIMHttpService.ResponseCallback.DefaultResponseCallback<OrderListBean>() {
                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                        super.onFailure(errorCode, errorMessage);
                        // On failure the user sees a toast and no picker opens, yet route has
                        // already returned true.
                        AppUtils.showToast("服务器好像出错了...");
                    }

                    @Override
                    public void onSuccess(int statusCode, OrderListBean data, Map<String, List<String>> headers) {
                        super.onSuccess(statusCode, data, headers);
                        // An empty response or one without an order list shows nothing and no
                        // message.
                        if (data != null && data.orderList != null) {
                            data.title = finalTitle;
                            data.scene = scene;
                            // Skips the picker when the context is no longer active, because the
                            // response can arrive after the screen has gone.
                            if (AppUtils.isActive(context)) {
                                OrderUtils.showOrder(context, data);
                            }
                        }
                    }
                });

                // True is returned before the response arrives, so callers treat the link as
                // consumed whatever the request outcome.
                return true;
            }
        } catch (Throwable e) {
            // Every Throwable is swallowed here, so a bad link never reaches the caller and ends
            // as false.
            e.printStackTrace();
        }

        return false;
    }
}
