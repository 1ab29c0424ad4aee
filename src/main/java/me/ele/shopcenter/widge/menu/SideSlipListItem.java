/*
 * Simple menu row: the single constructor inflates the slip menu layout into itself, and setTitle
 * writes into its title view when the layout has one.
 */
package me.ele.shopcenter.widge.menu;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.ele.shopcenter.R;

public class SideSlipListItem extends LinearLayout{
    private TextView titleView;

    public SideSlipListItem(Context context) {
        super(context);

        View.inflate(context, R.layout.layout_slip_menu_item, this);

        titleView = (TextView) findViewById(R.id.tv_title);
    }

    public void setTitle(String title){
        if (titleView != null){
            titleView.setText(title);
        }
    }
}
