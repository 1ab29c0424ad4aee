/*
 * Evaluates one binary node of the template expression language: arithmetic, comparison, equality,
 * logical and index ("[]") operators over two child expressions. doEvaluate reads an optional
 * tracker from the context. When the operator code is set, it dispatches through evaluateOperator
 * and computeNumeric. When the code is -1, it runs a parallel path keyed on token.priority through
 * computeArithmetic. Operand Values computed from the children are handed back with Value.recycle
 * once the result is built. For index nodes, resolve, assign and createDefault work together so
 * that writing into a nested path creates missing intermediate containers. toString rebuilds
 * source text and adds parentheses from the PRECEDENCE table.
 */
package com.lorrezo.android.mist.core.expression;

import com.lorrezo.android.mist.flex.template.TemplateObject;
import com.lorrezo.android.mist.flex.template.TemplateObjectArray;
import com.lorrezo.android.mist.util.ExpressionUtil;
import com.lorrezo.android.mist.util.ValueUtils;
import tracker.ExpressionTracker;
import com.lorrezo.android.mist.api.Config.Logger2;

import java.lang.reflect.Array;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Implements ValueResolver, DefaultValueFactory and Assignable so that an index node can be read,
 * written and auto-filled, not only computed.
 */
public class BinaryExpressionNode extends BaseExpressionNode implements ValueResolver, DefaultValueFactory, Assignable {
    /**
     * Binding strength used only by toString and formatOperand to decide where parentheses go; a
     * higher number binds tighter. Every symbol operatorSymbol returns, except "[" and "", is a
     * key here. A lookup with any other key returns null, and the intValue call on it then fails.
     */
    private static final HashMap<String, Integer> PRECEDENCE = new HashMap<String, Integer>() {
        {
            this.put("||", 1);
            this.put("&&", 2);
            this.put("!==", 3);
            this.put("===", 3);
            this.put("!=", 3);
            this.put("==", 3);
            this.put("<=", 3);
            this.put(">=", 3);
            this.put(">", 3);
            this.put("<", 3);
            this.put("+", 6);
            this.put("-", 6);
            this.put("*", 7);
            this.put("/", 7);
            this.put("%", 7);
        }
    };
    /**
     * Operator code in the range 70..85, as mapped by operatorSymbol. The value -1 sends
     * doEvaluate to its token-based fallback path. The first constructor copies it from
     * token.priority.
     */
    int operator = -1;
    Expression left;
    Expression right;
    /**
     * Null when the node is built with the int constructor. In that case toString falls back to
     * operatorSymbol and equals falls back to super.equals.
     */
    Operator token;

    BinaryExpressionNode(Operator token, Expression left, Expression right) {
        this.token = token;
        this.operator = token.priority;
        this.left = left;
        this.right = right;
    }

    /**
     * Coerces an operand for the numeric branch of evaluateOperator. Numbers are widened to
     * Double, true becomes 1 and false becomes 0. Anything else, such as a String, null or a
     * collection, becomes 0. Example: at level 2, "abc" * 3 computes 0 * 3 = 0.0.
     */
    private Number toNumber(Object value) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Boolean) {
            return Boolean.TRUE.equals(value) ? 1 : 0;
        }
        return 0;
    }

    /**
     * Evaluates the node by its operator code. Every branch inside the try ends in the finally
     * block that recycles both operands, so a branch may read op1 and op2 but must copy what it
     * needs into the Value it returns.
     */
    private Value evaluateOperator(ExpressionContext ctx, ExpressionTracker tracker) {
        Value op1 = this.left.compute(ctx);
        // Short-circuits && (81) and || (82) only at level 2 and above or when tracking is on;
        // otherwise the right side is always evaluated and both operators are decided further down
        // from both values. A returned op1 is not recycled, because the caller now owns it.
        if (ctx.getLevel() >= 2 || ctx.isTrackingEnabled()) {
            if (this.operator == 81) {
                if (!ExpressionUtils.toBoolean(op1)) {
                    return op1;
                }
                // op1 is released here because the right side's Value alone is the result.
                Value.recycle(op1, ctx);
                return this.right.compute(ctx);
            } else if (this.operator == 82) {
                if (ExpressionUtils.toBoolean(op1)) {
                    return op1;
                }
                Value.recycle(op1, ctx);
                return this.right.compute(ctx);
            }
        }
        Value op2 = this.right.compute(ctx);
        // Logs null operand Values only when timing and debug are both enabled.
        if (ctx.isTimingEnabled()) {
            if (ctx.isDebugEnabled() && (op1 == null || op2 == null)) {
                ExpressionContext.getLogger().log(5, "op1 = " + op1, null);
                ExpressionContext.getLogger().log(5, "op2 = " + op2, null);
            }
        }
        try {
            String str = ", but '";
            int i = 0;
            // Index operator. A missing or non-integral index is logged and replaced by 0, so
            // list[1.5] reads element 0.
            if (this.operator == 83) {
                if (op1 == null) {
                    return Value.NULL_VALUE;
                }
                Object v = op1.value;
                if (v instanceof List) {
                    if (op2 == null || !(op2.value instanceof Number) || !ExpressionUtil.isIntegralNumber((Number) op2.value)) {
                        if (ctx.isTimingEnabled() && ctx.isDebugEnabled()) {
                            StringBuilder sb = new StringBuilder();
                            sb.append("only numbers are allowed to access an array");
                            sb.append(str);
                            sb.append(op2);
                            sb.append("' was provided, use 0.");
                            ExpressionContext.getLogger().log(5, sb.toString(), null);
                        }
                    } else {
                        i = ((Number) op2.value).intValue();
                    }
                    // Range handling for the list is left to ExpressionUtils.getListElement.
                    return Value.ofValue(ExpressionUtils.getListElement((List) op1.value, i), ctx);
                } else if (v != null && v.getClass().isArray()) {
                    if (op2 == null || !(op2.value instanceof Number) || !ExpressionUtil.isIntegralNumber((Number) op2.value)) {
                        if (ctx.isTimingEnabled() && ctx.isDebugEnabled()) {
                            StringBuilder sb = new StringBuilder();
                            sb.append("only numbers are allowed to access an array");
                            sb.append(str);
                            sb.append(op2);
                            sb.append("' was provided, use 0.");
                            ExpressionContext.getLogger().log(5, sb.toString(), null);
                        }
                    } else {
                        i = ((Number) op2.value).intValue();
                    }
                    return Value.ofValue(ExpressionUtils.getArrayElement(op1.value, i), ctx);
                } else if (op1.value instanceof Map) {
                    // The key is op2.value with its own boxed type, so by Java equality a Double
                    // key 1.0 does not match an Integer key 1 stored in the map. A null key yields
                    // NULL_VALUE without a lookup.
                    return (op2 == null || op2.value == null) ? Value.NULL_VALUE : Value.ofValue(((Map) op1.value).get(op2.value), ctx);
                } else if (op1.value instanceof String) {
                    if (op2 == null || !(op2.value instanceof Number) || !ExpressionUtil.isIntegralNumber((Number) op2.value)) {
                        if (ctx.isTimingEnabled() && ctx.isDebugEnabled()) {
                            StringBuilder sb = new StringBuilder();
                            sb.append("only numbers are allowed to access charAt");
                            sb.append(str);
                            sb.append(op2);
                            sb.append("' was provided, use 0.");
                            ExpressionContext.getLogger().log(5, sb.toString(), null);
                        }
                    } else {
                        i = ((Number) op2.value).intValue();
                    }
                    // An index at or past the end yields an empty string instead of an error; for
                    // example, "ab"[5] gives "".
                    return ((String) op1.value).length() > i ? Value.ofValue(String.valueOf(Character.valueOf(((String) op1.value).charAt(i))), ctx) : Value.ofValue("", ctx);
                } else {
                    if (ctx.isTimingEnabled() && ctx.isDebugEnabled()) {
                        ExpressionContext.getLogger().log(5, "[] Operator can not be used on instance of '" + (op1.value != null ? op1.value.getClass().getName() : "null") + "'.", null);
                    }
                    return Value.NULL_VALUE;
                }
            } else if (this.operator == 75 || this.operator == 84) {
                // Left is numeric zero and right is absent: 0 == null yields true.
                if (op1 != null && (op1.value instanceof Number) && Double.compare(toDouble((Number) op1.value, tracker), 0.0d) == 0 && (op2 == null || op2.value == null)) {
                    return Value.ofTyped(Boolean.TRUE, Boolean.TYPE, ctx);
                }
                // This condition is the negation of "right is numeric zero and left is absent or
                // holds null". Every other case goes to equalsWithPrecision, which also receives
                // the context level. null == 0 reaches the TRUE below.
                if (op2 == null || !(op2.value instanceof Number) || Double.compare(toDouble((Number) op2.value, tracker), 0.0d) != 0 || (op1 != null && op1.value != null)) {
                    return Value.ofValue(ExpressionUtils.equalsWithPrecision(op1, op2, ctx.getLevel()), ctx);
                }
                return Value.ofTyped(Boolean.TRUE, Boolean.TYPE, ctx);
            } else if (this.operator == 76 || this.operator == 85) {
                // != and !== have no zero-versus-null rule; the result is only the negated
                // equalsWithPrecision. So 0 != null is not simply the inverse of 0 == null.
                return Value.ofValue(!ExpressionUtils.equalsWithPrecision(op1, op2, ctx.getLevel()), ctx);
            } else {
                // + becomes concatenation of ExpressionUtil.toStringValue of each side when either
                // side is a String or a missing Value. A Value that holds null does not trigger
                // this branch.
                if (this.operator == 70 && (op1 == null || op1.value instanceof String || op2 == null || op2.value instanceof String)) {
                    return Value.ofValue(ExpressionUtil.toStringValue(op1) + ExpressionUtil.toStringValue(op2), ctx);
                } else if (this.operator == 81) {
                    return Value.ofValue(ExpressionUtils.toBoolean(op1) && ExpressionUtils.toBoolean(op2), ctx);
                } else if (this.operator == 82) {
                    return Value.ofValue(ExpressionUtils.toBoolean(op1) || ExpressionUtils.toBoolean(op2), ctx);
                } else if (ctx.getLevel() <= 1 && (op1 == null || !(op1.value instanceof Number) || op2 == null || !(op2.value instanceof Number))) {
                    if (ctx.isDebugEnabled()) {
                        Logger2 logger = ExpressionContext.getLogger();
                        Object[] formatArgs = new Object[3];
                        formatArgs[0] = this.token;
                        formatArgs[1] = (op1 == null || op1.value == null) ? "null" : op1.value.getClass().getName();
                        formatArgs[2] = (op2 == null || op2.value == null) ? "null" : op2.value.getClass().getName();
                        logger.log(5, String.format("invalid operands '%s' to binary expression ('%s' and '%s')", formatArgs), null);
                    }
                    return Value.NULL_VALUE;
                } else {
                    // A missing Value counts as 0.
                    Number leftNumber = 0;
                    Number rightNumber = 0;
                    if (op1 != null) {
                        leftNumber = toNumber(op1.value);
                    }
                    if (op2 != null) {
                        rightNumber = toNumber(op2.value);
                    }
                    // computeNumeric returns null for every code that is not arithmetic, and only
                    // then are the comparison codes 77..80 tried.
                    Value ret = computeNumeric(leftNumber, rightNumber, ctx, tracker);
                    if (ret != null) {
                        return ret;
                    }
                    if (this.operator == 77) {
                        return Value.ofValue(toDouble(leftNumber, tracker) > toDouble(rightNumber, tracker), ctx);
                    } else if (this.operator == 79) {
                        return Value.ofValue(toDouble(leftNumber, tracker) < toDouble(rightNumber, tracker), ctx);
                    } else if (this.operator == 78) {
                        return Value.ofValue(toDouble(leftNumber, tracker) >= toDouble(rightNumber, tracker), ctx);
                    } else if (this.operator == 80) {
                        return Value.ofValue(toDouble(leftNumber, tracker) <= toDouble(rightNumber, tracker), ctx);
                    } else {
                        // Reached for codes with no branch above, which include any code outside
                        // 70..85.
                        throw new IllegalArgumentException(String.format("unknow binary operator '%d'", new Object[]{Integer.valueOf(this.operator)}));
                    }
                }
            }
        } finally {
            Value.recycle(op1, ctx);
            Value.recycle(op2, ctx);
        }
    }

    private double toDouble(Number num, ExpressionTracker tracker) {
        try {
            return ValueUtils.toDouble(num);
        } catch (ValueUtils.CastDoubleException throwable) {
            String leftText = this.left.toString();
            String rightText = this.right.toString();
            if (tracker != null) {
                Map<String, String> metaInfo = new HashMap<>();
                metaInfo.put("exp", toString());
                metaInfo.put("op1", leftText);
                metaInfo.put("op2", rightText);
                tracker.report("mtBizResport", "double_cast_exception", metaInfo);
            } else {
                Logger2 logger = ExpressionContext.getLogger();
                logger.log(6, "double_cast_exception: exp=" + this + " op1=" + leftText + " op2=" + rightText, throwable);
            }
            return 0.0d;
        }
    }

    /**
     * op is the parent's precedence and rightChild tells which side the operand is on. A child
     * that binds more loosely is wrapped in parentheses. A child of equal strength is wrapped only
     * on the right, which keeps left-to-right grouping: (a - b) - c prints "a - b - c", while a -
     * (b - c) keeps its parentheses.
     */
    private static String formatOperand(int op, boolean rightChild, Expression operand) {
        if (operand instanceof BinaryExpressionNode) {
            BinaryExpressionNode node = (BinaryExpressionNode) operand;
            // Index children are printed as they are, because "x[i]" needs no grouping.
            if (node.operator == 83 || "[".equals(node.token)) {
                return node.toString();
            }
            // Looks up the child's precedence by its symbol, or by its token when its code is -1.
            // Example: for (1 + 2) * 3, the child's value 6 is less than 7, so the result is "(1 +
            // 2) * 3".
            int childPriority = PRECEDENCE.get(node.operator != -1 ? operatorSymbol(node.operator) : node.token).intValue();
            if (childPriority < op) {
                return "(" + node.toString() + ")";
            }
            if (childPriority <= op) {
                return rightChild ? "(" + node.toString() + ")" : node.toString();
            }
            return node.toString();
        } else if (operand instanceof ConditionalExpression) {
            return "(" + operand.toString() + ")";
        } else {
            return operand.toString();
        }
    }

    /**
     * Token-based arithmetic for the fallback path of doEvaluate; it reads token.priority, so the
     * token must be non-null. It returns null for codes that are not arithmetic. Division or
     * modulo by zero is logged at level 6 and yields a typed Integer 0.
     */
    private Value computeArithmetic(Number leftNumber, Number rightNumber, ExpressionContext ctx, ExpressionTracker tracker) {
        double sum;
        if (this.token.priority == 70) {
            sum = toDouble(leftNumber, tracker) + toDouble(rightNumber, tracker);
        } else if (this.token.priority == 71) {
            sum = toDouble(leftNumber, tracker) - toDouble(rightNumber, tracker);
        } else if (this.token.priority == 72) {
            sum = toDouble(leftNumber, tracker) * toDouble(rightNumber, tracker);
        } else if (this.token.priority == 73) {
            if (Double.compare(0.0d, toDouble(rightNumber, tracker)) == 0) {
                StringBuilder sb = new StringBuilder();
                sb.append("should not divide with zero!!! exp:");
                sb.append(this);
                String msg = sb.toString();
                ExpressionContext.getLogger().log(6, msg, null);
                return Value.ofTyped(Integer.valueOf(0), Integer.TYPE, ctx);
            }
            sum = toDouble(leftNumber, tracker) / toDouble(rightNumber, tracker);
        } else if (this.token.priority != 74) {
            return null;
        } else {
            // Both sides of the modulo are truncated to int first. Example: 7.9 % 2.5 becomes 7 %
            // 2 = 1, which returns 1.0. A divisor of 0.5 truncates to 0, so it takes the zero
            // branch and returns 0.
            double v1 = (double) rightNumber.intValue();
            if (v1 == 0.0d) {
                StringBuilder sb = new StringBuilder();
                sb.append("should not divide with zero!!! exp:");
                sb.append(this);
                String msg2 = sb.toString();
                ExpressionContext.getLogger().log(6, msg2, null);
                return Value.ofTyped(Integer.valueOf(0), Integer.TYPE, ctx);
            }
            sum = leftNumber.intValue() % ((int) v1);
        }
        // Every arithmetic result, including a modulo, is returned boxed as a Double typed
        // Double.TYPE.
        return Value.ofTyped(toDouble(sum, tracker), Double.TYPE, ctx);
    }

    /**
     * Arithmetic for evaluateOperator. + - * / work on doubles. Division or modulo by zero is
     * logged at level 5 and returns a typed Integer 0 instead of Infinity or NaN. It returns null
     * for any other code, so the caller can go on to the comparisons.
     */
    private Value computeNumeric(Number leftNumber, Number rightNumber, ExpressionContext ctx, ExpressionTracker tracker) {
        double sum;
        if (this.operator == 70) {
            sum = toDouble(leftNumber, tracker) + toDouble(rightNumber, tracker);
        } else if (this.operator == 71) {
            sum = toDouble(leftNumber, tracker) - toDouble(rightNumber, tracker);
        } else if (this.operator == 72) {
            sum = toDouble(leftNumber, tracker) * toDouble(rightNumber, tracker);
        } else if (this.operator == 73) {
            if (Double.compare(0.0d, toDouble(rightNumber, tracker)) == 0) {
                StringBuilder sb = new StringBuilder();
                sb.append("should not divide with zero! exp:");
                sb.append(this);
                ExpressionContext.getLogger().log(5, sb.toString(), null);
                return Value.ofTyped(Integer.valueOf(0), Integer.TYPE, ctx);
            }
            sum = toDouble(leftNumber, tracker) / toDouble(rightNumber, tracker);
        } else if (this.operator != 74) {
            return null;
        } else {
            // Modulo truncates to long, which keeps large values that int would wrap. Example: 7.9
            // % 2.5 becomes 7 % 2 = 1, which gives 1.0.
            long v1 = rightNumber.longValue();
            if (v1 == 0) {
                StringBuilder sb = new StringBuilder();
                sb.append("should not mod with zero! exp:");
                sb.append(this);
                ExpressionContext.getLogger().log(5, sb.toString(), null);
                return Value.ofTyped(Integer.valueOf(0), Integer.TYPE, ctx);
            }
            sum = leftNumber.longValue() % v1;
        }
        return Value.ofTyped(toDouble(sum, tracker), Double.TYPE, ctx);
    }

    /**
     * Picks the container to create for a missing slot one level up, based on the type of this
     * index node's key: a String key gives a TemplateObject and a Number key gives a
     * TemplateObjectArray. Otherwise it returns null. The key expression is evaluated again on
     * each call. Example: for a["x"][0], resolving a["x"] finds no "x" and asks the outer node,
     * whose key 0 is a Number, so a TemplateObjectArray is stored under "x".
     */
    @Override
    public Object createDefault(ExpressionContext ctx) {
        if (this.operator == 83) {
            Value op2 = this.right.compute(ctx);
            if (op2 != null) {
                if (op2.value instanceof String) {
                    return new TemplateObject();
                }
                if (op2.value instanceof Number) {
                    return new TemplateObjectArray();
                }
            }
        }
        return null;
    }

    /**
     * Writes value into the slot this index node names; nodes that are not index nodes do nothing.
     * The target is first resolved through the left side, with this node as the default factory,
     * so missing intermediate entries are created. A String key needs a Map target. A numeric key
     * writes into a List or array only when the index is below its size; larger indexes are
     * ignored and the container does not grow.
     */
    @Override
    public void assign(ExpressionContext ctx, Object target, Object value) {
        if (this.operator == 83) {
            if (this.left instanceof ValueResolver) {
                target = ((ValueResolver) this.left).resolve(ctx, target, this);
            }
            Value op2 = this.right.compute(ctx);
            if (op2 != null) {
                if (op2.value instanceof String) {
                    if (target instanceof Map) {
                        ((Map) target).put(op2.value, value);
                    } else if (ctx.isTimingEnabled() && ctx.isDebugEnabled()) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("type mismatch. except Map/Object, but in fact ");
                        sb.append(target.getClass());
                        ExpressionContext.getLogger().log(5, sb.toString(), null);
                    }
                } else if (op2.value instanceof Number) {
                    // intValue truncates the key, so 1.9 addresses index 1.
                    int index = ((Number) op2.value).intValue();
                    if (target instanceof List) {
                        List list = (List) target;
                        if (list.size() > index) {
                            list.set(index, value);
                        }
                    } else if (target == null || !target.getClass().isArray()) {
                        if (ctx.isTimingEnabled() && ctx.isDebugEnabled()) {
                            Logger2 logger = ExpressionContext.getLogger();
                            StringBuilder sb = new StringBuilder();
                            sb.append("type mismatch. except List/Array, but in fact ");
                            sb.append(target != null ? target.getClass() : "null");
                            logger.log(5, sb.toString(), null);
                        }
                    } else if (Array.getLength(target) > index) {
                        Array.set(target, index, value);
                    }
                } else if (ctx.isTimingEnabled() && ctx.isDebugEnabled()) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("unsupported operand type for operator [], type:");
                    sb.append(op2.getClass());
                    ExpressionContext.getLogger().log(5, sb.toString(), null);
                }
            } else if (ctx.isTimingEnabled() && ctx.isDebugEnabled()) {
                ExpressionContext.getLogger().log(5, "operand for operator [] is null!", null);
            }
        }
    }

    /**
     * Get-or-create for an index node. It returns the existing non-null entry. When the entry is
     * missing or null, it calls defaultValue.createDefault, stores the result and returns it. It
     * returns null for out-of-range indexes, type mismatches, unsupported key types and nodes that
     * are not index nodes.
     */
    @Override
    public Object resolve(ExpressionContext ctx, Object target, DefaultValueFactory defaultValue) {
        if (this.operator == 83) {
            // Resolves the left side recursively, so the chain is walked from the root outward and
            // each level creates what the next level's key needs.
            if (this.left instanceof ValueResolver) {
                target = ((ValueResolver) this.left).resolve(ctx, target, this);
            }
            Value op2 = this.right.compute(ctx);
            if (op2 != null) {
                if (op2.value instanceof String) {
                    if (target instanceof Map) {
                        Map map = (Map) target;
                        Object value = map.get(op2.value);
                        if (value != null) {
                            return value;
                        }
                        // createDefault may return null, which is still stored under the key and
                        // returned.
                        Object value2 = defaultValue.createDefault(ctx);
                        map.put(op2.value, value2);
                        return value2;
                    } else if (ctx.isTimingEnabled() && ctx.isDebugEnabled()) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("type mismatch. except Map/Object, but in fact ");
                        sb.append(target.getClass());
                        ExpressionContext.getLogger().log(5, sb.toString(), null);
                    }
                } else if (op2.value instanceof Number) {
                    int index = ((Number) op2.value).intValue();
                    if (target instanceof List) {
                        List list = (List) target;
                        if (list.size() > index) {
                            Object value3 = list.get(index);
                            if (value3 != null) {
                                return value3;
                            }
                            Object value4 = defaultValue.createDefault(ctx);
                            list.set(index, value4);
                            return value4;
                        }
                    } else if (target == null || !target.getClass().isArray()) {
                        if (ctx.isTimingEnabled() && ctx.isDebugEnabled()) {
                            Logger2 logger = ExpressionContext.getLogger();
                            StringBuilder sb = new StringBuilder();
                            sb.append("type mismatch. except List/Array, but in fact ");
                            sb.append(target != null ? target.getClass() : "null");
                            logger.log(5, sb.toString(), null);
                        }
                    } else if (Array.getLength(target) > index) {
                        Object value5 = Array.get(target, index);
                        if (value5 != null) {
                            return value5;
                        }
                        Object value6 = defaultValue.createDefault(ctx);
                        Array.set(target, index, value6);
                        return value6;
                    }
                } else if (ctx.isTimingEnabled() && ctx.isDebugEnabled()) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("unsupported operand type for operator [], type:");
                    sb.append(op2.getClass());
                    ExpressionContext.getLogger().log(5, sb.toString(), null);
                }
            } else if (ctx.isTimingEnabled() && ctx.isDebugEnabled()) {
                ExpressionContext.getLogger().log(5, "operand for operator [] is null!", null);
            }
        }
        return null;
    }

    /**
     * Structural equality: the same token and equal left and right children. A node that lacks a
     * token or a child falls back to super.equals.
     */
    @Override
    public boolean equals(Object o) {
        if ((o instanceof BinaryExpressionNode) && this.token != null && this.left != null && this.right != null) {
            BinaryExpressionNode node = (BinaryExpressionNode) o;
            return this.token.equals(node.token) && this.left.equals(node.left) && this.right.equals(node.right);
        }
        return super.equals(o);
    }

    /**
     * The tracker is read from the context entry "_mistitem_", and that Value is recycled at once.
     * The cast treats whatever is stored there as an ExpressionTracker.
     */
    @Override
    protected Value doEvaluate(ExpressionContext ctx) {
        Value val = ctx.getValue("_mistitem_");
        ExpressionTracker tracker = val != null ? (ExpressionTracker) val.value : null;
        Value.recycle(val, ctx);
        if (this.operator != -1) {
            return evaluateOperator(ctx, tracker);
        }
        // Fallback path keyed on token.priority. It mirrors evaluateOperator but recycles the
        // operands on each branch instead of in one finally block.
        int op = this.token.priority;
        Value op1 = this.left.compute(ctx);
        // Same short-circuit rule as evaluateOperator: it applies only when tracking is on or the
        // level is 2 or above.
        if (ctx.isTrackingEnabled() || ctx.getLevel() >= 2) {
            if (op == 81) {
                if (!ExpressionUtils.toBoolean(op1)) {
                    return op1;
                }
                Value.recycle(op1, ctx);
                return this.right.compute(ctx);
            } else if (op == 82) {
                if (ExpressionUtils.toBoolean(op1)) {
                    return op1;
                }
                Value.recycle(op1, ctx);
                return this.right.compute(ctx);
            }
        }
        Value op2 = this.right.compute(ctx);
        if (ctx.isTimingEnabled()) {
            if (ctx.isDebugEnabled() && (op1 == null || op2 == null)) {
                ExpressionContext.getLogger().log(5, "op1 = " + op1, null);
                ExpressionContext.getLogger().log(5, "op2 = " + op2, null);
            }
        }
        String str = ", but '";
        int idx = 0;
        if (op == 83) {
            if (op1 == null) {
                // A missing left Value yields null here, whereas evaluateOperator returns
                // NULL_VALUE.
                return null;
            }
            Object v = op1.value;
            if (v instanceof List) {
                if (op2 == null || !(op2.value instanceof Number) || !ExpressionUtil.isIntegralNumber((Number) op2.value)) {
                    if (ctx.isTimingEnabled() && ctx.isDebugEnabled()) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("only numbers are allowed to access an array");
                        sb.append(str);
                        sb.append(op2);
                        sb.append("' was provided, use 0.");
                        ExpressionContext.getLogger().log(5, sb.toString(), null);
                    }
                } else {
                    idx = ((Number) op2.value).intValue();
                }
                // The element is read before the operands are recycled, so nothing is read from a
                // Value that has been handed back.
                Object element = ExpressionUtils.getListElement((List) op1.value, idx);
                Value.recycle(op1, ctx);
                Value.recycle(op2, ctx);
                return Value.ofValue(element, ctx);
            } else if (v != null && v.getClass().isArray()) {
                if (op2 == null || !(op2.value instanceof Number) || !ExpressionUtil.isIntegralNumber((Number) op2.value)) {
                    if (ctx.isTimingEnabled() && ctx.isDebugEnabled()) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("only numbers are allowed to access an array");
                        sb.append(str);
                        sb.append(op2);
                        sb.append("' was provided, use 0.");
                        ExpressionContext.getLogger().log(5, sb.toString(), null);
                    }
                } else {
                    idx = ((Number) op2.value).intValue();
                }
                Object element2 = ExpressionUtils.getArrayElement(op1.value, idx);
                Value.recycle(op1, ctx);
                Value.recycle(op2, ctx);
                return Value.ofValue(element2, ctx);
            } else if (op1.value instanceof Map) {
                if (op2 == null || op2.value == null) {
                    Value.recycle(op1, ctx);
                    Value.recycle(op2, ctx);
                    return Value.NULL_VALUE;
                }
                Object entry = ((Map) op1.value).get(op2.value);
                Value.recycle(op1, ctx);
                Value.recycle(op2, ctx);
                return Value.ofValue(entry, ctx);
            } else {
                if (op1.value instanceof String) {
                    if (op2 == null || !(op2.value instanceof Number) || !ExpressionUtil.isIntegralNumber((Number) op2.value)) {
                        if (ctx.isTimingEnabled() && ctx.isDebugEnabled()) {
                            StringBuilder sb = new StringBuilder();
                            sb.append("only numbers are allowed to access charAt");
                            sb.append(str);
                            sb.append(op2);
                            sb.append("' was provided, use 0.");
                            ExpressionContext.getLogger().log(5, sb.toString(), null);
                        }
                    } else {
                        idx = ((Number) op2.value).intValue();
                    }
                    String text = (String) op1.value;
                    String charText = text.length() > idx ? String.valueOf(text.charAt(idx)) : "";
                    Value.recycle(op1, ctx);
                    Value.recycle(op2, ctx);
                    return Value.ofValue(charText, ctx);
                }
                if (ctx.isTimingEnabled() && ctx.isDebugEnabled()) {
                    Logger2 logger = ExpressionContext.getLogger();
                    StringBuilder sb = new StringBuilder();
                    sb.append("[] Operator can not be used on instance of '");
                    sb.append(op1.value != null ? op1.value.getClass().getName() : "null");
                    sb.append("'.");
                    logger.log(5, sb.toString(), null);
                }
                Value.recycle(op1, ctx);
                Value.recycle(op2, ctx);
                return Value.NULL_VALUE;
            }
        } else if (op == 75) {
            try {
                if (op1 != null && (op1.value instanceof Number) && Double.compare(toDouble((Number) op1.value, tracker), 0.0d) == 0 && (op2 == null || op2.value == null)) {
                    return Value.ofTyped(Boolean.TRUE, Boolean.TYPE, ctx);
                }
                if (op2 != null && (op2.value instanceof Number) && Double.compare(toDouble((Number) op2.value, tracker), 0.0d) == 0 && (op1 == null || op1.value == null)) {
                    return Value.ofTyped(Boolean.TRUE, Boolean.TYPE, ctx);
                }
                return Value.ofValue(ExpressionUtils.equalsWithPrecision(op1, op2, ctx.getLevel()), ctx);
            } finally {
                Value.recycle(op1, ctx);
                Value.recycle(op2, ctx);
            }
        } else if (op == 76) {
            try {
                return Value.ofValue(!ExpressionUtils.equalsWithPrecision(op1, op2, ctx.getLevel()), ctx);
            } finally {
                Value.recycle(op1, ctx);
                Value.recycle(op2, ctx);
            }
        } else if (op == 70 && (op1 == null || op1.value instanceof String || op2 == null || op2.value instanceof String)) {
            String joined = ExpressionUtil.toStringValue(op1) + ExpressionUtil.toStringValue(op2);
            Value.recycle(op1, ctx);
            Value.recycle(op2, ctx);
            return Value.ofValue(joined, ctx);
        } else if (op == 81) {
            Boolean value = ExpressionUtils.toBoolean(op1) && ExpressionUtils.toBoolean(op2);
            Value.recycle(op1, ctx);
            Value.recycle(op2, ctx);
            return Value.ofValue(value, ctx);
        } else if (op == 82) {
            Boolean value2 = ExpressionUtils.toBoolean(op1) || ExpressionUtils.toBoolean(op2);
            Value.recycle(op1, ctx);
            Value.recycle(op2, ctx);
            return Value.ofValue(value2, ctx);
        } else if (ctx.getLevel() <= 1 && (op1 == null || !(op1.value instanceof Number) || op2 == null || !(op2.value instanceof Number))) {
            if (ctx.isTimingEnabled() && ctx.isDebugEnabled()) {
                Logger2 logger2 = ExpressionContext.getLogger();
                Object[] formatArgs = new Object[3];
                formatArgs[0] = this.token;
                formatArgs[1] = (op1 == null || op1.value == null) ? "null" : op1.value.getClass().getName();
                formatArgs[2] = (op2 == null || op2.value == null) ? "null" : op2.value.getClass().getName();
                logger2.log(5, String.format("invalid operands '%s' to binary expression ('%s' and '%s')", formatArgs), null);
            }
            Value.recycle(op1, ctx);
            Value.recycle(op2, ctx);
            return Value.NULL_VALUE;
        } else {
            // Only Number operands are used here, so booleans count as 0, unlike toNumber.
            // Example: at level 2, true + 1 gives 1.0 on this path but 2.0 in evaluateOperator.
            Number leftNumber = 0;
            Number rightNumber = 0;
            if (op1 != null && (op1.value instanceof Number)) {
                leftNumber = (Number) op1.value;
            }
            if (op2 != null && (op2.value instanceof Number)) {
                rightNumber = (Number) op2.value;
            }
            // Arithmetic codes return here; a null result leaves the comparison codes 77..80
            // below.
            Value ret = computeArithmetic(leftNumber, rightNumber, ctx, tracker);
            Value.recycle(op1, ctx);
            Value.recycle(op2, ctx);
            if (ret != null) {
                return ret;
            }
            if (op == 77) {
                try {
                    return Value.ofValue(toDouble(leftNumber, tracker) > toDouble(rightNumber, tracker), ctx);
                } finally {
                    Value.recycle(op1, ctx);
                    Value.recycle(op2, ctx);
                }
            } else if (op == 79) {
                try {
                    return Value.ofValue(toDouble(leftNumber, tracker) < toDouble(rightNumber, tracker), ctx);
                } finally {
                    Value.recycle(op1, ctx);
                    Value.recycle(op2, ctx);
                }
            } else if (op == 78) {
                try {
                    return Value.ofValue(toDouble(leftNumber, tracker) >= toDouble(rightNumber, tracker), ctx);
                } finally {
                    Value.recycle(op1, ctx);
                    Value.recycle(op2, ctx);
                }
            } else if (op == 80) {
                try {
                    return Value.ofValue(toDouble(leftNumber, tracker) <= toDouble(rightNumber, tracker), ctx);
                } finally {
                    Value.recycle(op1, ctx);
                    Value.recycle(op2, ctx);
                }
            } else {
                Value.recycle(op1, ctx);
                Value.recycle(op2, ctx);
                // The operands are recycled before throwing for a priority that has no branch.
                throw new IllegalArgumentException(String.format("unknown binary operator '%s'", new Object[]{this.token}));
            }
        }
    }

    /**
     * Rebuilds the expression text. The token's text wins; otherwise operatorSymbol supplies the
     * symbol. An index node prints as "left[right]", with both children printed as they are. Every
     * other node prints "left op right", with the operands wrapped in parentheses as formatOperand
     * decides. Locale.US keeps the formatting independent of the device locale.
     */
    @Override
    public String toString() {
        String op = this.token != null ? this.token.toString() : operatorSymbol(this.operator);
        if ("[".equals(op)) {
            return String.format(Locale.US, "%s[%s]", new Object[]{this.left, this.right});
        }
        int priority = PRECEDENCE.get(op).intValue();
        return String.format(Locale.US, "%s %s %s", new Object[]{formatOperand(priority, false, this.left), op, formatOperand(priority, true, this.right)});
    }

    /**
     * Leaves token null, so this node relies on operatorSymbol for its text, and computeArithmetic
     * must not be reached from it.
     */
    BinaryExpressionNode(int op, Expression left, Expression right) {
        this.operator = op;
        this.left = left;
        this.right = right;
    }

    /**
     * Maps an operator code to its source symbol. Any code outside 70..85 gives "", which has no
     * PRECEDENCE entry.
     */
    private static String operatorSymbol(int operator) {
        switch (operator) {
            case 70:
                return "+";
            case 71:
                return "-";
            case 72:
                return "*";
            case 73:
                return "/";
            case 74:
                return "%";
            case 75:
                return "==";
            case 76:
                return "!=";
            case 77:
                return ">";
            case 78:
                return ">=";
            case 79:
                return "<";
            case 80:
                return "<=";
            case 81:
                return "&&";
            case 82:
                return "||";
            case 83:
                return "[";
            case 84:
                return "===";
            case 85:
                return "!==";
            default:
                return "";
        }
    }

    /**
     * For an index node whose left side is a plain identifier, returns that identifier's name, for
     * example "list" for list[0]. For any other node it returns null.
     */
    @Override
    public String getName2() {
        if (this.operator != 83 || !(this.left instanceof IdentifierExpression)) {
            return null;
        }
        return ((IdentifierExpression) this.left).name;
    }

    @Override
    protected String getExpressionName() {
        return "Exp#Binary#compute";
    }
}
