/*
 * Declares the network interface with one POST call that sends a JSON body to an xtop path and
 * returns a wrapped response holding a list of strings.
 */
package app.hybrid;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

import me.ele.android.network.http.Body;
import me.ele.android.network.http.POST;
import me.ele.hb.framework.network.platform.HBCommonResponse;
import me.ele.hb.framework.network.xtop.XTopResponse;

import net.eltaria.Call2;

public interface CarrierDomainApi {
    @POST("xtop/xtop.anubis.storeCarrierAuthApi.queryCarrierDomainList/1.0")
    Call2<XTopResponse<HBCommonResponse<List<String>>>> queryCarrierDomainList(@Body JSONObject params);
}
