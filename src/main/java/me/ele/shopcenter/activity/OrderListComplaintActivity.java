/*
 * Screen behind the /complaint/history route that shows a list of complaint orders with a back
 * button. On creation it sets the layout, records an analytics event, binds views through
 * ButterKnife, attaches the back listener and asks the list to load. The activity itself is the
 * click listener, and it finishes only when the click comes from the back icon.
 */
package me.ele.shopcenter.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;

import me.ele.shopcenter.R;
import me.ele.shopcenter.util.Analytics;
import me.ele.shopcenter.listview.PTOrderListComplaint;

@Route(path = "/complaint/history")
public class OrderListComplaintActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.lv_order_list_complaint)
    PTOrderListComplaint mComplaintListView;
    String logTag = "OrderListComplaintActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint_order_list);
        Analytics.trackEvent("105744", "order");
        // Binding must follow setContentView and come before setupListeners and refreshData, both
        // of which dereference the bound fields.
        ButterKnife.bind(this);
        setupListeners();
        mComplaintListView.refreshData();
    }

    protected void setupListeners() {
        mIvBack.setOnClickListener(this);
    }

    /* ***********************************************
     * ON-CLICK
     * ************************************************/

    final void onBackClicked(View v) {
        // Clicks from any other view routed here are ignored.
        if (v == mIvBack) {
            doFinish();
        }
    }

    @Override
    public void onClick(View view) {
        onBackClicked(view);
    }

    // 不经声明地重新抛出受检异常
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
