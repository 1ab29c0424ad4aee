/*
 * Bridges expression calls on view targets to Android View properties: call routes reads to
 * getProperty and writes to setProperty, which handles each known setter or action name in one
 * switch. Lengths and positions are exchanged in density-independent units. Setters multiply them
 * by the display density, which comes from the ActionInvoker held in the expression context's
 * data, and getters divide by the same density. Size and edge setters edit the view's layout
 * params, and the text setters hand off to applyText, which takes font style and link handling
 * from the node mounted in the view. Any name not matched in either switch is passed on to the
 * superclass call.
 */
package com.lorrezo.android.mist.core.expression.function;

import android.animation.LayoutTransition;
import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Looper;
import android.text.SpannedString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorrezo.android.mist.api.DataContext;
import com.lorrezo.android.mist.api.MistNode;
import com.lorrezo.android.mist.api.TreeNodeHolder;
import com.lorrezo.android.mist.core.expression.ExpressionContext;
import com.lorrezo.android.mist.core.expression.Expression;
import com.lorrezo.android.mist.core.expression.ExpressionUtils;
import com.lorrezo.android.mist.core.expression.ListExpression;
import com.lorrezo.android.mist.core.expression.Value;
import com.lorrezo.android.mist.flex.ActionInvoker;
import com.lorrezo.android.mist.flex.MistContext;
import com.lorrezo.android.mist.flex.MistItem;
import com.lorrezo.android.mist.flex.node.DisplayNode;
import com.lorrezo.android.mist.flex.node.LayoutTransitionHost;
import com.lorrezo.android.mist.flex.node.container.ContainerMountable;
import com.lorrezo.android.mist.flex.node.text.DisplayTextNode;
import com.lorrezo.android.mist.flex.node.text.MistTextView;
import com.lorrezo.android.mist.flex.node.text.MutableForegroundColorSpan;
import com.lorrezo.android.mist.flex.node.text.SpannableHelper;
import com.lorrezo.android.mist.util.FlexParseUtil;
import com.lorrezo.android.mist.util.LogUtil;
import com.lorrezo.dynamic.mistx.bridged.NativeBridgedModelHolder;
import clickspan.LinkSpan;
import api.timer.ColorFunctions;

/**
 * Reads and writes view properties from expressions; setters called off the main thread are posted to it.
 */
public class ViewPropertyFunction extends FunctionExecutor {
    /**
     * Shared origin point used as the pivot when setPivot gets no point; the code here only reads
     * its fields and never writes them.
     */
    public static final PointF ZERO = new PointF();

    /**
     * Evaluates the first argument expression into valueHolder[0] and returns true only when there
     * is one and its computed Value wraps a non-null object. With no arguments it returns false
     * without computing anything. On a null result it recycles the computed Value itself, so
     * callers recycle only what this method hands back. Every setter that takes an argument calls
     * this first and breaks out of its case on false, leaving the view unchanged.
     */
    private boolean extractFirstArg(ExpressionContext context, ListExpression args, Value[] valueHolder) {
        if (args == null || args.getElements() == null || args.getElements().isEmpty()) {
            return false;
        }

        Expression valueExpr = args.getElements().get(0);
        Value value = valueExpr.compute(context);

        if (value == null || value.getValue() == null) {
            Value.recycle(value, context);
            return false;
        }

        valueHolder[0] = value;
        return true;
    }

    /**
     * Applies one named setter or action to the view and returns the view wrapped in a Value so
     * calls can be chained. getPositionOnScreen returns a point instead, and unknown names return
     * whatever the superclass call yields. Coordinates and sizes arrive in dp and are multiplied
     * by density before they reach the view. Colors, alpha, scale and rotation are passed as
     * given.
     */
    private Value setProperty(final ExpressionContext context, final View view, final String propName, final ListExpression args) {
        Value result = Value.ofValue(view, context);

        // The expression context's data must be an ActionInvoker, or this cast fails. The density
        // is read from its MistItem's display environment.
        ActionInvoker actionInvoker = (ActionInvoker) context.getData();

        float density = actionInvoker.getMistItem().getEnvironment().getDisplayInfo().getDensity();
        Value[] valueHolder;
        float tempX, tempY;
        Integer color = null;

        // Read once up front; the size and edge setters below change this same object and then
        // either lay the view out at once or request a layout.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

        switch (propName) {
            case "setAlpha":
                valueHolder = new Value[1];
                if (!extractFirstArg(context, args, valueHolder)) {
                    break;
                }

                Value value = valueHolder[0];
                // A non-numeric argument yields alpha 0, which makes the view fully transparent
                // rather than leaving it alone.
                float alpha = value.getValue() instanceof Number ? ((Number)value.getValue()).floatValue() : 0;

                Value.recycle(value, context);

                view.setAlpha(alpha);
                break;
            case "setScale":
                valueHolder = new Value[1];
                if (!extractFirstArg(context, args, valueHolder)) {
                    break;
                }

                Value value2 = valueHolder[0];
                // Three forms are accepted. A PointF sets X and Y scale separately, and a bridged
                // holder whose converted object is a PointF does the same. A bare number scales
                // both axes alike, e.g. 1.5 gives scaleX = scaleY = 1.5. Scale is a ratio, so no
                // density factor applies, and any other type leaves the scale unchanged.
                if (value2.getValue() instanceof PointF){
                    PointF pointF = (PointF) value2.getValue();
                    view.setScaleX(pointF.x);
                    view.setScaleY(pointF.y);
                } else if (value2.getValue() instanceof NativeBridgedModelHolder
                        && ((NativeBridgedModelHolder)value2.getValue()).javaConvertObject instanceof PointF) {
                    PointF pointF = (PointF) ((NativeBridgedModelHolder)value2.getValue()).javaConvertObject;
                    view.setScaleX(pointF.x);
                    view.setScaleY(pointF.y);
                }else if (value2.getValue() instanceof Number){
                    float f = ((Number) value2.getValue()).floatValue();
                    view.setScaleX(f);
                    view.setScaleY(f);
                }

                Value.recycle(value2, context);

                break;
            case "setPivot":
                valueHolder = new Value[1];
                if (!extractFirstArg(context, args, valueHolder)) {
                    break;
                }

                Value value3 = valueHolder[0];
                PointF pointF;
                if (value3.getValue() instanceof PointF){
                    pointF = (PointF) value3.getValue();
                } else if (value3.getValue() instanceof NativeBridgedModelHolder
                        && ((NativeBridgedModelHolder)value3.getValue()).javaConvertObject instanceof PointF) {
                    pointF = (PointF) ((NativeBridgedModelHolder)value3.getValue()).javaConvertObject;
                } else {
                    // Anything that is not a point, plain or bridged, resets the pivot to the
                    // view's top-left corner.
                    pointF = ZERO;
                }

                Value.recycle(value3, context);

                // The pivot is given in dp; at density 3 a point (10, 20) places it at (30, 60)
                // pixels.
                view.setPivotX(pointF.x * density);
                view.setPivotY(pointF.y * density);
                break;
            case "setRotation":
                valueHolder = new Value[1];
                if (!extractFirstArg(context, args, valueHolder)) {
                    break;
                }

                Value value4 = valueHolder[0];
                // Non-numeric input resets the rotation to 0 degrees.
                float rotation = value4.getValue() instanceof Number ? ((Number)value4.getValue()).floatValue() : 0;

                Value.recycle(value4, context);

                view.setRotation(rotation);
                break;
            case "getPositionOnScreen":
                int[] location = new int[2];
                // Screen coordinates come back in pixels and are divided by density. At density 3
                // a location of (300, 600) is returned as the point (100, 200), and this case
                // replaces the view as the result.
                view.getLocationOnScreen(location);

                result = Value.ofValue(new PointF(location[0]/density, location[1]/density), context);

                break;
            case "setTranslation":
                valueHolder = new Value[1];
                if (!extractFirstArg(context, args, valueHolder)) {
                    break;
                }

                Value value5 = valueHolder[0];
                // The raw object is taken out before the Value is recycled, and every check below
                // works on that object alone.
                Object valueObj = value5.getValue();
                Value.recycle(value5, context);

                if (valueObj instanceof PointF) {
                    PointF value6 = (PointF) valueObj;
                    tempX = value6.x;
                    tempY = value6.y;
                } else {
                    // A value that is neither a plain nor a bridged PointF leaves the translation
                    // untouched; this break leaves the switch directly.
                    if (!(valueObj instanceof NativeBridgedModelHolder)) {
                        break;
                    }

                    NativeBridgedModelHolder nativeBridgedModelHolder = (NativeBridgedModelHolder) valueObj;
                    if (!(nativeBridgedModelHolder.javaConvertObject instanceof PointF)) {
                        break;
                    }

                    PointF pt = (PointF)nativeBridgedModelHolder.javaConvertObject;
                    tempX = pt.x;
                    tempY = pt.y;
                }

                // Translation is scaled like the pivot: (5, -5) at density 2 moves the view by
                // (10, -10) pixels.
                view.setTranslationX(tempX * density);
                view.setTranslationY(tempY * density);

                break;
            case "setWidth":
                valueHolder = new Value[1];
                if (!extractFirstArg(context, args, valueHolder)) {
                    break;
                }

                Value value7 = valueHolder[0];
                float width2;
                // A number is taken as dp and scaled, e.g. 50 at density 2 becomes 100 pixels.
                // Anything else reuses the current layout width, so the view is only laid out
                // again at its present size.
                if (value7.getValue() instanceof Number) {
                    width2 = ((Number) value7.getValue()).floatValue() * density;
                } else {
                    width2 = layoutParams.width;
                }

                Value.recycle(value7, context);

                // Container layout params carry explicit edges, so the right edge moves to left
                // plus the new width. The view is then measured EXACTLY and laid out to that
                // rectangle at once instead of waiting for a layout pass. Other params only get
                // the width field set and a layout request.
                if (layoutParams instanceof ContainerMountable.ContainerLayoutParams) {
                    ContainerMountable.ContainerLayoutParams containerLayoutParams = (ContainerMountable.ContainerLayoutParams) layoutParams;
                    containerLayoutParams.right = containerLayoutParams.left + Math.round(width2);

                    layoutParams.width = Math.round(width2);
                    view.measure(View.MeasureSpec.makeMeasureSpec(containerLayoutParams.getWidth(), View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(containerLayoutParams.getHeight(), View.MeasureSpec.EXACTLY));
                    view.layout(containerLayoutParams.left, containerLayoutParams.top, containerLayoutParams.right, containerLayoutParams.bottom);
                } else {
                    layoutParams.width = Math.round(width2);
                    view.requestLayout();
                }

                break;
            case "setHeight":
                valueHolder = new Value[1];
                if (!extractFirstArg(context, args, valueHolder)) {
                    break;
                }

                Value value8 = valueHolder[0];
                float height2;
                // Mirrors setWidth on the vertical axis. A number in dp is scaled by density,
                // anything else keeps the current layout height, and the bottom edge follows top
                // plus the new height.
                if (value8.getValue() instanceof Number) {
                    height2 = ((Number) value8.getValue()).floatValue() * density;
                } else {
                    height2 = layoutParams.height;
                }

                Value.recycle(value8, context);

                if (layoutParams instanceof ContainerMountable.ContainerLayoutParams) {
                    ContainerMountable.ContainerLayoutParams containerLayoutParams = (ContainerMountable.ContainerLayoutParams) layoutParams;
                    containerLayoutParams.bottom = containerLayoutParams.top + Math.round(height2);

                    layoutParams.height = Math.round(height2);
                    view.measure(View.MeasureSpec.makeMeasureSpec(containerLayoutParams.getWidth(), View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(containerLayoutParams.getHeight(), View.MeasureSpec.EXACTLY));
                    view.layout(containerLayoutParams.left, containerLayoutParams.top, containerLayoutParams.right, containerLayoutParams.bottom);
                } else {
                    layoutParams.height = Math.round(height2);
                    view.requestLayout();
                }

                break;
            case "setLeft":
                valueHolder = new Value[1];
                if (!extractFirstArg(context, args, valueHolder)) {
                    break;
                }

                Value value9 = valueHolder[0];
                // Defaults to 0, so a non-numeric argument moves the left edge to 0 rather than
                // being ignored.
                float left = 0;
                if (value9.getValue() instanceof Number) {
                    left = ((Number) value9.getValue()).floatValue() * density;
                }

                Value.recycle(value9, context);

                // In a container the width is kept by moving both edges: left 10 at density 2 with
                // a width of 100 pixels gives left 20 and right 120. For margin-based params only
                // the left margin changes, and any other params type is left as it is.
                if (layoutParams instanceof ContainerMountable.ContainerLayoutParams) {
                    ContainerMountable.ContainerLayoutParams containerLayoutParams = (ContainerMountable.ContainerLayoutParams) layoutParams;
                    int w = containerLayoutParams.getWidth();

                    containerLayoutParams.left = Math.round(left);
                    containerLayoutParams.right = Math.round(left + w);

                    view.measure(View.MeasureSpec.makeMeasureSpec(containerLayoutParams.getWidth(), View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(containerLayoutParams.getHeight(), View.MeasureSpec.EXACTLY));
                    view.layout(containerLayoutParams.left, containerLayoutParams.top, containerLayoutParams.right, containerLayoutParams.bottom);
                } else if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) layoutParams).leftMargin = Math.round(left);
                    view.requestLayout();
                }

                break;
            case "setTop":
                valueHolder = new Value[1];
                if (!extractFirstArg(context, args, valueHolder)) {
                    break;
                }

                Value value10 = valueHolder[0];
                float top = 0;
                if (value10.getValue() instanceof Number) {
                    top = ((Number) value10.getValue()).floatValue() * density;
                }

                Value.recycle(value10, context);

                // Same edge shift vertically: the height read before the change is added to the
                // new top to give the new bottom.
                if (layoutParams instanceof ContainerMountable.ContainerLayoutParams) {
                    ContainerMountable.ContainerLayoutParams containerLayoutParams = (ContainerMountable.ContainerLayoutParams) layoutParams;
                    int h = containerLayoutParams.getHeight();

                    containerLayoutParams.top = Math.round(top);
                    containerLayoutParams.bottom = Math.round(top + h);

                    view.measure(View.MeasureSpec.makeMeasureSpec(containerLayoutParams.getWidth(), View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(containerLayoutParams.getHeight(), View.MeasureSpec.EXACTLY));
                    view.layout(containerLayoutParams.left, containerLayoutParams.top, containerLayoutParams.right, containerLayoutParams.bottom);
                } else if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = Math.round(top);
                    view.requestLayout();
                }
                break;
            case "setRight":
                valueHolder = new Value[1];
                if (!extractFirstArg(context, args, valueHolder)) {
                    break;
                }

                Value value11 = valueHolder[0];
                float right = 0;
                if (value11.getValue() instanceof Number) {
                    right = ((Number) value11.getValue()).floatValue() * density;
                }

                Value.recycle(value11, context);

                // Here the given value is the right edge and the left is derived from it: right 60
                // at density 2 with a width of 100 gives right 120 and left 20. For margin params
                // it sets the right margin, not a right edge position.
                if (layoutParams instanceof ContainerMountable.ContainerLayoutParams) {
                    ContainerMountable.ContainerLayoutParams containerLayoutParams = (ContainerMountable.ContainerLayoutParams) layoutParams;
                    int w = containerLayoutParams.getWidth();

                    containerLayoutParams.right = Math.round(right);
                    containerLayoutParams.left = Math.round(right - w);

                    view.measure(View.MeasureSpec.makeMeasureSpec(containerLayoutParams.getWidth(), View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(containerLayoutParams.getHeight(), View.MeasureSpec.EXACTLY));
                    view.layout(containerLayoutParams.left, containerLayoutParams.top, containerLayoutParams.right, containerLayoutParams.bottom);
                } else if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) layoutParams).rightMargin = Math.round(right);
                    view.requestLayout();
                }
                break;
            case "setBottom":
                valueHolder = new Value[1];
                if (!extractFirstArg(context, args, valueHolder)) {
                    break;
                }

                Value value12 = valueHolder[0];
                float bottom = 0;
                if (value12.getValue() instanceof Number) {
                    bottom = ((Number) value12.getValue()).floatValue() * density;
                }

                Value.recycle(value12, context);

                // The bottom edge is set and the top derived as bottom minus the current height;
                // for margin params only the bottom margin changes.
                if (layoutParams instanceof ContainerMountable.ContainerLayoutParams) {
                    ContainerMountable.ContainerLayoutParams containerLayoutParams = (ContainerMountable.ContainerLayoutParams) layoutParams;
                    int h = containerLayoutParams.getHeight();

                    containerLayoutParams.bottom = Math.round(bottom);
                    containerLayoutParams.top = Math.round(bottom - h);

                    view.measure(View.MeasureSpec.makeMeasureSpec(containerLayoutParams.getWidth(), View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(containerLayoutParams.getHeight(), View.MeasureSpec.EXACTLY));
                    view.layout(containerLayoutParams.left, containerLayoutParams.top, containerLayoutParams.right, containerLayoutParams.bottom);
                } else if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin = Math.round(bottom);
                    view.requestLayout();
                }
                break;
            case "setUserInteractionEnabled":
                valueHolder = new Value[1];
                if (!extractFirstArg(context, args, valueHolder)) {
                    break;
                }

                Value value13 = valueHolder[0];
                // ExpressionUtils.toBoolean decides truthiness. The same flag drives both enabled
                // and clickable, so disabling also stops click handling.
                boolean enable = ExpressionUtils.toBoolean(value13);
                Value.recycle(value13, context);

                view.setEnabled(enable);
                view.setClickable(enable);
                break;
            case "setIsAccessibilityElement":
                valueHolder = new Value[1];
                if (!extractFirstArg(context, args, valueHolder)) {
                    break;
                }

                Value value14 = valueHolder[0];
                boolean accessibilityEnable = ExpressionUtils.toBoolean(value14);
                Value.recycle(value14, context);

                // Has an effect only when touch exploration is enabled in the item's environment.
                // Then the content description is cleared and the view is marked as important or
                // not important for accessibility.
                if (actionInvoker.getMistItem().getEnvironment().touchExplorationEnabled) {
                    view.setContentDescription(null);
                    view.setImportantForAccessibility(accessibilityEnable ? View.IMPORTANT_FOR_ACCESSIBILITY_YES : View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                }
                break;
            case "setAccessibilityLabel":
                valueHolder = new Value[1];
                if (!extractFirstArg(context, args, valueHolder)) {
                    break;
                }

                Value value15 = valueHolder[0];
                String label = value15 != null ? String.valueOf(value15.getValue()) : null;
                Value.recycle(valueHolder[0], context);

                // The label is the string form of the argument and is applied only when touch
                // exploration is enabled; otherwise the call changes nothing on the view.
                if (label != null && actionInvoker.getMistItem().getEnvironment().touchExplorationEnabled) {
                    view.setContentDescription(label);
                }
                break;
            case "setBackgroundColor":
                valueHolder = new Value[1];
                if (!extractFirstArg(context, args, valueHolder)) {
                    break;
                }

                Value value16 = valueHolder[0];
                // Accepts a color int, a color string parsed by FlexParseUtil, or a ColorValue.
                // For any other type color stays null and the background is not changed.
                if (value16.getValue() instanceof Number) {
                    color = ((Number) value16.getValue()).intValue();
                } else if (value16.getValue() instanceof String) {
                    color = FlexParseUtil.parseColor((String) value16.getValue());
                }  else if (value16.getValue() instanceof ColorFunctions.ColorValue) {
                    color = ((ColorFunctions.ColorValue)value16.getValue()).getColor();
                }

                Value.recycle(value16, context);

                if (color != null) {
                    view.setBackgroundColor(color);
                }

                break;
            case "setTextColor":
                // Non-text views are skipped before any argument is evaluated.
                if (!(view instanceof TextView)) {
                    break;
                }

                valueHolder = new Value[1];
                if (!extractFirstArg(context, args, valueHolder)) {
                    break;
                }

                Value value17 = valueHolder[0];
                if (value17.getValue() instanceof Number) {
                    color = ((Number) value17.getValue()).intValue();
                } else if (value17.getValue() instanceof String) {
                    color = FlexParseUtil.parseColor((String) value17.getValue());
                } else if (value17.getValue() instanceof ColorFunctions.ColorValue) {
                    color = ((ColorFunctions.ColorValue) value17.getValue()).getColor();
                }

                Value.recycle(value17, context);

                if (color == null) {
                    break;
                }

                ((TextView) view).setTextColor(color.intValue());
                // Text already styled as a SpannedString may carry MutableForegroundColorSpan
                // spans that color parts of it on their own; each is given the new color so the
                // whole text follows it.
                CharSequence sequence = ((TextView) view).getText();
                if (sequence instanceof SpannedString) {
                    SpannedString spannedString = (SpannedString) sequence;
                    Object[] spans = spannedString.getSpans(0, sequence.length(), Object.class);
                    for (Object span : spans) {
                        if (span instanceof MutableForegroundColorSpan) {
                            ((MutableForegroundColorSpan)span).setMutableColor(color);
                        }
                    }
                }

                break;
            case "clearFocus":
                view.clearFocus();
                // Dropping focus alone does not close the soft keyboard, so it is hidden
                // explicitly for the view's window.
                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                break;
            case "setHtmlText":
            case "setText":
                valueHolder = new Value[1];
                if (!extractFirstArg(context, args, valueHolder)) {
                    break;
                }

                // The argument is evaluated before the view type is checked. For non-text views it
                // is not applied, and a warning is logged only when both timing and debug are
                // enabled on the context.
                if (view instanceof TextView) {
                    Value value18 = valueHolder[0];
                    // Both setText and setHtmlText pass the argument's string form on; applyText
                    // decides from propName whether it is rendered as plain text or as HTML.
                    String html = value18 != null ? String.valueOf(value18.getValue()) : "null";
                    Value.recycle(value18, context);

                    applyText(propName, html, (TextView) view);
                } else if (context.isTimingEnabled() && context.isDebugEnabled()) {
                    LogUtil.warn("'setText' is not support on view.");
                }

                break;
            case "setContentOffset":

                // Only vertical and horizontal scroll views accept a content offset; other views
                // break out before the argument is computed.
                if (!(view instanceof ScrollView) && !(view instanceof HorizontalScrollView)) {
                    break;
                }

                valueHolder = new Value[1];
                if (!extractFirstArg(context, args, valueHolder)) {
                    break;
                }

                Value value19 = valueHolder[0];
                if (value19 != null && value19.getValue() instanceof PointF) {
                    PointF pointF2 = (PointF)value19.getValue();
                    // The offset is given in dp and rounded to whole pixels: (12.3, 40) at density
                    // 2 scrolls to (25, 80).
                    view.scrollTo(Math.round(pointF2.x * density), Math.round(pointF2.y * density));
                } else  if (value19 != null && value19.getValue() instanceof NativeBridgedModelHolder
                        && ((NativeBridgedModelHolder)value19.getValue()).javaConvertObject instanceof PointF) {
                    PointF pointF2 = (PointF) ((NativeBridgedModelHolder)value19.getValue()).javaConvertObject;
                    view.scrollTo(Math.round(pointF2.x * density), Math.round(pointF2.y * density));
                }

                Value.recycle(value19, context);

                break;
            case "forceEnableAnimeLayoutChanges":
                // The view must both implement LayoutTransitionHost and be a ViewGroup, since it
                // is cast to ViewGroup here.
                if (view instanceof LayoutTransitionHost) {
                    final ViewGroup group = (ViewGroup) view;

                    // An existing transition is reused, so its other configured types stay. Only
                    // CHANGING is switched on and given a 250 ms duration.
                    LayoutTransition transition = group.getLayoutTransition();
                    if (transition == null) {
                        transition = new LayoutTransition();
                    }

                    transition.enableTransitionType(LayoutTransition.CHANGING);
                    transition.setDuration(LayoutTransition.CHANGING, 250);
                    // The transition is one-shot: it is removed again once it has run.
                    transition.addTransitionListener(new LayoutTransition.TransitionListener() {
                        @Override
                        public void startTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {

                        }

                        @Override
                        public void endTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
                            group.setLayoutTransition(null);
                        }
                    });

                    LayoutTransitionHost layoutTransitionHost = (LayoutTransitionHost) group;
                    // The host installs the transition; how it applies it is left to the
                    // implementing class.
                    layoutTransitionHost.setupLayoutTransition(transition);
                }

                break;
            case "setSaturation":
                valueHolder = new Value[1];
                if (!extractFirstArg(context, args, valueHolder)) {
                    break;
                }

                Object object = valueHolder[0].getValue();
                // Non-numeric arguments leave the view's rendering unchanged.
                if (object instanceof Number) {
                    float sat = ((Number)object).floatValue();

                    ColorMatrix cm = new ColorMatrix();
                    // ColorMatrix.setSaturation treats 0 as fully grey and 1 as the identity, so
                    // values below 1 desaturate.
                    cm.setSaturation(sat);
                    ColorMatrixColorFilter colorMatrixColorFilter = new ColorMatrixColorFilter(cm);
                    Paint paint = new Paint();
                    paint.setColorFilter(colorMatrixColorFilter);
                    
                    // Below 1 the filter is applied through a hardware layer. Otherwise the
                    // current layer type is kept and only the new paint is passed along with it.
                    if (sat < 1) {
                        view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
                    } else {
                        view.setLayerType(view.getLayerType(), paint);
                    }

                    view.requestLayout();
                }

                break;
            default:
                // Any name not handled above goes to the superclass as a setter with the original
                // arguments, and its result replaces the view as the return value.
                result = super.call(context, view, propName, false, args);
        }

        return result;
    }

    /**
     * Reads a named property and turns pixel quantities back into dp by dividing by density, the
     * inverse of setProperty. Alpha, scale and rotation are returned raw. Names not listed fall
     * through to the superclass with isGetter true and no arguments.
     */
    private Value getProperty(final ExpressionContext context, final View view, final String propName) {
        ActionInvoker actionInvoker = (ActionInvoker) context.getData();
        float density = actionInvoker.getMistItem().getEnvironment().getDisplayInfo().getDensity();

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

        switch (propName) {
            case "alpha":
                return Value.ofValue(view.getAlpha(), context);
            case "scale":
                return Value.ofValue(new PointF(view.getScaleX(), view.getScaleY()), context);
            case "pivot":
                return Value.ofValue(new PointF(view.getPivotX()/density, view.getPivotY()/density), context);
            case "rotation":
                return Value.ofValue(view.getRotation(), context);
            case "translation":
                return Value.ofValue(new PointF(view.getTranslationX()/density, view.getTranslationY()/density), context);
            case "width":
                // This is the layout-param width, not the measured width; e.g. 200 pixels at
                // density 2 reads as 100.
                return Value.ofValue(layoutParams.width/density, context);
            case "height":
                return Value.ofValue(layoutParams.height/density, context);
            case "left":
                int leftPos = 0;
                // Container params report the left edge position and margin params the left
                // margin; anything else gives 0.
                if (layoutParams instanceof ContainerMountable.ContainerLayoutParams) {
                    leftPos = ((ContainerMountable.ContainerLayoutParams)layoutParams).left;
                } else if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    leftPos = ((ViewGroup.MarginLayoutParams)layoutParams).leftMargin;
                }

                // Integer pixel positions become fractional dp, e.g. 25 pixels at density 2 reads
                // as 12.5.
                return Value.ofValue(leftPos/density, context);

            case "right":
                int rightPos = 0;
                if (layoutParams instanceof ContainerMountable.ContainerLayoutParams) {
                    rightPos = ((ContainerMountable.ContainerLayoutParams)layoutParams).right;
                } else if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    rightPos = ((ViewGroup.MarginLayoutParams)layoutParams).rightMargin;
                }

                return Value.ofValue(rightPos/density, context);
            case "top":
                int topPos = 0;
                if (layoutParams instanceof ContainerMountable.ContainerLayoutParams) {
                    topPos = ((ContainerMountable.ContainerLayoutParams)layoutParams).top;
                } else if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    topPos = ((ViewGroup.MarginLayoutParams)layoutParams).topMargin;
                }

                return Value.ofValue(topPos/density, context);
            case "bottom":
                int bottomPos = 0;
                if (layoutParams instanceof ContainerMountable.ContainerLayoutParams) {
                    bottomPos = ((ContainerMountable.ContainerLayoutParams)layoutParams).bottom;
                } else if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    bottomPos = ((ViewGroup.MarginLayoutParams)layoutParams).bottomMargin;
                }

                return Value.ofValue(bottomPos/density, context);
            case "bounds":
                float l, t, r, b;
                // For margin params the right and bottom are derived from the margin plus the
                // layout size: leftMargin 20 and width 100 at density 2 give l 10 and r 60. Params
                // of any other type give an empty rectangle at the origin.
                if (layoutParams instanceof ContainerMountable.ContainerLayoutParams) {
                    ContainerMountable.ContainerLayoutParams containerLayoutParams = (ContainerMountable.ContainerLayoutParams)layoutParams;
                    l = containerLayoutParams.left/density;
                    t = containerLayoutParams.top/density;
                    r = containerLayoutParams.right/density;
                    b = containerLayoutParams.bottom/density;
                } else if (layoutParams instanceof ViewGroup.MarginLayoutParams){
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)layoutParams;
                    l = marginLayoutParams.leftMargin/density;
                    t = marginLayoutParams.topMargin/density;
                    r = (marginLayoutParams.leftMargin + marginLayoutParams.width)/density;
                    b = (marginLayoutParams.topMargin + marginLayoutParams.height)/density;
                } else {
                    l = t = r = b = 0;
                }

                return Value.ofValue(new RectF(l, t, r, b), context);
        }

        return super.call(context, view, propName, true, null);
    }

    /**
     * Resolves the MistContext, the "textFormat" text style and an optional link click listener
     * from the node mounted in the text view, then renders the text with them. Two holder kinds
     * are handled: a TreeNodeHolder, whose MistNode supplies these, and a MountedNodeHolder, whose
     * DisplayNode does, with the style read only from a DisplayTextNode. If no style or context is
     * found, the text view is left unchanged.
     */
    private void applyText(String propName, String text, TextView textView) {
        SpannableHelper.TextStyle textStyle = null;
        MistContext context = null;
        LinkSpan.OnLinkClickListener listener = null;

        if (textView instanceof TreeNodeHolder) {
            TreeNodeHolder holder = (TreeNodeHolder) textView;

            MistNode mistNode = holder.getMountedTreeNode(MistNode.class);
            context = mistNode.getNodeData();
            DataContext dataContext = mistNode.getContext3();
            if (dataContext != null) {
                textStyle = dataContext.getValue("textFormat", SpannableHelper.TextStyle.class);
            }

            if (mistNode instanceof LinkSpan.OnLinkClickListener) {
                listener = (LinkSpan.OnLinkClickListener) mistNode;
            }
        } else if (textView instanceof com.lorrezo.android.mist.flex.node.MountedNodeHolder) {
            com.lorrezo.android.mist.flex.node.MountedNodeHolder holder = (com.lorrezo.android.mist.flex.node.MountedNodeHolder) textView;

            DisplayNode mistNode = holder.getMountedNode();
            context = mistNode.getNodeData();
            if (mistNode instanceof DisplayTextNode) {
                textStyle = ((DisplayTextNode) mistNode).getValue("textFormat", SpannableHelper.TextStyle.class);
            }

            if (mistNode instanceof LinkSpan.OnLinkClickListener) {
                listener = (LinkSpan.OnLinkClickListener) mistNode;
            }
        }

        if (textStyle == null || context == null) {
            return;
        }

        // Plain text clears the remembered raw HTML, so a later setHtmlText with the previous
        // string is applied again rather than skipped.
        if ("setText".equals(propName)) {
            textView.setText(SpannableHelper.buildSpannableWithFont(context, text, textStyle));
            if (textView instanceof MistTextView) {
                ((MistTextView)textView).setLastRawHtml(null);
            }
        } else if ("setHtmlText".equals(propName)) {

            if (textView instanceof MistTextView) {
                MistTextView mistTextView = (MistTextView) textView;
                // HTML identical to the last applied string is skipped, which avoids rebuilding
                // the spannable. Otherwise the new string is remembered before rendering.
                if (TextUtils.equals(text, mistTextView.getLastRawHtml())) {
                    return;
                } else {
                    mistTextView.setLastRawHtml(text);
                }
            }

            textView.setText(SpannableHelper.fromHtml(context, text, textStyle, listener, null));
        }
    }

    /**
     * Entry point for both reads and writes on a view target, which must be a View. Getters run on
     * the calling thread. Only names starting with "set" are deferred when called off the main
     * thread; other action names, such as clearFocus, run on the calling thread.
     */
    @Override
    public Value call(final ExpressionContext context, Object target, final String propName, boolean isGetter, final ListExpression args) {
        final View view = (View) target;
        if (isGetter) {
            return getProperty(context, view, propName);
        }

        if (Looper.getMainLooper() != Looper.myLooper() && propName.startsWith("set")) {
            // The deferred work receives context.snapshot() instead of the live context, because
            // the runnable executes after this call has returned.
            final ExpressionContext snapshot = context.snapshot();
            MistContext.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // Before applying, a mounted view is checked against its current owner. If it
                    // has no node, or its node belongs to a MistItem other than the invoking one
                    // (compared by identity), the setter is dropped with a warning. Views that are
                    // not MountedNodeHolders skip this check.
                    if (view instanceof com.lorrezo.android.mist.flex.node.MountedNodeHolder) {
                        DisplayNode node = ((com.lorrezo.android.mist.flex.node.MountedNodeHolder)view).getMountedNode();
                        if (node == null) {
                            LogUtil.warn("view has not owned by any node. action=" + propName);
                            return;
                        }

                        ActionInvoker invoker = (ActionInvoker) snapshot.getData();
                        MistItem invokerItem = invoker.getMistItem();
                        MistItem nodeItem = node.getMistContext().getMistItem();
                        if (nodeItem != invokerItem) {
                            LogUtil.warn("view has been reused by another mistItem. action=" + propName);
                            return;
                        }
                    }

                    setProperty(snapshot, view, propName, args);
                }
            });

            // The caller gets the view back at once, before the setter has run, so a deferred call
            // never sees what setProperty returns.
            return Value.ofValue(view, context);
        }

        // On the main thread, or for names not starting with "set", the property is applied before
        // returning and its result is passed back.
        return setProperty(context, view, propName, args);
    }
}
