/*
 * Static entry point that applications call to set up and drive the IM SDK: environment and
 * version setters, initialization, login and logout, listener registration, conversation queries
 * and updates, reminder messages and search. Most methods forward to EIMClient services,
 * ConversationHelper, NewConversationHelper or SearchHelper, and add logging or metrics around the
 * call. The expected order is init (main process, non-null context and config), then loginIM2,
 * then listeners and queries. Many methods catch SDKNotInitException and only log it, so calls
 * made before initialization often do nothing and give the caller no signal. Shared state is
 * limited to the static host, debug flag, reminder callback map and a main-thread Handler.
 */
package me.ele.im.uikit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.ele.im.base.EIMAuthStatusListener;
import me.ele.im.base.EIMClient;
import me.ele.im.base.EIMConfig;
import me.ele.im.base.EIMConnectStatusListener;
import me.ele.im.base.EIMConversationListener;
import me.ele.im.base.EIMGrayConfig;
import me.ele.im.base.EIMMessageListener;
import me.ele.im.base.EIMRequestCallback;
import me.ele.im.base.connect.EIM2LoginOption;
import me.ele.im.base.constant.EIMConversationTypeEnum;
import me.ele.im.base.constant.EIMSdkVer;
import me.ele.im.base.conversation.Announcement.EIMGroupAnnouncement;
import me.ele.im.base.conversation.EIMConversation;
import me.ele.im.base.conversation.EIMGroupCallback;
import me.ele.im.base.emoji.EmojiMananger;
import me.ele.im.base.entity.EIMGroupMember;
import me.ele.im.base.exception.SDKNotInitException;
import me.ele.im.base.init.EIMInitCallBack;
import me.ele.im.base.init.EIMInitError;
import me.ele.im.base.log.EIMLogManager;
import me.ele.im.base.log.EIMLogUtil;
import me.ele.im.base.log.LogMsg;
import me.ele.im.base.message.EIMMessage;
import me.ele.im.base.user.EIMUserId;
import me.ele.im.base.user.EIMUserManager;
import me.ele.im.base.ut.EIMUTManager;
import me.ele.im.base.utils.Apf2Utils;
import me.ele.im.base.utils.ApfUtils;
import me.ele.im.base.utils.AppContext;
import me.ele.im.base.utils.DeviceUtil;
import me.ele.im.uikit.conversation.ConversationHelper;
import me.ele.im.uikit.conversation.NewConversationHelper;
import me.ele.im.uikit.internal.UI;
import me.ele.im.uikit.message.LeftReminderMessageViewHolder;
import me.ele.im.uikit.message.model.Message;
import me.ele.im.uikit.message.model.ReminderMessageBean;
import me.ele.im.uikit.search.EIMSearchResult;
import me.ele.im.uikit.search.SearchHelper;
import me.ele.im.uikit.service.config.EIMAPI;
import me.ele.im.base.image.EIMImageEnv;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;




import app.imageurl.ImageUrlManager;



public class EIMManager {
    /**
     * Volatile so that a host written by setEfsHost on one thread is seen by getEfsHost on
     * another; it starts at this default until replaced.
     */
    private static volatile String EFS_HOST = "http://files.example";
    private static final String PIM_HOST = "ssl://im.example:443";
    /**
     * Bound to the main Looper so sendRemindMessage can show its Toast on the UI thread whatever
     * thread it is called from.
     */
    private final static Handler handler = new Handler(Looper.getMainLooper());
    public static final String TAG = "EIMManager";

    /**
     * Set to true by enableDebug; nothing in this class sets it back to false.
     */
    public static boolean isDebug = false;

    /**
     * Reminder card callbacks keyed by message id and read by reminderCallback; this class never
     * assigns the map, so until it is set elsewhere reminderCallback only runs its ABI check.
     */
    public static Map<String, LeftReminderMessageViewHolder.ReminderCallback> reminderCallbackMap;

    /**
     * 设置IM环境
     */
    @Deprecated
    public static void setIMEnv(@NonNull EIMClient.EIMEnv env) {
        // The log line maps a null env to an empty string, so only the forwarded call has to deal
        // with null.
        EIMClient.setIMEnv(env);
        EIMLogUtil.w(LogMsg.buildMsg("setIMEnv: " + (env == null ? "" : String.valueOf(env.name()))));
    }

    public static void setImageEnv(EIMImageEnv env) {
        // Forwards to ImageUrlManager, then logs the env's host, or an empty string when env is
        // null.
        ImageUrlManager.setEnv(env);
        EIMLogUtil.i(LogMsg.buildMsg("setImageEnv: " + (env == null ? "" : String.valueOf(env.getHost()))));
    }

    /**
     * 设置IM的版本号IM1或IM2
     */
    public static void setImVersion(@NonNull EIMSdkVer imVersion) {
        // imVersion must be non-null, because the log line reads its version field after the
        // forward.
        EIMClient.setImVersion(imVersion);
        EIMLogUtil.i(LogMsg.buildMsg("setImVersion: " + imVersion.version));
    }

    /**
     * 初始化IM SDK
     */
    public static void init(Context context) {
        // Passes a null config down the chain, so the three-argument overload stops at its config
        // check after the context, process and ABI checks and after AppContext and UI are set up,
        // and with no callback nobody is told.
        init(context, null);
    }

    /**
     * 初始化IM SDK
     */
    public static void init(Context context, EIMConfig eimConfig) {
        // Passes no callback, so every failure in the three-argument overload is silent to the
        // caller.
        init(context, eimConfig, null);
    }

    public static String getEfsHost() {
        return EFS_HOST;
    }

    /**
     * Any value is stored as given, null included; later getEfsHost calls return it.
     */
    public static void setEfsHost(String host) {
        EFS_HOST = host;
    }

    /**
     * IM SDK初始化接口，仅在主进程中执行
     */
    public static void init(Context context, EIMConfig eimConfig, EIMInitCallBack callBack) {
        // Failure codes: 1 for a null context or a null config, 2 when not in the main process, 3
        // when the ABI check fails. Each failure calls onFailed only when a callback is given;
        // onSuccess comes only after EIMClient.init returns true and the reporters are registered.
        if (context == null) {
            Log.e(TAG, "init context canot be null!");
            if (callBack != null) {
                callBack.onFailed(new EIMInitError(1, "init context canot be null!"));
            }
            return;
        }
        if (!isMainProcess(context)) {
            if (callBack != null) {
                callBack.onFailed(new EIMInitError(2, "current process is not main process"));
            }
            return;
        }
        // The app context is stored before the remaining steps; sendRemindMessage and
        // reminderCallback later read it back through AppContext.singleton().
        AppContext.singleton().setContext(context);
        UI.init();
        // On a device whose ABI check fails, the callback gets code 3 and the user also sees a
        // toast; the SDK is not initialized.
        if (!DeviceUtil.checkAbiValid()) {
            if (callBack != null) {
                callBack.onFailed(new EIMInitError(3, "This phone does not support this function "));
            }
            UI.showToast(context, "本机型暂不支持该功能");
            return;
        }
        // eimConfig 不能为空
        if (eimConfig == null) {
            if (callBack != null) {
                callBack.onFailed(new EIMInitError(1, "init EIMConfig canot be null!"));
            }
            return;
        } else {
            // debug模式
            if (eimConfig.isDebugEnable()) {
                // Debug mode and emoji data are set up before EIMClient.init, so both are in place
                // when the SDK layer initializes.
                enableDebug();
            }
            EmojiMananger.INT().init(context);
        }
        // 日志记录等级
        EIMLogUtil.minDetailLogLevel = eimConfig.getMinDebugLogLevel();
        // 抽象层初始化未成功时直接返回
        if (!EIMClient.init(context, eimConfig, callBack)) {
            // The callback has already been handed to EIMClient.init; this method then returns
            // without calling onSuccess and without registering the error reporter or UT tracker.
            return;
        }
        // Error reporting and UT tracking are registered only after the SDK layer reports success.
        EIMLogManager.getInstance().registerIMErrorReporter(eimConfig.getErrorReporter());
        EIMUTManager.getInstance().registerIMUTTracker(eimConfig.getSpma(), eimConfig.getUtTracker());
        if (callBack != null) {
            callBack.onSuccess();
        }
    }

    private static boolean isMainProcess(Context context) {
        //判断主进程
        boolean isMainProcess = false;
        // A switch in EIMAPI picks the older or newer main-process check in AppUtils; init,
        // loginIM2 (when asked) and disconnectIM2 all go through here.
        if (EIMAPI.enableUseOldProcessJudge()) {
            isMainProcess = AppUtils.isOldMainProcess(context);
        } else {
            isMainProcess = AppUtils.isNewMainProcess(context);
        }
        return isMainProcess;
    }

    /**
     * 检查IM SDK是否已初始化完成
     */
    public static boolean checkInitFinished() {
        // Reports only the IM2 initialization state.
        return checkIM2InitFinished();
    }

    private static boolean checkIM2InitFinished() {
        return EIMClient.checkIM2InitFinished();
    }

    /**
     * 获取设备Id
     *
     * @return {@link String}
     */
    public static String getDeviceId() {
        return EIMClient.getDeviceId();
    }

    /**
     * 获取当前登陆的Im账号ID
     *
     * @return {@link String}
     */
    public static String getCurrentUserId() {
        return EIMUserManager.INT().getCurrentUserId();
    }

    public static boolean isLogin(String userId) {
        return EIMClient.isLogin(userId);
    }

    /**
     * 登陆IM2
     */
    public synchronized static void loginIM2(Context context, final EIM2LoginOption option,
                                             final EIMRequestCallback<String> callback, boolean checkMainProcess) {
        // With a null callback the method returns at once: no login, no log and no metric.
        if (callback == null) {
            return;
        }
        // A null option is reported through the callback with code "-1" and no login is tried.
        if (option == null) {
            callback.onFailed("-1", "EIM2LoginOption is null");
            return;
        }
        // The process check runs only when checkMainProcess is true; on failure the count error
        // carries type "1", the context's package name (or "contextNull") and the current process
        // name.
        if (checkMainProcess) {
            if (!isMainProcess(context)) {
                callback.onFailed("-1", "loginIM2 should run on main process");
                Apf2Utils.logCountError("LoginFail", new HashMap<String, String>() {{
                    String contextProcess = "contextNull";
                    if (context != null) {
                        contextProcess = context.getPackageName();
                    }
                    put("type", "1");
                    put("contextProcess", contextProcess);
                    put("currentProcess", AppUtils.getCurrentProcessName());
                }}, new HashMap<String, Object>() {{
                    put("msg", "loginIM2 should run on main process");
                    put("version", EIMSdkVer.SDK_2_0.version);
                }});
                return;
            }
        }
        try {
            // Installs the global RxJava error handler on every login call, replacing whatever
            // handler was set before.
            setRxJavaErrorHandler();
            // The auth token callback is replaced only when the option carries one; otherwise any
            // earlier callback stays in place.
            if (option.getCallback() != null) {
                EIMClient.setIM2AuthTokenCallback(option.getCallback());
            }
            // startTime is taken before the login request; each result reports login_cost as now
            // minus startTime, e.g. a start at 1000 ms and a result at 1450 ms gives 450.
            final long startTime = System.currentTimeMillis();
            final HashMap<String, String> tags = new HashMap<>();
            tags.put("opentype", "1");
            // The role tag is the first two characters and is set only for ids longer than 3, e.g.
            // "10abcd" gives "10"; a 3-character id gets no role tag here, while getCurrentRole
            // would still return its first two characters.
            if (!TextUtils.isEmpty(option.getIm2UserId()) && option.getIm2UserId().length() > 3) {
                tags.put("role", option.getIm2UserId().substring(0, 2));
            }
            EIMClient.getIM2ConnectService().login(option, new EIMRequestCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    // The caller's callback runs before the metrics are logged, so it sees the
                    // result without waiting for them.
                    callback.onSuccess(s);
                    // This timing metric is logged only on success; the failure path logs only the
                    // limoo_login custom metric.
                    ApfUtils.logTiming("IMLoginStatus", 1L, new HashMap<String, Object>() {{
                        put("version", "v2");
                    }});
                    Apf2Utils.logCustomAddTags("limoo_login", new HashMap<String, Number>() {{
                        put("login_status", 1);
                        put("login_cost", System.currentTimeMillis() - startTime);
                    }}, tags, new HashMap<String, Object>() {{
                        put("detail", "Login succeed");
                    }});
                }

                @Override
                public void onFailed(final String errorCode, final String error) {
                    // The error code and message are passed to the caller unchanged and also go
                    // into the metric detail.
                    callback.onFailed(errorCode, error);
                    Apf2Utils.logCustomAddTags("limoo_login", new HashMap<String, Number>() {{
                        put("login_status", 0);
                        put("login_cost", System.currentTimeMillis() - startTime);
                    }}, tags, new HashMap<String, Object>() {{
                        put("detail", "Login failed");
                        put("code", errorCode);
                        put("msg", error);
                    }});
                }
            });
        } catch (final Exception e) {
            // Any exception thrown while setting up or starting the login is turned into
            // onFailed("-1", ...) and a type "0" count error that includes the user id; failures
            // reported later by the service arrive through onFailed above instead.
            callback.onFailed("-1", "EIMManager.login occur exception:" + e.getMessage());
            Apf2Utils.logCountError("LoginFail", new HashMap<String, String>() {{
                put("type", "0");
            }}, new HashMap<String, Object>() {{
                put("msg", "EIMManager.login occur exception");
                put("exception", e.toString());
                put("version", EIMSdkVer.SDK_2_0.version);
                put("userId", option.getIm2UserId());
            }});
        }
    }

    private static void setRxJavaErrorHandler() {
        //RxJava全局异常只打印日志
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) {
                EIMLogUtil.d("rxJava", "" + e.getMessage());
            }
        });
    }

    /**
     * 判断是否有已登陆的IM2账号
     */
    @Deprecated
    public static boolean isIM2Login() {
        List<EIMUserId> eimUserIds = EIMClient.getEIMUserIds();
        // True only when the user id list is non-null and has at least one entry.
        return eimUserIds != null && eimUserIds.size() > 0;
    }

    /**
     * 判断IMSDK是否已经处于链接状态
     */
    public static boolean isServiceConnected(EIMUserId eimUserId) {
        try {
            // Any exception, including the SDK not being initialized, is logged and yields false,
            // so false does not always mean disconnected.
            return EIMClient.getIM2ConnectService().isConnected(eimUserId);
        } catch (Exception e) {
            LogMsg.buildMsg("isIM2ServiceConnected", e).e().submit();
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取当前角色
     */
    public static String getCurrentRole() {
        String currentUserId = getCurrentUserId();
        // Ids that are empty or shorter than 3 characters give ""; otherwise the first two
        // characters are returned, e.g. "10123" gives "10" and "ab" gives "".
        if (TextUtils.isEmpty(currentUserId)) {
            return "";
        }
        int length = currentUserId.length();
        if (length < 3) {
            return "";
        }
        return currentUserId.substring(0, 2);
    }

    /**
     * 新增登陆状态监听
     */
    public static void addAuthStatusListener(EIMAuthStatusListener authStatusListener) {
        EIMLogUtil.i(LogMsg.buildMsg("addAuthStatusListener"));
        // Always routes to IM2; unlike removeAuthStatusListener, it does not consult
        // EIMGrayConfig.
        addIM2AuthStatusListener(authStatusListener);
    }

    /**
     * 增加IM1的{@link EIMAuthStatusListener}
     */
    public static void addIM1AuthStatusListener(EIMAuthStatusListener authStatusListener) {
    }

    /**
     * 注册IM2登陆状态变化的监听函数
     *
     * @param authStatusListener {@link EIMAuthStatusListener}
     */
    public static void addIM2AuthStatusListener(EIMAuthStatusListener authStatusListener) {
        try {
            // If the SDK is not initialized the exception is logged and the listener is not
            // registered; the caller gets no signal.
            EIMClient.getIM2ConnectService().addAuthStatusListener(authStatusListener);
        } catch (SDKNotInitException e) {
            e.printStackTrace();
            LogMsg.buildMsg("addIM2AuthStatusListener", e).e().submit();
        }
    }

    /**
     * 移除登陆状态监听
     */
    public static boolean removeAuthStatusListener(EIMAuthStatusListener authStatusListener) {
        EIMLogUtil.i(LogMsg.buildMsg("removeAuthStatusListener"));
        // Removal happens only when the gray config selects IM2; otherwise false is returned
        // without touching the service.
        if (EIMGrayConfig.useIM2()) {
            return removeIM2AuthStatusListener(authStatusListener);
        }
        return false;
    }

    /**
     * 移除IM2的状态监听
     */
    public static boolean removeIM2AuthStatusListener(EIMAuthStatusListener authStatusListener) {
        try {
            // Returns false only for SDKNotInitException; true means the removal call returned,
            // not that the listener had been registered.
            EIMClient.getIM2ConnectService().removeAuthStatusListener(authStatusListener);
        } catch (SDKNotInitException e) {
            e.printStackTrace();
            LogMsg.buildMsg("removeIM2AuthStatusListener", e).e().submit();
            return false;
        }
        return true;
    }

    /**
     * 注册IMSDK网络状态的监听函数 {@link EIMConnectStatusListener}
     */
    public static void addConnectStatusListener(EIMConnectStatusListener connectStatusListener) {
        // Always registers with IM2, with no gray-config check.
        addIM2ConnectStatusListener(connectStatusListener);
    }

    /**
     * 注册IM2 连接状态监听函数
     */
    public static void addIM2ConnectStatusListener(EIMConnectStatusListener connectStatusListener) {
        try {
            // Any exception is only printed, so a failed registration is silent.
            EIMClient.getIM2ConnectService().addConnectStatusListener(connectStatusListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 移除网络状态监听
     */
    public static void removeConnectStatusListener(EIMConnectStatusListener connectStatusListener) {
        EIMLogUtil.i(LogMsg.buildMsg("removeConnectStatusListener"));
        // The two checks are independent, so both removals run when both flags are on; the IM1
        // removal has an empty body.
        if (EIMGrayConfig.useIM1()) {
            removeIM1ConnectStatusListener(connectStatusListener);
        }
        if (EIMGrayConfig.useIM2()) {
            removeIM2ConnectStatusListener(connectStatusListener);
        }
    }

    /**
     * 移除IM1的监听
     */
    private static void removeIM1ConnectStatusListener(EIMConnectStatusListener connectStatusListener) {
    }

    /**
     * 移除IM2的状态监听
     */
    public static void removeIM2ConnectStatusListener(EIMConnectStatusListener connectStatusListener) {
        try {
            EIMClient.getIM2ConnectService().removeConnectStatusListener(connectStatusListener);
        } catch (final SDKNotInitException e) {
            e.printStackTrace();
            LogMsg.buildMsg("removeIM2ConnectStatusListener", e).e().submit();
            // An uninitialized SDK is reported to the log, the IM error reporter and a count
            // metric, all labelled as an IM2 init exception.
            EIMLogManager.getInstance().reportIMError("IM2 init occur exception", e);
            Apf2Utils.logCountError("InitError", null, new HashMap<String, Object>() {{
                put("msg", "IM2 init occur exception");
                put("exception", e.toString());
            }});
        }
    }

    /**
     * 删除某个会话的数据
     */
    public static void removeConversationById(final String senderId, @NonNull final String conversationId, @NonNull final EIMSdkVer version, final EIMRequestCallback<Void> callback) {
        // The version is logged directly after the id with no separator.
        EIMLogUtil.i(LogMsg.buildMsg("removeConversationById:" + conversationId + version));
        try {
            // The conversation type is always MULTI; the caller's callback is attached to the
            // returned request with setCallback, and when the SDK is not initialized it is never
            // invoked.
            EIMClient.getConversationService().removeConversation(senderId, EIMConversationTypeEnum.MULTI, conversationId, version)
                    .setCallback(callback);
        } catch (SDKNotInitException e) {
            e.printStackTrace();
            EIMLogManager.getInstance().reportIMError("delete conversation failed: " + conversationId, e);
            Apf2Utils.logCountError("DeleteConvFail", null, new HashMap<String, Object>() {{
                put("msg", "delete conversation failed");
                put("exception", e.toString());
                put("convId", conversationId);
            }});
        }
    }

    /**
     * 移除某个IM2账号下所有聊天会话数据
     */
    public static void removeAllConversation(String identify, final EIMRequestCallback<Void> callback) {
        try {
            // When the SDK is not initialized the exception is only printed and the callback is
            // never invoked.
            EIMClient.getConversationService().removeAllConversation(identify).setCallback(callback);
        } catch (SDKNotInitException e) {
            e.printStackTrace();
        }
    }

    /**
     * 断开IM2的连接链路
     */
    public static void disconnectIM2(EIMUserId userId, Context context, EIMRequestCallback<Void> callback) {
        // The logout runs only in the main process; both the wrong-process case and any exception
        // become onFailed("-1", ...) when a callback is given.
        if (isMainProcess(context)) {
            try {
                EIMClient.getIM2ConnectService().logout(userId, callback);
            } catch (Exception e) {
                if (callback != null) {
                    callback.onFailed("-1", "disconnectIM2.error:" + e.getMessage());
                }
            }
        } else {
            if (callback != null) {
                callback.onFailed("-1", "is not main process");
            }
        }
    }

    public static void enableDebug() {
        // The SDK client switches to debug before the local flag is set.
        EIMClient.enableDebug();
        isDebug = true;
    }

    @Deprecated
    public static void getAllConversationList(String identify, final EIMCallback<List<Conversation>> callback) {
        // Kept for older callers; logs at warn level and forwards unchanged.
        EIMLogUtil.w(LogMsg.buildMsg("getAllConversationList"));
        ConversationHelper.getAllConversationList(identify, callback);
    }


    @Deprecated
    public static void getConversationListAfterTimestamp(String identify, long timestamp, final EIMCallback<List<Conversation>> callback) {
        EIMLogUtil.w(LogMsg.buildMsg("getConversationListAfterTimestamp", timestamp));
        ConversationHelper.getConversationListAfterTimestamp(identify, timestamp, callback);
    }

    public static void getConversationListAfterTimestamp3(long timestamp, final EIMCallback<List<Conversation>> callback) {
        EIMLogUtil.w(LogMsg.buildMsg("getConversationListAfterTimestamp3", timestamp));
        // Looks up the user id registered under role "10" through EIMClient and queries that
        // user's conversations.
        ConversationHelper.getConversationListAfterTimestamp3(EIMClient.getEIMUserIdFromRole("10"), timestamp, callback);
    }

    /**
     * 全局会话回调
     *
     * @param eimConversationListener see {@link EIMConversationListener}
     */
    public static void addConversationListener(String identify, EIMConversationListener eimConversationListener) {
        EIMLogUtil.i(LogMsg.buildMsg("addConversationListener"));
        // A null listener is ignored without a log, and exceptions from the service are only
        // printed.
        if (eimConversationListener != null) {
            try {
                EIMClient.getConversationService().addConversationListener(identify, eimConversationListener);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }


    /**
     * 会话监听回调
     *
     * @param conversationListener see {@link EIMConversationListener}
     */
    public static void removeConversationListener(EIMConversationListener conversationListener) {
        // A null listener is ignored; exceptions from the service are logged and printed but not
        // passed on.
        if (conversationListener == null) {
            return;
        }
        try {
            EIMClient.getConversationService().removeConversationListener(conversationListener);
        } catch (Exception exception) {
            LogMsg.buildMsg("removeConversationListener", exception).e().submit();
            exception.printStackTrace();
        }
    }


    /**
     * 新增消息监听
     */
    public static void addMessageStatusListener(String identify, EIMMessageListener messageListener) {
        try {
            EIMLogUtil.i(LogMsg.buildMsg("addMessageStatusListener"));
            // The messageListener is passed through unchecked; any exception is logged and the
            // listener is not added.
            EIMClient.getMessageService().addMessageListener(identify, messageListener);
        } catch (Exception e) {
            LogMsg.buildMsg("addMessageStatusListener", e).e().submit();
        }
    }

    /**
     * 移除消息监听
     */
    public static boolean removeMessageStatusListener(EIMMessageListener messageListener) {
        try {
            // Only SDKNotInitException is caught and turned into false; other runtime exceptions
            // propagate to the caller.
            EIMClient.getMessageService().removeMessageListener(messageListener);
        } catch (SDKNotInitException e) {
            LogMsg.buildMsg("removeMessageStatusListener", e).e().submit();
            e.printStackTrace();
            return false;
        }
        return true;
    }


    /**
     * 设置会话静默通知状态
     */
    public static void setConversationMute(String identify, String conversationId, boolean mute, final EIMCallback<Boolean> eimRequestCallback) {

        EIMLogUtil.i(LogMsg.buildMsg("setConversationMute ", conversationId));

        ConversationHelper.setConversationMute(identify, conversationId, mute, eimRequestCallback);
    }

    public static void setTop(String userId, String conversationId, boolean top, final EIMRequestCallback<Long> eimRequestCallback) {
        try {
            // When the SDK is not initialized the callback gets onFailed("-1"), so it must be
            // non-null on that path.
            EIMClient.getConversationService().setTop(userId, conversationId, top, eimRequestCallback);
        } catch (SDKNotInitException e) {
            e.printStackTrace();
            eimRequestCallback.onFailed("-1", "SDK is not init");
        }
    }

    /**
     * 获取群成员列表
     */
    public static void listAllMembers(String identify, String conversationId, final EIMGroupCallback<List<EIMGroupMember>> eimRequestCallback) {

        EIMLogUtil.i(LogMsg.buildMsg("listAllMembers ", conversationId));
        // Logs the conversation id and delegates; results and errors come back through the
        // EIMGroupCallback.
        ConversationHelper.listAllMembers(identify, conversationId, eimRequestCallback);
    }

    public static void listAllMembersByConversationId(String identify, String conversationId, int memberCount, final EIMCallback<List<EIMGroupMember>> eimRequestCallback) {
        EIMLogUtil.i(LogMsg.buildMsg("listAllMembersByConversationId ", conversationId));
        // memberCount is passed through to ConversationHelper unchanged.
        ConversationHelper.listAllMembersByConversationId(identify, conversationId, memberCount, eimRequestCallback);
    }

    public static void listLocalMembersByConversationId(String identify, String conversationId, int offset, int limit, final EIMCallback<List<EIMGroupMember>> eimRequestCallback) {
        EIMLogUtil.i(LogMsg.buildMsg("listLocalMembersByConversationId ", conversationId));
        // offset and limit are passed through to ConversationHelper for a paged local query.
        ConversationHelper.listLocalMembersByConversationId(identify, conversationId, offset, limit, eimRequestCallback);
    }

    public static void getConversation(String identify, String conversationId, final EIMCallback<Conversation> eimRequestCallback) {
        ConversationHelper.queryConversationInfo(identify, conversationId, eimRequestCallback);
    }

    public static void getEIMConversation(String identify, String conversationId, final EIMCallback<EIMConversation> eimRequestCallback) {
        ConversationHelper.getEIMConversationById(identify, conversationId, eimRequestCallback);
    }

    public static void leaveConversation(String identify, String conversationId, final EIMCallback<Boolean> eimRequestCallback) {

        EIMLogUtil.i(LogMsg.buildMsg("leaveConversation ", conversationId));

        ConversationHelper.leaveConversation(identify, conversationId, eimRequestCallback);
    }

    public static void removeLocalConversation(String identify, String conversationId, final EIMCallback<Boolean> eimRequestCallback) {

        EIMLogUtil.i(LogMsg.buildMsg("leaveConversation ", conversationId));

        ConversationHelper.removeLocalConversation(identify, conversationId, eimRequestCallback);
    }

    public static String getRemoteSelfName(EIMMessage eimMessage) {
        // The message must be non-null; a missing key gives "".
        return eimMessage.getRemoteExt("imsdk_self_show_name", "");
    }

    public static String getRemoteOtherName(EIMMessage eimMessage) {
        return eimMessage.getRemoteExt("imsdk_other_show_name", "");
    }

    public static String getRemoteRoleName(EIMMessage eimMessage) {
        return eimMessage.getRemoteExt("imsdk_role_name", "");
    }

    public static String getTrackingId(EIMConversation eimConversation) {
        // Reads the tracking_id key from the conversation's remote ext; the conversation must be
        // non-null and a missing key gives "".
        return eimConversation.getRemoteExt("tracking_id", "");
    }

    public static void listMembersByUids(String identify, String conversationId, ArrayList<String> uids, final EIMCallback<List<EIMGroupMember>> eimRequestCallback) {

        EIMLogUtil.i(LogMsg.buildMsg("listMembersByUids ", conversationId));

        // The uid list is passed to ConversationHelper as given.
        ConversationHelper.listMembersByUids(identify, conversationId, uids, eimRequestCallback);
    }

    public static void getConversationAnnouncement(String identify, String conversationId, final EIMCallback<EIMGroupAnnouncement> eimRequestCallback) {

        EIMLogUtil.i(LogMsg.buildMsg("getAnnouncement ", conversationId));

        ConversationHelper.getConversationAnnouncement(identify, conversationId, eimRequestCallback);
    }

    public static void convertEIMConversation2Conversation(String identify, EIMConversation eimConversation, final EIMCallback<Conversation> eimRequestCallback) {
        LogMsg.buildMsg("convertEIMConversation2Conversation").addDetail(eimConversation).submit();
        // The lookup runs on the io scheduler and delivers on the main thread through
        // AndroidSchedulers. Any error yields onResult(null), so null is the only failure signal, and
        // the callback must not be null.
        ConversationHelper.getConversation(identify, eimConversation).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Conversation>() {
            @Override
            public void accept(Conversation conversation) throws Exception {
                eimRequestCallback.onResult(conversation);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                eimRequestCallback.onResult(null);
            }
        });
    }

    public static void clearConversationUnReadCount(String identify, String convId, EIMConversationTypeEnum type) {
        try {
            // When the SDK is not initialized the exception is only printed and the unread count
            // stays as it was.
            EIMClient.getConversationService().clearUnreadCount(identify, convId, type);
        } catch (final SDKNotInitException e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询用户在全域下的所有会话
     */
    public static void getConversationList(String identifyId, final EIMCallback<List<Conversation>> callback) {
        EIMLogUtil.i(LogMsg.buildMsg("getConversationList"));

        ConversationHelper.getConversationList(identifyId, callback);
    }

    /**
     * 查询用户在全域下的所有会话
     */
    public static void getEIMConversationList(String identifyId, final EIMCallback<List<EIMConversation>> callback) {
        EIMLogUtil.i(LogMsg.buildMsg("getEIMConversationList"));
        // Passes -1 as the timestamp to the same helper that the deprecated
        // getConversationListAfterTimestamp2 uses.
        ConversationHelper.getConversationListAfterTimestamp2(identifyId, -1, callback);
    }

    /**
     * 获取过滤后的会话列表
     */
    public static void getEIMConversationListEx(String identifyId, int count, Predicate<Conversation> predicate, final EIMCallback<List<EIMConversation>> callback) {
        EIMLogUtil.i(LogMsg.buildMsg("getEIMConversationList Predicate"));
        // The fixed true argument is passed through; the helper's Conversation list is mapped back
        // to raw EIMConversation objects before the caller sees it.
        ConversationHelper.getConversationListEx(identifyId, count, predicate, true, new EIMCallback<List<Conversation>>() {
            @Override
            @SuppressLint("CheckResult")
            public void onResult(List<Conversation> conversations) {
                if (callback != null) {
                    // fromIterable with no scheduler runs on the calling thread, so the caller's
                    // callback fires inside this onResult; a null list or a null raw conversation
                    // makes RxJava fail the chain, and with no error consumer the error goes to
                    // the RxJava global handler and the callback is not called.
                    Observable.fromIterable(conversations).map(new Function<Conversation, EIMConversation>() {
                        @Override
                        public EIMConversation apply(Conversation conversation) throws Exception {
                            return conversation.getRawConversation();
                        }
                    }).toList().subscribe(new Consumer<List<EIMConversation>>() {
                        @Override
                        public void accept(List<EIMConversation> eimConversations) throws Exception {
                            callback.onResult(eimConversations);
                        }
                    });
                }
            }
        });
    }

    /**
     * 获取有未读消息的会话列表
     */
    public static void getUnreadConversationList(final String identifyId, final EIMCallback<List<Conversation>> callback) {
        EIMLogUtil.i(LogMsg.buildMsg("getUnreadConversationList"));
        // Keeps conversations whose unread count is above zero, e.g. counts 0, 3 and 1 keep the
        // second and third; the wrapper callback only guards against a null caller callback.
        getConversationList(identifyId, new Predicate<Conversation>() {
            @Override
            public boolean test(Conversation conversation) throws Exception {
                return conversation.getUnreadCount() > 0;
            }
        }, new EIMCallback<List<Conversation>>() {
            @Override
            public void onResult(List<Conversation> conversations) {
                if (callback != null) {
                    callback.onResult(conversations);
                }
            }
        });
    }

    /**
     * 获取有未读消息的会话列表
     */
    public static void getUnreadEIMConversationList(final String identifyId, final EIMCallback<List<EIMConversation>> callback) {
        EIMLogUtil.i(LogMsg.buildMsg("getUnreadEIMConversationList"));
        // Same unread filter as getUnreadConversationList, then each result is mapped to its raw
        // EIMConversation on the calling thread.
        getConversationList(identifyId, new Predicate<Conversation>() {
            @Override
            public boolean test(Conversation conversation) throws Exception {
                return conversation.getUnreadCount() > 0;
            }
        }, new EIMCallback<List<Conversation>>() {
            @Override
            @SuppressLint("CheckResult")
            public void onResult(List<Conversation> conversations) {
                if (callback != null) {
                    Observable.fromIterable(conversations).map(new Function<Conversation, EIMConversation>() {
                        @Override
                        public EIMConversation apply(Conversation conversation) throws Exception {
                            return conversation.getRawConversation();
                        }
                    }).toList().subscribe(new Consumer<List<EIMConversation>>() {
                        @Override
                        public void accept(List<EIMConversation> eimConversations) throws Exception {
                            callback.onResult(eimConversations);
                        }
                    });
                }
            }
        });
    }

    /**
     * 获取过滤后的会话列表
     */
    public static void getConversationList(final String identifyId, final Predicate<Conversation> predicate, final EIMCallback<List<Conversation>> callback) {
        EIMLogUtil.i(LogMsg.buildMsg("getConversationList Predicate"));
        // Fixed arguments -1 and true are passed to the helper along with the caller's predicate.
        ConversationHelper.getConversationList(identifyId, -1, predicate, true, callback);
    }

    /**
     * 获取过滤后的会话列表
     */
    public static void getEIMConversationList(final String identifyId, final Predicate<Conversation> predicate, final EIMCallback<List<EIMConversation>> callback) {
        EIMLogUtil.i(LogMsg.buildMsg("getEIMConversationList Predicate"));
        // Same query as the Conversation overload above, with the results mapped to raw
        // EIMConversation objects before the callback.
        ConversationHelper.getConversationList(identifyId, -1, predicate, true, new EIMCallback<List<Conversation>>() {
            @Override
            @SuppressLint("CheckResult")
            public void onResult(List<Conversation> conversations) {
                if (callback != null) {
                    Observable.fromIterable(conversations).map(new Function<Conversation, EIMConversation>() {
                        @Override
                        public EIMConversation apply(Conversation conversation) throws Exception {
                            return conversation.getRawConversation();
                        }
                    }).toList().subscribe(new Consumer<List<EIMConversation>>() {
                        @Override
                        public void accept(List<EIMConversation> eimConversations) throws Exception {
                            callback.onResult(eimConversations);
                        }
                    });
                }
            }
        });
    }

    /**
     * 查询用户在全部下一段时间之后的会话
     */
    @Deprecated
    public static void getConversationListAfterTimestamp2(String identifyId, long timestamp, final EIMCallback<List<EIMConversation>> callback) {
        EIMLogUtil.w(LogMsg.buildMsg("getConversationListAfterTimestamp2", timestamp));
        // Deprecated passthrough; logs the timestamp at warn level.
        ConversationHelper.getConversationListAfterTimestamp2(identifyId, timestamp, callback);
    }

    /**
     * 查询用户在全部下一段时间之后的会话
     */
    @Deprecated
    public static void getConversationListAfterTimestamp3(String identifyId, long timestamp, final EIMCallback<List<Conversation>> callback) {
        EIMLogUtil.w(LogMsg.buildMsg("getConversationListAfterTimestamp3", timestamp));
        // Deprecated passthrough that takes the identify id explicitly, unlike the role-based
        // overload above.
        ConversationHelper.getConversationListAfterTimestamp3(identifyId, timestamp, callback);
    }

    /**
     * 查询用户在全部下一段时间之后的会话
     */
    public static void getConversationListAfterTimestampForDeliver(String identifyId, long timestamp, final EIMCallback<List<Conversation>> callback) {
        EIMLogUtil.w(LogMsg.buildMsg("getConversationListAfterTimestampForDeliver", timestamp));
        // Delivery variant served by NewConversationHelper instead of ConversationHelper.
        NewConversationHelper.getConversationWithUpdateTime(identifyId, timestamp, callback);
    }

    /**
     * 查询用户在全部下一段时间之后的会话
     */
    public static void getConversationListAfterTimestamp3ForDeliver(String identifyId, long timestamp, final EIMCallback<List<Conversation>> callback) {
        EIMLogUtil.w(LogMsg.buildMsg("getConversationListAfterTimestamp3ForDeliver", timestamp));
        // Delivery variant of the "3" query, also served by NewConversationHelper.
        NewConversationHelper.getConversationWithUpdateTime3(identifyId, timestamp, callback);
    }

    /**
     * 按数量查询会话列表
     */
    public static void getConversationListByCount(String identifyId, int count, final EIMCallback<List<Conversation>> callback) {
        EIMLogUtil.w(LogMsg.buildMsg("getConversationListByCount", count));
        // count is passed through unchanged.
        ConversationHelper.getConversationListByCount(identifyId, count, callback);
    }

    /**
     * 获取会话列表的未读消息数量
     *
     * @param conversations 待统计会话列表
     */
    public static void getConversationListCount(List<Conversation> conversations, final EIMCallback<Integer> callback) {
        // The whole list is attached to the log entry before the unread total is computed.
        LogMsg.buildMsg("getConversationListCount").addDetail(conversations).submit();
        ConversationHelper.getConversationListCount(conversations, callback);
    }

    /**
     * 获取会话列表的未读消息数量
     */
    public static void getConversationListCountAfterTimestamp(String identifyId, long timestamp, final EIMCallback<Integer> callback) {
        EIMLogUtil.i(LogMsg.buildMsg("getConversationListCountAfterTimestamp", timestamp));
        // Counts unread messages across conversations selected by the timestamp; the helper does
        // the query and the sum.
        ConversationHelper.getConversationListCountAfterTimeStamp(identifyId, timestamp, callback);
    }

    /**
     * 通过会话ID查询最新的会话信息
     */
    public static void getConversationList(String identifyId, ArrayList<String> imGroupIds, final EIMCallback<List<EIMConversation>> callback) {
        try {
            // Success passes the data through as is; a service failure and an uninitialized SDK
            // both give onResult(null), so the callback must be non-null and null is the only
            // failure signal.
            EIMClient.getConversationService().getConversationList(identifyId, imGroupIds, new EIMRequestCallback<List<EIMConversation>>() {
                @Override
                public void onSuccess(List<EIMConversation> data) {
                    callback.onResult(data);
                }

                @Override
                public void onFailed(String code, String reason) {
                    callback.onResult(null);
                }
            });
        } catch (SDKNotInitException e) {
            e.printStackTrace();
            callback.onResult(null);
        }
    }

    /**
     * 发送提醒消息
     */
    public static void sendRemindMessage(String identify, EIMConversation conversation, ReminderMessageBean content) {
        EIMLogUtil.i(LogMsg.buildMsg("sendRemindMessage"));
        // On a device that fails the ABI check, a toast is posted to the main thread through the
        // static handler and nothing is sent.
        if (!DeviceUtil.checkAbiValid()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(AppContext.singleton().getContext(), "本机型暂不支持该功能", Toast.LENGTH_SHORT).show();
                }
            });
            return;
        }
        Map<String, String> localExt = new HashMap<>();
        // conversation must be non-null; the three display names go into localExt only when the
        // conversation has a last message, otherwise the reminder is sent with an empty localExt.
        EIMMessage lastMessage = conversation.getLastMessage();
        if (lastMessage != null) {
            localExt.put("imsdk_self_show_name", content.selfName);
            localExt.put("imsdk_other_show_name", content.otherName);
            localExt.put("imsdk_role_name", content.roleName);
        }

        // For a replied reminder, the last message's update time is stored as a string under
        // remind_time, e.g. 12345 becomes "12345", in both the local ext and the remote private
        // ext; any failure there is ignored and the send still happens.
        if (content != null && content.isRepled && lastMessage != null) {
            Map<String, String> extraHashMap = new HashMap<>();
            extraHashMap.put("remind_time", lastMessage.getUpdateTime() + "");

            try {
                EIMClient.getConversationService().updateLocalExt(conversation, extraHashMap);
                EIMClient.getConversationService().updateRemotePrivateExt(conversation, extraHashMap);
            } catch (Exception ignored) {

            }
        }
        // content must be non-null here since getMap() is read; the reminder is sent as a MULTI
        // conversation message using the conversation's own IM version.
        MessageUtils.sendReminder(identify, conversation.getId(), EIMConversationTypeEnum.MULTI, conversation.getImVersion(), localExt, content.getMap());

    }

    /**
     * 回调卡片状态
     */
    public static void reminderCallback(String identify, Message message, boolean success) {
        EIMLogUtil.i(LogMsg.buildMsg("reminderCallback"));
        // Unlike sendRemindMessage, the toast is shown directly through UI.showToast on the
        // calling thread.
        if (!DeviceUtil.checkAbiValid()) {
            UI.showToast(AppContext.singleton().getContext(), "本机型暂不支持该功能");
            return;
        }
        // Nothing happens when the map has not been set or the message is null.
        if (reminderCallbackMap != null && message != null) {
            Map<String, String> localExt = new HashMap<String, String>();
            // The message's local ext gets a "replied" key with an empty value before the card
            // callback runs; if the SDK is not initialized this is only printed and the callback
            // still fires.
            localExt.put("replied", "");
            try {
                EIMClient.getMessageService().updateLocalExt(identify, message.getRawMessage(), localExt);
            } catch (SDKNotInitException e) {
                e.printStackTrace();
            }
            // Only a message whose id is registered in the map gets a callback, chosen by success;
            // the entry is not removed, so a later call for the same id fires it again.
            if (reminderCallbackMap.containsKey(message.getId())) {
                LeftReminderMessageViewHolder.ReminderCallback callback = reminderCallbackMap.get(message.getId());
                if (success) {
                    callback.repliedSuccess();
                } else {
                    callback.repliedFailed();
                }
            }
        }
    }

    public static void searchChatByKeyword(String identifyId, String keyword, int offset, int limit, LIMCallback<List<EIMSearchResult>> callback) {
        // Keyword search across chats, paged by offset and limit and delegated to SearchHelper.
        SearchHelper.searchChatByKeyword(identifyId, keyword, offset, limit, callback);
    }

    public static void searchMsgInConversation(String identifyId, String conversationId, String keyword, int offset, int limit, LIMCallback<EIMSearchResult> callback) {
        // Keyword search limited to one conversation, with the same paging parameters as
        // searchChatByKeyword.
        SearchHelper.searchMsgInConversation(identifyId, conversationId, keyword, offset, limit, callback);
    }

}
