/*
 * Turns a decoded expression tree into nested template containers. decode parses the bytes with
 * ExpressionDecoder and passes the root to convert, which casts it to ObjectExpression, so a root
 * of any other type throws ClassCastException. evaluate dispatches on node type and recurses
 * through convertObject and convertArray, producing nested TemplateObject and TemplateObjectArray
 * instances. Literals become their raw values, and unary minus or not applied to a literal is
 * folded. Every other node is returned unchanged, so the result can still hold Expression objects,
 * which the containers' put and add record in their containsExpressions flag.
 */
package com.lorrezo.android.mist.flex.template;

import android.util.Log;

import com.lorrezo.android.mist.core.expression.ExpressionDecoder;
import com.lorrezo.android.mist.core.expression.ExpressionContext;
import com.lorrezo.android.mist.core.expression.ArrayExpressionNode;
import com.lorrezo.android.mist.core.expression.Expression;
import com.lorrezo.android.mist.core.expression.ExpressionUtils;
import com.lorrezo.android.mist.core.expression.LiteralExpression;
import com.lorrezo.android.mist.core.expression.ObjectExpression;
import com.lorrezo.android.mist.core.expression.UnaryExpression;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class ExpressionTemplateConverter {

    public static TemplateObject decode(byte[] data) {
        Expression expression = ExpressionDecoder.decode(data);
        return new ExpressionTemplateConverter().convert(expression);
    }

    /**
     * A UnaryExpression whose operand is not a literal, or whose operator is neither "-" nor "!",
     * falls through to the final return and stays an expression.
     */
    Object evaluate(Expression e) {
        Object result = e;
        if (e instanceof ObjectExpression) {
            return convertObject((ObjectExpression) e);
        } else if (e instanceof ArrayExpressionNode) {
            return convertArray((ArrayExpressionNode) e);
        } else if (e instanceof LiteralExpression) {
            LiteralExpression le = (LiteralExpression) e;
            return le != null && le.getValue() != null ? le.getValue() : null;
        } else if (e instanceof UnaryExpression) {
            UnaryExpression ue = (UnaryExpression) e;
            if (ue.getOperand() instanceof LiteralExpression) {
                LiteralExpression operand = (LiteralExpression) ue.getOperand();
                String operator = ue.getOperator();
                if ("-".equals(operator)) {
                    if (operand == null || !(operand.getValue() instanceof Number)) {
                        ExpressionContext.getLogger().log(Log.DEBUG, "unary operator '-' only supports on number type", null);
                        // A non-number operand, such as a literal holding "a", yields Integer 0
                        // after a debug log rather than failing.
                        return 0;
                    }
                    // The value is widened to double before negation, so "-" on a literal holding
                    // 3 returns the Double -3.0.
                    return -((Number)operand.getValue()).doubleValue();
                } else if ("!".equals(operator)) {
                    return !ExpressionUtils.toBoolean(operand);
                }
            }
        }
        return result;
    }

    TemplateObject convertObject(ObjectExpression objectExpression) {
        Set<Map.Entry<Expression,Expression>> entries = objectExpression.entrySet();
        TemplateObject to = new TemplateObject();
        for (Map.Entry<Expression,Expression> entry :
                entries) {
            // Keys are evaluated like values and stored by their toString, so a key literal
            // holding Double 1.0 is stored under "1.0". If two keys give the same text, the entry
            // the loop reaches last wins.
            Object key = evaluate(entry.getKey());
            if(key == null)
                continue;
            Object value = evaluate(entry.getValue());
            to.put(key.toString(), value);
        }
        return to;
    }

    TemplateObjectArray convertArray(ArrayExpressionNode arrayExpression) {
        List<Expression> list = arrayExpression.getElements();
        TemplateObjectArray tl = new TemplateObjectArray();
        for (Expression e1 :
                list) {
            tl.add(evaluate(e1));
        }
        return tl;
    }

    public TemplateObject convert(Expression expression) {
        return convertObject((ObjectExpression) expression);
    }

}
