package me.ele.shopcenter.databinding;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import me.ele.shopcenter.R;

/**
 * Views of activity_search_delivery_address: the results, the spinner, the hint line and the
 * empty page.
 */
public class ActivitySearchDeliveryAddressBinding {
    public final View root;
    public final RecyclerView recyclerView;
    public final View loadingView;
    public final TextView hintView;
    public final View emptyView;

    private ActivitySearchDeliveryAddressBinding(View root) {
        this.root = root;
        this.recyclerView = (RecyclerView) root.findViewById(R.id.recycler_view);
        this.loadingView = root.findViewById(R.id.loading_view);
        this.hintView = (TextView) root.findViewById(R.id.hint_view);
        this.emptyView = root.findViewById(R.id.empty_view);
    }

    public static ActivitySearchDeliveryAddressBinding bind(View root) {
        return new ActivitySearchDeliveryAddressBinding(root);
    }
}
