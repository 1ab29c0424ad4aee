package ui.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Base pager adapter that creates and binds pages through view holders
 */
public abstract class BaseListAdapter<VH extends BaseListAdapter.ViewHolder, T> extends RecyclingPagerAdapter {

    /**
     * Held as given and must not be null, since getCount calls size on it.
     */
    private List<T> items;
    private Context context;
    private LayoutInflater inflater;

    /**
     * Constructor
     *
     * @param ctx   context
     * @param items objects
     */
    public BaseListAdapter(final Context ctx, final List<T> items) {
        context = ctx;
        this.items = items;
        inflater = LayoutInflater.from(ctx);
    }

    @Override
    public View createPageView(int position, View convertView, ViewGroup parent) {
        VH holder;
        if (null == convertView) {
            holder = createViewHolder(parent, position);
            // The holder rides on the view's tag; reused views depend on it to get their holder
            // back.
            holder.itemView.setTag(holder);
        } else {
            // Unchecked cast: a reused view must have been created by this adapter's
            // createViewHolder.
            holder = (VH) convertView.getTag();
        }

        // Runs for new and reused views alike, so bindItem must reset everything it sets.
        bindItem(holder, position);

        return holder.itemView;
    }

    /**
     * Create new ViewHolder with inflate if necessary
     *
     * @param parent   parent
     * @param position position
     * @return view holder
     */
    public abstract VH createViewHolder(final ViewGroup parent, final int position);

    /**
     * Setup the ViewHolder , get data by position
     *
     * @param viewHolder ViewHolder
     * @param position   position
     */
    public abstract void bindItem(final VH viewHolder, final int position);

    public List<T> getItems() {
        return items;
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    /**
     * Inner ViewHolder
     */
    public static class ViewHolder {
        View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }


    @Override
    public int getCount() {
        return items.size();
    }
}
