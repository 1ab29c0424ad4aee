/*
 * A LinearLayout subclass whose single TextView field is filled in from outside by
 * SideAtMeBalanceInfoItem_ViewBinding rather than by this class.
 */
package me.ele.shopcenter.account.view.menu;

import android.widget.LinearLayout;
import android.widget.TextView;

public class SideAtMeBalanceInfoItem extends LinearLayout {

    // Bound by SideAtMeBalanceInfoItem_ViewBinding
    TextView mTvBalance;

    protected SideAtMeBalanceInfoItem() {
        super(null);
    }

}
