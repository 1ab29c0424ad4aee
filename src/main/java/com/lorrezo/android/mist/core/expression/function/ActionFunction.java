/*
 * Runs method calls made from expressions on a target object. A "play" call starts an animation
 * built from an AnimatorParameter or an AnimatorGroup. It first checks the client's
 * system-animation setting, then converts an optional duration in seconds, builds Animator objects
 * through AnimatorFactory and starts them on the main thread, running completion lambdas when the
 * set ends. Any other method name is looked up on the target's class by reflection, with each
 * argument wrapped as a Value. ViewAnimationFunction and AnimatorGroupFunction build the targets
 * that play consumes, and NoOpAnimatorListener lets the end callback be written on its own.
 */
package com.lorrezo.android.mist.core.expression.function;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.lorrezo.android.mist.api.Config;
import com.lorrezo.android.mist.api.MistCore;
import com.lorrezo.android.mist.core.animation.AnimatorFactory;
import com.lorrezo.android.mist.core.animation.AnimatorGroup;
import com.lorrezo.android.mist.core.animation.AnimatorParameter;
import com.lorrezo.android.mist.core.expression.Expression;
import com.lorrezo.android.mist.core.expression.ExpressionContext;
import com.lorrezo.android.mist.core.expression.LambdaExpression;
import com.lorrezo.android.mist.core.expression.ListExpression;
import com.lorrezo.android.mist.core.expression.Value;
import com.lorrezo.android.mist.flex.ActionInvoker;
import com.lorrezo.android.mist.flex.MistContext;
import com.lorrezo.android.mist.util.LogUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import p.r.o.x.y.PrivacyApi;

public class ActionFunction extends FunctionExecutor{

    /**
     * Every play call returns VOID_VALUE. Every other call returns the target itself wrapped as a
     * Value, so the results can be chained.
     */
    @Override
    public Value call(final ExpressionContext context,Object target, String methodName,boolean isProperty, ListExpression arguments) {
        if ("play".equals(methodName)) {

            //check system animation setting.
            Config.ClientInfoProvider clientInfoProvider = MistCore.getInstance()
                    .getConfig()
                    .getClientInfoProvider();
            // Without a ClientInfoProvider the setting is not checked and the animation goes
            // ahead.
            if (clientInfoProvider != null) {
                boolean sysAnimationEnable;
                // A null answer, or an exception thrown by the provider, counts as enabled, so
                // animation is skipped only when the provider answers false outright.
                try {
                    Boolean isSystemAnimationEnable = clientInfoProvider.isSystemAnimationEnable();
                    sysAnimationEnable = isSystemAnimationEnable != null ? isSystemAnimationEnable : true;
                } catch (Throwable e) {
                    sysAnimationEnable = true;
                    LogUtil.error("error occur while read isSystemAnimationEnable.",e);
                }

                // When animations are off, completions still run at once with an empty argument
                // list, so expression code waiting on them carries on. For a group, each
                // parameter's completion runs before the group's own expression.
                if (!sysAnimationEnable) {
                    //fire completion immediately.
                    if (target instanceof AnimatorParameter) {
                        AnimatorParameter animator = (AnimatorParameter) target;
                        if (animator.getCompletion() != null) {
                            animator.getCompletion().call(context, Collections.emptyList());
                        }
                    } else if (target instanceof AnimatorGroup) {
                        AnimatorGroup animatorGroup = (AnimatorGroup) target;
                        if (!animatorGroup.hasEmptyParameters()) {
                            for (AnimatorParameter parameter : animatorGroup.getParameters()) {
                                if (parameter.getCompletion() != null) {
                                    parameter.getCompletion().call(context, Collections.emptyList());
                                }
                            }
                        }
                        if (animatorGroup.getExpression() != null) {
                            animatorGroup.getExpression().call(context, Collections.emptyList());
                        }
                    }
                    LogUtil.warn("system animation disabled! animation skipped.");
                    return Value.VOID_VALUE;
                }
            }

            // The duration is given in seconds and stored in milliseconds, so 0.25 gives
            // round(250.0) = 250. A missing or non-numeric first argument leaves 0, and any value
            // that rounds to 0 or below keeps each animator's own duration.
            int duration = 0;
            if (arguments.getElements() != null && arguments.getElements().size() > 0) {
                Value value = arguments.getElements().get(0).compute(context);
                if (value != null && value.getValue() instanceof Number) {
                    duration = Math.round(((Number)value.getValue()).floatValue() * 1000f);
                }
            }

            if (target instanceof AnimatorGroup) {
                AnimatorGroup animators = (AnimatorGroup) target;
                // A group with no parameters plays nothing.
                if (animators.hasEmptyParameters()) {
                    return Value.VOID_VALUE;
                }
                final AnimatorSet animatorSet = new AnimatorSet();
                List<Animator> animatorList = new ArrayList<>();
                final List<LambdaExpression> completions = new ArrayList<>();
                for (AnimatorParameter parameter : animators.getParameters()) {
                    AnimatorFactory factory = AnimatorFactory.forParameter(parameter);
                    // A parameter with no matching factory is logged and left out, and the rest
                    // still play.
                    if (factory == null) {
                        LogUtil.error("cannot find AnimatorFactory for parameter:" + parameter);
                        continue;
                    }
                    Animator animator = factory.animate(context, parameter);
                    animatorList.add(animator);
                    if (parameter.getCompletion() != null){
                        completions.add(parameter.getCompletion());
                    }
                }
                // Setting the duration on the AnimatorSet applies one duration to every child
                // animator.
                if (duration > 0){
                    animatorSet.setDuration(duration);
                }

                // The end listener is attached only when there is something to run. On end, each
                // parameter completion runs in list order and then the group expression, all given
                // the same one-element list built from getTarget().
                if(!completions.isEmpty() || animators.getExpression() != null ){
                    animatorSet.addListener(new NoOpAnimatorListener() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            List<?> targetArgs = Collections.singletonList(getTarget());
                            for (LambdaExpression exp : completions) {
                                exp.call(context, targetArgs);
                            }
                            if(animators.getExpression() != null){
                                animators.getExpression().call(context, targetArgs);
                            }
                        }
                    });
                }
                // playTogether starts all collected animators at the same moment.
                animatorSet.playTogether(animatorList);
                // Off the main thread, the start is posted to the main thread and the method
                // returns before the animation begins.
                if(Looper.myLooper() != Looper.getMainLooper()){
                    MistContext.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            animatorSet.start();
                        }
                    });
                    return Value.VOID_VALUE;
                }
                animatorSet.start();
            } else if (target instanceof AnimatorParameter) {
                AnimatorParameter animatorParameter = (AnimatorParameter) target;
                AnimatorFactory factory = AnimatorFactory.forParameter(animatorParameter);
                if (factory == null) {
                    LogUtil.error("cannot find AnimatorFactory for parameter:" + animatorParameter);
                    return Value.VOID_VALUE;
                }
                final Animator animator = factory.animate(context, animatorParameter);
                if (duration > 0){
                    animator.setDuration(duration);
                }
                // Off the main thread, the invoker's MistItem refreshes its elevation before the
                // start is posted. This requires context.getData() to be an ActionInvoker, or the
                // cast fails.
                if(Looper.myLooper() != Looper.getMainLooper()){
                    ActionInvoker actionInvoker = (ActionInvoker) context.getData();
                    actionInvoker.getMistItem().refreshElevation();
                    MistContext.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            animator.start();
                        }
                    });
                    return Value.VOID_VALUE;
                }
                animator.start();
            }
            // A target that is neither an AnimatorGroup nor an AnimatorParameter makes play a
            // no-op.
            return Value.VOID_VALUE;
        } else {
            //普通方法调用暂根据方法名及参数类型来精确匹配
            Class<?> beanClass = target.getClass();
            // The lookup is exact. The target class must have a public method with this name, the
            // same parameter count as the argument count, and every parameter declared as Value.
            // For obj.setTitle('a', x) that means setTitle(Value, Value).
            Object[] args = new Object[arguments.getElements().size()];
            Class<?>[] argsTypes = new Class<?>[arguments.getElements().size()];
            for (int i = 0; i < arguments.getElements().size(); i++) {
                argsTypes[i] = Value.class;
                Expression argExpr = arguments.getElements().get(i);
                // Lambda arguments are wrapped without being evaluated, so the called method can
                // run them later. All other arguments are computed now.
                if (argExpr instanceof LambdaExpression) {
                    Value lambda = Value.ofValue(argExpr, context);
                    args[i] = lambda;
                } else {
                    //基础类型
                    Value value = argExpr.compute(context);
                    if (value != null && value.getValue() != null) {
                        args[i] = value;
                    } else {
                        //兼容（null,nil,undefined, void 0)
                        args[i] = Value.NULL_VALUE;
                    }
                }
            }
            // A missing method, or any exception from the call, is logged and swallowed, and the
            // target is returned either way.
            try {
                Method method = beanClass.getMethod(methodName, argsTypes);
                PrivacyApi.invoke(method, target, args);
            } catch (Throwable e) {
                LogUtil.error("error occur while invoke " +methodName+ ".",e);
            }
            return Value.ofValue(target,context);
        }
    }

    /**
     * Builds an AnimatorParameter from a computed argument list. The list must hold a View first
     * and a non-empty String property second, and extra elements are ignored. Otherwise NULL_VALUE
     * is returned and no parameter is created.
     */
    static class ViewAnimationFunction extends ArgumentFunction {

        @Override
        public Value apply(ExpressionContext context, Object target, ListExpression argumentList) {
            Value value = argumentList.compute(context);
            View view = null;
            String property = null;
            if (value.getValue() instanceof List) {
                List<?> args = (List<?>) value.getValue();
                view = args.size() > 0 && args.get(0) instanceof View ? (View) args.get(0) : null;
                property = args.size() > 1 && args.get(1) instanceof String ?
                        String.valueOf(args.get(1)) : null;
            }
            if (view == null || TextUtils.isEmpty(property)) {
                return Value.NULL_VALUE;
            }
            return Value.ofValue(new AnimatorParameter(view, property), context);
        }

        @Override
        public Value compute(ExpressionContext context, Object target, List<Expression> arguments) {
            return null;
        }
    }

    /**
     * Collects each AnimatorParameter among the computed arguments into a new AnimatorGroup and
     * skips any other values. A group that ends up empty is returned as NULL_VALUE instead.
     */
    static class AnimatorGroupFunction extends ArgumentFunction {
        @Override
        public Value apply(ExpressionContext context, Object target, ListExpression argumentList) {
            Value value = argumentList.compute(context);
            if (value.getValue() instanceof List) {
                List<?> args = (List<?>) value.getValue();
                AnimatorGroup animators = new AnimatorGroup();
                for (Object param : args) {
                    if (param instanceof AnimatorParameter) {
                        animators.addParameter((AnimatorParameter) param);
                    }
                }
                if(!animators.hasEmptyParameters()){
                    return Value.ofValue(animators, context);
                }
            }
            return Value.NULL_VALUE;
        }

        @Override
        public Value compute(ExpressionContext context, Object target, List<Expression> arguments) {
            return null;
        }
    }

    /**
     * Gives every AnimatorListener callback an empty body, so the play listener overrides only
     * onAnimationEnd.
     */
    static class NoOpAnimatorListener implements Animator.AnimatorListener {

        public void onAnimationStart(Animator animation) {

        }

        public void onAnimationEnd(Animator animation) {

        }

        public void onAnimationCancel(Animator animation) {

        }

        public void onAnimationRepeat(Animator animation) {

        }
    }
}
