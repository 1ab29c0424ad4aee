/*
 * Joins the string forms of its resolved arguments, in order, into one string.
 */
package expression;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import evaluation.EvaluationContext;

import java.util.List;

public class ConcatOperator extends Operator {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Operator.parse matches on this prefix and then skips getPriority() characters to reach the
     * arguments, so PRIORITY must stay equal to the prefix length of 8.
     */
    public static String CONCAT_PREFIX = "@concat(";
    public static int PRIORITY = 8;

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
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            return iSurgeon.surgeon$dispatch("2", new Object[]{this, context});
        }
        List<Object> list = this.args;
        if (list != null && !list.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (Object obj : this.args) {
                Object resolve = context.resolve(obj);
                // Null values are skipped rather than appended as "null", so if every argument
                // resolves to null the result is the empty string; only a missing argument list
                // gives null.
                if (resolve != null) {
                    sb.append(resolve.toString());
                }
            }
            return sb.toString();
        }
        return null;
    }
}
