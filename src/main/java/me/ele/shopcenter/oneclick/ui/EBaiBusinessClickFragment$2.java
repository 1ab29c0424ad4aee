/*
 * Toggles the global order filter when the filter control is clicked, then saves the new value,
 * hides the new-order tip and reloads the list so the fragment shows orders under the new setting.
 */
package me.ele.shopcenter.oneclick.ui;

import android.view.View;

import me.ele.shopcenter.config.AppConfig;

class EBaiBusinessClickFragment$2 implements View.OnClickListener {
    final EBaiBusinessClickFragment this$0;

    EBaiBusinessClickFragment$2(EBaiBusinessClickFragment fragment) {
        super();
        this.this$0 = fragment;
    }

    @Override
    public void onClick(View view) {
        // Nothing happens unless isClickAllowed(3000L) returns true.
        if(this.this$0.isClickAllowed(3000L)) {
            if(AppConfig.filterEnabled) {
                AppConfig.filterEnabled = false;
            }
            else {
                AppConfig.filterEnabled = true;
            }

            this.this$0.newOrderTipView.setVisibility(8);
            AppConfig.saveFilterEnabled(AppConfig.filterEnabled);
            this.this$0.refreshList();
        }
    }
}
