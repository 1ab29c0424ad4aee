/*
 * Inflates the dialog_expense_list_new layout into this LinearLayout and binds it with
 * ButterKnife; every constructor chains to the three-argument one, so this happens once per
 * instance.
 */
package me.ele.shopcenter.widge.addorder;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import me.ele.shopcenter.R;

public class AddOrderPriceListView extends LinearLayout {

    private Context context;

    public AddOrderPriceListView(Context context) {
        this(context, null);
    }

    public AddOrderPriceListView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AddOrderPriceListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // View.inflate with this as root attaches the layout's views to this view, and ButterKnife
        // binds the returned root.
        ButterKnife.bind(View.inflate(context, R.layout.dialog_expense_list_new, this));

    }
}
