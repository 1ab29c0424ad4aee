package me.ele.shopcenter.dynamic;

import android.util.Log;

import com.lorrezo.android.mist.core.expression.g0_2;
import com.lorrezo.android.mist.core.expression.h_2;
import com.lorrezo.android.mist.core.expression.j_2;

import java.util.List;
import java.util.Map;

import app.ralrino.bridge.RalriNoFunctions;

/**
 * Exposes PTItemController actions to Mist expressions by function name. Names not handled here go
 * to RalriNoFunctions.
 */
public class PTLMagexMistFunctionHandler extends RalriNoFunctions {

    // Dispatches Mist function calls to the item controller; unknown names fall back to the superclass
    @Override
    public g0_2 invoke(h_2 context, Object thisArg, String functionName, boolean isThisStatic, j_2 params, boolean hasNext) {
        // thisArg must be a PTItemController or null. The cast runs before any branching, so any
        // other type throws ClassCastException, even for static calls or names left to the
        // superclass.
        PTItemController controller = (PTItemController) thisArg;
        Log.d("PTLMagexMistControllerE", "invoke: action = " + functionName + ", isField = " + isThisStatic);
        // Static calls are never dispatched here; they always go to the superclass.
        if (!isThisStatic) {
            switch (functionName) {
                // Actions without a result return g0_2.r. Getters wrap the controller's value with
                // g0_2.b in the caller's context.
                case "pushUserCenter":
                    pushUserCenter(controller, context, params);
                    return g0_2.r;
                case "pushMessageCenter":
                    pushMessageCenter(controller, context, params);
                    return g0_2.r;
                case "pushActivityList":
                    pushActivityList(controller, context, params);
                    return g0_2.r;
                case "getHBPTChainstoreInfo":
                    return getChainstoreInfo(controller, context, params);
                case "getHBPTMerchantInfoCsDto":
                    return getMerchantInfoCsDto(controller, context, params);
                case "getAccountInfo":
                    getAccountInfo(controller);
                    return g0_2.r;
                case "getRootParentOblevelViewHeight":
                    return getRootParentOblevelViewHeight(controller, context);
                case "getHBPTSelectedStoreDTO":
                    return getSelectedStoreDto(controller, context, params);
                case "getHBPTUserInfo":
                    return getUserInfo(controller, context, params);
                case "getFilterDate":
                    return getFilterDate(controller, context, params);
                case "makePhoneCall":
                    makePhoneCall(controller, context, params);
                    return g0_2.r;
                case "gotoScanPage":
                    gotoScanPage(controller);
                    return g0_2.r;
                // Both names are aliases for the same float view action, as are the two remove
                // names below.
                case "showFloatOblevel":
                case "showCustomOblevelView":
                    showFloatOblevel(controller, context, params);
                    return g0_2.r;
                case "removeFloatOblevel":
                case "removeCustomOblevelView":
                    removeFloatOblevel(controller, context, params);
                    return g0_2.r;
                case "handleSendOrder":
                    handleSendOrder(controller, context, params);
                    return g0_2.r;
                case "dateEqualsByDay":
                    return dateEqualsByDay(controller, context, params);
                case "openVerifyStatusAlert":
                    openVerifyStatusAlert(controller);
                    return g0_2.r;
                case "isQuerySavingCenterGray":
                    // Always TRUE; the controller is not consulted.
                    return g0_2.b(Boolean.TRUE, context);
                case "showClearBackgroundColorWeexView":
                    gotoClearBackgroundColorWeex(controller, context, params);
                    return g0_2.r;
                case "valviNix":
                    valviNix(controller, context, params);
                    return g0_2.r;
                case "pushOrderDetail":
                    pushOrderDetail(controller, context, params);
                    return g0_2.r;
                case "isOrderDetailGray":
                    return isOrderDetailGray(controller, context,params);
                case "changeFloatOblevelVisibilityStatus":
                    changeFloatVisibility(controller, context,params);
                    return g0_2.r;
                case "contactRider":
                     contactRider(controller, context,params);
                     return g0_2.r;
                case "batchOrderContinuePay":
                      batchOrderContinuePay(controller, context,params);
                      return g0_2.r;
                default:
                    // Unknown instance function names go to the superclass with all arguments
                    // unchanged.
                    return super.invoke(context, thisArg, functionName, isThisStatic, params, hasNext);
            }
        }
        return super.invoke(context, thisArg, functionName, isThisStatic, params, hasNext);
    }

    void pushUserCenter(PTItemController controller, h_2 context, j_2 params) {
        controller.pushUserCenter();
    }

    void pushMessageCenter(PTItemController controller, h_2 context, j_2 params) {
        controller.pushMessageCenter();
    }

    void pushActivityList(PTItemController controller, h_2 context, j_2 params) {
        controller.pushActivityList();
    }

    g0_2 getChainstoreInfo(PTItemController controller, h_2 context, j_2 params) {
        return g0_2.b(controller.getHBPTChainstoreInfo(), context);
    }

    g0_2 getMerchantInfoCsDto(PTItemController controller, h_2 context, j_2 params) {
        return g0_2.b(controller.getHBPTMerchantInfoCsDto(), context);
    }

    g0_2 getSelectedStoreDto(PTItemController controller, h_2 context, j_2 params) {
        return g0_2.b(controller.getHBPTSelectedStoreDTO(), context);
    }

    g0_2 getUserInfo(PTItemController controller, h_2 context, j_2 params) {
        return g0_2.b(controller.getHBPTUserInfo(), context);
    }

    void handleSendOrder(PTItemController controller, h_2 context, j_2 params) {
        controller.handleSendOrder();
    }

    /**
     * The list-taking helpers share this argument rule. params must evaluate to a List, only its
     * first element is passed on, and extra elements are ignored. Null params, a non-list value or
     * an empty list end the call without reaching the controller.
     */
    void showFloatOblevel(PTItemController controller, h_2 context, j_2 params) {
        if (params == null){return;}
        g0_2 value = params.a(context);
        if ((value == null) || (!(value.h() instanceof List))) {
            return ;
        }
        List paramsIn = (List) value.h();
        if (paramsIn.size() <= 0) {
            return ;
        }
        controller.showFloatOblevel(paramsIn.get(0));
    }

    void removeFloatOblevel(PTItemController controller, h_2 context, j_2 params) {
        controller.removeFloatOblevel();
    }

    /**
     * Takes no arguments; params are not read.
     */
    g0_2 getRootParentOblevelViewHeight(PTItemController controller, h_2 context) {
       return g0_2.b(controller.getRootParentOblevelViewHeight(),context);
    }

    g0_2 getFilterDate(PTItemController controller, h_2 context, j_2 params) {
        // Missing or malformed arguments return g0_2.q instead of calling the controller.
        if (params == null){return g0_2.q;}
        g0_2 value = params.a(context);
        if ((value == null) || (!(value.h() instanceof List))) {
            return g0_2.q;
        }
        List paramsIn = (List) value.h();
        if (paramsIn.size() <= 0) {
            return g0_2.q;
        }
        // The first element must be a Map or null, or the cast throws ClassCastException. Its key
        // and value types are not checked.
        return g0_2.b(controller.getFilterDate((Map<String, Object>) paramsIn.get(0)), context);
    }

    void gotoScanPage(PTItemController controller) {
        controller.gotoScanPage();
    }

    void makePhoneCall(PTItemController controller, h_2 context, j_2 params) {
        if (params == null){return;}
        g0_2 value = params.a(context);
        if ((value == null) || (!(value.h() instanceof List))) {
            return ;
        }
        List paramsIn = (List) value.h();
        if (paramsIn.size() <= 0) {
            return ;
        }
        // A non-string first element throws ClassCastException, and a null element is passed
        // through.
        controller.makePhoneCall((String) paramsIn.get(0));
    }

    private void openVerifyStatusAlert(PTItemController controller) {
        controller.openVerifyStatusAlert();
    }

    void getAccountInfo(PTItemController controller) {
        controller.getAccountInfo();
    }

    private g0_2 dateEqualsByDay(PTItemController controller ,h_2 context, j_2 params) {
        // Every missing-argument path returns FALSE rather than g0_2.q, so callers always get a
        // boolean.
        if (params == null){return g0_2.b(Boolean.FALSE, context);}
        g0_2 value = params.a(context);
        if ((value != null) && (value.h() instanceof List)) {
            List paramsIn = (List) value.h();
            if (paramsIn.size() > 0) {
                return g0_2.b(controller.dateEqualsByDay((Map<String, Object>) paramsIn.get(0)), context);
            }
        }
        return g0_2.b(Boolean.FALSE, context);
    }

    void gotoClearBackgroundColorWeex(PTItemController controller , h_2 context, j_2 params) {
        if (params == null){return;}
        g0_2 value = params.a(context);
        if ((value == null) || (!(value.h() instanceof List))) {
            return ;
        }
        List paramsIn = (List) value.h();
        // isEmpty here matches the size() <= 0 checks in the other helpers.
        if (paramsIn.isEmpty()) {
            return ;
        }
        controller.gotoClearBackgroundColorWeexActivity((String) paramsIn.get(0));
    }

    private void valviNix(PTItemController controller , h_2 context, j_2 params) {
        if (params == null){return;}
        g0_2 value = params.a(context);
        if ((value == null) || (!(value.h() instanceof List))) {
            return ;
        }
        List paramsIn = (List) value.h();
        if (paramsIn.size() <= 0) {
            return ;
        }
        controller.valviNix((Map<String, Object>) paramsIn.get(0));
    }

    private void pushOrderDetail(PTItemController controller , h_2 context, j_2 params) {
        if (params == null){return;}
        g0_2 value = params.a(context);
        if ((value == null) || (!(value.h() instanceof List))) {
            return ;
        }
        List paramsIn = (List) value.h();
        if (paramsIn.size() <= 0) {
            return ;
        }
        controller.pushOrderDetail((Map<String, Object>) paramsIn.get(0));
    }

    private g0_2 isOrderDetailGray(PTItemController controller , h_2 context, j_2 params) {
        return g0_2.b(controller.isOrderDetailGray(), defaultContext);
    }

    private void changeFloatVisibility(PTItemController controller , h_2 context, j_2 params) {
        if (params == null){return;}
        g0_2 value = params.a(context);
        if ((value == null) || (!(value.h() instanceof List))) {
            return ;
        }
        List paramsIn = (List) value.h();
        if (paramsIn.isEmpty()) {
            return ;
        }
        controller.changeFloatOblevelVisibilityStatus((Map<String, Object>)paramsIn.get(0));
    }

    private void contactRider(PTItemController controller , h_2 context, j_2 params) {
        if (params == null){return;}
        g0_2 value = params.a(context);
        if ((value == null) || (!(value.h() instanceof List))) {
            return ;
        }
        List paramsIn = (List) value.h();
        if (paramsIn.size() <= 0) {
            return ;
        }
        controller.contactRider( (Map<String, Object>) paramsIn.get(0));
    }

    private void batchOrderContinuePay(PTItemController controller , h_2 context, j_2 params) {
        if (params == null){return;}
        g0_2 value = params.a(context);
        if ((value == null) || (!(value.h() instanceof List))) {
            return ;
        }
        List paramsIn = (List) value.h();
        if (paramsIn.size() <= 0) {
            return ;
        }
        controller.batchOrderContinuePay( (Map<String, Object>) paramsIn.get(0));
    }
}
