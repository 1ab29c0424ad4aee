/*
 * Hosts DeliveryServiceFragment in fl_content and, as its listener, shows or hides a top hint
 * container depending on whether the shop has any delivery product. start brings an existing
 * instance forward instead of stacking a new one, and each resume sends a page-view event.
 */
package me.ele.shopcenter.ui.userCenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import me.ele.shopcenter.R;
import me.ele.shopcenter.components.ActivityLayout;
import me.ele.shopcenter.components.BaseActivity;
import me.ele.shopcenter.context.AppSession;
import me.ele.shopcenter.model.DeliveryProduct;
import me.ele.shopcenter.util.EventTracker;

@ActivityLayout(R.layout.activity_delivery_service)
public class DeliveryServiceActivity extends BaseActivity implements DeliveryServiceFragment.DeliveryServiceListener {

    @Bind(R.id.ll_top_container)
    LinearLayout llTopContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // replace runs on every onCreate, including after recreation, so any fragment restored
        // into fl_content is swapped for a fresh one.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fl_content, Fragment.instantiate(this, DeliveryServiceFragment.class.getName(), null))
                .commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        new EventTracker(this).setPageId("538").send();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, DeliveryServiceActivity.class);
        // With CLEAR_TOP plus SINGLE_TOP, an instance already in the task is brought forward with
        // the screens above it closed and gets the intent through onNewIntent instead of being
        // recreated.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    public void updateTopContainerVisibility() {
        DeliveryProduct workingProduct = AppSession.getShop().getWorkingProduct();
        DeliveryProduct preEffectiveProduct = AppSession.getShop().getPreEffectiveProduct();
        // The hint shows only when both the working and the pre-effective product are empty;
        // either one present hides it.
        if (DeliveryProduct.isEmpty(workingProduct) && DeliveryProduct.isEmpty(preEffectiveProduct)) {
            // 展示提示文案
            llTopContainer.setVisibility(View.VISIBLE);
        } else {
            // 隐藏提示文案
            llTopContainer.setVisibility(View.GONE);
        }
    }

}
