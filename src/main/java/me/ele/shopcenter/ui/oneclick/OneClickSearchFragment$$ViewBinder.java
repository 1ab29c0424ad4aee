/*
 * Binds the fragment's pull-to-refresh recycler. bind finds the required view with id
 * pull_recycler in the source and casts it into mRefreshRecycler, and unbind sets that field back
 * to null.
 */
package me.ele.shopcenter.ui.oneclick;

import android.view.View;

import butterknife.ButterKnife;

import me.ele.shopcenter.R;

public class OneClickSearchFragment$$ViewBinder<T extends OneClickSearchFragment> implements ButterKnife.ViewBinder<T> {

    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target,
            Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.pull_recycler, "field 'mRefreshRecycler'");
        target.mRefreshRecycler = finder.castView(view, R.id.pull_recycler, "field 'mRefreshRecycler'");
    }

    @Override public void unbind(T target) {
        target.mRefreshRecycler = null;
    }
}
