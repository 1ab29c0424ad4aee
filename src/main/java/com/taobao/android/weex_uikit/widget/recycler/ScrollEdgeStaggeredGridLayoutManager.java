/*
 * A staggered grid layout manager that, after each vertical scroll, tells a WaterfallView whether
 * the list hit its top or bottom edge. It decides this by whether the parent class consumed any of
 * the requested distance. The first time the bottom is hit, it records the listener's total scroll
 * offset on the nested recycler view.
 */
package com.taobao.android.weex_uikit.widget.recycler;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class ScrollEdgeStaggeredGridLayoutManager extends StaggeredGridLayoutManager {
    private WaterfallView edgeListener;

    public ScrollEdgeStaggeredGridLayoutManager(int spanCount, int orientation,WaterfallView edgeListener) {
        super(spanCount, orientation);
        this.edgeListener = edgeListener;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        try{
            int scrollY = super.scrollVerticallyBy(dy, recycler, state);
            if (edgeListener!=null){
                if (scrollY==0){//滚动不了，则说明到头了
                    if (dy>0){//触底
                        edgeListener.setReachBottomEdge(true);
                        // Stores the offset only while it is still zero, so later bottom hits keep
                        // the first recorded value.
                        if (edgeListener.getNestedRecyclerView().reachBottomOffset==0){
                            edgeListener.getNestedRecyclerView().reachBottomOffset=edgeListener.getTotalScrollOffset();
                        }
                    }else if(dy<0){//触顶
                        edgeListener.setReachTopEdge(true);
                    }
                }else {
                    // Any scroll that moved the content clears both edge flags.
                    if (dy!=0){
                        edgeListener.setReachBottomEdge(false);
                        edgeListener.setReachTopEdge(false);
                    }
                }
            }
            return scrollY;
        }catch (Throwable e){
            e.printStackTrace();
        }
        return 0;
    }

    public void setReachBottomEdge(boolean val) {
        edgeListener.setReachBottomEdge(val);
    }
}
