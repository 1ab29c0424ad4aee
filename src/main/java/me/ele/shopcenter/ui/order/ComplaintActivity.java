package me.ele.shopcenter.ui.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import java.util.ArrayList;
import java.util.List;

import me.ele.shopcenter.R;
import me.ele.shopcenter.components.ActivityLayout;
import me.ele.shopcenter.components.BaseActivity;
import me.ele.shopcenter.context.AppSession;
import me.ele.shopcenter.model.ComplaintReason;
import me.ele.shopcenter.model.Order;
import me.ele.shopcenter.model.js.Router;
import me.ele.shopcenter.network.api.OrderService;
import me.ele.shopcenter.ui.web.BaseWebActivity;
import me.ele.shopcenter.util.PhoneUtils;
import me.ele.shopcenter.util.ToastUtil;

/**
 * Files a complaint about a delivery: the merchant picks one of the reasons for a finished or a
 * failed order and submits it; the detail screen reloads on RESULT_OK.
 */
@ActivityLayout(R.layout.activity_complaint)
public class ComplaintActivity extends BaseActivity {
    private static final String KEY_ORDER_ID = "key_order_id";
    private static final String KEY_STATUS = "key_status";

    @Bind(R.id.nsv_root)
    NestedScrollView nestedScrollView;
    @Bind(R.id.rv_content)
    RecyclerView complaintRv;
    @Bind(R.id.tv_submit)
    TextView submitTv;
    @Bind(R.id.ll_logo)
    LinearLayout logoLl;
    @Bind(R.id.tv_compensate_rule)
    TextView compensateRule;

    private String orderId;
    private final List<String> reasonIds = new ArrayList<>();
    private final List<String> reasons = new ArrayList<>();
    private final ReasonAdapter adapter = new ReasonAdapter(reasons);

    public static void startForResult(Activity activity, int requestCode, String orderId, int statusCode) {
        Intent intent = new Intent(activity, ComplaintActivity.class);
        intent.putExtra(KEY_ORDER_ID, orderId);
        intent.putExtra(KEY_STATUS, statusCode);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderId = getIntent().getStringExtra(KEY_ORDER_ID);
        loadReasons(getIntent().getIntExtra(KEY_STATUS, Order.STATUS_NONE) == Order.STATUS_DISPATCH_SUCCESS);
        complaintRv.setLayoutManager(new LinearLayoutManager(this));
        complaintRv.setNestedScrollingEnabled(false);
        complaintRv.setAdapter(adapter);
    }

    /** The reasons the shop's order settings give for finished or failed orders, else the app's own. */
    private void loadReasons(boolean finished) {
        ComplaintReason config = AppSession.getConfig() == null || AppSession.getConfig().getConfigJson() == null
                ? null : AppSession.getConfig().getConfigJson().getComplaintReason();
        List<ComplaintReason.Entry> entries = config == null ? null
                : finished ? config.getFinshedOrderReasons() : config.getFailedOrderReasons();
        if (entries != null && !entries.isEmpty()) {
            for (ComplaintReason.Entry entry : entries) {
                reasonIds.add(entry.getReasonId());
                reasons.add(entry.getReasonDesc());
            }
            return;
        }
        String[] own = getResources().getStringArray(R.array.complaint_reasons);
        for (int i = 0; i < own.length; i++) {
            reasonIds.add(String.valueOf(i + 1));
            reasons.add(own[i]);
        }
    }

    void submit() {
        int selected = adapter.getSelected();
        if (selected < 0) {
            ToastUtil.show(getString(R.string.toast_choose_complaint_reason));
            return;
        }
        loadingDialog.show(getSupportFragmentManager());
        addSubscription(OrderService.getInstance().complain(orderId, reasonIds.get(selected), reasons.get(selected))
                .subscribe(result -> {
                    loadingDialog.dismiss();
                    setResult(RESULT_OK);
                    finish();
                }, throwable -> {
                    loadingDialog.dismiss();
                    ToastUtil.show(throwable.getMessage());
                }));
    }

    void jumpCompensate() {
        Router router = new Router(AppSession.getWebHost() + "/compensate-rule/#/index",
                PhoneUtils.getString(R.string.title_compensate_rule));
        router.setFullUrl(true);
        BaseWebActivity.start(this, router);
    }
}
