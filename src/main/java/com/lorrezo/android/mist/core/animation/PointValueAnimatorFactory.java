/*
 * Animates scale and translation as two-component PointF values, so X and Y move together in one
 * animator. The scale property writes both view scales. The translation property converts between
 * density-independent units and pixels using the shared density. computeValues starts from the
 * view's current point and overrides it: for scale, plain numbers apply to both axes; for
 * translation, PointF values are used, including ones wrapped in NativeBridgedModelHolder.
 * buildAnimator creates an ObjectAnimator.ofObject with a linear PointF evaluator, which a script
 * evaluator set in AnimatorFactory.animate replaces.
 */
package com.lorrezo.android.mist.core.animation;

import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.graphics.PointF;
import android.util.Property;
import android.view.View;

import com.lorrezo.android.mist.util.LogUtil;
import com.lorrezo.dynamic.mistx.bridged.NativeBridgedModelHolder;

import java.util.HashMap;
import java.util.Map;

public class PointValueAnimatorFactory extends AnimatorFactory {
    public static AnimatorFactory instance = new PointValueAnimatorFactory();

    static Map<AnimatorParameter.Property, android.util.Property> propertyMap = new HashMap<AnimatorParameter.Property, android.util.Property>(){{
        put(AnimatorParameter.Property.scale, new android.util.Property<View, PointF>(PointF.class, "scale") {
            @Override
            public void set(View view, PointF value) {
                try {
                    view.setScaleX(value.x);
                    view.setScaleY(value.y);
                } catch (Throwable t) {
                    LogUtil.error("error occur while invoke Property<scale>.set().", t);
                }
            }

            @Override
            public PointF get(View view) {
                // Returns a new PointF on each call, so the initial from and to are separate
                // objects.
                return new PointF(view.getScaleX(), view.getScaleY());
            }
        });
        put(AnimatorParameter.Property.translation, new android.util.Property<View, PointF>(PointF.class, "translation") {
            @Override
            public void set(View view, PointF value) {
                try {
                    LogUtil.debug("animator point(" + value.x + ", " + value.y + ").");
                    // On a screen with density 2, a point of (10, 20) moves the view by 20 and 40
                    // pixels.
                    view.setTranslationX(value.x * density);
                    view.setTranslationY(value.y * density);
                } catch (Throwable t) {
                    LogUtil.error("error occur while invoke Property<translation>.set().", t);
                }
            }

            @Override
            public PointF get(View view) {
                return new PointF(view.getTranslationX() / density, view.getTranslationY() / density);
            }
        });
    }};

    @Override
    protected Object[] computeValues(AnimatorParameter parameter, android.util.Property property) {
        PointF from = (PointF) property.get(parameter.target);
        PointF to = (PointF) property.get(parameter.target);
        // For scale, a single number applies to both axes; for example, "by 0.5" from a current
        // (1, 2) ends at (1.5, 2.5).
        if (parameter.property == AnimatorParameter.Property.scale) {
            if (parameter.from instanceof Number && parameter.to instanceof Number) {
                from = new PointF(((Number) parameter.from).floatValue(), ((Number) parameter.from).floatValue());
                to = new PointF(((Number) parameter.to).floatValue(), ((Number) parameter.to).floatValue());
            } else if (parameter.from instanceof Number && parameter.by instanceof Number) {
                from = new PointF(((Number) parameter.from).floatValue(), ((Number) parameter.from).floatValue());
                to = new PointF(from.x + ((Number) parameter.by).floatValue(), from.y + ((Number) parameter.by).floatValue());
            } else if (parameter.by instanceof Number && parameter.to instanceof Number) {
                from = new PointF(
                        ((Number) parameter.to).floatValue() - ((Number) parameter.by).floatValue(),
                        ((Number) parameter.to).floatValue() - ((Number) parameter.by).floatValue());
                to = new PointF(((Number) parameter.to).floatValue(), ((Number) parameter.to).floatValue());
            } else if (parameter.from instanceof Number) {
                from = new PointF(((Number) parameter.from).floatValue(), ((Number) parameter.from).floatValue());
            } else if (parameter.to instanceof Number) {
                to = new PointF(((Number) parameter.to).floatValue(), ((Number) parameter.to).floatValue());
            } else if (parameter.by instanceof Number) {
                to = new PointF(from.x + ((Number) parameter.by).floatValue(), from.y + ((Number) parameter.by).floatValue());
            }
            return new Object[]{from, to};
        } else {
            Object pFrom = parameter.from;
            // A wrapped value is replaced by its javaConvertObject. When that is null, it is
            // logged and then matches no PointF case below, so the current position is used for
            // that end.
            if (pFrom instanceof NativeBridgedModelHolder) {
                pFrom = ((NativeBridgedModelHolder) pFrom).javaConvertObject;
                if (pFrom == null) {
                    LogUtil.error("'from' value from native is null!");
                }
            }
            Object pTo = parameter.to;
            if (pTo instanceof NativeBridgedModelHolder) {
                pTo = ((NativeBridgedModelHolder) pTo).javaConvertObject;
                if (pTo == null) {
                    LogUtil.error("'to' value from native is null!");
                }
            }

            // Uses the same order of cases as the scale branch, but with PointF operands.
            if (pFrom instanceof PointF && pTo instanceof PointF) {
                from = (PointF) pFrom;
                to = (PointF) pTo;
            } else if (pFrom instanceof PointF && parameter.by instanceof PointF) {
                from = (PointF) pFrom;
                to = new PointF(from.x + ((PointF) parameter.by).x, from.y + ((PointF) parameter.by).y);
            } else if (parameter.by instanceof PointF && pTo instanceof PointF) {
                to = (PointF) pTo;
                // The start is the end minus the delta: to (100, 0) with by (30, 10) starts at
                // (70, -10).
                from = new PointF(to.x - ((PointF)parameter.by).x, to.y - ((PointF) parameter.by).y);
            } else if (pFrom instanceof PointF) {
                from = (PointF) pFrom;
            } else if (pTo instanceof PointF) {
                to = (PointF) pTo;
            } else if (parameter.by instanceof PointF) {
                to = new PointF(from.x + ((PointF) parameter.by).x, from.y + ((PointF) parameter.by).y);
            }
            LogUtil.debug("animation for '" + parameter.property.name() + "' from:" + from + " to:" + to);
            return new Object[]{from, to};
        }
    }

    @Override
    protected android.util.Property getProperty(AnimatorParameter parameter) {
        return propertyMap.get(parameter.property);
    }

    @Override
    protected ObjectAnimator buildAnimator(AnimatorParameter parameter, android.util.Property property, Object[] values) {
        return ObjectAnimator.ofObject(parameter.target, property, new TypeEvaluator<PointF>() {
            // A single PointF per animator is reused and returned on every frame to avoid
            // allocating; a caller that keeps a value across frames must copy it.
            PointF result = new PointF();

            @Override
            public PointF evaluate(float fraction, PointF startValue, PointF endValue) {
                // Linear interpolation per axis: at fraction 0.25 from (0, 0) to (100, 40), the
                // result is (25, 10).
                float x = startValue.x + (endValue.x - startValue.x) * fraction;
                float y = startValue.y + (endValue.y - startValue.y) * fraction;
                if (result != null) {
                    result.set(x, y);
                    return result;
                } else {
                    return new PointF(x, y);
                }
            }
        }, (PointF) values[0], (PointF) values[1]);
    }
}
