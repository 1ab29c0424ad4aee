/*
 * Parses a textual call such as "@and(a,b)" into the Operator subclass chosen by its prefix, fills
 * the shared args list and leaves evaluation to each subclass's evaluate. Within the shown code,
 * args is set only by parse, so an operator built any other way keeps args null and evaluates to
 * null. Each concrete method first asks InstrumentAPI whether $surgeonFlag handles its key, and if
 * so it returns that dispatch's result instead of running the body. Text with an unknown prefix
 * yields null.
 */
package expression;

import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import bus.CallbackBus;
import evaluation.EvaluationContext;
import logging.ExpressionLog;
import registry.Service;

import java.util.ArrayList;
import java.util.List;

public abstract class Operator {
    private static transient ISurgeon $surgeonFlag;
    /**
     * These are raw strings or Service objects, in the order written, and subclasses pass each one
     * to EvaluationContext.resolve.
     */
    List<Object> args;

    public abstract Object evaluate(EvaluationContext context);

    public abstract int getPriority();

    public static Operator parse(String param) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            return (Operator) iSurgeon.surgeon$dispatch("1", new Object[]{param});
        }
        if (TextUtils.isEmpty(param)) {
            return null;
        }
        Operator operator = param.startsWith("@ifEmpty(") ? new IfEmptyOperator() : param.startsWith(ConcatOperator.CONCAT_PREFIX) ? new ConcatOperator() : param.startsWith("@and(") ? new AndOperator() : param.startsWith(OrOperator.OR_PREFIX) ? new OrOperator() : null;
        if (operator != null && operator.getPriority() >= 0) {
            // the priority equals the length of the operator's prefix, so the arguments start there
            operator.args = parseArgs(param, operator.getPriority());
        }
        return operator;
    }

    private static List<Object> parseArgs(String content, int offset) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            return (List) iSurgeon.surgeon$dispatch("2", new Object[]{content, Integer.valueOf(offset)});
        }
        try {
            // Drops the prefix and the final character, taken to be the closing parenthesis, so
            // "@and(a,b)" with offset 5 gives "a,b". A string too short for the offset throws
            // here, and the catch logs it and returns null.
            String substring = content.substring(offset, content.length() - 1);
            if (TextUtils.isEmpty(substring)) {
                return null;
            }
            // String.split drops trailing empty pieces, so "," yields an empty array and therefore
            // null, while "a,,b" keeps an empty middle piece.
            String[] split = substring.split(",");
            if (split != null && split.length != 0) {
                ArrayList arrayList = new ArrayList(split.length);
                for (String str : split) {
                    // Each piece that names a registered Service is replaced by that Service, and
                    // the others stay as strings for the context to resolve.
                    Service find = CallbackBus.getInstance().find(str);
                    arrayList.add(find == null ? str : find);
                }
                return arrayList;
            }
            return null;
        } catch (Throwable th) {
            ExpressionLog.error("Operator", "parSubExpresstions error", th);
            return null;
        }
    }
}
