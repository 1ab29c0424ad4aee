/*
 * Manages sign-in, sign-out and connection watching for users of the second IM channel, built on
 * the DPS engine. login builds a user id and registers or reuses a ListenConnectTask that polls
 * the connection on the main looper. It then creates a DPSManager, attaches an EIMDPSAuthListener
 * to its auth service and starts login; that listener reports success to the caller at most once.
 * logout asks the auth service to log out, stops and drops the user's task, then releases the
 * manager. State changes reach listeners through the notification object of the shared EIMState,
 * and adding or removing status listeners resumes or pauses polling for all tasks.
 */
package me.ele.im.base.connect;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;

import com.alibaba.dingpaas.base.DPSAuthListener;
import com.alibaba.dingpaas.base.DPSAuthService;
import com.alibaba.dingpaas.base.DPSConnectionStatus;
import com.alibaba.dingpaas.base.DPSEngine;
import com.alibaba.dingpaas.base.DPSError;
import com.alibaba.dingpaas.base.DPSLogoutListener;
import com.alibaba.dingpaas.base.DPSManager;
import com.alibaba.dingpaas.base.DPSManagerCreateListener;
import com.alibaba.dingpaas.base.DPSReleaseManagerListener;

import java.net.URI;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import me.ele.im.base.EIMAuthStatusListener;
import me.ele.im.base.EIMClient;
import me.ele.im.base.EIMConnectStatusListener;
import me.ele.im.base.EIMRequestCallback;
import me.ele.im.base.EIMState;
import me.ele.im.base.constant.EIMSdkVer;
import me.ele.im.base.exception.SDKNotInitException;
import me.ele.im.base.log.LogMsg;
import me.ele.im.base.user.EIMUserId;
import me.ele.im.base.utils.Apf2Utils;
import me.ele.im.base.utils.LimooLogUtil;
import me.ele.im.base.utils.StatisticUtil;
import me.ele.im.base.utils.TimeUtils;
import me.ele.im.base.utils.UI;

import okhttp3.Cookie;

public class EIM2ConnectServiceImpl implements EIMConnectService {
    private final static String TAG = EIM2ConnectServiceImpl.class.getSimpleName();

    private EIMState eimState;
    /**
     * Holds one polling task per uid; getSameTask finds it by uid. A copy-on-write list lets the
     * loops in startListen and stopListen iterate while login or logout add or remove tasks.
     */
    private List<ListenConnectTask> connectTaskList;

    /**
     * Poll delays in milliseconds: 1 s while connecting, 5 s while disconnected and 10 s while
     * connected.
     */
    private static final int INTERVAL_LISTEN_WHEN_CONNECTING = 1000;
    private static final int INTERVAL_LISTEN_SHORT = 5000;
    private static final int INTERVAL_LISTEN_LONG = 10000;
    /**
     * Number of consecutive failed checks in CONNECTING before a task gives up and moves to
     * DISCONNECTED; at 1 s per check that is about 15 s.
     */
    private static final int MAX_DETECT_COUNT = 15;

    /**
     * Counts consecutive failed checks. It belongs to the service rather than to each task, so
     * every task reads and resets the same counter.
     */
    private int detectCount;


    public EIM2ConnectServiceImpl(EIMState eimState) {
        this.eimState = eimState;
        connectTaskList = new CopyOnWriteArrayList<>();
    }

    @Override
    public void addConnectStatusListener(EIMConnectStatusListener eimConnectStatusListener) {
        // A null listener is not stored, but polling for every task is still resumed.
        if (eimConnectStatusListener != null) {
            eimState.addIM2ConnectStatusListener(eimConnectStatusListener);
        }
        startListen();
    }

    @Override
    public void removeConnectStatusListener(EIMConnectStatusListener eimConnectStatusListener) {
        eimState.removeIM2ConnectStatusListener(eimConnectStatusListener);
        // Polling pauses only when the last listener is gone. The tasks stay in the list and
        // resume on the next add.
        if (eimState.getEim2ConnectStatusListeners().isEmpty()) {
            stopListen();
        }
    }

    @Override
    public boolean isConnected(EIMUserId eimUserId) {
        // Returns true only when the id is valid, a DPSManager exists for its uid and its auth
        // service reports CS_CONNECTED. Any missing piece gives false rather than an exception,
        // and CS_AUTHED on its own also counts as not connected.
        if (!EIMUserId.isValid(eimUserId)) {
            return false;
        }

        DPSManager dpsManager = EIMClient.getDPSManager(eimUserId.getUid());
        if (dpsManager == null) {
            return false;
        }
        if (dpsManager.getAuthService() == null) {
            return false;
        }
        return dpsManager.getAuthService().getConnectionStatus() == DPSConnectionStatus.CS_CONNECTED;
    }

    @Override
    public boolean isLogin(EIMUserId eimUserId) {
        if (!EIMUserId.isValid(eimUserId)) {
            return false;
        }
        return EIMClient.isLogin(eimUserId.getUid());
    }

    @Override
    public void login(EIMLoginOption loginOption, EIMRequestCallback<String> callback) {
        // The callback is called directly on this path, so it must not be null.
        if (loginOption == null) {
            callback.onFailed("-1", "login2 fail, loginOption is null");
            return;
        }
        EIMUserId eimUserId = new EIMUserId(loginOption.getIm2UserId(), loginOption.getDomain());
        // The polling task is set up before the engine is asked for a manager, so listeners hear
        // CONNECTING, or CONNECTED if the link is already up, right away.
        addListenerTask(eimState, eimUserId, callback);
        loginAim(eimUserId, loginOption, callback);
    }

    /**
     * A repeated login for the same uid reuses that uid's task and keeps the callback it was
     * created with; only a new uid adds a task. In both cases the current state is announced again
     * and, if the link is down, polling restarts at 1 s.
     */
    private void addListenerTask(EIMState eimState, EIMUserId eimUserId, EIMRequestCallback<String> callback) {
        ListenConnectTask sameListenTask = getSameTask(eimUserId);
        if (sameListenTask != null) {
            sameListenTask.notifyConnectStatusWhenLogin(null);
        } else {
            final ListenConnectTask listenConnectTask = new ListenConnectTask(eimState, eimUserId, callback);
            connectTaskList.add(listenConnectTask);
            listenConnectTask.notifyConnectStatusWhenLogin(null);
        }
    }

    private ListenConnectTask getSameTask(EIMUserId eimUserId) {
        ListenConnectTask result = null;
        // An empty or missing uid matches nothing and returns null.
        if (eimUserId == null || TextUtils.isEmpty(eimUserId.getUid())) {
            return result;
        }
        for (ListenConnectTask task : connectTaskList) {
            if (task != null && task.isSameUserId(eimUserId.getUid())) {
                result = task;
                break;
            }
        }
        return result;
    }

    private void loginAim(EIMUserId eimUserId,
                          EIMLoginOption loginOption,
                          EIMRequestCallback<String> callback) {
        // The shared DPSEngine comes from the statistics singleton. Without it, or without an
        // option or id, the callback fails with code -1 and no manager is created.
        final DPSEngine dpsEngine = StatisticUtil.getInstance().getDPSEngine();
        if (dpsEngine == null || loginOption == null || eimUserId == null) {
            String failMsg = "login2 fail,";
            if (dpsEngine == null) {
                failMsg += "loginOption is null";
            }
            if (loginOption == null) {
                failMsg += "loginOption is null";
            }
            if (eimUserId == null) {
                failMsg += "userId is null";
            }
            callback.onFailed("-1", failMsg);
            return;
        }

        HashMap<String, String> params = new HashMap<String, String>();
        // The manager is keyed by aimUserId and gets an empty params map. On success the same
        // callback and option move on to onCreateDPSManagerSuccess.
        dpsEngine.createDPSManager(eimUserId.aimUserId, params, new DPSManagerCreateListener() {

            @Override
            public void onSuccess(DPSManager DPSManager) {
                onCreateDPSManagerSuccess(DPSManager, callback, loginOption);
            }

            @Override
            public void onFailure(DPSError aimError) {
                LogMsg.buildMsg("engine->CreateIMManager, onFailure: " + aimError.toString())
                        .tag(TAG).e().submit();
                callback.onFailed("-1", "engine->CreateIMManager, onFailure");
            }
        });
    }

    private void onCreateDPSManagerSuccess(DPSManager aimManager,
                                           EIMRequestCallback<String> callback,
                                           EIMLoginOption option) {
        if (aimManager == null) {
            callback.onFailed("-1", "login2 fail, aimManager is null");
            return;
        }
        final DPSAuthService authService = aimManager.getAuthService();
        if (authService == null) {
            callback.onFailed("-1", "login2 fail, aimManager.GetAuthService() is null");
            return;
        }
        // The listener is attached before login() is called so that no status change from this
        // login is missed. The listener, not this method, reports success to the caller.
        EIMDPSAuthListener authListener = new EIMDPSAuthListener(aimManager, callback, option);
        authService.addListener(authListener);
        authService.login();
    }

    @Override
    public void logout(EIMUserId eimUserId, EIMRequestCallback<Void> callback) {
        // Delegates with isRemote set to true.
        logout(eimUserId, callback, true);
    }

    @Override
    public void logout(EIMUserId eimUserId, EIMRequestCallback<Void> callback, boolean isRemote) {
        // With no uid, or no manager for it, there is nothing to log out. Success is then posted
        // to the UI handler after 800 ms, so in these cases the callback arrives asynchronously.
        if (eimUserId == null || TextUtils.isEmpty(eimUserId.getUid())) {
            if (callback != null) {
                UI.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(null);
                    }
                }, 800);
            }
            return;
        }
        DPSManager dpsManager = EIMClient.getDPSManager(eimUserId.getUid());
        if (dpsManager == null) {
            if (callback != null) {
                UI.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(null);
                    }
                }, 800);
            }
            return;
        }

        if (dpsManager.getAuthService() == null) {
            return;
        }

        final DPSAuthService authService = dpsManager.getAuthService();
        authService.logout(new DPSLogoutListener() {
            @Override
            public void onSuccess() {
                // Disconnect and logout are announced only if the link is down when the SDK
                // confirms the logout.
                if (!isConnected(eimUserId)) {
                    eimState.getNotification().notifyDisconnected(eimUserId.getUid());
                    eimState.getNotification().notifyLogout(eimUserId.getUid());
                }
                // The task is stopped before it is removed, which cancels its pending run on the
                // main looper so it cannot announce states for a logged-out user.
                ListenConnectTask listenTask = getSameTask(eimUserId);
                if (listenTask != null) {
                    listenTask.stopListen();
                    connectTaskList.remove(listenTask);
                }
                // On this path the caller gets the result of the release, not of the logout.
                release(eimUserId, callback);
            }

            @Override
            public void onFailure(final DPSError aimError) {
                LogMsg.buildMsg(String.format("logout2, OnFailure: code:%s, msg:%s", String.valueOf(aimError.code),
                        aimError.reason)).tag(TAG).e().submit();
                // Each failure is also counted for monitoring, tagged with the error code, its
                // text and the SDK_2_0 version.
                Apf2Utils.logCountError("LogoutFail", null, new HashMap<String, Object>() {{
                    put("code", aimError.code);
                    put("msg", aimError.toString());
                    put("version", EIMSdkVer.SDK_2_0.version);
                }});
                if (callback != null) {
                    callback.onFailed(String.valueOf(aimError.code), aimError.toString());
                }
            }
        });
    }

    /**
     * Synchronized, so concurrent calls run their checks one at a time. When the engine or the
     * manager is already gone, success is posted after 500 ms and the engine is not called.
     */
    private synchronized void release(EIMUserId imUserId, EIMRequestCallback<Void> callback) {
        DPSEngine dpsEngine = StatisticUtil.getInstance().getDPSEngine();
        if (dpsEngine == null || imUserId == null) {
            onPostCallBack(callback);
            return;
        }
        DPSManager dpsManager = EIMClient.getDPSManager(imUserId.uid);
        if (dpsManager == null) {
            onPostCallBack(callback);
            return;
        }
        dpsEngine.releaseDPSManager(imUserId.aimUserId, new DPSReleaseManagerListener() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onFailure(final DPSError aimError) {
                LogMsg.buildMsg(String.format("release, OnFailure: code:%s, msg:%s", String.valueOf(aimError.code),
                        aimError.reason)).tag(TAG).addDetail(Log.ERROR, aimError).submit();
                if (callback != null) {
                    callback.onFailed(String.valueOf(aimError.code), aimError.toString());
                }
            }
        });
    }

    /**
     * Reports success after 500 ms on the UI handler; a null callback is tolerated.
     */
    private void onPostCallBack(final EIMRequestCallback<Void> callback) {
        UI.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }
        }, 500);
    }

    /**
     * Resumes connection polling for every registered connect task.
     */
    private void startListen() {
        for (ListenConnectTask listenConnectTask : connectTaskList) {
            if (listenConnectTask == null) {
                continue;
            }
            listenConnectTask.startListen();
        }
    }

    private void stopListen() {
        // Pauses each task without removing it. Its state survives until the next startListen.
        for (ListenConnectTask listenConnectTask : connectTaskList) {
            if (listenConnectTask == null) {
                continue;
            }
            listenConnectTask.stopListen();
        }
    }

    /**
     * The task's own view of the link, separate from the SDK status. It decides the poll interval
     * and which notification fires.
     */
    private enum ConnectStatus {
        CONNECTING, CONNECTED, DISCONNECTED
    }

    /**
     * Polls isConnected for one uid on the main looper and turns changes into notifications. Each
     * run posts itself again, so polling continues until stopListen cancels it; a null
     * timingHandler marks a paused task.
     */
    public class ListenConnectTask implements Runnable {
        private EIMUserId eimUserId;
        private EIMState eimState;
        private Handler timingHandler;
        private ConnectStatus connectStatus = ConnectStatus.DISCONNECTED;
        private EIMRequestCallback<String> callback;

        public ListenConnectTask(EIMState eimState, EIMUserId eimUserId, EIMRequestCallback<String> callback) {
            this.eimState = eimState;
            this.eimUserId = eimUserId;
            this.callback = callback;
            // Because the handler is created here, a new task counts as running for startListen
            // even before anything is posted.
            this.timingHandler = new Handler(Looper.getMainLooper());
        }

        public boolean isSameUserId(String uid) {
            if (TextUtils.isEmpty(uid)) {
                return false;
            }
            return uid.equals(eimUserId.getUid());
        }

        /**
         * Sets the starting state from a fresh check. If the user is logged in and connected, it
         * announces CONNECTED and schedules nothing here. Otherwise it announces CONNECTING,
         * resets the shared counter and replaces any pending run with one 1 s later. A non-null
         * listener gets the event directly; null broadcasts it through the notification object.
         */
        public void notifyConnectStatusWhenLogin(EIMConnectStatusListener connectStatusListener) {
            if (isLogin(eimUserId) && isConnected(eimUserId)) {
                connectStatus = ConnectStatus.CONNECTED;
                if (connectStatusListener != null) {
                    connectStatusListener.onConnected(eimUserId.getUid());
                } else {
                    eimState.getNotification().notifyConnected(eimUserId.getUid());
                }
            } else {
                connectStatus = ConnectStatus.CONNECTING;
                if (connectStatusListener != null) {
                    connectStatusListener.onConnecting(eimUserId.getUid());
                } else {
                    eimState.getNotification().notifyConnecting(eimUserId.getUid());
                }
                detectCount = 0;
                // A paused task, whose handler is null, announces the state but schedules nothing.
                // removeCallbacks first keeps at most one run pending.
                if (timingHandler != null) {
                    timingHandler.removeCallbacks(this);
                    timingHandler.postDelayed(this, INTERVAL_LISTEN_WHEN_CONNECTING);
                }
            }
        }

        /**
         * One poll step. Example from CONNECTING: each miss adds one to detectCount and retries in
         * 1 s, and the 15th miss, about 15 s in, moves to DISCONNECTED and slows to 5 s. A
         * successful check at any point announces CONNECTED, resets the counter and switches to 10
         * s.
         */
        @Override
        public void run() {
            boolean isConnected = false;
            try {
                isConnected = EIMClient.getIM2ConnectService().isConnected(eimUserId);
            } catch (SDKNotInitException e) {
                e.printStackTrace();
            }

            int interval;
            switch (connectStatus) {
                case CONNECTING:
                    if (isConnected) {
                        connectStatus = ConnectStatus.CONNECTED;
                        eimState.getNotification().notifyConnected(eimUserId.getUid());
                        detectCount = 0;
                        interval = INTERVAL_LISTEN_LONG;
                    } else {
                        detectCount++;
                        if (detectCount >= MAX_DETECT_COUNT) {
                            // No disconnected notification is sent at this step. The next run, 5 s
                            // later, sends it from the DISCONNECTED branch if the link is still
                            // down.
                            connectStatus = ConnectStatus.DISCONNECTED;
                            detectCount = 0;
                            interval = INTERVAL_LISTEN_SHORT;
                        } else {
                            interval = INTERVAL_LISTEN_WHEN_CONNECTING;
                        }
                    }
                    break;
                case CONNECTED:
                    if (!isConnected) {
                        connectStatus = ConnectStatus.DISCONNECTED;
                        eimState.getNotification().notifyDisconnected(eimUserId.getUid());
                        interval = INTERVAL_LISTEN_SHORT;
                    } else {
                        interval = INTERVAL_LISTEN_LONG;
                    }
                    break;
                case DISCONNECTED:
                    if (isConnected) {
                        connectStatus = ConnectStatus.CONNECTED;
                        eimState.getNotification().notifyConnected(eimUserId.getUid());
                        interval = INTERVAL_LISTEN_LONG;
                    } else {
                        // While disconnected, every 5 s poll repeats the disconnected notification
                        // until the link returns.
                        eimState.getNotification().notifyDisconnected(eimUserId.getUid());
                        interval = INTERVAL_LISTEN_SHORT;
                    }
                    break;
                default:
                    interval = INTERVAL_LISTEN_LONG;
                    break;
            }
            // Every branch reschedules, which keeps the loop alive; stopListen is what ends it.
            timingHandler.postDelayed(this, interval);
        }

        /**
         * Returns early while a handler exists, so calling it on a running task never doubles the
         * loop. After stopListen it builds a new handler and picks the first delay from the
         * remembered state: 1 s if connecting, 10 s if connected, otherwise 5 s.
         */
        public void startListen() {
            if (timingHandler != null) {
                return;
            }
            timingHandler = new Handler(Looper.getMainLooper());
            int interval;
            switch (connectStatus) {
                case CONNECTING:
                    interval = INTERVAL_LISTEN_WHEN_CONNECTING;
                    break;
                case CONNECTED:
                    interval = INTERVAL_LISTEN_LONG;
                    break;
                default:
                    interval = INTERVAL_LISTEN_SHORT;
                    break;
            }
            timingHandler.postDelayed(this, interval);
        }

        public void stopListen() {
            if (timingHandler == null) {
                return;
            }
            // Cancels the pending run and clears the handler, which also marks the task as paused
            // for startListen.
            timingHandler.removeCallbacks(this);
            timingHandler = null;
        }
    }

    /**
     * Receives auth and connection events from one DPSManager during and after login. It forwards
     * them as notifications keyed by the option's IM2 user id and completes the login callback at
     * most once.
     */
    public class EIMDPSAuthListener implements DPSAuthListener {
        private DPSManager dpsManager;
        private EIMRequestCallback<String> callback;
        private EIMLoginOption loginOption;
        /**
         * Set once success has been reported. Both CS_AUTHED and onLocalLogin lead to success, and
         * this flag keeps the caller from hearing it twice.
         */
        private boolean isSendSuccess = false;


        public EIMDPSAuthListener(DPSManager dpsManager,
                                  EIMRequestCallback<String> callback,
                                  EIMLoginOption loginOption) {
            this.dpsManager = dpsManager;
            this.callback = callback;
            this.loginOption = loginOption;
        }

        @Override
        public void onConnectionStatusChanged(DPSConnectionStatus dpsConnectionStatus) {
            // Only three statuses have effects: CS_AUTHED announces login and completes the
            // callback, while CS_UNCONNECTED and CS_CONNECTED announce a disconnect or a connect.
            // Other statuses are only logged; a null status is reported to the caller as a -1
            // failure.
            if (dpsConnectionStatus == null) {
                callBackFailed("-1", "login2 fail, aimConnectionStatus is null");
                return;
            }
            LimooLogUtil.LogI(dpsManager.getUserId() + "-onConnectionStatusChanged: " + dpsConnectionStatus.name());
            if (dpsConnectionStatus == DPSConnectionStatus.CS_AUTHED) {
                if (eimState != null && eimState.getNotification() != null) {
                    eimState.getNotification().notifyLogin(loginOption.getIm2UserId());
                }
                onCallBackSuccess();
            } else if (dpsConnectionStatus == DPSConnectionStatus.CS_UNCONNECTED) {
                if (eimState != null && eimState.getNotification() != null) {
                    eimState.getNotification().notifyDisconnected(loginOption.getIm2UserId());
                }
            } else if (dpsConnectionStatus == DPSConnectionStatus.CS_CONNECTED) {
                if (eimState != null && eimState.getNotification() != null) {
                    eimState.getNotification().notifyConnected(loginOption.getIm2UserId());
                }
            }
        }

        @Override
        public void onKickout(String s) {
            LimooLogUtil.LogI(dpsManager.getUserId() + "-onKickout: " + s);
            // Kickout is announced for the user, but neither this listener nor the polling task
            // changes state.
            eimState.getNotification().notifyKickOut(loginOption.getIm2UserId());

        }

        @Override
        public void onDeviceStatus(int status, int sameTypeDeviceCount, int inactiveDayCount, long callbackId) {
            LimooLogUtil.LogI(dpsManager.getUserId() + "-onDeviceStatus: " + status);
        }

        @Override
        public void onMainServerCookieRefresh(String cookie) {
            LimooLogUtil.LogI(dpsManager.getUserId() + "-onMainServerCookieRefresh");
            String mediaHost = EIMClient.MediaHost.forEnv(EIMClient.getIMEnv());
            try {
                // Reduces the environment's media URL to its host. If parsing throws, the unparsed
                // string is kept as the domain.
                mediaHost = URI.create(mediaHost).getHost();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Path "/" covers every path on the host, and the cookie expires 30 days from now
            // through TimeUtils.
            Cookie cookieObj = new Cookie.Builder()
                    .domain(mediaHost)
                    .path("/")
                    .name("dd_sid")
                    .value(cookie)
                    .expiresAt(TimeUtils.expireDaysFromNow(30))
                    .build();
            final CookieManager manager = CookieManager.getInstance();
            // Cookie acceptance is switched on for the app's web views before the value is set.
            manager.setAcceptCookie(true);
            manager.setCookie(cookieObj.domain(), cookieObj.toString());
        }

        @Override
        public void onLocalLogin() {
            LimooLogUtil.LogI(dpsManager.getUserId() + "-onLocalLogin: ");
            // Local login counts as success for the caller, with the same single-report guard as
            // CS_AUTHED.
            onCallBackSuccess();
        }

        @Override
        public void onGetAuthCodeFailed(int code, String msg) {
            LimooLogUtil.LogI(dpsManager.getUserId() + "-onGetAuthCodeFailed: " + msg);
            // The callback is called here without a null check, so it must not be null on this
            // path. Listeners then hear that the user is disconnected.
            callback.onFailed(String.valueOf(code), msg);
            eimState.getNotification().notifyDisconnected(loginOption.getIm2UserId());
        }

        private void callBackFailed(String code, String msg) {
            if (callback != null) {
                callback.onFailed(code, msg);
            }
        }

        /**
         * Before the uid is reported as success, a conversation listener is registered for the
         * logged-in user. A failure there is printed and does not block the success callback. With
         * a null callback nothing is registered, yet the flag is still set.
         */
        private void onCallBackSuccess() {
            LimooLogUtil.LogI(dpsManager.getUserId() + "-onCallBackSuccess(): " + isSendSuccess);
            if (isSendSuccess) {
                return;
            }
            isSendSuccess = true;
            if (callback != null) {
                try {
                    EIMClient.getConversationService().addConversationListener(dpsManager.getUserId().getUid(), null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callback.onSuccess(loginOption.getIm2UserId());
            }
        }
    }

    @Override
    public void addAuthStatusListener(EIMAuthStatusListener eimAuthStatusListener) {
        // Auth listeners are only stored in EIMState; nothing in this class calls them.
        eimState.addIM2AuthStatusListener(eimAuthStatusListener);
    }

    @Override
    public void removeAuthStatusListener(EIMAuthStatusListener eimAuthStatusListener) {
        eimState.removeIM2AuthStatusListener(eimAuthStatusListener);
    }

}
