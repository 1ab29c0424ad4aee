/*
 * Holds the settings of one property animation, filled by setter-style methods that take script
 * Values and read by the factories. Numeric inputs are unwrapped and type-checked, and a value of
 * the wrong type falls back to a default, null or the earlier setting, depending on the method.
 * Timing values arrive in seconds and are stored in milliseconds. Many methods overwrite the
 * single interpolator field, so the last easing call wins. Expression-backed interpolators and
 * evaluators call a LambdaExpression with a context bound later by the getters; the other nested
 * classes compute bounce, Bezier, elastic and reverse curves directly.
 */
package com.lorrezo.android.mist.core.animation;

import android.animation.TimeInterpolator;
import android.animation.TypeEvaluator;
import android.view.View;

import com.lorrezo.android.mist.core.expression.ExpressionContext;
import com.lorrezo.android.mist.core.expression.LambdaExpression;
import com.lorrezo.android.mist.core.expression.Value;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collections;

public class AnimatorParameter implements Serializable {
    private static final long serialVersionUID = -245642684868916037L;
    Property                  property;
    View                      target;
    /**
     * In milliseconds; stays at 250 unless duration() receives a number.
     */
    Integer                   duration          = 250;
    Integer                   delay;
    /**
     * AnimatorFactory clamps this count; null leaves the animator's own default.
     */
    Integer                   repeat;
    /**
     * from, to and by hold the start, the end or a delta; each factory decides which combination
     * applies.
     */
    Object                    from;
    Object                    to;
    Object                    by;
    LambdaExpression          completion;
    TimeInterpolator          interpolator;
    TypeEvaluator<Object>     evaluator;
    boolean                   autoReverses;
    LambdaExpression          factor;
    ExpressionContext         factorContext;

    public AnimatorParameter(View target, String property) {
        this.target = target;
        // valueOf throws IllegalArgumentException when the name matches no Property constant.
        this.property = Property.valueOf(property);
    }

    /**
     * Takes the control points in the order x1, y1, x2, y2, and any non-numeric argument becomes
     * 0; for example 0.42, 0, 0.58, 1 gives the same curve as easeInOut.
     */
    public AnimatorParameter bezier(Value f1, Value f2, Value f3, Value f4) {
        this.interpolator = new BezierInterpolator(
                (f1 != null && f1.getValue() instanceof Number) ? ((Number) f1.getValue()).floatValue() : 0,
                (f2 != null && f2.getValue() instanceof Number) ? ((Number) f2.getValue()).floatValue() : 0,
                (f3 != null && f3.getValue() instanceof Number) ? ((Number) f3.getValue()).floatValue() : 0,
                (f4 != null && f4.getValue() instanceof Number) ? ((Number) f4.getValue()).floatValue() : 0
        );
        return this;
    }

    public AnimatorParameter bounce() {
        this.interpolator = new BounceInterpolator(3, 1.5f);
        return this;
    }

    public void completion(Value completion) {
        this.completion = (completion != null && completion.getValue() instanceof LambdaExpression) ? ((LambdaExpression) completion.getValue()) : null;
    }

    public void delay(Value delay) {
        if (delay != null && delay.getValue() instanceof Number) {
            // Converts seconds to rounded milliseconds, so 0.3 becomes 300; a non-numeric value
            // keeps the previous delay.
            this.delay = Math.round(((Number) delay.getValue()).floatValue() * 1000);
        }
    }

    public void duration(Value duration) {
        if (duration != null && duration.getValue() instanceof Number) {
            this.duration = Math.round(((Number) duration.getValue()).floatValue() * 1000);
        }
    }

    public AnimatorParameter elastic() {
        this.interpolator = new ElasticInterpolator(3f);
        return this;
    }

    public void evaluator(Value evaluator) {
        this.evaluator = (evaluator != null && evaluator.getValue() instanceof LambdaExpression) ? new ExpressionEvaluator((LambdaExpression) evaluator.getValue()) : null;
    }

    public void factor(Value factor) {
        this.factor = (factor != null && factor.getValue() instanceof LambdaExpression) ? ((LambdaExpression) factor.getValue()) : null;
        // A fresh context is created even when the factor is cleared to null.
        factorContext = new ExpressionContext();
    }

    public TypeEvaluator<Object> getEvaluator(ExpressionContext context) {
        // The instance is shared, so each call rebinds it and the context of the most recent
        // caller is the one used during evaluation.
        if (evaluator instanceof ExpressionEvaluator) {
            ((ExpressionEvaluator) evaluator).context = context;
        }
        return evaluator;
    }

    public TimeInterpolator getInterpolator(ExpressionContext context) {
        if (interpolator instanceof ExpressionInterpolator) {
            ((ExpressionInterpolator) interpolator).context = context;
        }
        return interpolator;
    }

    public void interpolator(Value interpolator) {
        this.interpolator = (interpolator != null && interpolator.getValue() instanceof LambdaExpression) ? new ExpressionInterpolator((LambdaExpression) interpolator.getValue()) : null;
    }

    public AnimatorParameter bounce(Value bounces) {
        this.interpolator = new BounceInterpolator((bounces != null && bounces.getValue() instanceof Number) ? ((Number) bounces.getValue()).floatValue() : 3, 1.5f);
        return this;
    }

    public AnimatorParameter elastic(Value period) {
        this.interpolator = new ElasticInterpolator((period != null && period.getValue() instanceof Number) ? ((Number) period.getValue()).floatValue() : 3f);
        return this;
    }

    public AnimatorParameter bounce(Value bounces, Value bounciness) {
        this.interpolator = new BounceInterpolator((bounces != null && bounces.getValue() instanceof Number) ? ((Number) bounces.getValue()).floatValue() : 3, (bounciness != null && bounciness.getValue() instanceof Number) ? ((Number) bounciness.getValue()).floatValue() : 1.5f);
        return this;
    }

    public void autoreverses(Value autoreverses) {
        // Only a real Boolean true turns this on; a string or a number leaves it false.
        this.autoReverses = autoreverses != null && Boolean.TRUE.equals(autoreverses.getValue());
    }

    public void by(Value by) {
        this.by = Value.unwrap(by);
    }

    public AnimatorParameter easeIn() {
        this.interpolator = new BezierInterpolator(0.42f, 0, 1f, 1f);
        return this;
    }

    public AnimatorParameter easeInOut() {
        this.interpolator = new BezierInterpolator(0.42f, 0, 0.58f, 1f);
        return this;
    }

    public AnimatorParameter easeOut() {
        this.interpolator = new BezierInterpolator(0, 0, 0.58f, 1f);
        return this;
    }

    public void from(Value from) {
        this.from = Value.unwrap(from);
    }

    public LambdaExpression getCompletion() {
        if (completion != null) {
            return completion;
        } else {
            return null;
        }
    }

    public LambdaExpression getFactor() {
        return factor;
    }

    public ExpressionContext getFactorContext() {
        return factorContext;
    }

    public View getTarget() {
        return target;
    }

    public void repeat(Value repeat) {
        // Fractional counts are truncated, so 2.7 becomes 2.
        this.repeat = ((Number) Value.unwrap(repeat)).intValue();
    }

    public AnimatorParameter reverse() {
        this.interpolator = new ReverseInterpolator();
        return this;
    }

    public void to(Value to) {
        this.to = Value.unwrap(to);
    }

    enum Property {
        alpha, translation, translationX, translationY, rotation, rotationX, rotationY, scale, scaleX, scaleY, backgroundColor
    }

    /**
     * Calls the lambda with the fraction, the start value and the end value; a null result makes
     * that frame show the start value.
     */
    public static class ExpressionEvaluator implements TypeEvaluator<Object> {
        public ExpressionContext context;
        public LambdaExpression expression;

        ExpressionEvaluator(LambdaExpression expression) {
            this.expression = expression;
        }

        @Override
        public Object evaluate(float fraction, Object startValue, Object endValue) {
            if (expression != null) {
                Value result = expression.call(context,
                        Arrays.<Object>asList(fraction, startValue, endValue)
                );
                return result != null && result.getValue() != null ? result.getValue() : startValue;
            }
            return startValue;
        }
    }

    /**
     * Calls the lambda with the raw input; a non-numeric result falls back to the unchanged,
     * linear input.
     */
    public static class ExpressionInterpolator implements TimeInterpolator {
        public ExpressionContext context;
        public LambdaExpression expression;

        ExpressionInterpolator(LambdaExpression expression) {
            this.expression = expression;
        }

        @Override
        public float getInterpolation(float input) {
            if (expression != null) {
                Value result = expression.call(context, Collections.<Object>singletonList(input));
                float factor = (result != null && result.getValue() instanceof Number) ? ((Number) result.getValue()).floatValue() : input;
                return factor;
            }
            return input;
        }
    }

    /**
     * The curve falls to 1 on a half-parabola, then makes bounces - 1 further arcs. Each arc is
     * narrower by the factor decay and shallower by the factor bounciness, and the arc widths are
     * sized so that together they add up to exactly 1.
     */
    private static class BounceInterpolator implements TimeInterpolator {
        float bounces;
        float bounciness;

        public BounceInterpolator(float bounces, float bounciness) {
            this.bounces = bounces;
            this.bounciness = bounciness;
            // A bounciness of 1 or less would make decay at least 1, giving a zero divisor or
            // growing arcs in the range formula, so it is forced to 1.1.
            if (bounciness <= 1) {
                this.bounciness = 1.1f;
            }
            // At least one bounce is needed, or the first range below comes out negative.
            if (bounces < 1) {
                this.bounces = 1;
            }
        }

        @Override
        public float getInterpolation(float input) {
            // With bounciness 1.5 and 3 bounces, decay is about 0.816 and the first range is about
            // 0.252; the arcs 0.252 + 0.412 + 0.336 then add up to 1.
            float decay = 1 / (float) (Math.sqrt(bounciness));
            // end of the first half-bounce; later bounces shrink by decay each time
            float range = 1 / (decay * 2 * (1 - (float) Math.pow(decay, bounces - 1)) / (1 - decay) + 1);
            float width = range;
            float height = 1;
            // Walks arc by arc until it reaches the one that contains the input, shrinking width
            // and height as it goes.
            while (range < input) {
                range += width * 2 * decay;
                width *= decay;
                height /= bounciness;
            }
            float offset = input - (range - width);
            // Within an arc, the value is a parabola centred at range - width that touches 1 at
            // both ends and dips to 1 - height in the middle; the first arc is centred at 0, so it
            // rises from 0.
            return (height / width / width * offset * offset + 1 - height);
        }
    }

    /**
     * A cubic Bezier timing curve with fixed endpoints (0,0) and (1,1) and the two control points
     * (x1,y1) and (x2,y2).
     */
    public static class BezierInterpolator implements TimeInterpolator {
        float x1;
        float y1;
        float x2;
        float y2;

        public BezierInterpolator(float f1, float f2, float f3, float f4) {
            this.x1 = f1;
            this.y1 = f2;
            this.x2 = f3;
            this.y2 = f4;
        }

        // bisects the curve parameter whose x matches the input, then returns its y
        float solveBezierX(float f1, float f2, float f3, float f4, float input) {
            float x1 = 0f;
            float x2 = 1f;
            // Ten halvings narrow the curve parameter to an interval of about 0.001. The bisection
            // relies on x rising with the parameter, which holds while x1 and x2 lie between 0 and
            // 1.
            int iterations = 10;
            while (iterations-- > 0) {
                float inputGuess = (x1 + x2) / 2f;
                float coord = bezierCoordinate(f1, f3, inputGuess);
                if (coord > input) {
                    x2 = inputGuess;
                } else {
                    x1 = inputGuess;
                }
            }
            return bezierCoordinate(f2, f4, (x2 + x1) / 2f);
        }

        float bezierCoordinate(float f1, float f2, float input) {
            float inverse = 1 - input;
            float square = input * input;
            // Computes 3t(1-t)²·p1 + 3t²(1-t)·p2 + t³; for example, t = 0.5 with p1 = 0.42 and p2
            // = 0.58 gives 0.1575 + 0.2175 + 0.125 = 0.5.
            return (input * inverse * inverse * f1 + inverse * square * f2) * 3 + square * input;
        }

        @Override
        public float getInterpolation(float input) {
            return solveBezierX(x1, y1, x2, y2, input);
        }
    }

    private static class ElasticInterpolator implements TimeInterpolator {
        float period;

        public ElasticInterpolator(float period) {
            this.period = period;
        }

        @Override
        public float getInterpolation(float input) {
            // The 2^(-10t) envelope shrinks the sine wave toward 1. At input 0 the sine term is
            // -1, so the curve starts at 0, and at input 1 the envelope is about 0.001. A period
            // of 0 uses a constant -1 instead, which gives 1 - 2^(-10t).
            double decay = Math.pow(2, -10f * input);
            return (float) (decay * (period == 0 ? -1.0 : Math.sin((input - 1 / period / 4) * 2 * Math.PI * period)) + 1);
        }
    }

    private static class ReverseInterpolator implements TimeInterpolator {
        @Override
        public float getInterpolation(float input) {
            // Maps 0 to 1 and 1 to 0, so the animation plays backwards.
            return 1 - input;
        }
    }
}
