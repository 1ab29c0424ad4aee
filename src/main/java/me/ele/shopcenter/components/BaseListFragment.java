package me.ele.shopcenter.components;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import me.ele.shopcenter.ui.widget.MultiStateView;
import me.ele.shopcenter.ui.widget.pull.PullAdapter;
import me.ele.shopcenter.ui.widget.pull.PullToRefreshRecycler;
import me.ele.shopcenter.ui.widget.pull.PullViewHolder;
import me.ele.shopcenter.ui.widget.pull.layoutmanager.PullLinearLayoutManager;

/**
 * A fragment showing a paged list of T in a pull-to-refresh list: page counts from 0, a first
 * page replaces the items and later pages add to them.
 */
public abstract class BaseListFragment<T> extends BaseFragment {
    protected final List<T> items = new ArrayList<>();
    protected int page;
    protected PullToRefreshRecycler mRefreshRecycler;
    protected MultiStateView multiStateView;
    protected RecyclerView.ItemDecoration itemDecoration;
    private final ListAdapter adapter = new ListAdapter();

    protected abstract PullViewHolder createViewHolder(ViewGroup parent, int viewType);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        if (root == null) {
            mRefreshRecycler = new PullToRefreshRecycler(getContext());
            root = mRefreshRecycler;
        }
        mRefreshRecycler.setLayoutManager(new PullLinearLayoutManager(getContext()));
        mRefreshRecycler.setAdapter(adapter);
        multiStateView = mRefreshRecycler.getMultiStateView();
        DividerItemDecoration divider = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(new ColorDrawable(Color.rgb(0xEE, 0xEE, 0xEE)) {
            @Override
            public int getIntrinsicHeight() {
                return 1;
            }
        });
        itemDecoration = divider;
        setupViews(root);
        return root;
    }

    protected void setupViews(View rootView) {
    }

    /** Shows a loaded page: page 0 replaces the list, later pages extend it. */
    protected void refreshPage(List<T> data) {
        if (page == 0) {
            items.clear();
        }
        if (data != null) {
            items.addAll(data);
        }
        adapter.notifyDataSetChanged();
    }

    private class ListAdapter extends PullAdapter {
        @Override
        protected int getDataCount() {
            return items.size();
        }

        @Override
        protected PullViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
            return BaseListFragment.this.createViewHolder(parent, viewType);
        }
    }
}
