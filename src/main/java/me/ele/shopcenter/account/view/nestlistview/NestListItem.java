package me.ele.shopcenter.account.view.nestlistview;

import android.content.Context;
import android.view.View;

/**
 * One row of NestFullListView: the view inflated from the adapter's layout, kept and bound again
 * when the list is refreshed.
 */
public class NestListItem {
    private final View view;

    public NestListItem(Context context, View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
