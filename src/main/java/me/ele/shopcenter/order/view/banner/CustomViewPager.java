/*
 * Draws the pager's pages in order of how far each page's horizontal centre lies from the pager's
 * own centre on screen. Construction turns off padding clipping and overscroll.
 * getChildDrawingOrder measures the distances, caches them in two shared structures, and answers
 * later positions from that cache. Each method first hands off to the surgeon hook when
 * InstrumentAPI.support reports one for its key.
 */
package me.ele.shopcenter.order.view.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.ArrayList;
import java.util.Collections;

public class CustomViewPager extends ViewPager {
    /**
     * When support is true for a method's key, that method returns the dispatch result and skips
     * its own body.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * Distances of the children from the pager centre, sorted ascending after each rebuild.
     */
    private ArrayList<Integer> childDistances = new ArrayList<>();

    /**
     * Maps each distance back to its child index; a distance already present is bumped by one so
     * two equidistant children keep separate keys.
     */
    private SparseArray<Integer> indexByDistance = new SparseArray<>();

    public CustomViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView();
    }

    private int getViewCenterX(View view) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Integer) surgeon.surgeon$dispatch("3", new Object[]{this, view});
        }
        int[] array = new int[2];
        view.getLocationOnScreen(array);
        // Uses screen coordinates, so the pager and its children are measured in the same frame.
        return array[0] + (view.getWidth() / 2);
    }

    private void initView() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        // 允许子视图绘制到内边距区域
        setClipToPadding(false);
        // 设置拖动模式，主要防止内容在到达边界时被拖出边框框外
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int drawingPosition) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (Integer) surgeon.surgeon$dispatch("2", new Object[]{this, childCount, drawingPosition});
        }
        // 根据ViewPager中child view距离ViewPager中心的距离进行由大到小排序
        if (drawingPosition == 0 || indexByDistance.size() != childCount) {
            childDistances.clear();
            indexByDistance.clear();
            int viewCenterX = getViewCenterX(this);
            for (int childIndex = 0; childIndex < childCount; childIndex++) {
                int abs = Math.abs(viewCenterX - getViewCenterX(getChildAt(childIndex)));
                if (indexByDistance.get(abs) != null) {
                    // For example, distances 0, 200, 200 become 0, 200, 201; after sorting,
                    // drawing position 0 reads 201, the farther of the tied pair.
                    abs++;
                }
                childDistances.add(abs);
                indexByDistance.append(abs, childIndex);
            }
            Collections.sort(childDistances);
        }
        // Pass drawingPosition takes the (childCount-1-drawingPosition)th smallest distance, so the
        // child farthest from centre is drawn first and the nearest last, on top.
        return indexByDistance.get(childDistances.get((childCount - 1) - drawingPosition)).intValue();
    }
}
