/*
 * Div is a container node that draws its children onto a canvas, defers its sticky children to the
 * nearest StickyScrollParent, and can cache its drawing in a RenderNode. dispatchDraw either calls
 * doDraw directly or records doDraw into mRenderNode, re-recording after invalidate.
 * Sticky-related styles (position, top, debug tag, zIndex) are stored with setAttribute and
 * forwarded to the cached scroll parent. mount, onLocationChange and unmount register, update and
 * remove the node with that parent while it is sticky. When apmSymbol is set, create, layout,
 * mount and draw timestamps are collected and sent once as a "lifecycletime" event on the first
 * draw.
 */
package com.taobao.android.weex_uikit.widget.div;

import android.graphics.Canvas;
import android.graphics.RecordingCanvas;
import android.graphics.RenderNode;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.weex_framework.MUSDKInstance;
import com.taobao.android.weex_framework.MUSProps;
import com.taobao.android.weex_framework.MUSValue;
import com.taobao.android.weex_uikit.ui.DrawContext;
import com.taobao.android.weex_uikit.ui.NodeFactory;
import com.taobao.android.weex_uikit.ui.UINode;
import com.taobao.android.weex_uikit.ui.UINodeGroup;
import com.taobao.android.weex_uikit.widget.scroller.StickyScrollParent;

import util.BlobCodec;
import util.DataCleaner;

import java.util.ArrayList;
import java.util.List;

public class Div extends UINodeGroup {

    static final String ATTR_Z_INDEX = "zIndex";
    static final String ATTR_APM_SYMBOL = "apmSymbol";
    static final String ATTR_BIZ_TAG = "bizTag";

    static final String ATTR_ENABLE_RENDER_NODE = "uikit-enable-render-node";

    static final String ATTR_DEBUG_TAG = "DebugTag";

    static final String ATTR_POSITION = "UikitPosition";
    static final String ATTR_TOP = "UikitTop";

    private boolean mRenderNodeEnabled = false;
    /**
     * Starts true so the first hardware-accelerated draw always records a display list.
     */
    private boolean mRecreateRenderList = true;
    private RenderNode mRenderNode;

    private boolean mApmSymbol = false;
    /**
     * Timestamps stay 0 until recorded; layoutTime and drawTime use 0 to mean "not yet set", so
     * each is captured only once.
     */
    private long createTime;
    private long layoutTime;
    private long mountTime;
    private long drawTime;
    private String mBizTag = "";
    private String mBizName = "";
    public StickyScrollParent mScrollParentImpl;
    /**
     * Reused every draw to hold sticky children skipped in the first pass; mount replaces it with
     * a fresh list.
     */
    private List<UINode> mChildStickyLists;

    public Div(int nodeId) {
        super(nodeId);
        createTime = System.currentTimeMillis();
        // RenderNode is only allocated when isRenderNodeSupported is true, and isUsingRenderNode
        // checks the same condition, so the render-node path never sees a null mRenderNode.
        if (isRenderNodeSupported()) {
            mRenderNode = new RenderNode("RenderNode[" + this + "]");
        }
    }

    /**
     * Each child is drawn in its own save/restore block, with transforms applied in this order:
     * translate to position, rotate, scale, then skew. Sticky children that already have a scroll
     * parent are left out of that pass and drawn afterwards, so they end up above their siblings.
     */
    private void doDraw(DrawContext context, Canvas canvas, float opacity) {
        if (mChildStickyLists == null) {
            mChildStickyLists = new ArrayList<>();
        }
        // Cleared on every call so sticky children from an earlier frame are not drawn twice.
        mChildStickyLists.clear();
        if (this.getChildCount() == 0) {
            return;
        }
        final int childCount = getChildCount();
        UINode child;
        for (int i = 0; i < childCount; i++) {
            child = this.getChildAt(i);
            // Sticky children are drawn afterwards by their scroll parent
            if (child instanceof Div && ((Div) child).isStickyNode() && ((Div) child).mScrollParentImpl != null) {
                mChildStickyLists.add(child);
                continue;
            }
            int count = canvas.save();
            int x = child.getLeft();
            int y = child.getTop();
            // Layout offset plus transform offset, e.g. left 10 and translateX 5 give a canvas
            // shift of 15.
            int translateX = x + child.getTranslateX();
            int translateY = y + child.getTranslateY();
            
            if (translateX != 0 || translateY != 0) {
                canvas.translate(translateX, translateY);
            }
            float rotateAngle = child.getRotate();
            
            if (rotateAngle != 0) {
                // The pivot is the child's centre in its own coordinates, e.g. a 100x40 child
                // rotates about (50, 20).
                canvas.rotate(rotateAngle, (float) child.getLayoutWidth() / 2, (float) child.getLayoutHeight() / 2);
            }
            float scaleX = child.getScaleX();
            float scaleY = child.getScaleY();
            
            if (Float.compare(1, scaleX) != 0
                || Float.compare(1, scaleY) != 0) {
                canvas.scale(scaleX, scaleY, (float) child.getLayoutWidth() / 2, (float) child.getLayoutHeight() / 2);
            }
            float skewX = child.getSkewX();
            float skewY = child.getSkewY();
            
            if (Float.compare(0, skewX) != 0
                || Float.compare(0, skewY) != 0) {
                // Canvas.skew takes no pivot, so translating to the centre and back skews about
                // the centre, matching rotate and scale.
                float centerX = child.getLayoutWidth() / 2.0F;
                float centerY = child.getLayoutHeight() / 2.0F;
                canvas.translate(centerX, centerY);
                canvas.skew(skewX, skewY);
                canvas.translate(-centerX, -centerY);
            }

            // The child is drawn at 0,0 because the canvas origin was already moved to its
            // position.
            child.draw(context, canvas, 0, 0, false, opacity);
            // Restoring to the saved count undoes every transform above, so the next child starts
            // from this node's origin.
            canvas.restoreToCount(count);
        }
        if (mChildStickyLists.size() > 0) {
            for (int i = 0; i < mChildStickyLists.size(); i++) {
                UINode node = mChildStickyLists.get(i);
                if (node instanceof Div) {
                    StickyScrollParent scrollImpl = ((Div) node).mScrollParentImpl;
                    if (scrollImpl != null) {
                        scrollImpl.drawSticky(node, context, canvas, opacity);
                    }
                }
            }
        }
    }

    /**
     * Checks the node itself first, then walks up the parents; returns null once the root is
     * passed without finding a StickyScrollParent.
     */
    private StickyScrollParent findScrollScrollParent(UINode node) {
        if (node instanceof StickyScrollParent) {
            return (StickyScrollParent) node;
        }
        if (node.getParentNode() != null) {
            return findScrollScrollParent(node.getParentNode());
        }
        return null;
    }

    /**
     * A null result is not cached, so the lookup repeats on later calls until a scroll parent is
     * found.
     */
    private StickyScrollParent getScrollParentImpl() {
        if (mScrollParentImpl == null) {
            mScrollParentImpl = findScrollScrollParent(this);
        }
        return mScrollParentImpl;
    }

    /**
     * A nil value is stored as an empty string. The scroll parent is only notified if it was
     * already cached by an earlier mount or sticky update.
     */
    private void setUIKItDebug(UINode element, MUSValue value) {
        String text = "";
        if (!MUSValue.isNill(value)) {
            text = (String) DataCleaner.convert(getInstance(), null, String.class, value);
        }
        setAttribute(ATTR_DEBUG_TAG, text);
        if (mScrollParentImpl != null) {
            mScrollParentImpl.notifyAttrChanged(element, ATTR_DEBUG_TAG, text);
        }
    }

    /**
     * A nil value resets the index to 0.
     */
    private void setZIndex(UINode element, MUSValue value) {
        int zIndex = 0;
        if (!MUSValue.isNill(value)) {
            zIndex = (Integer) DataCleaner.convert(getInstance(), null, int.class, value);
        }
        setAttribute(ATTR_Z_INDEX, zIndex);
        if (mScrollParentImpl != null) {
            mScrollParentImpl.notifyAttrChanged(element, ATTR_Z_INDEX, zIndex);
        }
    }

    @Override
    protected void dispatchDraw(DrawContext context, Canvas canvas, float opacity) {
        try {
            // Setting drawTime makes this block run only on the first draw. Any exception is
            // swallowed so the event report cannot stop drawing.
            if (isApmSymbolValida() && drawTime == 0 && getInstance() != null) {
                drawTime = System.currentTimeMillis();
                JSONObject lifeCycleTime = new JSONObject();
                lifeCycleTime.put("create", createTime);
                lifeCycleTime.put("layout", layoutTime);
                lifeCycleTime.put("mount", mountTime);
                lifeCycleTime.put("draw", drawTime);
                getInstance().fireEventOnNode(getNodeId(), "lifecycletime", lifeCycleTime);
            }
        } catch (Exception ignore) {
        }

        // The render node is used only when it is enabled and the canvas is hardware accelerated;
        // otherwise children are drawn straight onto the given canvas.
        if (!isUsingRenderNode() || !canvas.isHardwareAccelerated()) {
            doDraw(context, canvas, opacity);
        } else {

            // Re-records when invalidate marked the list stale, or when the system dropped the
            // display list.
            if (mRecreateRenderList || !mRenderNode.hasDisplayList()) {
                mRecreateRenderList = false;
                int width = getLayoutWidth();
                int height = getLayoutHeight();
                RecordingCanvas recordingCanvas = mRenderNode.beginRecording(width, height);
                // The bounds are set at 0,0 with the layout size, so the node draws at the current
                // origin of the target canvas.
                mRenderNode.setPosition(0, 0, width, height);
                doDraw(context, recordingCanvas, opacity);
                mRenderNode.endRecording();
            }

            canvas.drawRenderNode(mRenderNode);
        }
    }

    /**
     * Falls back to "empty" when the debug tag is null or empty.
     */
    public String getStickyTag() {
        String stickyTag = (String) getAttribute(ATTR_DEBUG_TAG);
        if (TextUtils.isEmpty(stickyTag)) {
            return "empty";
        }
        return stickyTag;
    }

    @Override
    public void invalidate() {
        // Without this flag the next draw would reuse the old recording and show stale content.
        mRecreateRenderList = true;
        super.invalidate();
    }

    public boolean isStickyNode() {
        String position = (String) getAttribute(ATTR_POSITION);
        // Matches "sticky" in any letter case; an unset position is not sticky.
        return position != null && position.equalsIgnoreCase("STICKY");
    }

    @Override
    protected void mount(MUSDKInstance instance, Object renderObject) {
        super.mount(instance, renderObject);
        // The mount time is recorded only when apmSymbol was already set before mount.
        if (isApmSymbolValida() && isMounted()) {
            mountTime = System.currentTimeMillis();
        }
        mChildStickyLists = new ArrayList<>();
        // Registration happens after super.mount, once the node is attached and the parent chain
        // can be walked.
        if (isStickyNode()) {
            StickyScrollParent scrollImpl = getScrollParentImpl();
            if (scrollImpl != null) {
                scrollImpl.addStickyNode(this);
            }
        }
    }

    @Override
    protected void onLocationChange() {
        super.onLocationChange();
        // A sticky node reports its new location so the scroll parent can reposition it.
        if (isStickyNode()) {
            StickyScrollParent scrollImpl = getScrollParentImpl();
            if (scrollImpl != null) {
                scrollImpl.updateStickyNode(this);
            }
        }
    }

    @Override
    protected boolean onUpdateAttr(UINode element, String attr, @Nullable MUSValue value) {

        switch (attr) {
            // apm指标开关
            case ATTR_APM_SYMBOL:
                // A null value turns the flag off; the flag is read in mount, onUpdateLayout and
                // dispatchDraw.
                mApmSymbol = (value != null) && value.getBoolValue();
                return true;
            case ATTR_BIZ_TAG:
                // Nil values become empty strings so the getters never return null.
                mBizTag = MUSValue.isNill(value) ? "" : value.getStringValue();
                return true;
            case "bizName":
                mBizName = MUSValue.isNill(value) ? "" : value.getStringValue();
                return true;
            // layout z轴
            case ATTR_Z_INDEX:
                setZIndex(element, value);
                return true;
            case ATTR_ENABLE_RENDER_NODE: {
                // Only takes effect on devices where isRenderNodeSupported is true.
                mRenderNodeEnabled = (value != null) && value.getBoolValue();
                return true;
            }
            default:
        }

        return super.onUpdateAttr(element, attr, value);
    }

    @Override
    protected void onUpdateLayout(int left, int top, int right, int bottom) {
        super.onUpdateLayout(left, top, right, bottom);
        if (isApmSymbolValida() && layoutTime == 0) {
            layoutTime = System.currentTimeMillis();
        }
    }

    @Override
    protected boolean onUpdateStyle(UINode element, String style, MUSValue value) {
        switch (style) {
            // Both "debugTag" and "DebugTag" reach the same handler.
            case "debugTag":
            case ATTR_DEBUG_TAG:
                setUIKItDebug(element, value);
                return true;
            case ATTR_TOP:
                setUIKItTop(element, value);
                return true;
            case ATTR_POSITION:
                setUIKitPosition(element, value);
                return true;
            case "zIndex":
                setZIndex(element, value);
                return true;
            default:
        }
        return super.onUpdateStyle(element, style, value);
    }

    /**
     * Value types 2 and 3 are converted with convertToFloat and BlobCodec.toPixel (left at 0 if
     * there is no UI context); type 4 is parsed from its string with parseSize; any other type
     * stores 0. value must be non-null because getType is called directly.
     */
    public void setUIKItTop(UINode element, MUSValue value) {
        int top = 0;
        switch (value.getType()) {
            case 2:
            case 3:
                if (element.getInstance().getUIContext() != null) {
                    top = (int) BlobCodec.toPixel(element.getInstance().getUIContext(), value.convertToFloat());
                }
                break;
            case 4:
                top = (int) BlobCodec.parseSize(value.getStringValue());
                break;
        }
        setAttribute(ATTR_TOP, top);
        if (mScrollParentImpl != null) {
            mScrollParentImpl.notifyAttrChanged(element, ATTR_TOP, top);
        }
    }

    public void setUIKitPosition(UINode element, MUSValue value) {
        // A nil value stores an empty string, which isStickyNode treats as not sticky.
        String position = "";
        if (!MUSValue.isNill(value)) {
            position = (String) DataCleaner.convert(getInstance(), null, String.class, value);
        }
        setAttribute(ATTR_POSITION, position);
        if (mScrollParentImpl != null) {
            mScrollParentImpl.notifyAttrChanged(element, ATTR_POSITION, position);
        }
    }

    @Override
    protected void unmount(MUSDKInstance instance, Object renderObject) {
        super.unmount(instance, renderObject);
        // isStickyNode reads the stored position, so removal happens only if the node is still
        // sticky when it unmounts.
        if (isStickyNode()) {
            StickyScrollParent scrollImpl = getScrollParentImpl();
            if (scrollImpl != null) {
                scrollImpl.removeStickyNode(this);
            }
        }
    }

    private boolean isApmSymbolValida() {
        return mApmSymbol;
    }

    public String getBizName() {
        return mBizName;
    }

    public String getBizTag() {
        return mBizTag;
    }

    /**
     * Returns 0 until a top is set; setUIKItTop always stores an int, so the cast holds for values
     * written there.
     */
    public int getStickyTop() {
        if (getAttribute(ATTR_TOP) == null) {
            return 0;
        }
        return (int) getAttribute(ATTR_TOP);
    }

    public int getZIndex() {
        if (getAttribute(ATTR_Z_INDEX) == null) {
            return 0;
        }
        return (int) getAttribute(ATTR_Z_INDEX);
    }

    @Override
    public boolean isGenerated() {
        return true;
    }

    boolean isRenderNodeSupported() {
        // True only on API levels above Q.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.Q;
    }

    boolean isUsingRenderNode() {
        return isRenderNodeSupported() && mRenderNodeEnabled;
    }

    public static final class DivFactory extends NodeFactory<Div> {

        @Override
        public Div create(MUSDKInstance instance, int nodeId, MUSProps styles, MUSProps attrs) {
            Div div = new Div(nodeId);
            // The instance is set before styles and attrs so handlers that call getInstance during
            // conversion have one; styles are applied before attrs.
            div.setInstance(instance);
            if (styles != null) {
                div.updateStyles(styles);
            }
            if (attrs != null) {
                div.updateAttrs(attrs);
            }
            return div;
        }

        @Override
        public String getMethods() {
            return "[]";
        }
    }

}
