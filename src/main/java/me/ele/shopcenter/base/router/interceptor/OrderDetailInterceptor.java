package me.ele.shopcenter.base.router.interceptor;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.config4.AppContext2;

import me.ele.router.RouteRequest;

/**
 * 将 /order/detail 路由转发到 lpd://order_detail
 */
@Interceptor(priority = 14, name = "OrderDetailInterceptor")
public class OrderDetailInterceptor implements IInterceptor {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, postcard, callback});
            return;
        }
        // The check reads the URI rather than postcard.getPath(), so a postcard built from a path
        // alone, with no URI, always continues.
        if (postcard == null || postcard.getUri() == null || TextUtils.isEmpty(postcard.getUri().getPath())) {
            callback.onContinue(postcard);
            return;
        }

        Uri uri = postcard.getUri();
        if ("/order/detail".equals(uri.getPath())) {
            String orderNumber = uri.getQueryParameter("order_no");
            RouteRequest.newBuilder(AppContext2.getContext(), "lpd://order_detail")
                    .param("order_no", TextUtils.isEmpty(orderNumber) ? "" : orderNumber)
                    .open();
            // The redirect has already been opened; the interrupt only stops the original
            // navigation.
            callback.onInterrupt(new Exception("router dispatch"));
            return;
        }
        callback.onContinue(postcard);
    }

    @Override
    public void init(Context context) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, context});
        }
    }
}
