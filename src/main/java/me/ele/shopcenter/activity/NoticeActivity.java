/*
 * React Native page named "Notice" that opens at a given page index. start puts the index in the
 * intent, and onCreate reads it back (0 when absent) and passes it to NativeShopManager once the
 * base class has set up the page.
 */
package me.ele.shopcenter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import me.ele.shopcenter.BaseRNActivity;
import me.ele.shopcenter.event.NoticeEvent;
import me.ele.shopcenter.service.react.NativeShopManager;

import org.greenrobot.eventbus.Subscribe;

public class NoticeActivity extends BaseRNActivity {

    public static final String EXTRA_PAGE_INDEX = "pageIndex";

    @Override
    protected String getPageName() {
        return "Notice";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NativeShopManager.setNoticePage(getIntent().getIntExtra(EXTRA_PAGE_INDEX, 0));
    }

    public static void start(Context context, int pageIndex) {
        Intent intent = new Intent(context, NoticeActivity.class);
        intent.putExtra(EXTRA_PAGE_INDEX, pageIndex);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Subscribe
    public void onEvent(NoticeEvent event) {
    }
}
