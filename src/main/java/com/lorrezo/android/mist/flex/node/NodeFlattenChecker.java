package com.lorrezo.android.mist.flex.node;

import android.text.TextUtils;

import com.lorrezo.android.mist.flex.node.container.DisplayContainerNode;
import com.lorrezo.android.mist.flex.node.gradient.LinearGradientNode;
import com.lorrezo.android.mist.flex.node.icon.DisplayIconNode;
import com.lorrezo.android.mist.flex.node.image.DisplayImageNode;
import com.lorrezo.android.mist.flex.node.scroll.DisplayScrollNode;
import com.lorrezo.android.mist.flex.node.text.DisplayTextNode;

/**
 * NodeFlattenChecker - 判断 DisplayNode 是否可以被扁平化
 */
public class NodeFlattenChecker {

    /**
     * 判断节点是否简单（走简单渲染路径）
     *
     * @param node 待检测的 DisplayNode
     * @return true if the node can use the simple render path
     */
    public static boolean canDrawAsSimple(DisplayNode node) {
        if (!isPlainNode(node)) {
            return false;
        }
        if (node instanceof DisplayTextNode) {
            return isSimpleText((DisplayTextNode) node);
        }
        if (node instanceof DisplayImageNode) {
            return isSimpleImage((DisplayImageNode) node);
        }
        // This is an exact class match, so subclasses fall through to false.
        if (node.getClass() == DisplayNode.class) {
            return true;
        }
        if (node.getClass() == DisplayContainerNode.class) {
            // A container with defined corner radii still counts as simple unless debugMode is on.
            return !FlexValue.containsDefinedValue(node.cornerRadii) || !node.debugMode;
        }
        if (node.getClass() == DisplayScrollNode.class
                || node.getClass() == LinearGradientNode.class
                || node.getClass() == DisplayIconNode.class) {
            return true;
        }
        return false;
    }

    /**
     * 判断节点是否满足扁平化的基本条件
     *
     * @param node 待检测的 DisplayNode
     * @return true if the node meets the basic flatten conditions
     */
    public static boolean isPlainNode(DisplayNode node) {
        if (node == null) return false;
        if (node.getNodeData().isDebugMode()) return false;
        if (!node.rasterize) return false;
        // A non-empty tag name blocks flattening unless the env lets that id be rasterized.
        if (!node.getNodeData().env.rasterizeCheck(node.tagName) && !TextUtils.isEmpty(node.tagName)) return false;
        if (node.viewTag != null) return false;
        if (Boolean.TRUE.equals(node.focusable)) return false;
        if (node.hasAnimation) return false;
        if (node.eventHandlers != null && !node.eventHandlers.isEmpty()) return false;
        if (node.elevation != 0.0f) return false;
        if (node.viewClass != null) return false;
        if (node.hasAttributeValue("traceLessConfig")) return false;
        if (node.pendingAttributes != null) return false;
        return true;
    }

    /**
     * 判断文本节点是否简单（无多样式段落）
     *
     * @param n 文本节点
     * @return true if the text node has no multi-style segments
     */
    public static boolean isSimpleText(DisplayTextNode n) {
        if (!isPlainNode(n)) {
            return false;
        }
        // Simple means at most one plain segment and at most one HTML segment.
        return (n.plainTexts == null || n.plainTexts.length <= 1)
                && (n.htmlTexts == null || n.htmlTexts.length <= 1);
    }

    /**
     * 判断图片节点是否简单（无背景色、无 tint、非 gif/apng）
     *
     * @param imgNode 图片节点
     * @return true if the image node has no background color/tint/animation
     */
    public static boolean isSimpleImage(DisplayImageNode imgNode) {
        // Debug mode is checked first, before the general plain-node conditions.
        if (imgNode.getNodeData().isDebugMode()) {
            return false;
        }
        if (!isPlainNode(imgNode)) {
            return false;
        }
        if (imgNode.backgroundColor != null) {
            return false;
        }
        if (imgNode.getTintColor() != null) {
            return false;
        }
        if (imgNode.getImageExtraSource() != null
                && imgNode.getImageExtraSource().path != null) {
            // The suffix match is case-sensitive and applies to the whole URL string, query
            // included.
            return !imgNode.getImageExtraSource().path.endsWith(".gif")
                    && !imgNode.getImageExtraSource().path.endsWith(".apng");
        }
        return true;
    }
}
