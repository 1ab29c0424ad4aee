/*
 * Carries out the named operations of an ObleVel item by passing them to services resolved when
 * the controller is built. The constructor asks the app scope once for a RouteOverlayListener and
 * a FloatOblevelController, and every later call reads those two fields. Most methods hand the
 * ObleVel context and their argument to the listener. The float-layer methods drive the
 * FloatOblevelController, and the rest call static helpers for voice, phone calls and the date
 * filter. Each method first offers the call to the surgeon bridge under its own key and runs its
 * own body only when that is declined.
 */
package me.ele.shopcenter.dynamic;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.util.TypeUtils;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.lorrezo.android.mist.core.expression.function.FunctionExecutor;
import com.lorrezo.android.mist.flex.MistItem;
import com.socks.library.KLog;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import floatlayer.FloatOblevelController;
import me.ele.android.oblevel.PageHost;
import me.ele.omniknight.ScopeProvider;
import me.ele.shopcenter.dynamic.controller.methods.RalriNoController;
import app.util3.PhoneDialer;
import route.listener.RouteOverlayListener;
import app.util10.DensityUtils;
import voice.SpeedInfoProvider;
import voice.player.VoicePlayer;

/**
 * Set as the ObleVel item controller class by DynamicModuleInitializer. Most methods forward to
 * RouteOverlayListener. Methods taking a map log and return when the service is missing, the
 * argument is null or the listener throws; methods without arguments call the listener without a
 * try, so its exceptions propagate.
 */
public class PTItemController extends RalriNoController {
    /**
     * Shared by all instances. Each method copies it into a local once and passes its own key to
     * InstrumentAPI.support; an accepted key sends this and the arguments to surgeon$dispatch
     * instead of running the body.
     */
    private static transient ISurgeon $surgeonFlag;
    private static final String TAG = "PTItemController";
    /**
     * One handler serves every controller; getVisitor hands it out rather than a per-item
     * executor.
     */
    private static final PTLMagexMistFunctionHandler VISITOR = new PTLMagexMistFunctionHandler();
    /**
     * Both service fields stay null when the app scope cannot provide them. Every method that uses
     * one checks for null first.
     */
    private FloatOblevelController hbFloatOblevelController;
    private RouteOverlayListener iptUserInfoApi;

    /**
     * initSpiImpl runs only after the super constructor returns, so the base class's constructor
     * sees both services as null.
     */
    public PTItemController(MistItem mistItem) {
        super(mistItem);
        initSpiImpl();
    }

    /**
     * Catches Throwable around each lookup, so a failed resolution never stops the controller from
     * being constructed.
     */
    private void initSpiImpl() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        // Separate try blocks, so a failure resolving the listener does not prevent resolving the
        // float-layer controller.
        try {
            this.iptUserInfoApi = ScopeProvider.getAppScope().provideClass(RouteOverlayListener.class);
        } catch (Throwable t) {
            Log.e(TAG, "initSpiImpl", t);
        }
        try {
            this.hbFloatOblevelController = ScopeProvider.getAppScope().provideClass(FloatOblevelController.class);
        } catch (Throwable t) {
            Log.e(TAG, "initSpiImpl", t);
        }
    }

    /**
     * Forwards the map to onOverlayShownWithArgs. The service is checked before the map, so when
     * both are missing only the "implement not found" line is logged.
     */
    public void batchOrderContinuePay(Map map) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "22")) {
            surgeon.surgeon$dispatch("22", new Object[]{this, map});
            return;
        }
        RouteOverlayListener routeOverlayListener = this.iptUserInfoApi;
        if (routeOverlayListener != null) {
            if (map == null) {
                KLog.e(TAG, "batchOrderContinuePay params is null");
                return;
            }
            try {
                routeOverlayListener.onOverlayShownWithArgs(getObleVelContext(), map);
                return;
            } catch (Throwable t) {
                Log.e(TAG, "batchOrderContinuePay", t);
                return;
            }
        }
        KLog.e(TAG, "batchOrderContinuePay implement not found");
    }

    /**
     * Passes the map unchanged, null included, to changeVisibilityStatus. Failures are logged by
     * message only, without the stack trace.
     */
    public void changeFloatOblevelVisibilityStatus(Map<String, Object> map) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "26")) {
            surgeon.surgeon$dispatch("26", new Object[]{this, map});
            return;
        }
        try {
            FloatOblevelController floatOblevelController = this.hbFloatOblevelController;
            if (floatOblevelController != null) {
                floatOblevelController.changeVisibilityStatus(map);
                KLog.d(TAG, "changeFloatOblevelVisibilityStatus isShow:" + map);
                return;
            }
            KLog.e(TAG, "hbFloatOblevelController is empty");
        } catch (Throwable t) {
            KLog.e(TAG, "changeVisibilityStatus exception: " + t.getMessage());
        }
    }

    /**
     * Forwards the map to onRouteUpdate, with the same service and null checks as
     * batchOrderContinuePay.
     */
    public void contactRider(Map map) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            surgeon.surgeon$dispatch("14", new Object[]{this, map});
            return;
        }
        RouteOverlayListener routeOverlayListener = this.iptUserInfoApi;
        if (routeOverlayListener != null) {
            if (map == null) {
                KLog.e(TAG, "contactRider params is null");
                return;
            }
            try {
                routeOverlayListener.onRouteUpdate(getObleVelContext(), map);
                return;
            } catch (Throwable t) {
                Log.e(TAG, "contactRider", t);
                return;
            }
        }
        KLog.e(TAG, "contactRider implement not found");
    }

    /**
     * Returns the result of shouldShowWith. A missing service, a null map and a thrown exception
     * all give false, which callers cannot tell apart from a real false.
     */
    public boolean dateEqualsByDay(Map map) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            return ((Boolean) surgeon.surgeon$dispatch("16", new Object[]{this, map})).booleanValue();
        }
        RouteOverlayListener routeOverlayListener = this.iptUserInfoApi;
        if (routeOverlayListener != null) {
            if (map == null) {
                KLog.e(TAG, "dateEqualsByDay params is null");
                return false;
            }
            try {
                return routeOverlayListener.shouldShowWith(getObleVelContext(), map);
            } catch (Throwable t) {
                Log.e(TAG, "dateEqualsByDay", t);
                return false;
            }
        } else {
            KLog.e(TAG, "dateEqualsByDay implement not found");
            return false;
        }
    }

    /**
     * Calls onOverlayShown with the ObleVel context only.
     */
    public void getAccountInfo() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "19")) {
            surgeon.surgeon$dispatch("19", new Object[]{this});
            return;
        }
        RouteOverlayListener routeOverlayListener = this.iptUserInfoApi;
        if (routeOverlayListener != null) {
            routeOverlayListener.onOverlayShown(getObleVelContext());
        } else {
            KLog.e(TAG, "getAccountInfo implement not found");
        }
    }

    /**
     * monthCount defaults to 3, which gives four months: three earlier ones plus the current one.
     * The map value is turned into text and parsed, so {monthCount: 6} and {monthCount: "6"} both
     * give 6. A value that fails to parse is logged and leaves 3, and a non-map argument keeps 3
     * without a log.
     */
    public JSONObject getFilterDate(Object params) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (JSONObject) surgeon.surgeon$dispatch("4", new Object[]{this, params});
        }
        int monthCount = 3;
        try {
            if (params instanceof Map) {
                monthCount = Integer.parseInt(TypeUtils.castToString(((Map) params).get("monthCount")));
            }
        } catch (Throwable t) {
            Log.e(TAG, "getFilterDate", t);
        }
        return PTDateTool.buildFilterDate(monthCount);
    }

    /**
     * Returns getExtraInfo from the listener, or null when it was not resolved. The JSON getters
     * below follow the same pattern, and none of them catches listener exceptions.
     */
    public JSONObject getHBPTChainstoreInfo() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (JSONObject) surgeon.surgeon$dispatch("8", new Object[]{this});
        }
        RouteOverlayListener routeOverlayListener = this.iptUserInfoApi;
        if (routeOverlayListener != null) {
            return routeOverlayListener.getExtraInfo();
        }
        return null;
    }

    /**
     * Backed by getDetailInfo; null without a listener.
     */
    public JSONObject getHBPTMerchantInfoCsDto() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (JSONObject) surgeon.surgeon$dispatch("7", new Object[]{this});
        }
        RouteOverlayListener routeOverlayListener = this.iptUserInfoApi;
        if (routeOverlayListener != null) {
            return routeOverlayListener.getDetailInfo();
        }
        return null;
    }

    /**
     * Backed by getSummaryInfo; null without a listener.
     */
    public JSONObject getHBPTSelectedStoreDTO() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (JSONObject) surgeon.surgeon$dispatch("9", new Object[]{this});
        }
        RouteOverlayListener routeOverlayListener = this.iptUserInfoApi;
        if (routeOverlayListener != null) {
            return routeOverlayListener.getSummaryInfo();
        }
        return null;
    }

    /**
     * Backed by getTrafficInfo; null without a listener.
     */
    public JSONObject getHBPTUserInfo() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (JSONObject) surgeon.surgeon$dispatch("6", new Object[]{this});
        }
        RouteOverlayListener routeOverlayListener = this.iptUserInfoApi;
        if (routeOverlayListener != null) {
            return routeOverlayListener.getTrafficInfo();
        }
        return null;
    }

    /**
     * Converts the root page view's measured height from pixels to dp through DensityUtils.px2dp,
     * using the host's context. Returns 0 when there is no root controller or view; before the
     * view has been measured, getMeasuredHeight itself is 0.
     */
    public int getRootParentOblevelViewHeight() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return ((Integer) surgeon.surgeon$dispatch("3", new Object[]{this})).intValue();
        }
        PageHost pageHost = getObleVelContext().getRootController();
        if (pageHost != null) {
            View view = pageHost.getView();
            if (view != null) {
                return DensityUtils.px2dp(pageHost.getContext(), view.getMeasuredHeight());
            }
        }
        return 0;
    }

    /**
     * Applies the map methods' checks to a single string and passes it to onMessage.
     */
    public void gotoClearBackgroundColorWeexActivity(String message) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "20")) {
            surgeon.surgeon$dispatch("20", new Object[]{this, message});
            return;
        }
        RouteOverlayListener routeOverlayListener = this.iptUserInfoApi;
        if (routeOverlayListener != null) {
            if (message == null) {
                KLog.e(TAG, "gotoClearBackgroundColorWeexActivity param is null");
                return;
            }
            try {
                routeOverlayListener.onMessage(getObleVelContext(), message);
                return;
            } catch (Throwable t) {
                Log.e(TAG, "gotoClearBackgroundColorWeexActivity exception", t);
                return;
            }
        }
        KLog.e(TAG, "gotoClearBackgroundColorWeexActivity implement not found");
    }

    /**
     * Calls onRemoved with the ObleVel context.
     */
    public void gotoScanPage() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18")) {
            surgeon.surgeon$dispatch("18", new Object[]{this});
            return;
        }
        RouteOverlayListener routeOverlayListener = this.iptUserInfoApi;
        if (routeOverlayListener != null) {
            routeOverlayListener.onRemoved(getObleVelContext());
        } else {
            KLog.e(TAG, "gotoScanPage implement not found");
        }
    }

    /**
     * Calls onDeselected. Unlike getAccountInfo, a missing listener is skipped without any log.
     */
    public void handleSendOrder() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{this});
            return;
        }
        RouteOverlayListener routeOverlayListener = this.iptUserInfoApi;
        if (routeOverlayListener != null) {
            routeOverlayListener.onDeselected();
        }
    }

    /**
     * Any exception from SpeedInfoProvider is reported as false.
     */
    public boolean invokeIsOnCalling() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "29")) {
            return ((Boolean) surgeon.surgeon$dispatch("29", new Object[]{this})).booleanValue();
        }
        try {
            return SpeedInfoProvider.isOnCalling();
        } catch (Throwable t) {
            Log.e(TAG, "invokeIsOnCalling", t);
            return false;
        }
    }

    /**
     * Wraps canShowOverlay in a try, so unlike the other no-argument calls a listener exception
     * becomes false here.
     */
    public boolean isOrderDetailGray() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17")) {
            return ((Boolean) surgeon.surgeon$dispatch("17", new Object[]{this})).booleanValue();
        }
        RouteOverlayListener routeOverlayListener = this.iptUserInfoApi;
        if (routeOverlayListener != null) {
            try {
                return routeOverlayListener.canShowOverlay(getObleVelContext());
            } catch (Throwable t) {
                Log.e(TAG, "isOrderDetailGray", t);
                return false;
            }
        } else {
            KLog.e(TAG, "isOrderDetailGray implement not found");
            return false;
        }
    }

    /**
     * Any failure in VoicePlayer is logged and reported as false.
     */
    public boolean isRecognizeAvaliable() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "28")) {
            return ((Boolean) surgeon.surgeon$dispatch("28", new Object[]{this})).booleanValue();
        }
        try {
            return VoicePlayer.isRecognizeAvailable();
        } catch (Throwable t) {
            Log.e(TAG, "isRecognizeAvaliable", t);
            return false;
        }
    }

    /**
     * Handled the same way as isRecognizeAvaliable, for text-to-speech.
     */
    public boolean isTtsAvaliable() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "27")) {
            return ((Boolean) surgeon.surgeon$dispatch("27", new Object[]{this})).booleanValue();
        }
        try {
            return VoicePlayer.isTtsAvailable();
        } catch (Throwable t) {
            Log.e(TAG, "isTtsAvaliable", t);
            return false;
        }
    }

    /**
     * Only a String is dialed; a non-null value of another type is ignored without a log.
     * PhoneDialer failures are caught and logged.
     */
    public void makePhoneCall(Object phone) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "23")) {
            surgeon.surgeon$dispatch("23", new Object[]{this, phone});
            return;
        }
        if (phone == null) {
            KLog.e(TAG, "makePhoneCall param is null");
            return;
        }
        try {
            if (phone instanceof String) {
                PhoneDialer.callPhone((String) phone);
            }
        } catch (Throwable t) {
            Log.e(TAG, "makePhoneCall", t);
        }
    }

    /**
     * Calls onDrawEnd with the ObleVel context.
     */
    public void openVerifyStatusAlert() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "30")) {
            surgeon.surgeon$dispatch("30", new Object[]{this});
            return;
        }
        RouteOverlayListener routeOverlayListener = this.iptUserInfoApi;
        if (routeOverlayListener != null) {
            routeOverlayListener.onDrawEnd(getObleVelContext());
        } else {
            KLog.e(TAG, "openVerifyStatusAlert implement not found");
        }
    }

    /**
     * Calls onClear and skips silently when the listener is missing.
     */
    public void pushActivityList() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this});
            return;
        }
        RouteOverlayListener routeOverlayListener = this.iptUserInfoApi;
        if (routeOverlayListener != null) {
            routeOverlayListener.onClear();
        }
    }

    /**
     * Calls onOverlayHidden and skips silently when the listener is missing.
     */
    public void pushMessageCenter() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            surgeon.surgeon$dispatch("11", new Object[]{this});
            return;
        }
        RouteOverlayListener routeOverlayListener = this.iptUserInfoApi;
        if (routeOverlayListener != null) {
            routeOverlayListener.onOverlayHidden();
        }
    }

    /**
     * Forwards the map to onRouteRefresh, with the same checks as the other map methods.
     */
    public void pushOrderDetail(Map map) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            surgeon.surgeon$dispatch("15", new Object[]{this, map});
            return;
        }
        RouteOverlayListener routeOverlayListener = this.iptUserInfoApi;
        if (routeOverlayListener != null) {
            if (map == null) {
                KLog.e(TAG, "pushOrderDetail params is null");
                return;
            }
            try {
                routeOverlayListener.onRouteRefresh(getObleVelContext(), map);
                return;
            } catch (Throwable t) {
                Log.e(TAG, "pushOrderDetail", t);
                return;
            }
        }
        KLog.e(TAG, "pushOrderDetail implement not found");
    }

    /**
     * Calls onSelected and skips silently when the listener is missing.
     */
    public void pushUserCenter() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            surgeon.surgeon$dispatch("13", new Object[]{this});
            return;
        }
        RouteOverlayListener routeOverlayListener = this.iptUserInfoApi;
        if (routeOverlayListener != null) {
            routeOverlayListener.onSelected();
        }
    }

    /**
     * Hides the float layer using the ObleVel context's Context. A missing controller is logged,
     * and any exception is logged by message only.
     */
    public void removeFloatOblevel() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "25")) {
            surgeon.surgeon$dispatch("25", new Object[]{this});
            return;
        }
        try {
            FloatOblevelController floatOblevelController = this.hbFloatOblevelController;
            if (floatOblevelController != null) {
                floatOblevelController.hide(getObleVelContext().getContext());
                KLog.d(TAG, "removeFloatOblevel... 隐藏lmagex浮层");
                return;
            }
            KLog.e(TAG, "hbFloatOblevelController is empty");
        } catch (Throwable t) {
            KLog.e(TAG, "showPopupOblevel exception: " + t.getMessage());
        }
    }

    /**
     * Backed by getBaseInfo; null without a listener.
     */
    public JSONObject requestUserInfo() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (JSONObject) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        RouteOverlayListener routeOverlayListener = this.iptUserInfoApi;
        if (routeOverlayListener != null) {
            return routeOverlayListener.getBaseInfo();
        }
        return null;
    }

    /**
     * Forwards the map to onDrawStart, with the same checks as the other map methods.
     */
    public void valviNix(Map map) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "21")) {
            surgeon.surgeon$dispatch("21", new Object[]{this, map});
            return;
        }
        RouteOverlayListener routeOverlayListener = this.iptUserInfoApi;
        if (routeOverlayListener != null) {
            if (map == null) {
                KLog.e(TAG, "valviNix params is null");
                return;
            }
            try {
                routeOverlayListener.onDrawStart(getObleVelContext(), map);
                return;
            } catch (Throwable t) {
                Log.e(TAG, "valviNix", t);
                return;
            }
        }
        KLog.e(TAG, "valviNix implement not found");
    }

    /**
     * Shows the float layer with a Bundle built from params. A null or non-map argument still
     * shows the layer, with an empty Bundle.
     */
    public void showFloatOblevel(Object params) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "24")) {
            surgeon.surgeon$dispatch("24", new Object[]{this, params});
            return;
        }
        try {
            FloatOblevelController floatOblevelController = this.hbFloatOblevelController;
            if (floatOblevelController == null) {
                KLog.e(TAG, "hbFloatOblevelController is empty");
                return;
            }
            // copy the map arguments into a Bundle, keeping strings, ints, booleans and hash maps typed
            Bundle bundle = new Bundle();
            if (params instanceof Map) {
                for (Map.Entry entry : (Set<Map.Entry>) ((Map) params).entrySet()) {
                    // A non-String key throws ClassCastException here. The outer catch logs it,
                    // and the layer is not shown.
                    String key = (String) entry.getKey();
                    Object value = entry.getValue();
                    if (value instanceof String) {
                        bundle.putString(key, "" + value);
                    } else if (value instanceof Integer) {
                        // Integers and Booleans pass through their text form, so 5 is stored as
                        // the int 5 and true as the boolean true.
                        bundle.putInt(key, Integer.valueOf("" + value).intValue());
                    } else if (value instanceof Boolean) {
                        bundle.putBoolean(key, Boolean.valueOf("" + value).booleanValue());
                    } else if (value instanceof HashMap) {
                        // Only HashMap and its subclasses keep their structure. Any other Map
                        // value falls to the else branch and is stored as its toString text.
                        bundle.putSerializable(key, (Serializable) value);
                    } else {
                        // Every other type, and a null value, becomes a string: a Long 7 becomes
                        // "7" and null becomes "null".
                        bundle.putString(key, "" + value);
                    }
                }
            }
            // Uses the same ObleVel context Context that removeFloatOblevel passes to hide.
            floatOblevelController.show(getObleVelContext().getContext(), bundle);
            KLog.d(TAG, "showFloatOblevel... 显示lmagex浮层");
        } catch (Throwable t) {
            KLog.e(TAG, "showPopupOblevel exception: " + t.getMessage());
        }
    }

    /**
     * Hands the shared VISITOR to the base controller as its FunctionExecutor.
     */
    @Override
    public FunctionExecutor getVisitor() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (FunctionExecutor) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        return VISITOR;
    }
}
