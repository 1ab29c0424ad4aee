/*
 * Marks a notification page as seen: after the base page setup, page index 2 clears page two's
 * badge and count, and any other index clears page one's.
 */
package me.ele.shopcenter.ui.web;

import android.content.Intent;
import android.os.Bundle;

import me.ele.shopcenter.context.AppSession;

public class NotificationWebActivity extends BaseWebActivity {
    public static final String EXTRA_PAGE_INDEX = "page_index";
    private int pageIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Without the extra nothing is cleared; a non-int value reads as the default 0 and
        // therefore clears page one.
        if (intent != null && intent.hasExtra(EXTRA_PAGE_INDEX)) {
            pageIndex = intent.getIntExtra(EXTRA_PAGE_INDEX, 0);
            if (pageIndex == 2) {
                AppSession.setPageTwoBadge(false);
                AppSession.setPageTwoCount(0);
            } else {
                AppSession.setPageOneBadge(false);
                AppSession.setPageOneCount(0);
            }
        }
    }
}
