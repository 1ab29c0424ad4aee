/*
 * Declares the payment endpoints that PayService resolves against its ELE_PAY base URL. Merged
 * payment and cashier queries post a JSON body, while the pay token lookup sends its fields as
 * query parameters.
 */
package app.pay.api;

import androidx.annotation.RestrictTo;

import java.util.Map;

import me.ele.android.network.entity.RequestBody;
import me.ele.android.network.http.Body;
import me.ele.android.network.http.GET;
import me.ele.android.network.http.POST;
import me.ele.android.network.http.QueryMap;
import me.ele.pay.model.order.PayOrder;

import net.eltaria.Call2;
import paytransact.TransactResult;
import payment.token.PaymentTokenInfo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface PayApi {
    @POST("/v3/mergepay")
    Call2<TransactResult> mergePay(@Body RequestBody requestBody);

    @POST("/v2/querymergecashier")
    Call2<PayOrder> queryMergeCashier(@Body RequestBody requestBody);

    @GET("/v3/getPayToken")
    Call2<PaymentTokenInfo> getPayToken(@QueryMap Map<String, Object> param);
}
