/*
 * Singleton gateway for the IM backend calls, built on BaseHttpService and its IMApi interface.
 * Each public method builds a request object, often adding the user type and entity id from
 * IMLoginUtils, wraps it in a PTXTopRequestWrapper and passes the IMApi call through
 * ResponseHelper.unwrap. The result is a typed Observable, and no request runs until it is
 * subscribed.
 */
package me.ele.imlogistics.service;

import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

import me.ele.im.base.emoji.network.RequestEmojiBody;
import me.ele.imlogistics.helper.IMLoginUtils;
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
import me.ele.imlogistics.service.api.IMApi;
import me.ele.lpdfoundation.network.BaseHttpService;
import me.ele.shopcenter.account.activity.api.model.PTXTopRequestWrapper;
import me.ele.shopcenter.base.utils.DeviceUtil2;

import app.network.ResponseHelper;
import rx.Observable;

public class IMService extends BaseHttpService<IMApi> {

    private IMService() {
    }

    private static IMService mInstance;

    /**
     * Double-checked locking: the unsynchronized check skips the lock once the instance exists,
     * and the second check inside the lock stops two threads that both saw null from each creating
     * one.
     */
    public static IMService getInstance() {
        if (mInstance == null) {
            synchronized (IMService.class) {
                if (mInstance == null) {
                    mInstance = new IMService();
                }
            }
        }
        return mInstance;
    }

    /**
     * Login request with a fixed app key, system type "ANDROID" and SDK version "2"; type and
     * entity id come from IMLoginUtils and the device id from DeviceUtil2.
     */
    public Observable<IMLoginResponse> getImToken() {
        IMLoginRequest request = new IMLoginRequest();
        request.setAppkey("YOUR_IM_APP_KEY");
        request.setType(IMLoginUtils.getInstance().getType());
        request.setEntityId(IMLoginUtils.getInstance().getEntityId());
        request.setSystemType("ANDROID");
        request.setImSdkVersion("2");
        request.setDeviceId(DeviceUtil2.getDeviceId());

        return ResponseHelper.unwrap(mService.getImToken(
                new PTXTopRequestWrapper<>(request)));
    }

    /**
     * The caller's map is sent as is, with no login fields added.
     */
    public Observable<IMGetUserIdResponse> getIMUserId(Map<String, Object> map) {
        return ResponseHelper.unwrap(mService.getIMUserId(
                new PTXTopRequestWrapper<>(map)));
    }


    /**
     * This call and queryImStatus send the same IMLoginUtils parameter object, differing only in
     * the IMApi method they call.
     */
    public Observable<Long> countChatMessage() {
        return ResponseHelper.unwrap(mService.countChatMessage(
                new PTXTopRequestWrapper<>(IMLoginUtils.getInstance().getParams())));
    }

    public Observable<JSONObject> queryImStatus() {
        return ResponseHelper.unwrap(mService.queryImStatus(
                new PTXTopRequestWrapper<>(IMLoginUtils.getInstance().getParams())));
    }

    public Observable<MistLoaderAdapter.MistInfoResponse.Data> mistLoad(MtopMistRequest request) {
        return ResponseHelper.unwrap(mService.mistLoad(
                new PTXTopRequestWrapper<>(request)));
    }

    @Override
    protected String getUrlKey() {
        return "PIZZA";
    }

    /**
     * Links the complaint tag and conversation id to the current login identity.
     */
    public Observable<Object> submitComplain(String complaintTag, String cid) {
        IMSubmitComplainRequest request = new IMSubmitComplainRequest();
        request.setType(IMLoginUtils.getInstance().getType());
        request.setEntityId(IMLoginUtils.getInstance().getEntityId());
        request.setCid(cid);
        request.setComplaintTag(complaintTag);

        return ResponseHelper.unwrap(mService.submitComplain(
                new PTXTopRequestWrapper<>(request)));
    }

    /**
     * Copies four fields from the emoji body and adds the login identity; imGetEmojiVersionForEb
     * below builds the same fields into a different request type and endpoint.
     */
    public Observable<JSONObject> imGetEmojiDataForEb(RequestEmojiBody body) {
        GetEmojiDataRequest request = new GetEmojiDataRequest();
        request.setSysType(body.sysType);
        request.setAppVersion(body.appVersion);
        request.setEmojiId(body.emojiId);
        request.setDeviceId(body.deviceId);
        request.setType(IMLoginUtils.getInstance().getType());
        request.setEntityId(IMLoginUtils.getInstance().getEntityId());

        return ResponseHelper.unwrap(mService.imGetEmojiDataForEb(
                new PTXTopRequestWrapper<>(request)));
    }


    public Observable<JSONObject> imGetEmojiVersionForEb(RequestEmojiBody body) {
        GetEmojiVersionRequest request = new GetEmojiVersionRequest();
        request.setSysType(body.sysType);
        request.setAppVersion(body.appVersion);
        request.setEmojiId(body.emojiId);
        request.setDeviceId(body.deviceId);
        request.setType(IMLoginUtils.getInstance().getType());
        request.setEntityId(IMLoginUtils.getInstance().getEntityId());

        return ResponseHelper.unwrap(mService.imGetEmojiVersionForEb(
                new PTXTopRequestWrapper<>(request)));
    }

    /**
     * Sends only the conversation id, with no login identity.
     */
    public Observable<List<UserOrderInfoListBean>> imGetOrderInfo(String cid) {
        IMGetOrderInfoRequest request = new IMGetOrderInfoRequest();
        request.setCid(cid);

        return ResponseHelper.unwrap(mService.imGetOrderInfo(
                new PTXTopRequestWrapper<>(request)));
    }
}
