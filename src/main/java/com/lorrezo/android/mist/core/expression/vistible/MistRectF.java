/*
 * Makes a RectF callable from the expression language. Every instance returns one shared visitor,
 * whose invoke method answers "contains" and "intersects" for the rectangle passed as the
 * receiver. Arguments are resolved with ExpressionUtil.resolveObject against the given context,
 * and the boolean result is wrapped with Value.ofValue. Constructor calls and all other names go
 * to the FunctionExecutor base class.
 */
package com.lorrezo.android.mist.core.expression.vistible;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import com.lorrezo.android.mist.core.expression.Expression;
import com.lorrezo.android.mist.core.expression.ExpressionContext;
import com.lorrezo.android.mist.core.expression.ListExpression;
import com.lorrezo.android.mist.core.expression.Value;
import com.lorrezo.android.mist.core.expression.VisitorProvider;
import com.lorrezo.android.mist.core.expression.function.FunctionExecutor;
import com.lorrezo.android.mist.util.ExpressionUtil;

import java.util.List;

public class MistRectF extends RectF implements VisitorProvider {
    /**
     * Static and stateless, so one instance serves every rectangle; the rectangle arrives as the
     * receiver of each call.
     */
    private static final FunctionExecutor visitor = new RectFVisitor();

    @Override
    public FunctionExecutor getVisitor() {
        return visitor;
    }


    public MistRectF() {
    }

    public MistRectF(float left, float top, float right, float bottom) {
        super(left, top, right, bottom);
    }

    public MistRectF(RectF r) {
        super(r);
    }

    public MistRectF(Rect r) {
        super(r);
    }

    private static class RectFVisitor extends FunctionExecutor {
        /**
         * Accepts either two arguments read as x and y, or one argument that must resolve to a
         * PointF. Any other count, a null or empty list, or a single non-PointF argument yields
         * false.
         */
        private boolean containsPoint(ExpressionContext context,RectF receiver, ListExpression listExpression) {
            if (listExpression != null && listExpression.getElements() != null && !listExpression.getElements().isEmpty()) {
                List<Expression> elements = listExpression.getElements();
                if (elements.size() == 2) {
                    Object xO = ExpressionUtil.resolveObject(elements.get(0), context);
                    float x = 0;
                    // A coordinate that does not resolve to a Number is taken as 0, so contains(5,
                    // "a") tests the point (5, 0).
                    if (xO instanceof Number) {
                        x = ((Number) xO).floatValue();
                    }
                    Object yO = ExpressionUtil.resolveObject(elements.get(1),context);
                    float y = 0;
                    if (yO instanceof Number) {
                        y = ((Number) yO).floatValue();
                    }
                    // RectF.contains counts the left and top edges as inside but not the right and
                    // bottom ones: for (0,0,10,10) the point (0,0) is inside and (10,5) is not.
                    return receiver.contains(x, y);
                } else if (elements.size() == 1) {
                    Object point = ExpressionUtil.resolveObject(elements.get(0),context);
                    if (point instanceof PointF) {
                        PointF p = (PointF) point;
                        return receiver.contains(p.x, p.y);
                    }
                }
            }
            return false;
        }

        /**
         * Takes exactly one argument that must resolve to a RectF, which includes MistRectF;
         * anything else yields false.
         */
        private boolean intersectsRect(ExpressionContext context,RectF receiver, ListExpression listExpression) {
            if (listExpression != null && listExpression.getElements() != null && !listExpression.getElements().isEmpty()) {
                List<Expression> elements = listExpression.getElements();
                if (elements.size() == 1) {
                    Object rectF = ExpressionUtil.resolveObject(elements.get(0),context);
                    if (rectF instanceof RectF) {
                        RectF r = (RectF) rectF;
                        // The four-float intersects only tests for overlap and leaves the receiver
                        // unchanged; rectangles that share just an edge, such as (0,0,10,10) and
                        // (10,0,20,10), do not intersect.
                        return receiver.intersects(r.left, r.top, r.right, r.bottom);
                    }
                }
            }
            return false;
        }

        @Override
        public Value invoke(ExpressionContext context, Object receiver, String name, boolean isConstructor, ListExpression listExpression, boolean isStatic) {
            if(!isConstructor) {
                if("contains".equals(name)) {
                    // The cast requires a RectF receiver; any other type throws
                    // ClassCastException.
                    return Value.ofValue(containsPoint(context,(RectF)receiver, listExpression), context);
                } else if("intersects".equals(name)) {
                    return Value.ofValue(intersectsRect(context,(RectF)receiver, listExpression), context);
                }
            }
            return super.invoke(context, receiver, name, isConstructor, listExpression, true);
        }
    }
}
