package com.lorrezo.android.mist.flex.node.container;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.lorrezo.android.mist.flex.node.DisplayNode;
import com.lorrezo.android.mist.flex.node.MountedNodeHolder;
import com.lorrezo.android.mist.flex.node.pool.ViewReusePool;
import com.lorrezo.android.mist.util.ViewTags;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The container view of the flex renderer. Child views are placed at the frames the layout
 * computed (ContainerLayoutParams); flattened children are drawables drawn under the child views.
 * On a re-mount the old child views wait in the reuse pool, and those no node took back are
 * removed by finishMount.
 */
public class ContainerMountable extends ViewGroup implements ContainerContext {

    /**
     * Guards the owner tag that MistItem writes while rendering into this view.
     */
    public final Object mountLock = new Object();
    public WeakReference<DisplayNode> rootNodeRef;

    private final List<Object> mounted = new ArrayList<>();
    private final ViewReusePool viewReusePool = new ViewReusePool();
    private boolean templateRoot;

    public ContainerMountable(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    /**
     * The frame of a child in its container, in pixels.
     */
    public static class ContainerLayoutParams extends ViewGroup.LayoutParams {
        public int left;
        public int top;
        public int right;
        public int bottom;
        public int paddingLeft;
        public int paddingTop;

        public ContainerLayoutParams(int width, int height) {
            super(width, height);
            this.right = width;
            this.bottom = height;
        }

        public void setBounds(Rect rect) {
            left = rect.left;
            top = rect.top;
            right = rect.right;
            bottom = rect.bottom;
            width = rect.width();
            height = rect.height();
        }

        public void setPaddingLeft(int paddingLeft) {
            this.paddingLeft = paddingLeft;
        }

        public void setPaddingTop(int paddingTop) {
            this.paddingTop = paddingTop;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    public ViewReusePool getViewReusePool() {
        return viewReusePool;
    }

    public void setIsTemplateRoot(boolean templateRoot) {
        this.templateRoot = templateRoot;
    }

    public boolean isTemplateRoot() {
        return templateRoot;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        mount(child);
    }

    @Override
    public void mount(Object content) {
        if (content == null || mounted.contains(content)) {
            return;
        }
        if (content instanceof Drawable) {
            ((Drawable) content).setCallback(this);
            invalidate();
        }
        mounted.add(content);
    }

    @Override
    public Object getMountedAt(int index) {
        return index >= 0 && index < mounted.size() ? mounted.get(index) : null;
    }

    @Override
    public int getMountedSize() {
        return mounted.size();
    }

    @Override
    public DisplayNode getMountedNodeAt(int index) {
        Object content = getMountedAt(index);
        return content instanceof MountedNodeHolder ? ((MountedNodeHolder) content).getMountedNode() : null;
    }

    @Override
    public int getMountedDrawableSize() {
        int count = 0;
        for (Object content : mounted) {
            if (content instanceof Drawable) {
                count++;
            }
        }
        return count;
    }

    /**
     * Starts a re-mount: the current child views become reusable under the key of the node that
     * mounted them, and the mount list is emptied.
     */
    @Override
    public void resetMounted() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            viewReusePool.put(ViewTags.getReuseKey(child), child);
        }
        for (Object content : mounted) {
            if (content instanceof Drawable) {
                ((Drawable) content).setCallback(null);
            }
        }
        mounted.clear();
    }

    /**
     * Ends a mount pass: child views no node took back are removed.
     */
    @Override
    public void finishMount() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            if (!mounted.contains(getChildAt(i))) {
                removeViewAt(i);
            }
        }
        requestLayout();
        invalidate();
    }

    public void prepareForReuse() {
        viewReusePool.clear();
        resetMounted();
    }

    public void clearChildren() {
        removeAllViews();
        mounted.clear();
    }

    public void reset() {
        clearChildren();
        viewReusePool.clear();
    }

    /**
     * Drops everything this view showed for its previous owner.
     */
    public void detach() {
        reset();
        rootNodeRef = null;
        templateRoot = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            int w = lp != null ? Math.max(lp.width, 0) : 0;
            int h = lp != null ? Math.max(lp.height, 0) : 0;
            child.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        }
        LayoutParams own = getLayoutParams();
        int width = own != null && own.width >= 0 ? own.width : MeasureSpec.getSize(widthMeasureSpec);
        int height = own != null && own.height >= 0 ? own.height : MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            if (lp instanceof ContainerLayoutParams) {
                ContainerLayoutParams p = (ContainerLayoutParams) lp;
                child.layout(p.left, p.top, p.left + p.width, p.top + p.height);
            } else {
                child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        for (Object content : mounted) {
            if (content instanceof Drawable) {
                ((Drawable) content).draw(canvas);
            }
        }
        super.dispatchDraw(canvas);
    }

    @Override
    protected boolean verifyDrawable(@NonNull Drawable who) {
        return mounted.contains(who) || super.verifyDrawable(who);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof ContainerLayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new ContainerLayoutParams(0, 0);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new ContainerLayoutParams(p.width, p.height);
    }
}
