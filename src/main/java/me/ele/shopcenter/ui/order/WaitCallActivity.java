/*
 * Hosts a WaitCallFragment in fl_content and sends tracking events: page 491 with event 2392 once
 * per creation, and page 491 alone on every resume.
 */
package me.ele.shopcenter.ui.order;

import android.os.Bundle;

import me.ele.shopcenter.R;
import me.ele.shopcenter.components.ActivityLayout;
import me.ele.shopcenter.components.BaseActivity;
import me.ele.shopcenter.util.EventTracker;

@ActivityLayout(layoutId = R.layout.activity_fragment)
public class WaitCallActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new EventTracker(this).setPageId("491").setEventId("2392").send();

        // replace rather than add, so fl_content holds just this fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, new WaitCallFragment()).commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        new EventTracker(this).setPageId("491").send();
    }
}
