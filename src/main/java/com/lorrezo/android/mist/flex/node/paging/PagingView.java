/*
 * Defines a view that pages through content. Callers move it one page at a time or to a given
 * page, bind page content into containers, and receive page-change and scroll callbacks through
 * listeners. AutoScroller drives it through scrollToNext and scrollToPrevious.
 */
package com.lorrezo.android.mist.flex.node.paging;

import android.view.ViewGroup;

import com.lorrezo.android.mist.flex.node.scroll.ScrollEventDispatcher;

public interface PagingView {
    void scrollToNext();

    void setOffset(float offsetX, float offsetY);

    void scrollToPrevious();

    void scrollToPage(int page, boolean animated);

    void bindPage(int page, ViewGroup container);

    ViewGroup getContentView();

    int getCurrentPage();

    boolean getLoopScrollEnable();

    void setIsAppx(boolean appx);

    void setLoopScrollEnable(boolean enable);

    void setOnPageChangedListener(PageChangedListener pageChangedListener);

    void setOnScrollListener(ScrollEventDispatcher.ScrollListener scrollListener);

    void setScrollAnimDuration(float duration);

    void setScrollEnabled(boolean enabled);

    public interface PageChangedListener {
        void onPageChanged(int oldPage, int newPage);
    }
}
