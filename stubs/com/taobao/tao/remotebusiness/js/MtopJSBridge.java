// Stand-in for the MTOP web-page bridge (Taobao remotebusiness, not served by a registry): sends a page's MTOP call through the MtopBusiness stand-in.
package com.taobao.tao.remotebusiness.js;

import com.alibaba.fastjson.JSON;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import java.util.Map;

import app.config4.AppContext2;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.intf.Mtop;

public class MtopJSBridge {

    /** The page's parameters: "api", "v" (default "*"), "data" and "needLogin". */
    public static void sendMtopRequest(Map<String, Object> params, IRemoteBaseListener listener) {
        MtopRequest request = new MtopRequest();
        request.setApiName(String.valueOf(params.get("api")));
        Object v = params.get("v");
        request.setVersion(v == null ? "*" : String.valueOf(v));
        Object data = params.get("data");
        request.setData(data == null ? "{}" : JSON.toJSONString(data));
        request.setNeedEcode(Boolean.TRUE.equals(params.get("needLogin")));
        MtopBusiness.build(Mtop.instance(AppContext2.getContext()), request)
                .registerListener(listener)
                .startRequest();
    }
}
