/*
 * Turns a declarative animation description into an AnimatorGroup. Each addAnimators call looks up
 * a factory by style property name, such as opacity, width or translate; the factory builds one or
 * more animators that end at the given values, and they go into a shared list. applyOptions sets
 * duration, delay, easing and transform origin on the group, and build makes all collected
 * animators play together and returns the group. Numeric lengths are scaled by the screen density,
 * while string lengths go through FlexParseUtil. Both the list and the group are instance fields,
 * so one builder yields one group.
 */
package com.lorrezo.android.mist.flex.animation;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lorrezo.android.mist.flex.node.FlexValue;
import com.lorrezo.android.mist.flex.node.container.ContainerMountable;
import com.lorrezo.android.mist.util.FlexParseUtil;
import com.lorrezo.android.mist.util.ValueUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MistAnimatorBuilder {
    /**
     * One bit per edge word, so two words can be OR-ed into one key for originPairs; each edge has
     * its own bit, so combinations never collide.
     */
    private static int LEFT_FLAG = 8;
    private static int TOP_FLAG = 4;
    private static int RIGHT_FLAG = 2;
    private static int BOTTOM_FLAG = 1;

    private static HashMap<String, Integer> edgeFlags = new HashMap<String, Integer>(){{
       put("left", LEFT_FLAG);
       put("top", TOP_FLAG);
       put("right", RIGHT_FLAG);
       put("bottom", BOTTOM_FLAG);
    }};

    // combined edge flags -> pivot fractions (x, y)
    private static SparseArray<Pair<Float, Float>> originPairs = new SparseArray<Pair<Float, Float>>() {{
        put(LEFT_FLAG, new Pair<>(0f, 0.5f));
        put(TOP_FLAG, new Pair<>(0.5f, 0f));
        put(RIGHT_FLAG, new Pair<>(1f, 0.5f));
        put(BOTTOM_FLAG, new Pair<>(0.5f, 1f));
        // Corner keys combine two bits: "left top" gives 8|4 = 12 and pivot fractions (0, 0).
        // Opposite edges such as "left right" (10) and the empty key 0 have no entry.
        put(LEFT_FLAG | TOP_FLAG, new Pair<>(0f, 0f));
        put(TOP_FLAG | RIGHT_FLAG, new Pair<>(1f, 0f));
        put(RIGHT_FLAG | BOTTOM_FLAG, new Pair<>(1f, 1f));
        put(BOTTOM_FLAG | LEFT_FLAG, new Pair<>(0f, 1f));
    }};

    /**
     * rotate and rotateZ both drive the view's rotation, and scale3d and translate3d reuse the
     * per-axis factories of scale and translate. Names without an entry are skipped by
     * addAnimators.
     */
    private static Map<String, PropertyAnimatorFactory> factories = new HashMap<String, PropertyAnimatorFactory>() {
        {
            put("opacity", new FloatPropertyAnimatorFactory("alpha"));
            put("backgroundColor", new BackgroundColorAnimatorFactory("backgroundColor"));
            put("width", new WidthAnimatorFactory());
            put("height", new HeightAnimatorFactory());
            put("top", new EdgeAnimatorFactory("top"));
            put("left", new EdgeAnimatorFactory("left"));
            put("bottom", new EdgeAnimatorFactory("bottom"));
            put("right", new EdgeAnimatorFactory("right"));
            put("rotate", new RotationAnimatorFactory("rotation"));
            put("rotateX", new RotationAnimatorFactory("rotationX"));
            put("rotateY", new RotationAnimatorFactory("rotationY"));
            put("rotateZ", new RotationAnimatorFactory("rotation"));
            put("scale", new ScaleAnimatorFactory());
            put("scaleX", new FloatPropertyAnimatorFactory("scaleX"));
            put("scaleY", new FloatPropertyAnimatorFactory("scaleY"));
            put("scaleZ", new FloatPropertyAnimatorFactory("scaleZ"));
            put("scale3d", new ScaleAnimatorFactory());
            put("translate", new TranslateAnimatorFactory());
            put("translateX", new FloatPropertyAnimatorFactory("translationX"));
            put("translateY", new FloatPropertyAnimatorFactory("translationY"));
            put("translateZ", new FloatPropertyAnimatorFactory("translationZ"));
            put("translate3d", new TranslateAnimatorFactory());
        }
    };

    /**
     * The group being built; applyOptions and build both write into it.
     */
    private AnimatorGroup group = new AnimatorGroup();

    /**
     * Animators collected across all addAnimators calls, handed to the group together in build.
     */
    private List<Animator> animators = new ArrayList<>();

    /**
     * Maps CSS-style timing function names to Android interpolators; null and unknown names fall
     * back to linear, and ease uses the same decelerate curve as ease-out.
     */
    private Interpolator createInterpolator(String timeFunction) {
        if (timeFunction == null) {
            return new LinearInterpolator();
        }
        switch (timeFunction) {
            case "linear":
                return new LinearInterpolator();
            case "ease-in":
                return new AccelerateInterpolator();
            case "ease":
                return new DecelerateInterpolator();
            case "ease-out":
                return new DecelerateInterpolator();
            case "ease-in-out":
                return new AccelerateDecelerateInterpolator();
            // Jumps straight to the end value on every frame.
            case "step-start":
                return new Interpolator() {
                    @Override
                    public float getInterpolation(float input) {
                        return 1;
                    }
                };
            // Holds the start value until the input reaches exactly 1.0, then jumps to the end.
            case "step-end":
                return new Interpolator() {
                    @Override
                    public float getInterpolation(float input) {
                        return input == 1.0 ? 1 : 0;
                    }
                };
            default:
                return new LinearInterpolator();
        }
    }

    /**
     * Reads a transform-origin string into the group's pivot. Edge keywords are tried first: "left
     * 30%" gives key 8 and fractions (0, 0.5), and the percentage is ignored. Failing that, two
     * length words set X and Y separately, so "25% 75%" gives fractions 0.25 and 0.75. A single
     * word that is not a keyword leaves the pivot unchanged.
     */
    private void parseTransformOrigin(String origin) {
        String[] parts = origin.split("\\s+");
        if (parts.length > 0) {
            // Words that are not edge names add nothing, so "center" alone leaves key 0, which has
            // no pair.
            int key = 0;
            for (String part : parts) {
                if (edgeFlags.get(part) != null) {
                    key = key | edgeFlags.get(part);
                }
            }
            if (originPairs.get(key) != null) {
                group.setPivotXFraction(originPairs.get(key).first);
                group.setPivotYFraction(originPairs.get(key).second);
                return;
            }
        }

        // plain numbers are not handled
        if (parts.length > 0) {
            if (!Float.isNaN(ValueUtils.parseFloat(parts[0], Float.NaN))) {
                return;
            }
            if (parts.length> 1) {
                if (!Float.isNaN(ValueUtils.parseFloat(parts[1], Float.NaN))) {
                    return;
                }
            }
        }

        if (parts.length > 1) {
            String ts1 = parts[0];
            String ts2 = parts[1];
            if (ts1 != null && ts2 != null) {
                // parseLength returns a long from which FlexValue reads a type and a number.
                long length1 = FlexParseUtil.parseLength(ts1, FlexValue.getUndefined(), true);
                int type1 = FlexValue.getType(length1);
                double num1 = FlexValue.getNumber(length1);

                long length2 = FlexParseUtil.parseLength(ts2, FlexValue.getUndefined(), true);
                int type2 = FlexValue.getType(length2);
                double num2 = FlexValue.getNumber(length2);
                // type 2: percentage, type 1: absolute length
                if (type1 == 2) {
                    // Percent over 100 gives the fraction, so 40% becomes 0.4 of the size passed
                    // to bindTarget.
                    group.setPivotXFraction((float) (num1 / 100));
                } else if (type1 == 1) {
                    // An absolute length is converted to whole pixels with the screen density and
                    // takes the place of the fraction through the pivotX field.
                    group.setPivotX(FlexValue.toInt(length1, FlexParseUtil.getDensity()));
                }

                if (type2 == 2) {
                    group.setPivotYFraction((float) (num2 / 100));
                } else if (type2 == 1) {
                    group.setPivotY(FlexValue.toInt(length2, FlexParseUtil.getDensity()));
                }
            }
        }
    }

    /**
     * Appends the animators for one property to the shared list and returns this for chaining. The
     * values array holds end values, and a name without a factory adds nothing.
     */
    public MistAnimatorBuilder addAnimators(String property, JSONArray values, View target) {
        if (factories.get(property) != null) {
            animators.addAll(factories.get(property).createAnimators(values, target));
        }
        return this;
    }

    /**
     * Hands every collected animator to the group to play together and returns the builder's own
     * group instance.
     */
    public AnimatorGroup build() {
        group.playTogether(animators);
        return group;
    }

    /**
     * fastjson's getIntValue returns 0 for a missing key, so an absent duration or delay becomes 0
     * ms; null options leave the group untouched.
     */
    public void applyOptions(JSONObject options) {
        if (options != null) {
            group.setDuration(options.getIntValue("duration"));
            group.setInterpolator(createInterpolator(options.getString("timeFunction")));
            group.setStartDelay(options.getIntValue("delay"));
            String transformOrigin = options.getString("transformOrigin");
            // An empty or null origin keeps the default centre pivot of 0.5, 0.5.
            if (!TextUtils.isEmpty(transformOrigin)) {
                parseTransformOrigin(transformOrigin);
            }
        }
    }

    /**
     * Builds the animators for one property from its JSON values, reading the target view where a
     * start value is needed.
     */
    private interface PropertyAnimatorFactory {
        List<? extends Animator> createAnimators(JSONArray values, View target);
    }

    private static class FloatPropertyAnimatorFactory implements PropertyAnimatorFactory {
        String propertyName;

        FloatPropertyAnimatorFactory(String propertyName) {
            this.propertyName = propertyName;
        }

        @Override
        public List<ObjectAnimator> createAnimators(JSONArray values, View target) {
            // The animator has no target yet; the AnimatorSet.setTarget call in AnimatorChain
            // supplies it later.
            ObjectAnimator animator = new ObjectAnimator();
            animator.setPropertyName(propertyName);

            // Only alpha captures its current value now. For the other properties a single value
            // is set, which ObjectAnimator treats as the end value, reading the start from the
            // target's property when the animation starts.
            float value = Float.NaN;
            switch (propertyName) {
                case "alpha":
                    value = target.getAlpha();
                    break;
            }

            if (Float.isNaN(value)) {
                animator.setFloatValues(values.getFloat(0));
            } else {
                animator.setFloatValues(value, values.getFloat(0));
            }

            List<ObjectAnimator> animators = new ArrayList<>();
            animators.add(animator);
            return animators;
        }
    }

    private static class BackgroundColorAnimatorFactory implements PropertyAnimatorFactory {
        String propertyName;

        BackgroundColorAnimatorFactory(String propertyName) {
            this.propertyName = propertyName;
        }

        @Override
        public List<ObjectAnimator> createAnimators(JSONArray values, View target) {
            ObjectAnimator animator = new ObjectAnimator();
            animator.setPropertyName(propertyName);
            // Stays 0 when the first value is neither an Integer nor a String; a String goes
            // through the colour parser.
            int value = 0;
            if (values.get(0) instanceof Integer) {
                value = values.getInteger(0);
            } else if (values.get(0) instanceof String) {
                value = FlexParseUtil.parseColorOrDefault(values.getString(0), true);
            }

            // The current colour is used as the start only when the background is a plain
            // ColorDrawable; otherwise only the end colour is given.
            if (target.getBackground() instanceof ColorDrawable) {
                animator.setIntValues(((ColorDrawable) target.getBackground().mutate()).getColor(), value);
            } else {
                animator.setIntValues(value);
            }
            // ArgbEvaluator blends each colour channel separately; interpolating the packed ARGB
            // integer directly would pass through unrelated colours.
            animator.setEvaluator(new ArgbEvaluator());

            List<ObjectAnimator> animators = new ArrayList<>();
            animators.add(animator);
            return animators;
        }
    }

    private static class EdgeAnimatorFactory implements PropertyAnimatorFactory {
        String propertyName;

        EdgeAnimatorFactory(String propertyName) {
            this.propertyName = propertyName;
        }

        @Override
        public List<ObjectAnimator> createAnimators(JSONArray values, View target) {
            ObjectAnimator animator = new ObjectAnimator();
            animator.setPropertyName(propertyName);

            int intValue = 0;

            // Numbers are density-independent units, so 10 at density 3.0 becomes 30 pixels;
            // strings are parsed as lengths and converted with the same density.
            if (values.get(0) instanceof Number) {
                intValue = Math.round(values.getFloatValue(0) * FlexParseUtil.getDensity());
            } else if (values.get(0) instanceof String) {
                intValue = FlexValue.toInt(
                        FlexParseUtil.parseLength(values.getString(0), FlexValue.getUndefined(), true), FlexParseUtil.getDensity()
                );
            }

            // Only the end position is given, so the animation starts from the view's current
            // edge, read through its getter such as getTop.
            animator.setIntValues(intValue);

            List<ObjectAnimator> animators = new ArrayList<>();
            animators.add(animator);
            return animators;
        }
    }

    private static class RotationAnimatorFactory implements PropertyAnimatorFactory {
        String propertyName;

        RotationAnimatorFactory(String propertyName) {
            this.propertyName = propertyName;
        }

        @Override
        public List<ObjectAnimator> createAnimators(JSONArray values, View target) {
            ObjectAnimator animator = new ObjectAnimator();
            animator.setPropertyName(propertyName);
            // Each instance is created with rotation, rotationX or rotationY, so the start is
            // always the view's current angle in degrees.
            float fromValue = 0f;
            switch (propertyName) {
                case "rotation":
                    fromValue = target.getRotation();
                    break;
                case "rotationX":
                    fromValue = target.getRotationX();
                    break;
                case "rotationY":
                    fromValue = target.getRotationY();
                    break;
            }

            // values[0] is the end angle in degrees.
            animator.setFloatValues(fromValue, values.getFloat(0));

            List<ObjectAnimator> animators = new ArrayList<>();
            animators.add(animator);
            return animators;
        }
    }

    private static class ScaleAnimatorFactory implements PropertyAnimatorFactory {

        @Override
        public List<ObjectAnimator> createAnimators(JSONArray values, View target) {
            List<ObjectAnimator> animators = new ArrayList<>();
            // Each axis gets an animator only if its slot holds a number, so [1.5] scales X alone
            // and [1, 2] scales X and Y; an empty array yields no animators. Each value is an end
            // value.
            if (values.size() > 0 && values.get(0) instanceof Number) {
                ObjectAnimator scaleXAnimator = new ObjectAnimator();
                scaleXAnimator.setPropertyName("scaleX");
                scaleXAnimator.setFloatValues(values.getFloatValue(0));
                animators.add(scaleXAnimator);
            }

            if (values.size() > 1 && values.get(1) instanceof Number) {
                ObjectAnimator scaleYAnimator = new ObjectAnimator();
                scaleYAnimator.setPropertyName("scaleY");
                scaleYAnimator.setFloatValues(values.getFloatValue(1));
                animators.add(scaleYAnimator);
            }

            if (values.size() > 2 && values.get(2) instanceof Number) {
                ObjectAnimator scaleZAnimator = new ObjectAnimator();
                scaleZAnimator.setPropertyName("scaleZ");
                scaleZAnimator.setFloatValues(values.getFloatValue(2));
                animators.add(scaleZAnimator);
            }
            return animators;
        }
    }

    private static class TranslateAnimatorFactory implements PropertyAnimatorFactory {
        @Override
        public List<ObjectAnimator> createAnimators(JSONArray values, View target) {
            List<ObjectAnimator> animators = new ArrayList<>();
            // Same per-axis rule as scale, but each number is turned into pixels and rounded: [5,
            // -2] at density 2 gives translationX 10 and translationY -4.
            if (values.size() > 0 && values.get(0) instanceof Number) {
                ObjectAnimator translateXAnimator = new ObjectAnimator();
                translateXAnimator.setPropertyName("translationX");
                translateXAnimator.setFloatValues(Math.round(values.getFloatValue(0) * FlexParseUtil.getDensity()));
                animators.add(translateXAnimator);
            }

            if (values.size() > 1 && values.get(1) instanceof Number) {
                ObjectAnimator scaleYAnimator = new ObjectAnimator();
                scaleYAnimator.setPropertyName("translationY");
                scaleYAnimator.setFloatValues(Math.round(values.getFloatValue(1) * FlexParseUtil.getDensity()));
                animators.add(scaleYAnimator);
            }

            if (values.size() > 2 && values.get(2) instanceof Number) {
                ObjectAnimator scaleZAnimator = new ObjectAnimator();
                scaleZAnimator.setPropertyName("translationZ");
                scaleZAnimator.setFloatValues(Math.round(values.getFloatValue(2) * FlexParseUtil.getDensity()));
                animators.add(scaleZAnimator);
            }
            return animators;
        }
    }

    private static class WidthAnimatorFactory implements PropertyAnimatorFactory {
        @Override
        public List<ViewTargetAnimator> createAnimators(JSONArray values, final View target) {
            // A ViewTargetAnimator is used because width is changed by editing the view's
            // ContainerLayoutParams rather than a view property; the view must carry those params,
            // or the cast in the update listener fails.
            ViewTargetAnimator animator = new ViewTargetAnimator();

            int intValue = 0;
            if (values.get(0) instanceof Number) {
                intValue = Math.round(values.getFloatValue(0) * FlexParseUtil.getDensity());
            } else if (values.get(0) instanceof String) {
                intValue = FlexValue.toInt(
                        FlexParseUtil.parseLength(values.getString(0), FlexValue.getUndefined(), true), FlexParseUtil.getDensity()
                );
            }

            // The end width is fixed here, but the start width is read from the view when the
            // target is set, so it is the size at bind time.
            final int toSize = intValue;
            animator.setTargetListener(new ViewTargetAnimator.TargetSetListener() {
                @Override
                public void onTargetSet(View targetView) {
                    animator.setIntValues(targetView.getWidth(), toSize);
                }
            });
            // moves the left and right edges around the pivot
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                // Captured on the first frame and kept for the whole run, so the pivot fraction is
                // measured against the starting layout width.
                private int lastLayoutSize = Integer.MIN_VALUE;
            
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int newWidth = (int) animation.getAnimatedValue();
                    ViewTargetAnimator view = (ViewTargetAnimator) animation;
                    View targetView = view.getTargetView();
                    ContainerMountable.ContainerLayoutParams layoutParams = (ContainerMountable.ContainerLayoutParams) targetView.getLayoutParams();
                    if (lastLayoutSize == Integer.MIN_VALUE) {
                        lastLayoutSize = layoutParams.getWidth();
                    }
                    // pivotX is a float, so this is float division; with width 100 and pivot 50
                    // the fraction is 0.5.
                    float xFraction = targetView.getPivotX() / lastLayoutSize;
                    // Change from the view's current width: shrinking 100 to 80 gives 20, so with
                    // fraction 0.5 left moves in by 10 and right by 10, keeping the pivot point in
                    // place.
                    int widthDeltaBy2 = targetView.getWidth() - newWidth;
                    layoutParams.left = (int) (layoutParams.left + (widthDeltaBy2 * xFraction));
                    layoutParams.right = (int) (layoutParams.right - (widthDeltaBy2 * (1 - xFraction)));
                    // Setting the params again requests a new layout so the moved edges take
                    // effect.
                    view.getTargetView().setLayoutParams(layoutParams);
                }
            });

            List<ViewTargetAnimator> animators = new ArrayList<>();
            animators.add(animator);
            return animators;
        }
    }

    /**
     * Mirrors the width factory on the vertical axis: the end height is fixed at build time, the
     * start height is read when the target is set, and each frame moves top and bottom around the
     * pivot's Y fraction. For example, height 60 to 40 with the pivot at the top (fraction 0)
     * keeps top in place and lifts bottom by 20.
     */
    private static class HeightAnimatorFactory implements PropertyAnimatorFactory {
        @Override
        public List<ViewTargetAnimator> createAnimators(JSONArray values, final View target) {
            ViewTargetAnimator animator = new ViewTargetAnimator();

            int intValue = 0;
            if (values.get(0) instanceof Number) {
                intValue = Math.round(values.getFloatValue(0) * FlexParseUtil.getDensity());
            } else if (values.get(0) instanceof String) {
                intValue = FlexValue.toInt(
                        FlexParseUtil.parseLength(values.getString(0), FlexValue.getUndefined(), true), FlexParseUtil.getDensity()
                );
            }

            final int toSize = intValue;
            animator.setTargetListener(new ViewTargetAnimator.TargetSetListener() {
                @Override
                public void onTargetSet(View targetView) {
                    animator.setIntValues(targetView.getHeight(), toSize);
                }
            });
            // moves the top and bottom edges around the pivot
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                private int lastLayoutSize = Integer.MIN_VALUE;

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int newHeight = (int) animation.getAnimatedValue();
                    ViewTargetAnimator view = (ViewTargetAnimator) animation;
                    View targetView = view.getTargetView();
                    ContainerMountable.ContainerLayoutParams layoutParams = (ContainerMountable.ContainerLayoutParams) targetView.getLayoutParams();
                    if (lastLayoutSize == Integer.MIN_VALUE) {
                        lastLayoutSize = layoutParams.getHeight();
                    }
                    float yFraction = targetView.getPivotY() / lastLayoutSize;
                    int heightDeltaBy2 = targetView.getHeight() - newHeight;
                    layoutParams.top = (int) (layoutParams.top + (heightDeltaBy2 * yFraction));
                    layoutParams.bottom = (int) (layoutParams.bottom - (heightDeltaBy2 * (1 - yFraction)));
                    view.getTargetView().setLayoutParams(layoutParams);
                }
            });

            List<ViewTargetAnimator> animators = new ArrayList<>();
            animators.add(animator);
            return animators;
        }
    }
}
