/*
 * Evaluates a logical OR over the parsed arguments, resolving each through the EvaluationContext
 * and stopping at the first one that reads as true.
 */
package expression;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import evaluation.EvaluationContext;
import logging.ExpressionLog;

import java.util.List;

public class OrOperator extends Operator {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Its four characters match PRIORITY, which Operator.parse uses as the offset where the
     * argument text starts.
     */
    public static String OR_PREFIX = "@or(";
    public static int PRIORITY = 4;

    @Override // expression.Operator
    public int getPriority() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            return (Integer) iSurgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return PRIORITY;
    }

    @Override // expression.Operator
    public Object evaluate(EvaluationContext context) {
        int i;
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            return iSurgeon.surgeon$dispatch("2", new Object[]{this, context});
        }
        List<Object> list = this.args;
        if (list != null && !list.isEmpty()) {
            for (Object obj : this.args) {
                Object resolve = context.resolve(obj);
                if (resolve != null) {
                    try {
                        // Boolean.parseBoolean accepts only "true", ignoring case, so any other
                        // text counts as false, and so does a null resolved value.
                        i = Boolean.parseBoolean(resolve.toString()) ? 1 : 0;
                    } catch (Throwable th) {
                        ExpressionLog.error("Operator", "parse value error in OR operator", th);
                        i = 0;
                    }
                } else {
                    i = 0;
                }
                // For example, values "no" and "True" return TRUE at the second argument without
                // resolving the rest. If none is true the result is FALSE, and an empty argument
                // list gives null.
                if (i != 0) {
                    return Boolean.TRUE;
                }
            }
            return Boolean.FALSE;
        }
        return null;
    }
}
