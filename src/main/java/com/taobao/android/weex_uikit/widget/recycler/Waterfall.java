/*
 * A waterfall node that keeps its children in a plain list and mounts as a WaterfallView. Layout
 * props (column width, column count, gaps) are stored as attributes by the plain setters and
 * applied to the view in onMount before the data source is set. The refresh variants push changes
 * straight to an already mounted view. The dataSource is a JSON array whose integer entries are
 * child indices; after batch collection, a main-thread task swaps those indices for the child
 * nodes and tells the view the data changed. As the view's event listener, the node turns sticky,
 * scroll and end-reached callbacks into script events.
 */
package com.taobao.android.weex_uikit.widget.recycler;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.weex_framework.MUSDKInstance;
import com.taobao.android.weex_framework.MUSProps;
import com.taobao.android.weex_framework.ui.INode;
import com.taobao.android.weex_framework.ui.MUSMethod;
import com.taobao.android.weex_framework.ui.MUSNodeProp;
import com.taobao.android.weex_framework.ui.NodeFactory;
import com.taobao.android.weex_framework.util.DimensionUtil;
import com.taobao.android.weex_framework.util.SafeRunnable;
import com.taobao.android.weex_uikit.ui.UINode;
import com.taobao.android.weex_uikit.ui.UINodeType;
import com.taobao.android.weex_uikit.widget.recycler.WaterfallEvents.WaterfallEventListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Waterfall extends UINode implements WaterfallEventListener {
    private static final String KEY_DATA_SOURCE = "dataSource";
    private static final String KEY_COLUMN_WIDTH = "columnWidth";
    private static final String KEY_COLUMN_COUNT = "columnCount";
    private static final String KEY_ROW_GAP = "rowGap";
    private static final String KEY_COLUMN_GAP = "columnGap";
    private static final String KEY_LEFT_GAP = "leftGap";
    private static final String KEY_RIGHT_GAP = "rightGap";
    private static final String EVENT_STICKY_CHANGE = "stickychange";
    private static final String EVENT_SCROLL = "scroll";
    private static final String EVENT_END_REACHED = "endreached";
    /**
     * Children are held in this list; integer entries in the data source index into it.
     */
    private List<UINode> children = new ArrayList<>();

    public Waterfall(int instanceId) {
        super(instanceId);
    }

    @Override
    public UINodeType getNodeType() {
        return UINodeType.VIEW;
    }

    @Override
    protected Object onCreateMountContent(Context context) {
        return new WaterfallView(context);
    }

    @Override
    public void addChild(UINode child) {
        children.add(child);
    }

    @Override
    public int indexOf(UINode child) {
        return children.indexOf(child);
    }

    @Override
    public UINode getChildAt(int index) {
        return children.get(index);
    }

    @Override
    public int getChildCount() {
        return children.size();
    }

    @Override
    public void addChild(int index, UINode child) {
        children.add(index, child);
    }

    @Override
    public void removeChildAt(int index) {
        children.remove(index);
    }

    @Override
    public void moveNode(int fromIndex, int toIndex) {
        if (fromIndex == toIndex) {
            return;
        }
        final List<UINode> renderObjects = children;
        // Only fromIndex is checked here. An out-of-range toIndex is caught instead by List.add,
        // which throws IndexOutOfBoundsException.
        if (fromIndex >= renderObjects.size() || fromIndex < 0) {
            throw new IllegalStateException("moveChild from parent index out of bounds, parent: "
                    + this.toString() + ", fromIndex: " + fromIndex);
        }
        final UINode child = renderObjects.remove(fromIndex);
        // toIndex counts positions before the removal, so a forward move shifts it down by one.
        // For example, in [A,B,C,D], moving 0 to 3 removes A to leave [B,C,D], then inserts at 2,
        // giving [B,C,A,D].
        if (fromIndex < toIndex) {
            renderObjects.add(toIndex - 1, child);
        } else {
            renderObjects.add(toIndex, child);
        }
    }

    @Override
    public UINode findNodeById(int id) {
        UINode n = super.findNodeById(id);
        if (n == null) {
            // Searches each child's subtree in list order and returns the first match.
            int size = children.size();
            for (int i = 0; i < size; ++i) {
                n = children.get(i).findNodeById(id);
                if (n != null) {
                    return n;
                }
            }
        }
        return n;
    }

    @Override
    protected void onMount(MUSDKInstance instance, Object container) {
        final WaterfallView waterfallView = (WaterfallView) container;
        waterfallView.setWaterfall(this);
        waterfallView.setWaterfallEventListener(this);
        Object columnWidthObject = getAttribute(KEY_COLUMN_WIDTH);
        // Sizes arrive as Float from the DimensionUtil.convert setters and are truncated to int.
        // An attribute that is missing or of another type leaves the view's current setting
        // untouched.
        if (columnWidthObject instanceof Float) {
            waterfallView.setColumnWidth((int) ((Float) columnWidthObject).floatValue());
        }

        Object columnCountObject = getAttribute(KEY_COLUMN_COUNT);
        // Column count is stored as an Integer by setColumnCount, without dimension conversion.
        if (columnCountObject instanceof Integer) {
            waterfallView.setColumnCount((int) ((Integer) columnCountObject).intValue());
        }

        Object columnGapObject = getAttribute(KEY_COLUMN_GAP);
        if (columnGapObject instanceof Float) {
            waterfallView.setColumnGap((int) ((Float) columnGapObject).floatValue());
        }

        Object rowGapObject = getAttribute(KEY_ROW_GAP);
        if (rowGapObject instanceof Float) {
            waterfallView.setRowGap((int) ((Float) rowGapObject).floatValue());
        }
        Object leftGapObject = getAttribute(KEY_LEFT_GAP);
        if (leftGapObject instanceof Float) {
            waterfallView.setLeftGap((int) ((Float) leftGapObject).floatValue());
        }

        Object rightGapObject = getAttribute(KEY_RIGHT_GAP);
        if (rightGapObject instanceof Float) {
            waterfallView.setRightGap((int) ((Float) rightGapObject).floatValue());
        }
        // applyLayout runs after all the layout setters above and before the data source is handed
        // over.
        waterfallView.applyLayout();
        // Passes the stored array itself, which attachUINode mutates in place, so its integer
        // entries may already have been replaced with child nodes.
        waterfallView.setDataSource((JSONArray) getAttribute(KEY_DATA_SOURCE));

    }

    @Override
    protected void onUnmount(MUSDKInstance instance, Object container) {
        ((WaterfallView) container).release();
    }

    @Override
    protected void postCollectBatchTask(List<Runnable> tasks) {
        // Children's tasks are collected first, and this node's data-binding task is appended
        // after them.
        super.postCollectBatchTask(tasks);
        for (UINode node : children) {
            node.collectBatchTasks(tasks);
        }
        // The task does nothing when there is no mount content or no instance. Otherwise it posts
        // the binding and the view refresh to the main thread.
        tasks.add(new SafeRunnable() {
            @Override
            public void safeRun() {
                final WaterfallView waterfallView = (WaterfallView) getMountContent();
                if (waterfallView != null) {
                    if (getInstance() == null) {
                        return;
                    }
                    getInstance().postTaskToMain(new SafeRunnable() {
                        @Override
                        public void safeRun() {
                            // Reads the attribute when the task runs, so the latest stored array
                            // is used, and rewrites it in place before notifying the view.
                            attachUINode((JSONArray) getAttribute(KEY_DATA_SOURCE));
                            waterfallView.notifyDataChanged();
                        }
                    });
                }
            }
        });
    }

    /**
     * Two setters share the dataSource key: this one only stores the attribute for onMount and the
     * batch task, while the refresh one pushes the array to a mounted view and does nothing when
     * unmounted.
     */
    @MUSNodeProp(name = KEY_DATA_SOURCE)
    public void setDataSource(JSONArray dataSource) {
        setAttribute(KEY_DATA_SOURCE, dataSource);
    }

    @MUSNodeProp(name = KEY_DATA_SOURCE, refresh = true)
    public void refreshDataSource(JSONArray dataSource) {
        WaterfallView waterfallView = (WaterfallView) getMountContent();
        if (waterfallView != null) {
            waterfallView.setDataSource(dataSource);
        }
    }

    /**
     * Attach uinode to adapter data.
     *
     * @param dataSourceList data source list
     */
    private void attachUINode(JSONArray dataSourceList) {
        // A null data source is ignored.
        if (dataSourceList == null) {
            return;
        }
        // Replacements are gathered first and written afterward. For children [A,B] and source [1,
        // 5, "x", 0], entries 0 and 3 become B and A, while 5 (out of range) and the string stay
        // as they are. Entries already replaced by nodes are no longer Integers, so a second pass
        // skips them.
        Map<Integer, Object> tmp = new HashMap<>();
        int length = dataSourceList.size();
        for (int i = 0; i < length; i++) {
            Object o = dataSourceList.get(i);
            if (o instanceof Integer) {
                Integer v = (Integer) o;
                if (v < children.size() && v >= 0) {
                    tmp.put(i, children.get(v));
                }
            }
        }
        for (Integer i : tmp.keySet()) {
            dataSourceList.set(i, tmp.get(i));
        }
    }

    @MUSNodeProp(name = KEY_COLUMN_WIDTH)
    public void setColumnWidth(float columnWidth) {
        // Stores the converted size for onMount to read; the refresh variant converts and
        // truncates the same way but applies the value directly.
        setAttribute(KEY_COLUMN_WIDTH, DimensionUtil.convert(columnWidth));
    }

    @MUSNodeProp(name = KEY_COLUMN_WIDTH, refresh = true)
    public void refreshColumnWidth(float columnWidth) {
        WaterfallView waterfallView = (WaterfallView) getMountContent();
        if (waterfallView != null) {
            waterfallView.setColumnWidth((int) DimensionUtil.convert(columnWidth));
        }
    }

    @MUSNodeProp(name = KEY_COLUMN_COUNT)
    public void setColumnCount(int columnCount) {
        setAttribute(KEY_COLUMN_COUNT, columnCount);
    }

    @MUSNodeProp(name = KEY_COLUMN_COUNT, refresh = true)
    public void refreshColumnCount(int columnCount) {
        WaterfallView waterfallView = (WaterfallView) getMountContent();
        if (waterfallView != null) {
            waterfallView.setColumnCount(columnCount);
        }
    }

    @MUSNodeProp(name = KEY_COLUMN_GAP)
    public void setColumnGap(float columnGap) {
        setAttribute(KEY_COLUMN_GAP, DimensionUtil.convert(columnGap));
    }

    @MUSNodeProp(name = KEY_COLUMN_GAP, refresh = true)
    public void refreshColumnGap(int columnGap) {
        WaterfallView waterfallView = (WaterfallView) getMountContent();
        if (waterfallView != null) {
            waterfallView.setColumnGap((int) DimensionUtil.convert((float) columnGap));
        }
    }

    @MUSNodeProp(name = KEY_ROW_GAP)
    public void setRowGap(float rowGap) {
        setAttribute(KEY_ROW_GAP, DimensionUtil.convert(rowGap));
    }

    @MUSNodeProp(name = KEY_ROW_GAP, refresh = true)
    public void refreshRowGap(int rowGap) {
        WaterfallView waterfallView = (WaterfallView) getMountContent();
        if (waterfallView != null) {
            waterfallView.setRowGap((int) DimensionUtil.convert((float) rowGap));
        }
    }

    @MUSNodeProp(name = KEY_LEFT_GAP)
    public void setLeftGap(float gap) {
        setAttribute(KEY_LEFT_GAP, DimensionUtil.convert(gap));
    }

    @MUSNodeProp(name = KEY_LEFT_GAP, refresh = true)
    public void refreshLeftGap(float gap) {
        WaterfallView waterfallView = (WaterfallView) getMountContent();
        if (waterfallView != null) {
            waterfallView.setLeftGap((int) DimensionUtil.convert(gap));
        }
    }

    @MUSNodeProp(name = KEY_RIGHT_GAP)
    public void setRightGap(float rowGap) {
        setAttribute(KEY_RIGHT_GAP, DimensionUtil.convert(rowGap));
    }

    @MUSNodeProp(name = KEY_RIGHT_GAP, refresh = true)
    public void refreshRightGap(float gap) {
        WaterfallView waterfallView = (WaterfallView) getMountContent();
        if (waterfallView != null) {
            waterfallView.setRightGap((int) DimensionUtil.convert(gap));
        }
    }

    /**
     * Prefers the adapter of the recycler view registered second with the nested view's scroll
     * manager. If any link in that chain is missing (no manager, fewer than two listeners, a null
     * or cleared reference, or no adapter), it falls back to the WaterfallView's own
     * showNoLoadMore.
     */
    @MUSMethod(uiThread = true)
    public void showNoLoadMore(String noMoreText) {
        WaterfallView waterfallView = (WaterfallView) getMountContent();
        if (waterfallView != null) {
            // The do/while(false) lets each failed check break straight to the fallback call after
            // the loop.
            do {
                if (waterfallView.getNestedRecyclerView().getScrollManagerInstance() == null) {
                    break;
                }

                ScrollManager manager = waterfallView.getNestedRecyclerView()
                        .getScrollManagerInstance();

                if (manager.getScrollListeners() == null || manager.getScrollListeners().size() < 2) {
                    break;
                }

                // The listener at index 1 is cast, without a type check, to a weak reference to
                // the recycler view.
                WeakReference<WaterfallRecyclerView> mainRecyclerView = (WeakReference) manager.getScrollListeners()
                        .get(1);

                if (mainRecyclerView == null) {
                    break;
                }

                WaterfallRecyclerView recyclerView = mainRecyclerView.get();
                if (recyclerView == null) {
                    break;
                }

                WaterfallAdapter adapter = (WaterfallAdapter) recyclerView.getAdapter();
                if (adapter != null) {
                    adapter.showNoLoadMore(noMoreText);
                    return;
                }
            } while (false);
            waterfallView.showNoLoadMore(noMoreText);
        }
    }

    @Override
    public void onStickyChange(int index, boolean sticky) {
        // Each listener callback becomes a script event: stickychange carries sticky and index,
        // scroll carries x and y, and endreached carries no data.
        JSONObject object = new JSONObject();
        object.put("sticky", sticky);
        object.put("index", index);
        fireEvent(EVENT_STICKY_CHANGE, object);
    }

    @Override
    public void onScroll(int x, int y) {
        JSONObject params = new JSONObject();
        params.put("x", x);
        params.put("y", y);
        fireEvent(EVENT_SCROLL, params);
    }

    @Override
    protected void onActivityResume() {
        // Resume and pause both only ask the view to recompute its visibility. The instanceof
        // check also skips a node with no mount content.
        if (getMountContent() instanceof WaterfallView) {
            ((WaterfallView) getMountContent()).updateVisibility();
        }
    }

    @Override
    protected void onActivityPause() {
        if (getMountContent() instanceof WaterfallView) {
            ((WaterfallView) getMountContent()).updateVisibility();
        }
    }

    @Override
    public void onEndReached() {
        fireEvent(EVENT_END_REACHED,null);
    }

    public static class WaterfallFactory implements NodeFactory {

        @Override
        public INode createNode(MUSDKInstance instance, int id, MUSProps props,
                                MUSProps style) {
            return createWaterfall(instance, id, props, style);
        }

        public Waterfall createWaterfall(MUSDKInstance instance, int id, MUSProps props,
                                         MUSProps style) {
            // Only the id is used; props and style are not read here.
            return new Waterfall(id);
        }
    }
}
