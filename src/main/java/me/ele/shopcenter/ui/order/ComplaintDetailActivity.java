/*
 * Shows one complaint's order number, complaint number, reason and event list, loaded for the
 * order number passed in the launching Intent. Without that number, or with an empty one, onCreate
 * closes the screen at once. A "page_index" extra, when present, resets one of two list flag and
 * index pairs in AppSession. loadComplaint shows a loading dialog while it fetches. Both success
 * and failure end in showComplaintInfo, which fills the texts and replaces the event fragment.
 */
package me.ele.shopcenter.ui.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import me.ele.shopcenter.R;
import me.ele.shopcenter.components.ActivityLayout;
import me.ele.shopcenter.components.BaseActivity;
import me.ele.shopcenter.context.AppSession;
import me.ele.shopcenter.model.ComplaintInfo;
import me.ele.shopcenter.model.js.Router;
import me.ele.shopcenter.network.api.OrderService;
import me.ele.shopcenter.ui.userCenter.HelpActivity;
import me.ele.shopcenter.util.EventTracker;
import me.ele.shopcenter.util.ToastUtil;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * The layout named in ActivityLayout supplies the three views bound below.
 */
@ActivityLayout(layout = R.layout.activity_complaint_detail)
public class ComplaintDetailActivity extends BaseActivity {

    /**
     * Extra key for the order number. start writes it and onCreate reads it.
     */
    public static final String KEY_ORDER_NO = "key_order_no";

    @Bind(R.id.tv_number_order)
    TextView orderNumberTv;

    @Bind(R.id.tv_number_complaint)
    TextView complaintNumberTv;

    @Bind(R.id.tv_complaint_reason)
    TextView complaintReasonTv;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // 跳转到列表时，要恢复index
        Intent intent = getIntent();
        // A page_index of 2 resets the second list's flag and index. Any other value, including a
        // missing int, resets the first list's.
        if (intent != null && intent.hasExtra("page_index")) {
            if (getIntent().getIntExtra("page_index", 0) == 2) {
                AppSession.setSecondListFlag(false);
                AppSession.setSecondListIndex(0);
            } else {
                AppSession.setFirstListFlag(false);
                AppSession.setFirstListIndex(0);
            }
        }

        if (intent != null && intent.hasExtra(KEY_ORDER_NO)) {
            String orderNo = intent.getStringExtra(KEY_ORDER_NO);
            if (!TextUtils.isEmpty(orderNo)) {
                loadComplaint(orderNo);
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        new EventTracker(this).setPageId("639").send();
    }

    /**
     * The dialog is shown when the request is subscribed and dismissed in both result paths. A
     * failure still calls showComplaintInfo with a new, empty ComplaintInfo, so the screen shows
     * that object's values instead of staying blank.
     */
    private void loadComplaint(String orderNo) {
        OrderService.getInstance().getComplaintInfo(orderNo).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                loadingDialog.show(getSupportFragmentManager());
            }
        }).subscribe(new Action1<ComplaintInfo>() {
            @Override
            public void call(ComplaintInfo complaintInfo) {
                loadingDialog.dismiss();
                showComplaintInfo(complaintInfo);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                loadingDialog.dismiss();
                ToastUtil.show(throwable.getMessage());
                showComplaintInfo(new ComplaintInfo());
            }
        });

    }

    private void showComplaintInfo(ComplaintInfo complaintInfo) {
        orderNumberTv.setText(complaintInfo.getOrderNo());
        complaintNumberTv.setText(complaintInfo.getComplaintNo());
        complaintReasonTv.setText(complaintInfo.getComplaintReasonDesc());

        // The event list fragment in fl_event is replaced rather than added, so each call leaves
        // exactly one.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fl_event, ComplaintEventFragment.newInstance(this, complaintInfo.getEventList()))
                .commit();

    }

    @OnClick(R.id.tv_compensate_rule)
    public void jumpCompensate() {
        // Builds the help page's address from the web host in AppSession, titles it "帮助反馈" and
        // marks it as a full URL before opening HelpActivity.
        Router router = new Router(AppSession.getWebHost()
                + "/merchant-helper/#index?index=2",
                "帮助反馈");
        router.setFullUrl(true);
        HelpActivity.start(this, router);
    }

    /**
     * Sets only the order number, so activities opened this way skip the page_index reset in
     * onCreate.
     */
    public static void start(Context context, String orderNo) {
        Intent intent = new Intent(context, ComplaintDetailActivity.class);
        intent.putExtra(KEY_ORDER_NO, orderNo);
        context.startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean bool;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                bool = true;
                break;
            default:
                bool = super.onOptionsItemSelected(item);
                break;
        }
        return bool;
    }
}
