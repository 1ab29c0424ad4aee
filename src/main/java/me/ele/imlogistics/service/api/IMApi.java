/*
 * Declares the HTTP POST endpoints for the IM chat features: emoji version and data, IM status,
 * chat message count, login user id, IM token, complaints, chat order info and card templates.
 * Every method takes a PTXTopRequestWrapper as the request body and returns a Call2 of
 * XTopBaseResponse. The generic argument of that response is the type of its data. Each path has
 * the form "/xtop/<api>/<version>", and every version shown is 1.0.
 */
package me.ele.imlogistics.service.api;

import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

import me.ele.android.network.http.Body;
import me.ele.android.network.http.POST;
import me.ele.hb.framework.network.xtop.XTopBaseResponse;
import me.ele.imlogistics.im.chat.IMGetOrderInfoRequest;
import me.ele.imlogistics.im.chat.banner.model.UserOrderInfoListBean;
import me.ele.imlogistics.im.chat.interceptor.GetEmojiDataRequest;
import me.ele.imlogistics.im.chat.interceptor.GetEmojiVersionRequest;
import me.ele.imlogistics.im.login.IMGetUserIdResponse;
import me.ele.imlogistics.im.login.IMLoginRequest;
import me.ele.imlogistics.im.login.IMLoginResponse;
import me.ele.imlogistics.im.login.IMSubmitComplainRequest;
import me.ele.imlogistics.im.mist.adapter.MistLoaderAdapter;
import me.ele.imlogistics.im.mist.model.MtopMistRequest;
import me.ele.shopcenter.account.activity.api.model.PTXTopRequestWrapper;

import net.eltaria.Call2;

public interface IMApi {
    /**
     * The emoji version and emoji data endpoints both return their data as a raw JSONObject, so
     * callers read fields by name. Each takes its own request type.
     */
    @POST("/xtop/xtop.anubis.jhsImUserApi.getEmojiVersion/1.0")
    Call2<XTopBaseResponse<JSONObject>> imGetEmojiVersionForEb(@Body PTXTopRequestWrapper<GetEmojiVersionRequest> method);
    
    @POST("/xtop/xtop.anubis.jhsImUserApi.getEmojiData/1.0")
    Call2<XTopBaseResponse<JSONObject>> imGetEmojiDataForEb(@Body PTXTopRequestWrapper<GetEmojiDataRequest> emojiDataRequest);
    
    /**
     * The body here is an untyped Map, so the caller chooses the keys and the compiler checks
     * neither names nor values.
     */
    @POST("/xtop/xtop.anubis.jhsImUserApi.queryImStatus/1.0")
    Call2<XTopBaseResponse<JSONObject>> queryImStatus(@Body PTXTopRequestWrapper<Map<String, Object>> emojiDataRequest);
    
    /**
     * The message count comes back as a boxed Long inside the response wrapper, not as a
     * JSONObject.
     */
    @POST("/xtop/xtop.anubis.jhsImUserApi.countChatMessage/1.0")
    Call2<XTopBaseResponse<Long>> countChatMessage(@Body PTXTopRequestWrapper<Map<String, Object>> emojiDataRequest);
    
    /**
     * 获取im用户Id
     */
    @POST("/xtop/xtop.anubis.jhsImUserApi.getImLoginInfo/1.0")
    Call2<XTopBaseResponse<IMGetUserIdResponse>> getIMUserId(@Body PTXTopRequestWrapper<Map<String, Object>> request);
    
    /**
     * 获取impaas token
     */
    @POST("/xtop/xtop.anubis.jhsImUserApi.getImpaasToken/1.0")
    Call2<XTopBaseResponse<IMLoginResponse>> getImToken(@Body PTXTopRequestWrapper<IMLoginRequest> request);
    
    /**
     * 投诉
     */
    @POST("/xtop/xtop.anubis.jhsImUserApi.submitUserComplaint/1.0")
    Call2<XTopBaseResponse<Object>> submitComplain(@Body PTXTopRequestWrapper<IMSubmitComplainRequest> request);

    /**
     * 获取聊天订单信息
     */
    @POST("/xtop/xtop.anubis.jhsImUserApi.getImChatOrderInfo/1.0")
    Call2<XTopBaseResponse<List<UserOrderInfoListBean>>> imGetOrderInfo(@Body PTXTopRequestWrapper<IMGetOrderInfoRequest> request);

    /**
     * mist load
     */
    @POST("/xtop/xtop.alsc.impaas.queryCardTemplateForEb/1.0")
    Call2<XTopBaseResponse<MistLoaderAdapter.MistInfoResponse.Data>> mistLoad(@Body PTXTopRequestWrapper<MtopMistRequest> data);
}
