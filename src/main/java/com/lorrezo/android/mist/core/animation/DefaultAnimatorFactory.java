/*
 * Animates single-float view properties. propertyMap ties each property to an android Property,
 * and ScaledProperty makes translations work in density-independent units and rotations work in
 * radians. computeFromTo reads the view's current value and overrides the start and end from from,
 * to and by, and buildAnimator hands the pair to ObjectAnimator.ofFloat. A property with no map
 * entry, such as backgroundColor, gets a null Property and the values 0 and 0.
 */
package com.lorrezo.android.mist.core.animation;

import android.animation.ObjectAnimator;
import android.util.Property;
import android.view.View;

import com.lorrezo.android.mist.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class DefaultAnimatorFactory extends AnimatorFactory {
    public static AnimatorFactory instance = new DefaultAnimatorFactory();

    static Map<AnimatorParameter.Property, android.util.Property<View, Float>> propertyMap = new HashMap<AnimatorParameter.Property, android.util.Property<View, Float>>() {{
        put(AnimatorParameter.Property.alpha, View.ALPHA);
        // On a screen with density 3, a script translation of 10 becomes 30 pixels.
        put(AnimatorParameter.Property.translationX, new ScaledProperty(View.TRANSLATION_X, density));
        put(AnimatorParameter.Property.translationY, new ScaledProperty(View.TRANSLATION_Y, density));
        put(AnimatorParameter.Property.scaleX, View.SCALE_X);
        put(AnimatorParameter.Property.scaleY, View.SCALE_Y);
        // A factor of 180/π makes script values radians: 1.5708 becomes 90 degrees on the view.
        put(AnimatorParameter.Property.rotation, new ScaledProperty(View.ROTATION, (float) (180f / Math.PI)));
        put(AnimatorParameter.Property.rotationX, new ScaledProperty(View.ROTATION_X, (float) (180f / Math.PI)));
        put(AnimatorParameter.Property.rotationY, new ScaledProperty(View.ROTATION_Y, (float) (180f / Math.PI)));
    }};

    public static Object[] computeFromTo(AnimatorParameter parameter, android.util.Property property) {
        if (property == null) {
            return new Object[]{0, 0};
        }
        // Both ends start at the view's current value in script units, so an end that is not given
        // stays where the view already is.
        Float from = (Float) property.get(parameter.target);
        Float to = (Float) property.get(parameter.target);
        // The cases are tried in this order: from and to, from and by, by and to, then from, to or
        // by alone. For example, with a current value of 0.5, "by 0.2" alone animates from 0.5 to
        // 0.7, and "to 1 by 0.3" animates from 0.7 to 1.
        if (parameter.from instanceof Number && parameter.to instanceof Number) {
            from = ((Number) parameter.from).floatValue();
            to = ((Number) parameter.to).floatValue();
        } else if (parameter.from instanceof Number && parameter.by instanceof Number) {
            from = ((Number) parameter.from).floatValue();
            to = ((Number) parameter.from).floatValue() + ((Number) parameter.by).floatValue();
        } else if (parameter.by instanceof Number && parameter.to instanceof Number) {
            from = ((Number) parameter.to).floatValue() - ((Number) parameter.by).floatValue();
            to = ((Number) parameter.to).floatValue();
        } else if (parameter.from instanceof Number) {
            from = ((Number) parameter.from).floatValue();
        } else if (parameter.to instanceof Number) {
            to = ((Number) parameter.to).floatValue();
        } else if (parameter.by instanceof Number) {
            to = from + ((Number) parameter.by).floatValue();
        }
        LogUtil.debug("animation for '" + parameter.property.name() + "' from:" + from + " to:" + to);
        return new Object[]{from, to};
    }

    @Override
    protected android.util.Property getProperty(AnimatorParameter parameter) {
        return propertyMap.get(parameter.property);
    }

    @Override
    protected Object[] computeValues(AnimatorParameter parameter, android.util.Property property) {
        return computeFromTo(parameter, property);
    }

    @Override
    protected ObjectAnimator buildAnimator(AnimatorParameter parameter, android.util.Property property, Object[] values) {
        // Cast through Number because the values are Floats, or Integer zeros when no property was
        // found.
        return ObjectAnimator.ofFloat(parameter.target, property, ((Number)values[0]).floatValue(), ((Number)values[1]).floatValue());
    }

    // wraps a view property, converting between view units and animation units by a fixed factor
    static class ScaledProperty extends android.util.Property<View, Float> {
        Property<View, Float> wrapped;
        float scale;

        public ScaledProperty(Property wrapped, float scale) {
            super(Float.class, wrapped.getName());
            this.wrapped = wrapped;
            this.scale = scale;
        }

        @Override
        public void set(View object, Float value) {
            try {
                wrapped.set(object, value * scale);
            } catch (Throwable t) {
                LogUtil.error("error occur while invoke Property<" + wrapped + ">.set().", t);
            }
        }

        @Override
        public Float get(View object) {
            // The inverse of set: a view translationX of 30 pixels at density 3 reads back as 10.
            Float out = wrapped.get(object);
            return (out / scale);
        }
    }
}
