/*
 * Returns the first argument that resolves to a non-null value, acting as a fallback chain over
 * the parsed arguments.
 */
package expression;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import evaluation.EvaluationContext;

import java.util.List;

public class IfEmptyOperator extends Operator {
    private static transient ISurgeon $surgeonFlag;

    @Override // expression.Operator
    public int getPriority() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            return (Integer) iSurgeon.surgeon$dispatch("1", new Object[]{this});
        }
        // This is also the length of the "@ifEmpty(" prefix, which Operator.parse uses as the
        // offset where the argument text begins.
        return 9;
    }

    @Override // expression.Operator
    public Object evaluate(EvaluationContext context) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            return iSurgeon.surgeon$dispatch("2", new Object[]{this, context});
        }
        Object obj = null;
        List<Object> list = this.args;
        if (list != null && !list.isEmpty()) {
            for (Object obj2 : this.args) {
                obj = context.resolve(obj2);
                // Only null counts as empty, so a resolved empty string is returned as is. Later
                // arguments are not resolved once one matches, and if all of them resolve to null,
                // obj is still null here.
                if (obj != null) {
                    return obj;
                }
            }
            return obj;
        }
        return null;
    }
}
