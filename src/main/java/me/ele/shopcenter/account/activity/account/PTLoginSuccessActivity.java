/*
 * Shows a post-login choice between two entries: the order entry opens the home page and the store
 * entry opens the shipping-store route, each closing this screen and reporting a toggle event with
 * true for order and false for store. initViews also reports both views once on display and turns
 * off the left text background.
 */
package me.ele.shopcenter.account.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.tracking2.ToggleTrack;

import me.ele.router.RouteRequest;

public class PTLoginSuccessActivity extends BaseLoginActivity implements View.OnClickListener {


    private void initViews() {
        setLeftTextBackground(0);
        View tvShippingStore = contentView.findViewById(ViewIds.tv_shipping_store);
        View tvOrder = contentView.findViewById(ViewIds.tv_order);
        tvShippingStore.setOnClickListener(this);
        tvOrder.setOnClickListener(this);
        ToggleTrack.reportToggle(true, tvOrder);
        ToggleTrack.reportToggle(false, tvShippingStore);
    }

    public static void start(Activity context) {
        Intent intent = new Intent(context, PTLoginSuccessActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.tv_order) {
            RouteRequest.newBuilder(this, "lpd://home_page").open();
            finish();
            ToggleTrack.reportToggle(true, v);
        } else if (v.getId() == ViewIds.tv_shipping_store) {
            RouteRequest.newBuilder(this, "lpd://login_shipping_store").open();
            finish();
            ToggleTrack.reportToggle(false, v);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, which looks its views up in contentView.
        setContentLayout(LayoutIds.ac_activity_login_success);
        initViews();

    }

    /**
     * Fixed page identifier for this screen, returned as a constant.
     */
    public String getTrackPageId() {
        return "bx1110308";
    }
}
