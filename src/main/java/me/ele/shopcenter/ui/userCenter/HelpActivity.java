package me.ele.shopcenter.ui.userCenter;

import android.content.Context;
import android.content.Intent;

import me.ele.shopcenter.model.js.Router;
import me.ele.shopcenter.ui.web.BaseWebActivity;

/**
 * The help and feedback pages, a web page of the merchant helper.
 */
public class HelpActivity extends BaseWebActivity {

    public static void start(Context context, Router router) {
        Intent intent = new Intent(context, HelpActivity.class);
        intent.putExtra(EXTRA_ROUTER, router);
        context.startActivity(intent);
    }
}
