/*
 * Opens the notice screen at a chosen page. start puts the page index into the intent, onCreate
 * reads it back (0 when the extra is absent) and passes it to NativeShopManager, and every resume
 * sends a page-view event.
 */
package me.ele.shopcenter.ui.react;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import me.ele.shopcenter.components.BasePageActivity;
import me.ele.shopcenter.service.react.NativeShopManager;
import me.ele.shopcenter.util.EventTracker;

public class NoticeActivity extends BasePageActivity {

    /**
     * Intent extra key shared by start and onCreate; both sides must use this constant for the
     * index to arrive.
     */
    public static final String EXTRA_PAGE_INDEX = "pageIndex";

    @Override
    protected String getPageName() {
        return "Notice";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read on every onCreate, so a recreated activity hands the same index to
        // NativeShopManager again.
        int pageIndex = getIntent().getIntExtra(EXTRA_PAGE_INDEX, 0);
        NativeShopManager.setNoticePage(pageIndex);
    }

    public static void start(Context context, int pageIndex) {
        Intent intent = new Intent(context, NoticeActivity.class);
        intent.putExtra(EXTRA_PAGE_INDEX, pageIndex);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        new EventTracker(this).setPageId("529").setEventId("2711").send();
    }
}
