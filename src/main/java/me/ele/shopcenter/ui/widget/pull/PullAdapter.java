package me.ele.shopcenter.ui.widget.pull;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Adapter of a pull list: the data rows the subclass makes, then, while loading more is enabled
 * and more data exists, a footer row with a spinner (view type {@link #TYPE_FOOTER}).
 */
public abstract class PullAdapter extends RecyclerView.Adapter<PullViewHolder> {
    public static final int TYPE_FOOTER = 101;
    private boolean loadMoreEnabled;
    private boolean hasMore;

    protected abstract int getDataCount();

    protected abstract PullViewHolder onCreateItemHolder(ViewGroup parent, int viewType);

    public boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }

    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        if (this.loadMoreEnabled != loadMoreEnabled) {
            this.loadMoreEnabled = loadMoreEnabled;
            notifyDataSetChanged();
        }
    }

    public boolean hasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        if (this.hasMore != hasMore) {
            this.hasMore = hasMore;
            notifyDataSetChanged();
        }
    }

    private boolean showFooter() {
        return loadMoreEnabled && hasMore;
    }

    protected boolean isFooterPosition(int position) {
        return showFooter() && position == getDataCount();
    }

    @Override
    public int getItemCount() {
        return getDataCount() + (showFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return isFooterPosition(position) ? TYPE_FOOTER : 0;
    }

    @Override
    public PullViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            FrameLayout footer = new FrameLayout(parent.getContext());
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            footer.addView(new ProgressBar(parent.getContext()), new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            return new PullViewHolder(footer, false);
        }
        return onCreateItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(PullViewHolder holder, int position) {
        if (!isFooterPosition(position)) {
            holder.bindItem(position);
        }
    }
}
