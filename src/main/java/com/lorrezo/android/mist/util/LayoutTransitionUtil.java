/*
 * Turns on CHANGING layout-transition animation for LayoutTransitionHost views and spreads it
 * outward. propagateLayoutTransition applies a new transition to the host, then asks its parent to
 * set one up. Inside a RecyclerView it instead asks each later visible item that is a host to set
 * one up. When a transition on the host ends, the host's layout is invalidated.
 */
package com.lorrezo.android.mist.util;

import android.animation.LayoutTransition;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.lorrezo.android.mist.flex.node.LayoutTransitionHost;

public class LayoutTransitionUtil {
    /**
     * 给LayoutTransitionHost对应的视图开启Transition.
     */
    public static void applyLayoutTransition(final LayoutTransitionHost host, LayoutTransition layoutTransition){
        // A new LayoutTransition is built and only the CHANGING duration is copied from the
        // argument; host is later cast to ViewGroup, so it must be one.
        LayoutTransition lt = new LayoutTransition();
        // Lets the ancestors of this container animate the layout changes it causes.
        lt.setAnimateParentHierarchy(true);
        lt.enableTransitionType(LayoutTransition.CHANGING);
        lt.setDuration(LayoutTransition.CHANGING, layoutTransition.getDuration(LayoutTransition.CHANGING));
        lt.addTransitionListener(new LayoutTransition.TransitionListener() {
            @Override
            public void startTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
            }

            @Override
            public void endTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
                // Fires when any transition type on this container ends, not only CHANGING.
                host.invalidateLayout();
            }
        });

        ((ViewGroup)host).setLayoutTransition(lt);
    }

    // 给列表中该视图之后的可见条目设置转场
    public static void applyToVisibleSiblings(RecyclerView host, View view, LayoutTransition itemAnimator){
        RecyclerView.LayoutManager lm = host.getLayoutManager();
        // getAdapterPosition can be NO_POSITION (-1) during adapter updates; the loops then start
        // at 0 or -1, and applyToItem skips -1.
        int pos = host.getChildViewHolder(view).getAdapterPosition();
        if(lm instanceof  LinearLayoutManager){
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager)lm;
            int last = linearLayoutManager.findLastVisibleItemPosition();
            RecyclerView.Adapter adapter = host.getAdapter();

            for(int i = pos + 1; i <= last; i ++){
                if(i != pos){
                    applyToItem(linearLayoutManager, adapter, view, i, itemAnimator);
                }
            }
        }else if(lm instanceof StaggeredGridLayoutManager){
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager)lm;
            RecyclerView.Adapter adapter = host.getAdapter();
            int[] lasts = staggeredGridLayoutManager.findLastVisibleItemPositions(null);
            // Takes the last span's entry rather than the largest, e.g. [7, 9, 8] for three spans
            // gives 8.
            int last = lasts[lasts.length - 1];
            for(int i = pos; i <= last; i ++){
                if(i != pos){
                    applyToItem(staggeredGridLayoutManager, adapter, view, i, itemAnimator);
                }
            }
        }
    }

    private static void applyToItem(RecyclerView.LayoutManager layoutManager, RecyclerView.Adapter adapter, View target, int idx, LayoutTransition transition){
        // Positions outside the adapter's range are skipped.
        if(idx < 0 || idx >= adapter.getItemCount()){
            return;
        }

        // findViewByPosition returns null for items that are not laid out, and null fails the
        // instanceof check below.
        View view = layoutManager.findViewByPosition(idx);
        // The originating view already got its transition from applyLayoutTransition.
        if(view == target){
            return;
        }

        if(view instanceof LayoutTransitionHost){
            ((LayoutTransitionHost) view).setupLayoutTransition(transition);
        }
    }

    //传播转场
    public static void propagateLayoutTransition(LayoutTransitionHost view, LayoutTransition layoutTransition){
        //1：自己开启动画
        applyLayoutTransition(view, layoutTransition);

        //2：向父视图或列表中的相邻视图传播动画
        if(view.getParent() instanceof LayoutTransitionHost){
            ((LayoutTransitionHost)view.getParent()).setupLayoutTransition(layoutTransition);
        }else if(view.getParent() instanceof RecyclerView){
            // Inside a list the transition spreads to later visible siblings instead of to the
            // RecyclerView itself.
            applyToVisibleSiblings((RecyclerView) view.getParent(), (View)view, layoutTransition);
        }
    }
}
