/*
 * Declares the HTTP endpoints that WebPayService binds to. All three methods post a JSON body to
 * the same /alipaySign path and return a deferred call that yields a PayResult.
 */
package app.pay.api;

import androidx.annotation.RestrictTo;

import me.ele.android.network.entity.RequestBody;
import me.ele.android.network.http.Body;
import me.ele.android.network.http.POST;

import app.payment.PayResult;
import net.eltaria.Call2;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface AlipaySignApi {

    @POST("/alipaySign")
    Call2<PayResult> alipaySign(@Body RequestBody body);

    @POST("/alipaySign")
    Call2<PayResult> alipaySignBackup(@Body RequestBody body);

    @POST("/alipaySign")
    Call2<PayResult> alipaySignAlt(@Body RequestBody body);
}
