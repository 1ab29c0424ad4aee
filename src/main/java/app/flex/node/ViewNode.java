/*
 * Represents one node of a render tree owned by a RenderManager: it stores the layout, child list,
 * event names and data of one rendered element and connects them to an Android View. refreshLayout
 * asks the tree to fill a float buffer, and applyLayout copies position, size, padding and max
 * size from it and derives a cumulative origin for flattenable containers. getRectF uses that
 * origin and the static scale to turn layout units into pixels. Measuring is delegated to a lazily
 * created BaseNode measurer. Events registered by setEvents are fired by encoding parameters into
 * FlatBuffer bytes and passing them to the MistItemApi item with this node's id.
 */
package app.flex.node;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.flatbuffers.FlatBufferBuilder;
import com.lorrezo.android.mist.api.Env;
import com.lorrezo.android.mist.api.DataContext;
import com.lorrezo.android.mist.api.MistNode;
import com.lorrezo.android.mist.delegate.ViewDelegate;
import com.lorrezo.android.mist.flex.MistContext;
import com.lorrezo.android.mist.flex.node.DisplayNode;
import com.lorrezo.android.mist.flex.node.pool.ViewReusePool;
import com.lorrezo.android.mist.flex.node.ViewEventHandler;
import com.lorrezo.android.mist.flex.node.TemplateProvider;
import com.lorrezo.android.mist.flex.template.TemplateObject;
import com.lorrezo.android.mist.util.LogUtil;
import com.lorrezo.android.mist.util.ViewTags;
import com.lorrezo.dynamic.mistx.Const;
import com.lorrezo.dynamic.mistx.MistItemApi;
import com.lorrezo.dynamic.mistx.RenderNodeTable;
import com.lorrezo.dynamic.mistx.SdkDelegate;
import com.lorrezo.dynamic.mistx.util.FlatValueCodec;

import clickspan.LinkSpan;
import flex.view.ContainerViewBuilder;
import render.RenderNode2;
import app.render.RenderManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.ele.dynamic.mistx.bridge.ViewBridgedModelWrapper;

/**
 * 渲染节点
 */
public class ViewNode implements RenderNode2, MistNode, View.OnClickListener, ViewReusePool.ReusableView,
        LinkSpan.OnLinkClickListener, TemplateProvider, ViewEventHandler {

    /**
     * Id this node is known by in the tree; passed to measureNode and to triggerEvent.
     */
    int nodeId;
    String elementTag;
    String alias;
    String nodeEventKey;
    boolean stackLayout;
    Class viewClass;            //自定义view节点
    private String type;      //节点的类型
    private Integer index = null;
    private String key;

    private boolean root;
    /**
     * Set by addChild and cleared by removeChild.
     */
    ViewNode parent;
    // 可能为空
    DisplayNode2 data;
    /**
     * Created lazily by setEvents the first time an event name starting with "on-observe" is
     * registered; stays null otherwise.
     */
    protected DisplayNode displayNode;      //用于 on-observe 事件
    /**
     * Accumulated offset of flattened container ancestors, recomputed by applyLayout and read by
     * children in getRectF and applyLayout.
     */
    PointF origin = new PointF(0, 0);
    PointF anchor = null;
    /**
     * Unscaled layout values; applyLayout takes them from indices 0 to 3 of the layout buffer.
     */
    private float left = 0, top = 0, width = 0, height = 0;
    /**
     * NaN until applyLayout copies index 14 of the layout buffer.
     */
    float maxWidth = Float.NaN;
    float maxHeight = Float.NaN;

    /**
     * Four unscaled padding values copied from indices 4 to 7 of the layout buffer.
     */
    private final float[] padding = new float[]{0, 0, 0, 0};
    private int[] paddingPx = null;
    private boolean hidden = false;

    boolean layoutDone = false;
    /**
     * Set by applyLayout when width or height is negative; reported through isEmpty2.
     */
    boolean negativeSize = false;
    public int zOrder = -1;

    /**
     * Created once by bindProperties; while it is null, measure and mapPoint return zeros and
     * getBaseline returns 0.
     */
    BaseNode measurer = null;                  // 可以测量自己大小.
    /**
     * Held weakly, so getView returns null once the view has been collected.
     */
    WeakReference<View> viewRef;
    List<ViewNode> children;
    /**
     * Starts true and is ANDed with NodeUtils.isLayoutSimple for each added child, so one
     * non-simple child makes it false for good; removing children does not restore it.
     */
    boolean simple = true;
    boolean paging = false;
    boolean visible = true;

    boolean dirty = false;

    /**
     * 所在树
     */
    private final RenderManager renderManager;


    /**
     * 事件列表
     */
    private Set<String> eventNames;

    //=================end 属性====================

    public static float scale = 1;

    protected ViewNode(RenderManager tree, int id) {
        renderManager = tree;
        nodeId = id;
    }

    /**
     * 重置点击监听器
     */

    private void resetClickListeners(View view) {
        // Setting a click listener on a View can switch clickability on, so the flags stored by
        // captureClickState are reapplied after the listeners are cleared.
        view.setOnClickListener(null);
        view.setOnLongClickListener(null);
        view.setClickable(ViewTags.isViewClickable(view));
        view.setLongClickable(ViewTags.isLongClickable(view));
    }
    /**
     * 记录是否可点击和可长按
     */
    private void captureClickState(View view){
        // Runs in createView so the view's default clickability is recorded before any listener
        // changes it.
        ViewTags.storeClickable(view, view.isClickable());
        ViewTags.storeLongClickable(view, view.isLongClickable());
    }

    /**
     * 按缩放比例换算后的padding, 复用同一数组
     */
    public int[] getPaddingPx() {
        // The same array is returned on every call and overwritten, so callers that keep values
        // must copy them.
        if (paddingPx == null) {
            paddingPx = new int[4];
        }
        // The int cast truncates: padding 10.6 at scale 1 gives 10.
        paddingPx[0] = (int) (padding[0] * scale);
        paddingPx[1] = (int) (padding[1] * scale);
        paddingPx[2] = (int) (padding[2] * scale);
        paddingPx[3] = (int) (padding[3] * scale);
        return paddingPx;
    }

    /**
     * 把child节点添加到指定的位置.
     *
     * @param pos   位置
     * @param child 添加的子节点
     */
    public void addChild(int pos, ViewNode child) {
        if (children == null) {
            children = new ArrayList<>();
        }
        // Every child added to a node of type "paging" is marked paging.
        if ("paging".equals(type)) {
            child.paging = true;
        }
        // pos -1 appends, and 0 to size inserts. With 3 children, pos 3 appends and pos 4 is only
        // logged, leaving the child unattached.
        if (pos == -1) {
            children.add(child);
            child.parent = this;
            simple = simple && NodeUtils.isLayoutSimple(child);
        } else if (pos >= 0 && pos <= children.size()) {
            children.add(pos, child);
            child.parent = this;
            simple = simple && NodeUtils.isLayoutSimple(child);
        } else {
            //pos不合法
            LogUtil.error("pos is illegal while insert child. pos = " + pos  + " children count = " + children.size());
        }

    }

    /**
     * 创建View
     */

    @Override
    public View createView(Context context) {
        // The renderer is chosen for this node, and the click state is captured before anyone
        // attaches listeners.
        View view = DisplayNodeRenderer.pickRenderer(this).createDefaultView(context, this);
        captureClickState(view);
        return view;
    }
    /**
     * 刷新布局数据
     */

    public void refreshLayout() {
        // The buffer has 20 slots for the tree to fill; applyLayout reads slots 0 to 7, 14 and 15.
        float[] layout = new float[20];
        renderManager.measureNode(nodeId, layout);
        applyLayout(layout);
    }

    /**
     * 判断有没有对应的事件
     *
     * @param name
     * @return
     */
    public boolean hasEvent(String name) {
        // False until setEvents has built the event set.
        return eventNames != null && !eventNames.isEmpty() && eventNames.contains(name);
    }


    /**
     * 获取绘制区域
     *
     * @param rect 可以为空的外部传的.
     * @return
     */
    public Rect getRect(Rect rect) {
        // Each call goes through getRectF and so re-measures this node.
        RectF rectF = getRectF(null);
        if (rect == null) {
            rect = new Rect();
        }
        rect.left = Math.round(rectF.left);
        rect.top = Math.round(rectF.top);
        // When the float edges coincide, the right edge reuses the rounded left, so a zero-width
        // or zero-height rect stays empty.
        rect.right = rectF.left == rectF.right ? rect.left : Math.round(rectF.right);
        rect.bottom = rectF.top == rectF.bottom ? rect.top : Math.round(rectF.bottom);
        return rect;
    }

    /**
     * 获取绘制区域.
     *
     * @param rectF 可以null. 复用提高性能.
     * @return RectF, left,top, right, bottom
     * @hide
     */

    public RectF getRectF(RectF rectF) {
        // The layout is refreshed from the tree first, so the rect reflects the latest
        // measurement.
        refreshLayout();
        if (rectF == null) {
            rectF = new RectF();
        }

        ViewNode parent = this.getParent();

        //元素的绝对位置需要累加父节点的偏移量
        if (parent != null && "stack".equals(parent.getType())) {
            // Children of stack and component parents add the parent's origin: left 5, parent
            // origin.x 20 and scale 2 give 50.
            rectF.left = (this.getLeft() + parent.origin.x) * scale;
            rectF.top = (this.getTop() + parent.origin.y) * scale;
        } else if (parent != null && "component".equals(parent.getType())) {//Template节点嵌套也会出现此问题
            rectF.left = (this.getLeft() + parent.origin.x) * scale;
            rectF.top = (this.getTop() + parent.origin.y) * scale;
        } else {
            rectF.left = this.getLeft() * scale;
            // In this branch top is rounded up but left is not: top 3.2 at scale 1 gives 4.
            rectF.top = (int) Math.ceil(this.getTop() * scale);
        }

        // Right and bottom add the scaled size to the already offset left and top.
        rectF.right = rectF.left + this.getWidth() * scale;
        rectF.bottom = rectF.top + this.getHeight() * scale;
        return rectF;
    }



    public void removeChild(ViewNode node) {
        if (children != null && node != null) {
            // The parent is cleared even if the node was not in this list.
            node.parent = null;
            children.remove(node);
        }
    }

    /**
     * 从父节点上删除自己.
     */
    public void removeFromParent() {
        if (parent != null) {
            parent.removeChild(this);
        }
    }
    @Override
    public float[] measure(float w, float h) {
        return measurer == null ? new float[]{0, 0} : measurer.measure(w, h);
    }

    @Override
    public float getBaseline(float w, float h) {
        return measurer == null ? 0 : measurer.getBaseline(w, h);
    }

    @Override
    public View getView() {
        return viewRef != null ? viewRef.get() : null;
    }

    /**
     * 设置属性
     *
     * @param properties
     */
    @Override
    public void bindProperties(Map<String, String> properties) {
        // The properties map is ignored. The measurer is created on the first call and rebound on
        // each call, and the null check covers createForNode returning null.
        if (measurer == null) {
            measurer = BaseNode.createForNode(this);
        }
        if (measurer != null) {
            measurer.bind(this);
        }
    }

    public void setRoot(boolean root) {
        this.root = root;
        // Needs the data holder that setData creates to exist.
        getDataHolder().templateData.put("isRoot", root);
    }

    @Override
    public boolean handleEvent(View view, String event, Map<String, Object> params) {
        TemplateObject detail = new TemplateObject();
        // The caller's params are copied into a fresh TemplateObject used as the event detail.
        if(params != null && params.isEmpty() == false){
            detail.putAll(params);
        }
        return fireEvent(event, detail);
    }



    /**
     * 计算后回调
     *
     * @param array
     */

    @Override
    public void fillLayout(float[] array) {
        if (measurer != null) {
            measurer.onLayout(this, array);
        }
    }

    /**
     * 坐标映射.
     *
     * @param x 左边
     * @param y 顶部
     * @return x,y坐标
     */

    @Override
    public float[] mapPoint(float x, float y) {
        return measurer == null ? new float[]{0, 0} : measurer.mapPoint(x, y);
    }

    /**
     * 触发事件
     * @param eventType 事件类型
     * @param detail
     * @return true表示触发成功
     */
    public boolean fireEvent(String eventType, Map<String, Object> detail) {
        // The result is false only for an unregistered event. A registered event returns true even
        // when the item is not a MistItemApi and nothing is triggered.
        if (!hasEvent(eventType)) {
            return false;
        }

        if (getNodeData() != null && getNodeData().mistItem instanceof MistItemApi) {
            byte[] specialData = null;
            TemplateObject params = buildEventParams(eventType, detail);
            if (params != null) {
                if (detail != null) {
                    // Detail entries are put after the built ones, so a detail key such as
                    // "sender" replaces the built value.
                    params.putAll(detail);
                }
                // The builder starts at 2048 bytes and grows as needed; sizedByteArray returns
                // only the written bytes.
                FlatBufferBuilder builder = new FlatBufferBuilder(2048);
                int value = FlatValueCodec.encodeValue(new HashMap<String, String>(), "$$ref._root_", builder, params, 0, SdkDelegate.getInstance().getRegistry());
                builder.finish(value);
                specialData = builder.sizedByteArray();
            }
            ((MistItemApi) getNodeData().mistItem).triggerEvent(getNodeId(), eventType, specialData);
        }
        return true;
    }

    /**
     * 设置事件
     *
     * @param rp 事件映射表
     */
    public void setEvents(RenderNodeTable rp) {
        // Tables that are not arrays are ignored and leave the current event set as it was.
        if (rp.getKind() != Const.Type.Array.ordinal()){
            return;
        }
        if (eventNames == null) {
            // The set is created once and cleared on later calls, so a reference from
            // getEventNames stays current.
            eventNames = Collections.synchronizedSet(new HashSet<String>());
        } else {
            eventNames.clear();
        }

        // The element count is read from getId() of the array table.
        int count = rp.getId();
        RenderNodeTable.RenderNodeVector children = rp.getChildren();
        for (int index = 0; index < count; index++) {
            RenderNodeTable child = children.get(index);
            if (child.getKind() == Const.Type.String.ordinal()) {
                String event = child.getLabel();
                if (event != null) {
                    // Once markers are stripped: "on-tap-once" becomes "on-tap" and "tapOnce"
                    // becomes "tap". replace removes every occurrence, not just the suffix.
                    if (event.endsWith("-once")) {
                        eventNames.add(event.replace("-once", ""));
                    } else if (event.endsWith("Once")) {
                        eventNames.add(event.replace("Once", ""));
                    } else {
                        eventNames.add(event);
                    }

                    // Names such as "on-observe-once" also match, and only the first match creates
                    // the DisplayNode.
                    if(displayNode == null && event.startsWith("on-observe")){
                        displayNode = new DisplayNode(getNodeData());
                        displayNode.setViewEventHandler(this);
                    }
                }
            } else {
                // Entries that are not strings are logged and skipped.
                LogUtil.error("unknown value type '" + child.getKind() + "'.");
            }
        }
    }

    public TemplateObject buildEventParams(String eventType, Map<String, Object> userDetail) {
        TemplateObject params = new TemplateObject();
        View view = getView();
        // "sender" is added only while the view is still alive.
        if (view != null) {
            params.put("sender", new ViewBridgedModelWrapper(view));
        }
        // The base getEventDetail returns null. A non-null detail is merged into the caller's
        // "detail" map when one exists; otherwise it is stored under "detail".
        TemplateObject detail = getEventDetail(eventType);
        if (detail != null) {
            if (userDetail != null && userDetail.containsKey("detail")) {
                ((Map) userDetail.get("detail")).putAll(detail);
            } else {
                params.put("detail", detail);
            }
        }
        return params;
    }

    /**
     * 这个值包含padding!
     *
     * @param layout
     */
    public void applyLayout(float[] layout) {
        // Layout slots: 0 left, 1 top, 2 width, 3 height, 4 to 7 padding, 14 max width, 15 max
        // height.
        left = layout[0];
        top = layout[1];
        maxWidth=layout[14];
        maxHeight=layout[15];
        width = layout[2];
        height = layout[3];
        if (width < 0 || height < 0) {
            negativeSize = true;
        } else {
            negativeSize = false;
        }
        System.arraycopy(layout, 4, padding, 0, 4);
        // Marks that applyLayout has run at least once.
        layoutDone = true;

        // 可拍平的容器节点累加父容器节点的偏移量
        float originX = 0;
        float originY = 0;

        // Only a flattenable container whose parent is also rendered by a ContainerViewBuilder
        // gets a nonzero origin. A parent origin of (10,0) with left 5 and top 8 gives (15,8).
        DisplayNodeRenderer pickRender = DisplayNodeRenderer.pickRenderer(this);
        if(pickRender instanceof ContainerViewBuilder){
            if(ContainerViewBuilder.isFlattenable(this)) {
                ViewNode parentSwitchNode = getParent();
                if (parentSwitchNode != null) {
                    DisplayNodeRenderer pickRenderer = DisplayNodeRenderer.pickRenderer(parentSwitchNode);
                    if(pickRenderer instanceof ContainerViewBuilder) {
                        originX = parentSwitchNode.origin.x + left;
                        originY = parentSwitchNode.origin.y + top;
                    }
                }
            }
        }
        // A new PointF is assigned instead of mutating the old one, so previously read origin
        // objects keep their values.
        origin = new PointF(originX, originY);
    }

    /**
     * 设置数据
     *
     * @param rp
     */
    public void setData(RenderNodeTable rp) {
        // A null table leaves the current data unchanged; an existing holder is reset and reused.
        if(rp == null){
            return;
        }
        if (data == null) {
            data = DisplayNode2.createForNode(this);
        } else {
            data.reset();
        }
        data.applyValues(rp);

    }

    @Override
    public void onClick(View v) {
        // on-tap is fired first (and does nothing if unregistered); the env listener is then
        // notified whether or not the event was registered.
        fireEvent("on-tap", null);

        MistContext data = getNodeData();
        Env env = data.env;
        if(env != null && env.templateActionListener != null){
            // Extras come from the item's template model, or are null when there is no item.
            Map optionInfo = data.getMistItem() != null ? data.getMistItem().getTemplateModel().getExtras() : null;
            env.templateActionListener.onClick(ViewDelegate.wrap(v), Collections.emptyMap(), optionInfo);
            env.templateActionListener.onEvent(data, v, "on-tap", this, optionInfo);
        }

    }

    @Override
    public Object getReuseKey() {
        // The reuse key is the view class, else type plus alias, else type alone: type "text" with
        // alias "title" gives "texttitle".
        if (viewClass != null) {
            return viewClass;
        }
        if (!TextUtils.isEmpty(alias)) {
            return getType() + alias;
        }
        return getType();
    }
    /**
     * 销毁节点
     *
     */

    public void destroy() {
        // Children are destroyed depth-first before this node is removed from the tree; the node
        // stays in its parent's child list.
        if (children != null && !children.isEmpty()) {
            for (ViewNode child : children) {
                child.destroy();
            }
        }
        getTree().removeNode(this);
    }

    /**
     * 显示控件.
     */
    public void show() {
        // Attach is dispatched only when the view is still alive, and the call then recurses into
        // every child.
        visible = true;

        View view = getView();
        if (view != null) {
            DisplayNodeRenderer.pickRenderer(this).dispatchAttach(this, view, true);
        }

        int count = getChildCount2();
        for (int i = 0; i < count; i++) {
            ViewNode child = getChild(i);
            if (child != null) {
                child.show();
            }
        }
    }

    public static void setScale(float newScale) {
        scale = newScale;
    }

    @Override
    public TemplateObject getTemplate() {
        // Null when setData has not created a data holder.
        return getDataHolder() != null ? getDataHolder().templateData : null;
    }

    /**
     * 宽或高是否为负
     *
     * @return true 表示宽或高为负
     * @hide
     */

    @Override
    public boolean isEmpty2() {
        return negativeSize;
    }

    public float getPadding(int index) {
        // index ranges 0 to 3 and holds unscaled values.
        return padding[index];
    }

    public ViewNode getParent() {
        return parent;
    }

    public DisplayNode2 getDataHolder() {
        return data;
    }

    public int getNodeId() {
        return nodeId;
    }

    public Set<String> getEventNames() {
        return eventNames;
    }

    public RenderManager getTree() {
        return renderManager;
    }

    public String getType() {
        return type;
    }

    public Integer getIndex() {
        return index;
    }

    public float getWidth() {
        return width;
    }

    public float getLeft() {
        return left;
    }

    public float getTop() {
        return top;
    }

    public boolean isPaging() {
        return paging;
    }

    public boolean isHidden() {
        return hidden;
    }

    /**
     * A node backed by its own view class cannot be drawn into its parent.
     */
    public boolean requiresOwnView() {
        // True only for nodes with a custom view class.
        return viewClass != null;
    }

    public boolean isSimple() {
        return simple;
    }

    public boolean isRoot() {
        return root;
    }

    public void setView(View view) {
        // A null view is ignored and the previous reference is kept.
        if(view != null){
            viewRef = new WeakReference<>(view);
        }
    }

    /**
     * 获取绘制区域
     *
     * @hide
     */

    public RectF getRectF() {
        return getRectF(null);
    }

    /**
     * 孩子个数
     *
     * @return 孩子个数
     * @hide
     */

    @Override
    public int getChildCount2() {
        return children != null ? children.size() : 0;
    }

    /**
     * 是否隐藏
     *
     * @param hidden
     */

    public void setHidden(boolean hidden) {
        // Only the flag is stored; no view is updated here.
        this.hidden = hidden;

    }
    /**
     * link事件处理, 子类可以覆盖
     */
    @Override
    public void onLinkClick(View view, String param) {

    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * 获取数据
     */

    @Override
    @NonNull
    public MistContext getNodeData() {
        // Every node of a tree returns the same context from its RenderManager.
        return renderManager.getFlexContext();

    }

    /**
     * 对齐可见性
     *
     * @param node 参照节点。可以为空
     */
    public void copyVisible(ViewNode node) {
        // A null reference node leaves the visibility unchanged.
        if (node == null) {
            return;
        }
        visible = node.visible;
    }

    @Override
    public void onPressedChanged(boolean isPressed) {

    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public DataContext getContext3() {
        return getDataHolder();
    }
    public boolean hasData(String name) {
        // False when there is no data holder or no template data.
        return !(getDataHolder() == null || getDataHolder().templateData == null) && getDataHolder().templateData.containsKey(name);
    }

    /**
     * 获取事件数据
     *
     * @param type 事件类型
     * @return 事件参数数据
     */
    public TemplateObject getEventDetail(String type) {
        // Base version has no detail; buildEventParams then adds no "detail" entry.
        return null;
    }

    @Override
    public void onViewAttached(View view) {
        // Runs when a view, possibly a reused one, is attached, clearing listeners left by earlier
        // use.
        resetClickListeners(view);
    }

    /**
     * 根据索引，获取孩子节点.
     *
     * @param index 索引
     * @return 第index个节点.
     */

    @Override
    public ViewNode getChild(int index) {
        // Out-of-range indices and a missing list give null instead of throwing.
        return (children != null && children.size() > index && index >= 0) ? children.get(index) : null;
    }

    /**
     * Returns the live list, which is null before the first addChild.
     */
    public List<ViewNode> getChildren() {
        return children;
    }

    public DisplayNode getDisplayNode() {
        return displayNode;
    }

    /**
     * 获取屏幕信息
     *
     * @hide
     */
    public DisplayMetrics getMetrics() {
        // Screen metrics come from the owning tree.
        return renderManager.getDisplayMetrics();
    }
    public float getHeight() {
        return height;
    }

    public BaseNode getMeasurer() {
        return measurer;
    }

    public String getKey() {
        return key;
    }
}
