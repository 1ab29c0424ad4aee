/*
 * Shows the About screen. The version label is filled on create, each resume sends a page-view
 * event, one row reports a click event and then runs the upgrade check, and the other opens the
 * agreement route in BaseWebActivity.
 */
package me.ele.shopcenter.ui.userCenter;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import me.ele.shopcenter.R;
import me.ele.shopcenter.components.ActivityLayout;
import me.ele.shopcenter.components.BaseActivity;
import me.ele.shopcenter.model.js.Router;
import me.ele.shopcenter.ui.web.BaseWebActivity;
import me.ele.shopcenter.util.AppUtils;
import me.ele.shopcenter.util.EventTracker;
import app.upgrade2.AppUpgradeManager;

/**
 * 关于页面
 */
@ActivityLayout(R.layout.activity_about)
public class AboutActivity extends BaseActivity {

    @Bind(R.id.tv_version)
    TextView versionTv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // versionTv must already be bound when super.onCreate returns, or this line throws a
        // NullPointerException; the label is a fixed prefix, "V", then the version name.
        versionTv.setText("蜂鸟商家版V" + AppUtils.getVersionName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        new EventTracker(this).setPageId("532").send();
    }

    @OnClick(R.id.tv_check_update)
    public void checkUpdate() {
        // The click event is sent before the upgrade check starts, so it is recorded even if the
        // check fails.
        new EventTracker(this).setPageId("532").setEventId("3022").send();
        AppUpgradeManager.getInstance().checkUpgrade(this);
    }

    @OnClick(R.id.tv_talaris_rule)
    public void jumpToRule() {
        // Router pairs the agreement route path with a page title taken from string resources.
        BaseWebActivity.start(this, new Router("/#!/agreement/", getString(R.string.text_talaris_rule_name)));
    }
}
