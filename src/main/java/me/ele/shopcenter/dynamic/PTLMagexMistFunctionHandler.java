/*
 * Maps function calls made from Mist expressions to actions and getters on the PTItemController
 * that arrives as thisArg. invoke switches on the function name only for non-static calls.
 * Unmatched names and static calls are passed on to RalriNoFunctions.invoke. Helpers that need an
 * argument evaluate the ListExpression in the caller's context, expect a List, and use only its
 * first element. A null, non-list or empty argument makes the void actions do nothing, makes
 * getFilterDate return Value.NULL_VALUE and makes dateEqualsByDay return FALSE. The other helpers
 * call the controller without reading params.
 */
package me.ele.shopcenter.dynamic;

import android.util.Log;

import com.lorrezo.android.mist.core.expression.Value;
import com.lorrezo.android.mist.core.expression.ExpressionContext;
import com.lorrezo.android.mist.core.expression.ListExpression;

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
    public Value invoke(ExpressionContext context, Object thisArg, String functionName, boolean isThisStatic, ListExpression params, boolean hasNext) {
        // The cast runs before any branch, so thisArg must be a PTItemController or null on every
        // call, including the static and unknown-name calls that are passed to the superclass.
        PTItemController controller = (PTItemController) thisArg;
        Log.d("PTLMagexMistControllerE", "invoke: action = " + functionName + ", isField = " + isThisStatic);
        // Only non-static calls reach the controller's functions; static ones skip the switch and
        // go straight to the superclass at the end.
        if (!isThisStatic) {
            switch (functionName) {
                // Actions without a result return Value.VOID_VALUE. Getters wrap the controller's value with
                // Value.ofValue in the caller's context.
                case "pushUserCenter":
                    pushUserCenter(controller, context, params);
                    return Value.VOID_VALUE;
                case "pushMessageCenter":
                    pushMessageCenter(controller, context, params);
                    return Value.VOID_VALUE;
                case "pushActivityList":
                    pushActivityList(controller, context, params);
                    return Value.VOID_VALUE;
                case "getHBPTChainstoreInfo":
                    return getChainstoreInfo(controller, context, params);
                case "getHBPTMerchantInfoCsDto":
                    return getMerchantInfoCsDto(controller, context, params);
                case "getAccountInfo":
                    // getAccountInfo is called only for its effect, and the expression gets
                    // VOID_VALUE whatever the controller does.
                    getAccountInfo(controller);
                    return Value.VOID_VALUE;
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
                    return Value.VOID_VALUE;
                case "gotoScanPage":
                    gotoScanPage(controller);
                    return Value.VOID_VALUE;
                // These two names are aliases that run the same handler.
                case "showFloatOblevel":
                case "showCustomOblevelView":
                    showFloatOblevel(controller, context, params);
                    return Value.VOID_VALUE;
                // These two names are aliases that remove the float through the same controller
                // call, and neither reads its arguments.
                case "removeFloatOblevel":
                case "removeCustomOblevelView":
                    removeFloatOblevel(controller, context, params);
                    return Value.VOID_VALUE;
                case "handleSendOrder":
                    handleSendOrder(controller, context, params);
                    return Value.VOID_VALUE;
                case "dateEqualsByDay":
                    return dateEqualsByDay(controller, context, params);
                case "openVerifyStatusAlert":
                    openVerifyStatusAlert(controller);
                    return Value.VOID_VALUE;
                // Always answers TRUE without asking the controller.
                case "isQuerySavingCenterGray":
                    return Value.ofValue(Boolean.TRUE, context);
                case "showClearBackgroundColorWeexView":
                    gotoClearBackgroundColorWeex(controller, context, params);
                    return Value.VOID_VALUE;
                case "valviNix":
                    valviNix(controller, context, params);
                    return Value.VOID_VALUE;
                case "pushOrderDetail":
                    pushOrderDetail(controller, context, params);
                    return Value.VOID_VALUE;
                case "isOrderDetailGray":
                    return isOrderDetailGray(controller, context,params);
                case "changeFloatOblevelVisibilityStatus":
                    changeFloatVisibility(controller, context,params);
                    return Value.VOID_VALUE;
                case "contactRider":
                     contactRider(controller, context,params);
                     return Value.VOID_VALUE;
                case "batchOrderContinuePay":
                      batchOrderContinuePay(controller, context,params);
                      return Value.VOID_VALUE;
                default:
                    // Any name not listed above gets whatever the superclass's function table
                    // returns for it.
                    return super.invoke(context, thisArg, functionName, isThisStatic, params, hasNext);
            }
        }
        return super.invoke(context, thisArg, functionName, isThisStatic, params, hasNext);
    }

    void pushUserCenter(PTItemController controller, ExpressionContext context, ListExpression params) {
        controller.pushUserCenter();
    }

    void pushMessageCenter(PTItemController controller, ExpressionContext context, ListExpression params) {
        controller.pushMessageCenter();
    }

    void pushActivityList(PTItemController controller, ExpressionContext context, ListExpression params) {
        controller.pushActivityList();
    }

    Value getChainstoreInfo(PTItemController controller, ExpressionContext context, ListExpression params) {
        return Value.ofValue(controller.getHBPTChainstoreInfo(), context);
    }

    Value getMerchantInfoCsDto(PTItemController controller, ExpressionContext context, ListExpression params) {
        return Value.ofValue(controller.getHBPTMerchantInfoCsDto(), context);
    }

    Value getSelectedStoreDto(PTItemController controller, ExpressionContext context, ListExpression params) {
        return Value.ofValue(controller.getHBPTSelectedStoreDTO(), context);
    }

    Value getUserInfo(PTItemController controller, ExpressionContext context, ListExpression params) {
        return Value.ofValue(controller.getHBPTUserInfo(), context);
    }

    void handleSendOrder(PTItemController controller, ExpressionContext context, ListExpression params) {
        controller.handleSendOrder();
    }

    void showFloatOblevel(PTItemController controller, ExpressionContext context, ListExpression params) {
        if (params == null){return;}
        // The argument list is evaluated here. For a call written with arguments (a, b), the
        // result is a List and only a is passed on; b is ignored.
        Value value = params.compute(context);
        if ((value == null) || (!(value.getValue() instanceof List))) {
            return ;
        }
        List paramsIn = (List) value.getValue();
        if (paramsIn.size() <= 0) {
            return ;
        }
        // The first argument is passed to the controller unchanged and untyped.
        controller.showFloatOblevel(paramsIn.get(0));
    }

    void removeFloatOblevel(PTItemController controller, ExpressionContext context, ListExpression params) {
        controller.removeFloatOblevel();
    }

    /**
     * Takes no params; the dispatcher calls it with the context only.
     */
    Value getRootParentOblevelViewHeight(PTItemController controller, ExpressionContext context) {
       return Value.ofValue(controller.getRootParentOblevelViewHeight(),context);
    }

    Value getFilterDate(PTItemController controller, ExpressionContext context, ListExpression params) {
        // Missing or malformed arguments return Value.NULL_VALUE instead of calling the controller.
        if (params == null){return Value.NULL_VALUE;}
        Value value = params.compute(context);
        if ((value == null) || (!(value.getValue() instanceof List))) {
            return Value.NULL_VALUE;
        }
        List paramsIn = (List) value.getValue();
        if (paramsIn.size() <= 0) {
            return Value.NULL_VALUE;
        }
        // The unchecked cast means the first argument must be a Map (or null); any other value
        // throws ClassCastException here rather than returning NULL_VALUE.
        return Value.ofValue(controller.getFilterDate((Map<String, Object>) paramsIn.get(0)), context);
    }

    void gotoScanPage(PTItemController controller) {
        controller.gotoScanPage();
    }

    void makePhoneCall(PTItemController controller, ExpressionContext context, ListExpression params) {
        if (params == null){return;}
        Value value = params.compute(context);
        if ((value == null) || (!(value.getValue() instanceof List))) {
            return ;
        }
        List paramsIn = (List) value.getValue();
        if (paramsIn.size() <= 0) {
            return ;
        }
        // The first argument must be a String or null; a number, for example, would fail the cast.
        controller.makePhoneCall((String) paramsIn.get(0));
    }

    private void openVerifyStatusAlert(PTItemController controller) {
        controller.openVerifyStatusAlert();
    }

    void getAccountInfo(PTItemController controller) {
        controller.getAccountInfo();
    }

    private Value dateEqualsByDay(PTItemController controller ,ExpressionContext context, ListExpression params) {
        // Every missing-argument path returns FALSE rather than Value.NULL_VALUE, so callers always get a
        // boolean.
        if (params == null){return Value.ofValue(Boolean.FALSE, context);}
        Value value = params.compute(context);
        // Unlike the other helpers, this one nests the checks instead of returning early, so that
        // every failed check reaches the single FALSE at the end.
        if ((value != null) && (value.getValue() instanceof List)) {
            List paramsIn = (List) value.getValue();
            if (paramsIn.size() > 0) {
                // The controller's result is wrapped as it is; only the missing-argument cases are
                // forced to FALSE.
                return Value.ofValue(controller.dateEqualsByDay((Map<String, Object>) paramsIn.get(0)), context);
            }
        }
        return Value.ofValue(Boolean.FALSE, context);
    }

    void gotoClearBackgroundColorWeex(PTItemController controller , ExpressionContext context, ListExpression params) {
        if (params == null){return;}
        Value value = params.compute(context);
        if ((value == null) || (!(value.getValue() instanceof List))) {
            return ;
        }
        List paramsIn = (List) value.getValue();
        // isEmpty() here means the same as the size() <= 0 checks used by the other helpers.
        if (paramsIn.isEmpty()) {
            return ;
        }
        // The first argument is cast to String, so a non-String value throws ClassCastException
        // here instead of being skipped.
        controller.gotoClearBackgroundColorWeexActivity((String) paramsIn.get(0));
    }

    private void valviNix(PTItemController controller , ExpressionContext context, ListExpression params) {
        if (params == null){return;}
        Value value = params.compute(context);
        if ((value == null) || (!(value.getValue() instanceof List))) {
            return ;
        }
        List paramsIn = (List) value.getValue();
        if (paramsIn.size() <= 0) {
            return ;
        }
        // The first argument is cast to a Map before valviNix is called, so a non-Map value throws
        // ClassCastException.
        controller.valviNix((Map<String, Object>) paramsIn.get(0));
    }

    private void pushOrderDetail(PTItemController controller , ExpressionContext context, ListExpression params) {
        if (params == null){return;}
        Value value = params.compute(context);
        if ((value == null) || (!(value.getValue() instanceof List))) {
            return ;
        }
        List paramsIn = (List) value.getValue();
        if (paramsIn.size() <= 0) {
            return ;
        }
        // As in the other Map helpers, a non-Map first argument throws ClassCastException instead
        // of being ignored.
        controller.pushOrderDetail((Map<String, Object>) paramsIn.get(0));
    }

    private Value isOrderDetailGray(PTItemController controller , ExpressionContext context, ListExpression params) {
        // params is not read; the result depends only on the controller.
        return Value.ofValue(controller.isOrderDetailGray(), context);
    }

    private void changeFloatVisibility(PTItemController controller , ExpressionContext context, ListExpression params) {
        if (params == null){return;}
        Value value = params.compute(context);
        if ((value == null) || (!(value.getValue() instanceof List))) {
            return ;
        }
        List paramsIn = (List) value.getValue();
        if (paramsIn.isEmpty()) {
            return ;
        }
        // The visibility settings arrive as a Map in the first argument, and any further arguments
        // are dropped.
        controller.changeFloatOblevelVisibilityStatus((Map<String, Object>)paramsIn.get(0));
    }

    private void contactRider(PTItemController controller , ExpressionContext context, ListExpression params) {
        if (params == null){return;}
        Value value = params.compute(context);
        if ((value == null) || (!(value.getValue() instanceof List))) {
            return ;
        }
        List paramsIn = (List) value.getValue();
        if (paramsIn.size() <= 0) {
            return ;
        }
        // Only the first argument is passed on, cast to a Map; any extra arguments are ignored.
        controller.contactRider( (Map<String, Object>) paramsIn.get(0));
    }

    private void batchOrderContinuePay(PTItemController controller , ExpressionContext context, ListExpression params) {
        if (params == null){return;}
        Value value = params.compute(context);
        if ((value == null) || (!(value.getValue() instanceof List))) {
            return ;
        }
        List paramsIn = (List) value.getValue();
        if (paramsIn.size() <= 0) {
            return ;
        }
        // The same first-argument Map rule applies here; a call with no arguments never reaches
        // the controller.
        controller.batchOrderContinuePay( (Map<String, Object>) paramsIn.get(0));
    }
}
