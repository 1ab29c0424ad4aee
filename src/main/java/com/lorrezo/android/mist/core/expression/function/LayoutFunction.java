/*
 * Gives expressions read and write access to the computed layout of a DisplayNode. call sends
 * property reads to getLayoutProperty and method calls to applyLayoutOp, and both work on the
 * LayoutFrame taken from the node's flex node. The setters, offset, align and beside change that
 * frame in place. Positions are origins relative to the parent, so sumOffsetTo adds origins up a
 * parent chain and findCommonAncestor finds where two chains meet. alignNodes uses both to move
 * one node against another, and parseAlign maps edge names to the codes alignNodes switches on.
 */
package com.lorrezo.android.mist.core.expression.function;

import android.graphics.PointF;
import android.text.TextUtils;

import com.lorrezo.android.mist.core.expression.Expression;
import com.lorrezo.android.mist.core.expression.ExpressionContext;
import com.lorrezo.android.mist.core.expression.ExpressionUtils;
import com.lorrezo.android.mist.core.expression.ListExpression;
import com.lorrezo.android.mist.core.expression.Value;
import com.lorrezo.android.mist.flex.node.DisplayNode;
import com.lorrezo.android.mist.flex.node.FlexValue;
import com.lorrezo.android.mist.flex.node.LayoutFrame;
import com.lorrezo.android.mist.util.FlexParseUtil;

import java.util.ArrayList;
import java.util.List;

public class LayoutFunction extends FunctionExecutor {

    /**
     * 相对于 ancestor 的相对位置
     */
    private float[] sumOffsetTo(DisplayNode node, DisplayNode ancestor) {
        // Sums origins from node up to, but not including, ancestor; null ancestor sums to the
        // root. Parents (20,0) then node (10,5) give (30,5). Node itself is counted unless it is
        // ancestor.
        float[] offset = new float[]{0, 0};
        DisplayNode displayNode = node;
        // If ancestor is not on the parent chain, the loop runs to the root and the result is the
        // node's root-relative position.
        while (displayNode != null && displayNode != ancestor) {
            LayoutFrame layoutFrame = displayNode.getFlexNode().getLayoutResult();
            offset[0] += layoutFrame.origin[0];
            offset[1] += layoutFrame.origin[1];
            displayNode = displayNode.getParentNode();
        }
        return offset;
    }


    /**
     * Numbers pass straight through and null gives defValue. Anything else is parsed as a length
     * string by FlexParseUtil, which is given defValue, encoded through FlexValue.encode, as its
     * fallback.
     */
    private float toFloat(Value value, float defValue) {
        if (value == null || value.getValue() == null) {
            return defValue;
        }
        if(value.getValue() instanceof Number){
            return ((Number) value.getValue()).floatValue();
        }
        long lengthStr = FlexValue.encode((defValue), 1);
        return (float)FlexValue.getNumber(FlexParseUtil.parseLength(String.valueOf(value.getValue()),
                lengthStr, false));
    }

    /**
     * 寻找 node1 和 node2 的最近公共路径
     */
    private DisplayNode findCommonAncestor(DisplayNode node1, DisplayNode node2) {
        // Identical nodes, or a null node, give null, and alignNodes then leaves the frame
        // unchanged.
        if (node1 == node2) {
            return null;
        }
        if(node1 == null || node2 == null){
            return null;
        }
        // path1 holds node1 and all its ancestors, nearest first, and node2 then climbs its own
        // chain until it meets an entry. Take C under B under A, and D under A: path1 is [C, B,
        // A], D is not in it, so D's parent A is returned. If node2 is itself an ancestor of
        // node1, it is returned directly.
        List<DisplayNode> path1 = new ArrayList<>();
        do {
            path1.add(node1);
            node1 = node1.getParentNode();
        } while (node1 != null);
        do {
            for (DisplayNode node : path1) {
                if (node2 == node) {
                    return node;
                }
            }
            node2 = node2.getParentNode();
        } while (node2 != null);
        return null;
    }

    /**
     * Reads properties of the bound node's frame and tree position without changing them. Names
     * are matched exactly, and an unknown name yields NULL_VALUE.
     */
    private Value getLayoutProperty(DisplayNode bindDisplayNode, String property) {
        switch (property) {
            case "parent":
                return Value.ofValue(bindDisplayNode.getParentNode(),context);
            case "index":
                // index is the node's position in its parent's children list, or -1 when indexOf
                // does not find it there.
                return Value.ofValue(bindDisplayNode.getParentNode().getChildren().indexOf(bindDisplayNode), context);
            case "children":
                return Value.ofValue(bindDisplayNode.getChildren(), context);
            case "line":
                return Value.ofValue(bindDisplayNode.getFlexNode().getLayoutResult().lines, context);
            case "lines":
                return Value.ofValue(bindDisplayNode.getFlexNode().getLayoutResult().itemsPerLine, context);
            case "top":
                return Value.ofValue(bindDisplayNode.getFlexNode().getLayoutResult().getTop(), context);
            case "bottom":
                return Value.ofValue(bindDisplayNode.getFlexNode().getLayoutResult().getBottom(), context);
            case "left":
                return Value.ofValue(bindDisplayNode.getFlexNode().getLayoutResult().getLeft(), context);
            case "right":
                return Value.ofValue(bindDisplayNode.getFlexNode().getLayoutResult().getRight(), context);
            case "width":
                return Value.ofValue(bindDisplayNode.getFlexNode().getLayoutResult().size[0], context);
            case "height":
                return Value.ofValue(bindDisplayNode.getFlexNode().getLayoutResult().size[1], context);
            case "visible":
                // visible reports the frame's fixed flag, the same flag that setVisible writes.
                return Value.ofValue(bindDisplayNode.getFlexNode().getLayoutResult().fixed, context);
            case "visibleCount":
                // Counts the children whose fixed flag is true, and gives 0 when there are no
                // children.
                List<DisplayNode> children = bindDisplayNode.getChildren();
                if (children == null || children.isEmpty()) {
                    return Value.ofValue(0, context);
                }
                int i = 0;
                for (DisplayNode node : children) {
                    i += node.getFlexNode().getLayoutResult().fixed ? 1 : 0;
                }
                return Value.ofValue(i, context);
            case "center":
                // center is the origin plus half the size, in the parent's coordinates. Origin
                // (10, 20) and size (40, 30) give (30, 35).
                LayoutFrame layoutFrame = bindDisplayNode.getFlexNode().getLayoutResult();
                return Value.ofValue(new PointF(layoutFrame.origin[0] + layoutFrame.size[0] / 2,
                        layoutFrame.origin[1] + layoutFrame.size[1] / 2), context);
            case "position":
                layoutFrame = bindDisplayNode.getFlexNode().getLayoutResult();
                return Value.ofValue(new PointF(layoutFrame.origin[0], layoutFrame.origin[1]), context);
        }
        return Value.NULL_VALUE;
    }


    /**
     * Applies an op to the bound node and returns the node, so calls chain. convertPoint returns a
     * point instead. With no first argument, or for offset with no second, the call does nothing
     * and returns VOID_VALUE.
     */
    private Value applyLayoutOp(ExpressionContext context, DisplayNode bindDisplayNode, String action, ListExpression arguments) {
        if (arguments == null) {
            return Value.VOID_VALUE;
        }
        if (arguments.getElements() == null) {
            return Value.VOID_VALUE;
        }
        if (arguments.getElements().size() < 1) {
            return Value.VOID_VALUE;
        }
        LayoutFrame layoutFrame = bindDisplayNode.getFlexNode().getLayoutResult();
        Expression param = arguments.getElements().get(0);
        // The first argument is computed once here and shared by every case.
        Value arg1Value = param.compute(context);

        switch (action) {
            case "setLeft":
                // The current edge is passed as the default, so a null argument leaves the edge
                // unchanged.
                layoutFrame.setLeft(toFloat(arg1Value, layoutFrame.getLeft()));
                break;
            case "setRight":
                layoutFrame.setRight(toFloat(arg1Value, layoutFrame.getRight()));
                break;
            case "setTop":
                layoutFrame.setTop(toFloat(arg1Value, layoutFrame.getTop()));
                break;
            case "setBottom":
                layoutFrame.setBottom(toFloat(arg1Value, layoutFrame.getBottom()));
                break;
            case "setWidth":
                layoutFrame.size[0] = toFloat(arg1Value, layoutFrame.size[0]);
                break;
            case "setHeight":
                layoutFrame.size[1] = toFloat(arg1Value, layoutFrame.size[1]);
                break;
            case "setVisible":
                layoutFrame.fixed = ExpressionUtils.toBoolean(arg1Value);
                break;
            case "align":
                // align and beside act only when the first argument is a DisplayNode and a second
                // argument exists. The second argument is read as the edge name for parseAlign.
                if (arguments.getElements().size() > 1 && arg1Value != null && arg1Value.getValue()instanceof DisplayNode) {
                    Value arg2Value = arguments.getElements().get(1).compute(context);
                    alignNodes(bindDisplayNode, (DisplayNode)arg1Value.getValue(), 0, parseAlign((String)arg2Value.getValue()));
                }
                break;
            case "beside":
                if (arguments.getElements().size() > 1 && arg1Value != null && arg1Value.getValue() instanceof DisplayNode) {
                    Value arg2Value = arguments.getElements().get(1).compute(context);
                    alignNodes(bindDisplayNode, (DisplayNode)arg1Value.getValue(), 1, parseAlign((String)arg2Value.getValue()));
                }
                break;
            case "offset":
                if (arguments.getElements().size() < 2) {
                    return Value.VOID_VALUE;
                }
                // offset moves the origin by (x, y) from where it is now, and a null value counts
                // as 0.
                float offsetX = toFloat(arg1Value, 0);
                Expression param2 = arguments.getElements().get(1);
                Value arg2Value = param2.compute(context);
                float offsetY = toFloat(arg2Value, 0);
                layoutFrame.origin[0] += offsetX;
                layoutFrame.origin[1] += offsetY;
                break;
            case "convertPoint":
                // convertPoint maps a point from the bound node's own coordinates into the
                // ancestor's, going through root positions. With the node at (30, 5) from the
                // root, the ancestor at (20, 0) and the point (1, 1), the result is (11, 6). A
                // missing point means (0, 0), and with no ancestor the point comes back unchanged.
                DisplayNode ancestor = arg1Value != null ? (DisplayNode) arg1Value.getValue() : null;
                PointF point = null;
                if (arguments.getElements().size() > 1) {
                    Value pointValue = arguments.getElements().get(1).compute(context);
                    if (pointValue != null && pointValue.getValue() instanceof PointF) {
                        point = (PointF) pointValue.getValue();
                    }
                }
                float[] offset1 = sumOffsetTo(bindDisplayNode, null);
                if (point == null) {
                    point = new PointF(0, 0);
                }
                if (ancestor == null) {
                    return Value.ofValue(point, context);
                }
                float[] offset2 = sumOffsetTo(ancestor, null);
                point = new PointF(offset1[0] + point.x - offset2[0], offset1[1] + point.y
                        - offset2[1]);
                return Value.ofValue(point, context);

        }
        return Value.ofValue(bindDisplayNode, context);
    }


    /**
     * Moves node1 relative to node2. offset1 and offset2 are both positions from the common
     * ancestor, so adding their difference to node1's origin puts node1's top-left on node2's
     * top-left, and each case then shifts by sizes. Type 0 (align) lines up the same edge, while
     * type 1 (beside) places node1 just outside it. For left, with node1 at x 10 and width 20 and
     * node2 at x 40: align gives 40, and beside gives 20, so node1's right edge meets node2's
     * left.
     */
    private void alignNodes(DisplayNode node1, DisplayNode node2, int type, int align) {
        DisplayNode commonAncestor = findCommonAncestor(node2, node1);
        if (commonAncestor == null) {
            return;
        }
        float[] offset1 = sumOffsetTo(node1, commonAncestor);
        float[] offset2 = sumOffsetTo(node2, commonAncestor);
        float offsetX = offset2[0] - offset1[0];
        float offsetY = offset2[1] - offset1[1];
        LayoutFrame layoutFrame1 = node1.getFlexNode().getLayoutResult();
        LayoutFrame layoutFrame2 = node2.getFlexNode().getLayoutResult();
        switch (align) {
            case 0:
                if(type == 0){
                    layoutFrame1.origin[0] += offsetX;
                }else{
                    layoutFrame1.origin[0] += offsetX - layoutFrame1.size[0];
                }
                break;
            case 1:
                if(type == 0){
                    layoutFrame1.origin[1] += (offsetY);
                }else{
                    layoutFrame1.origin[1] += offsetY - layoutFrame1.size[1];
                }
                break;
            // For right, align makes the right edges equal, while beside puts node1's left edge on
            // node2's right edge.
            case 2:
                if(type == 0){
                    layoutFrame1.origin[0] += offsetX + layoutFrame2.size[0] - layoutFrame1.size[0];
                }else{
                    layoutFrame1.origin[0] += offsetX + layoutFrame2.size[0];
                }
                break;
            case 3:
                if(type == 0){
                    layoutFrame1.origin[1] += offsetY + layoutFrame2.size[1] - layoutFrame1.size[1];
                }else{
                    layoutFrame1.origin[1] += offsetY + layoutFrame2.size[1];
                }
                break;
            // For center, align makes the centres coincide, while beside puts node1's top-left on
            // node2's centre.
            case 4:
                if(type == 0){
                    layoutFrame1.origin[0] += offsetX + layoutFrame2.size[0] / 2 - layoutFrame1.size[0] / 2;
                    layoutFrame1.origin[1] += offsetY + layoutFrame2.size[1] / 2 - layoutFrame1.size[1] / 2;
                }else{
                    layoutFrame1.origin[0]  += offsetX + layoutFrame2.size[0] / 2;
                    layoutFrame1.origin[1]  += offsetY + layoutFrame2.size[1] / 2;
                }
                break;
        }
    }

    /**
     * Matching ignores case: "top" gives 1, "right" 2, "bottom" 3 and "center" 4. Empty text,
     * "left" or any other text gives 0, the left edge.
     */
    private int parseAlign(String align) {
        if (TextUtils.isEmpty(align)) {
            return 0;
        }
        String alignValue = align.toLowerCase();
        switch (alignValue) {
            case "top":
                return 1;
            case "right":
                return 2;
            case "bottom":
                return 3;
            case "center":
                return 4;
            default:
                return 0;
        }
    }

    @Override
    public Value call(ExpressionContext context,Object target, String methodName, boolean isProperty,
                      ListExpression arguments) {
        // target must be a DisplayNode. methodName is the property name for reads and the op name
        // for calls.
        if (isProperty) {
            return getLayoutProperty((DisplayNode) target, methodName);
        }
        return applyLayoutOp(context, (DisplayNode) target, methodName, arguments);
    }
}
