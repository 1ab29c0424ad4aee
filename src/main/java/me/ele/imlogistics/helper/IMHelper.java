package me.ele.imlogistics.helper;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import merchant.verify.CommonSubscriber;

import me.ele.im.base.AppName.AppNameType;
import me.ele.im.base.EIMClient;
import me.ele.im.base.EIMRequestCallback;
import me.ele.im.base.EIMRoleModel;
import me.ele.im.base.conversation.EIMConversation;
import me.ele.im.base.industry.IndustryType;
import me.ele.im.base.mist.MistTemplateMananger;
import me.ele.im.limoo.LIMManager;
import me.ele.im.uikit.EIMCallback;
import me.ele.imlogistics.im.chat.launcher.OpenParams;
import me.ele.imlogistics.im.converter.ConverterHelper;
import me.ele.imlogistics.im.listener.AuthStatusListener;
import me.ele.imlogistics.im.listener.ConnectStatusListener;
import me.ele.imlogistics.im.listener.ConversationListener;
import me.ele.imlogistics.im.login.FetchTokenCallback;
import me.ele.imlogistics.im.login.IMGetUserIdResponse;
import me.ele.imlogistics.im.login.IMLoginListener;
import me.ele.imlogistics.im.login.IMRequestCallback;
import me.ele.imlogistics.im.mist.adapter.MistLoaderAdapter;
import me.ele.imlogistics.service.IMService;
import me.ele.lpdfoundation.mtop.MTopEnv;
import me.ele.lpdfoundation.mtop.MTopEnvManager;
import me.ele.lpdfoundation.network.ErrorResponse;
import me.ele.shopcenter.base.utils.DeviceUtil2;

import app.im.ImListenerConfig;
import app.im.setup.IMConfig;
import app.imlogin.LoginParams;
import app.session4.StaticStore;
import im.bridge.LimServiceAdapter;
import im.conversation.ConversationListRequest;
import model.ModelStore;

import imapi.ImService;
import app.rx.support.RxSchedulers;
import rx.android.schedulers.AndroidSchedulers;

/**
 *  IM业务的封装
 *
 */
public class IMHelper {

    private static String TAG = "IM_" + IMHelper.class.getSimpleName();

    /**
     * IM初始化，已初始化时跳过
     *
     * @param context 上下文
     */
    public static void init(Context context, String deviceId) {
        if (IMLoginUtils.getInstance().getApplicationContext() != null) {
            KLog.i(TAG, "skip init: already init");
            return;
        }
        IMLoginUtils.getInstance().setContext(context);
        ImService imModel = ModelStore.getInstance().getModel(LimServiceAdapter.class);

        imModel.handleOrderEvent(new IMConfig.Builder()
                .setContext(context)
                // appKey
                .setAppKey("YOUR_APP_KEY")
                // 业务标识
                .setAppNameType(AppNameType.JHS)
                // 业务标识
                .setIndustryType(IndustryType.RETAIL_WAIMAI_JHS)
                // mtop环境
                .setEnv(getMTopCurrentEnv())
                .setDeviceId(deviceId)
                .build());
        MistTemplateMananger.INT().setLoadlistener(context, new MistLoaderAdapter());
    }

    /**
     * 登录
     * @param context 上下文
     * @param map 需包含 type 与 entityId
     */
    public static void login(Context context, Map<String, Object> map) {
        login(context, null, map);
    }

    /**
     * IM登录
     *
     * @param context  上下文
     * @param listener 回调，可为空
     * @param map 需包含 type 与 entityId
     */
    public static void login(Context context, IMLoginListener listener, Map<String, Object> map) {
        init(context, DeviceUtil2.getDeviceId());
        IMLoginUtils.getInstance().setType(map.get("type").toString());
        IMLoginUtils.getInstance().setEntityId(Long.parseLong(String.valueOf(map.get("entityId"))));
        IMService.getInstance()
                .getIMUserId(map)
                .subscribeOn(RxSchedulers.getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonSubscriber<IMGetUserIdResponse>() {
                    @Override
                    public void onSuccess(IMGetUserIdResponse response) {
                        super.onSuccess(response);
                        // 已登录时直接回调，否则以角色类型+用户ID重新登录
                        if (StaticStore.getSecondaryValue() != null && !StaticStore.getSecondaryValue().isEmpty() && LIMManager.isLogin(StaticStore.getSecondaryValue())) {
                            if (listener != null) {
                                listener.onSuccess(StaticStore.getSecondaryValue());
                            }
                        } else {
                            Log.d(TAG, "getIMUserId success: " + response.imLoginUserId);
                            ImService imService = ModelStore.getInstance().getModel(LimServiceAdapter.class);
                            StaticStore.setSecondaryValue(
                                    EIMRoleModel.EIMRoleType.JHS_SHOP.type + response.imLoginUserId);
                            imService.handleLoginEvent(new LoginParams.LoginParamsBuilder()
                                    .setContext(context)
                                    .setUserId(response.imLoginUserId)// 用户ID
                                    .setRoleType(EIMRoleModel.EIMRoleType.JHS_SHOP)// 用户类型
                                    .setTokenFetcher(new FetchTokenCallback())// token
                                    .setRequestCallback(new IMRequestCallback(listener)) // 登录、退出回调
                                    .build());
                        }
                    }

                    @Override
                    public void onFailure(ErrorResponse errorResponse) {
                        super.onFailure(errorResponse);
                        if (listener != null) {
                            listener.onFailed("-1", errorResponse.getMessage());
                        }
                        Log.d(TAG, "getIMUserId error: " + errorResponse.getMessage());
                    }
                });
    }

    /**
     * IM退出登录
     */
    public static void logout(Context context, EIMRequestCallback<Void> eimRequestCallback) {
        ImService imModel = ModelStore.getInstance().getModel(LimServiceAdapter.class);
        imModel.logoutIm(new LoginParams.LoginParamsBuilder()
                .setContext(context)
                .setUserId(StaticStore.getSecondaryValue())
                .setRequestCallback(eimRequestCallback)
                .build());
        imModel.handleMsgEvent(null);
    }

    /**
     * 打开IM窗口
     *
     * @param map key:sessionId value:String 会话ID
     */
    public static void openIMChat(Map<String, Object> map) {
        OpenParams.Builder builder = OpenParams.newBuilder();
        builder.withConversationId(map.get("sessionId").toString())
                .build()
                .launch();
    }

    /**
     * 判断IM是否登录成功
     */
    public static boolean isLogin() {
        ImService imModel = ModelStore.getInstance().getModel(LimServiceAdapter.class);
        return imModel.isLoggedIn(StaticStore.getSecondaryValue());
    }

    /**
     * 监听各种事件
     */
    public static void listenEvent() {
        ImService imModel = ModelStore.getInstance().getModel(LimServiceAdapter.class);

        imModel.handleMsgEvent(new ImListenerConfig.Builder()
                // 账号登录授权相关监听器
                .setAuthListener(new AuthStatusListener())
                // 网络建联相关监听器
                .setConnectListener(new ConnectStatusListener())
                // 会话相关监听器
                .setConversationListener(new ConversationListener())
                .build());
    }


    /**
     * 获取对话列表
     */
    public static void getConversationList(Map<String, Object> map, GetConversationListCallback callback) {
        ImService imModel = ModelStore.getInstance().getModel(LimServiceAdapter.class);

        imModel.handleNoticeEvent(new ConversationListRequest.Builder().limit(Integer.parseInt(map.get("count").toString())).offset(Integer.parseInt(map.get("offset").toString())).callback(new EIMCallback<List<EIMConversation>>() {
            @Override
            public void onResult(List<EIMConversation> list) {
                List<Map<String, Object>> toList = new ArrayList<>();
                for (EIMConversation conversation : list) {
                    toList.add(ConverterHelper.convConverter.fromNative(conversation));
                }
                callback.onGetListResult(toList);
            }
        }).build());
    }

    public interface GetConversationListCallback {
        void onGetListResult(List<Map<String, Object>> list);
    }

    /**
     * 获取IM未读数
     */
    public static void getCountChatMessage(GetCountChatMessageCallback callback) {
        IMService.getInstance().countChatMessage()
                .subscribeOn(RxSchedulers.getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonSubscriber<Long>() {
                    @Override
                    public void onSuccess(Long count) {
                        super.onSuccess(count);
                        callback.unReadImCount(count);
                    }

                    @Override
                    public void onFailure(ErrorResponse error) {
                        super.onFailure(error);
                        callback.error(error);
                    }
                });
    }

    public interface GetCountChatMessageCallback {
        void unReadImCount(long count);

        void error(ErrorResponse errorResponse);
    }

    /**
     * 投诉
     */
    public static void submitUserComplain(String dataStr, String complaintId, SubmitUserComplainCallback promise) {
        IMService.getInstance().submitComplain(complaintId, dataStr)
                .subscribeOn(RxSchedulers.getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonSubscriber<Object>() {
                    @Override
                    public void onSuccess(Object object) {
                        super.onSuccess(object);
                        promise.resolve();
                    }

                    @Override
                    public void onFailure(ErrorResponse error) {
                        super.onFailure(error);
                        Log.d(TAG, "getIMUserId error: " + error.getMessage());
                        promise.reject("ERROR:" + error.getMessage());
                    }
                });
    }

    public interface SubmitUserComplainCallback {
        void resolve();

        void reject(String message);
    }

    /**
     *  查询该聊天 服务端IM的状态
     */
    public static void queryImStatus(QueryImStatusCallback callback) {
        IMService.getInstance().queryImStatus()
                .subscribeOn(RxSchedulers.getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonSubscriber<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject object) {
                        super.onSuccess(object);
                        callback.resolve(object);
                    }

                    @Override
                    public void onFailure(ErrorResponse error) {
                        super.onFailure(error);
                        callback.reject(error);
                    }
                });
    }

    public interface QueryImStatusCallback {
        void resolve(JSONObject object);

        void reject(ErrorResponse error);
    }

    /**
     * mtop设置 映射 IM的环境
     */
    private static EIMClient.EIMEnv getMTopCurrentEnv() {
        String mtopEnv = MTopEnvManager.getInstance().getEnvName();
        EIMClient.EIMEnv env = EIMClient.EIMEnv.ONLINE;
        if (MTopEnv.PPE.toString().equals(mtopEnv)) {
            env = EIMClient.EIMEnv.PRERELEASE;
        } else if (MTopEnv.DAILY.toString().equals(mtopEnv)) {
            env = EIMClient.EIMEnv.DEBUG;
        }
        KLog.e(TAG, "getCurrentEnv: " + env);
        return env;
    }


}
