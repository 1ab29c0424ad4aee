package me.ele.shopcenter.databinding;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import me.ele.shopcenter.R;

/**
 * Views of activity_choose_shop: the list of shops.
 */
public class ActivityChooseShopBinding {
    public final View root;
    public final RecyclerView recyclerView;

    private ActivityChooseShopBinding(View root) {
        this.root = root;
        this.recyclerView = (RecyclerView) root.findViewById(R.id.recycler_view);
    }

    public static ActivityChooseShopBinding bind(View root) {
        return new ActivityChooseShopBinding(root);
    }
}
