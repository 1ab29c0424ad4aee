/*
 * Lets a native lambda carried by a NativeBridgedModelHolder act as a lambda inside the Mist
 * expression engine. Both invoke paths take the item's native handle from the context's
 * ActionInvoker and pass it to MistNative.invokeLambda together with the holder's handle and the
 * arguments. They then wrap any result as a Value. Plain evaluation does nothing and yields
 * VOID_VALUE.
 */
package me.ele.dynamic.mistx.bridge;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.lorrezo.android.mist.core.expression.Value;
import com.lorrezo.android.mist.core.expression.ExpressionContext;
import com.lorrezo.android.mist.core.expression.ExpressionFactory;
import com.lorrezo.android.mist.core.expression.LambdaExpression;
import com.lorrezo.android.mist.core.expression.LiteralExpression;
import com.lorrezo.android.mist.flex.ActionInvoker;
import com.lorrezo.dynamic.mistx.MistNative;
import com.lorrezo.dynamic.mistx.bridged.NativeBridgedModelHolder;

import java.util.Collections;
import java.util.List;

import app.render.CoreMistItem;

public class NativeExpressionNode extends LambdaExpression {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Body handed to the superclass; it is never evaluated here, since doEvaluate and both invoke
     * overrides ignore it.
     */
    private static final LiteralExpression stubPrefix = ExpressionFactory.valueOf("stub.");

    private final NativeBridgedModelHolder holder;


    public NativeExpressionNode(NativeBridgedModelHolder holder) {
        // No declared parameters; arguments are instead forwarded to the native side as given.
        super(Collections.emptyList(), stubPrefix);
        this.holder = holder;
    }

    @Override
    public Value invoke(ExpressionContext context, String funcName, List<?> args) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            return (Value) iSurgeon.surgeon$dispatch("2", new Object[]{this, context, funcName, args});
        }
        // The context's data must be an ActionInvoker whose mist item is a CoreMistItem, or a
        // cast throws.
        ActionInvoker invoker = (ActionInvoker) context.getData();
        Object retVal = MistNative.invokeLambda(((CoreMistItem) invoker.getMistItem()).getNativeHandle(), holder.getHandle(), args);
        // A null native result becomes VOID_VALUE rather than a null Value.
        if (retVal != null) {
            return Value.ofValue(retVal, context);
        }
        return Value.VOID_VALUE;
    }

    @Override
    public Value invokeWithScope(ExpressionContext context, List<?> args, boolean scoped) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            return (Value) iSurgeon.surgeon$dispatch("1", new Object[]{this, context, args, Boolean.valueOf(scoped)});
        }
        // The scoped flag is not used; the call is identical to the one in invoke.
        ActionInvoker invoker = (ActionInvoker) context.getData();
        Object retVal = MistNative.invokeLambda(((CoreMistItem) invoker.getMistItem()).getNativeHandle(), holder.getHandle(), args);
        if (retVal != null) {
            return Value.ofValue(retVal, context);
        }
        return Value.VOID_VALUE;
    }

    @Override
    protected Value doEvaluate(ExpressionContext context) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            return (Value) iSurgeon.surgeon$dispatch("3", new Object[]{this, context});
        }
        // Evaluating the node as a value produces nothing; it only does work when invoked.
        return Value.VOID_VALUE;
    }

    @Override
    protected String getExpressionName() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "4")) {
            return (String) iSurgeon.surgeon$dispatch("4", new Object[]{this});
        }
        return "native-expression-node";
    }
}
