/*
 * Picks the FunctionExecutor that evaluates a method or property on a value inside an expression,
 * based on the value's runtime type. createExecutor tests the types in a fixed order and returns
 * the first match, so a value that fits several types gets the earlier executor, and anything
 * unmatched gets a plain FunctionExecutor. Each executor is created the first time it is needed
 * and then kept in a field. One resolver therefore hands out the same executor object for every
 * value of that kind, and the static instance shares these objects with all of its callers.
 */
package com.lorrezo.android.mist.core.expression.function;

import android.view.View;

import app.action.context.NodeEventInfo;

import com.lorrezo.android.mist.core.animation.AnimatorGroup;
import com.lorrezo.android.mist.core.animation.AnimatorParameter;
import com.lorrezo.android.mist.core.expression.ExpressionContext;
import com.lorrezo.android.mist.flex.ActionInvoker;
import com.lorrezo.android.mist.flex.MistItem;
import com.lorrezo.android.mist.flex.node.DisplayNode;

import java.util.Collection;
import java.util.Map;

import ui.touch.TouchEventHandler;

public class FunctionResolver implements FunctionExecutorFactory {

    /**
     * Shared resolver; every caller that goes through it reuses its cached executors.
     */
    public static FunctionResolver instance = new FunctionResolver();

    /**
     * Each executor field below stays null until createExecutor first sees a value of its kind,
     * and then holds that one object for later requests.
     */
    private MapFunction mapFunctions;

    private ArrayFunctions arrayFunctions;

    private TemplateFunction stringFunctions;

    private NumberFunction numberFunctions;

    private FunctionExecutor defaultFunctions;

    private ViewControllerFunction mistItemFunctions; //MistItem 的方法

    private LayoutFunction flexItemFunctions;

    private ControllerFunction displayNodeFunctions; //ActionInvoker 的方法

    private ActionFunction animatorFunctions;

    private EventFunction animationFunctions;

    private PointEventFunctions pointFunctions; //点函数

    private ViewPropertyFunction viewFunctions; //view属性

    @Override
    public FunctionExecutor createExecutor(ExpressionContext context, Object object) {
        if (object instanceof Number) {
            if (numberFunctions == null) {
                numberFunctions = new NumberFunction();
            }
            return numberFunctions;
        } else if (object instanceof Collection || object.getClass().isArray()) {
            if (arrayFunctions == null) {
                arrayFunctions = new ArrayFunctions();
            }
            return arrayFunctions;
        } else if (object instanceof Map) {
            if (mapFunctions == null) {
                mapFunctions = new MapFunction();
            }
            return mapFunctions;
        } else if (object instanceof String) {
            if (stringFunctions == null) {
                stringFunctions = new TemplateFunction();
            }
            return stringFunctions;
        } else if (object instanceof MistItem) {
            if (mistItemFunctions == null) {
                mistItemFunctions = new ViewControllerFunction();
            }
            return mistItemFunctions;
        } else if (object instanceof DisplayNode) {
            if (flexItemFunctions == null) {
                flexItemFunctions = new LayoutFunction();
            }
            return flexItemFunctions;
        } else if (object instanceof View) {
            if (viewFunctions == null) {
                viewFunctions = new ViewPropertyFunction();
            }
            return viewFunctions;
        } else if (object instanceof AnimatorParameter || object instanceof AnimatorGroup) {
            if (animatorFunctions == null) {
                animatorFunctions = new ActionFunction();
            }
            return animatorFunctions;
        } else if (object instanceof ActionInvoker) {
            if (displayNodeFunctions == null) {
                displayNodeFunctions = new ControllerFunction();
            }
            return displayNodeFunctions;
        } else if (object instanceof TouchEventHandler.TouchPoint) { //events
            if (pointFunctions == null) {
                pointFunctions = new PointEventFunctions();
            }
            return pointFunctions;
        } else if (object instanceof NodeEventInfo) {
            if (animationFunctions == null) {
                animationFunctions = new EventFunction();
            }
            return animationFunctions;
        }
        else {
            if (defaultFunctions == null) {
                defaultFunctions = new FunctionExecutor();
            }
            return defaultFunctions;
        }
    }
}
