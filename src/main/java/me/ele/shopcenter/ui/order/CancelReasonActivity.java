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
import java.util.Arrays;
import java.util.List;

import me.ele.shopcenter.R;
import me.ele.shopcenter.components.ActivityLayout;
import me.ele.shopcenter.components.BaseActivity;
import me.ele.shopcenter.context.AppSession;
import me.ele.shopcenter.model.CancelReason;
import me.ele.shopcenter.model.Order;
import me.ele.shopcenter.model.OrderStatusCategory;
import me.ele.shopcenter.network.api.OrderService;
import me.ele.shopcenter.util.PhoneUtils;
import me.ele.shopcenter.util.ToastUtil;

/**
 * Asks why the merchant cancels the order (the reasons of its state: waiting for a rider or
 * waiting for pick-up), shows what cancelling costs, and cancels it. The result carries the order
 * (key_order) and key_result_type 1 once it is cancelled.
 */
@ActivityLayout(R.layout.activity_cancel_reason)
public class CancelReasonActivity extends BaseActivity {
    public static final String KEY_ORDER = "key_order";
    public static final String KEY_RESULT_TYPE = "key_result_type";
    public static final String KEY_FEE = "key_fee";
    public static final int RESULT_TYPE_CANCELLED = 1;

    @Bind(R.id.nsv_cancel)
    NestedScrollView nestedScrollView;
    @Bind(R.id.rv_reason)
    RecyclerView reasonRv;
    @Bind(R.id.tv_cancel)
    TextView cancelTv;
    @Bind(R.id.ll_logo)
    LinearLayout logoLl;

    private Order order;
    private final List<String> reasons = new ArrayList<>();
    private final ReasonAdapter adapter = new ReasonAdapter(reasons);

    public static void startForResult(Activity activity, int requestCode, Order order, long fee) {
        Intent intent = new Intent(activity, CancelReasonActivity.class);
        intent.putExtra(KEY_ORDER, order);
        intent.putExtra(KEY_FEE, fee);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        order = getIntent().getParcelableExtra(KEY_ORDER);
        long fee = getIntent().getLongExtra(KEY_FEE, 0);
        if (fee > 0) {
            cancelTv.setText(getString(R.string.text_cancel_with_fee, PhoneUtils.formatMoney(fee / 100.0)));
        }
        reasons.addAll(reasonsOf(order));
        reasonRv.setLayoutManager(new LinearLayoutManager(this));
        reasonRv.setNestedScrollingEnabled(false);
        reasonRv.setAdapter(adapter);
    }

    /** The reasons the shop's order settings give for the order's state, else the app's own. */
    private List<String> reasonsOf(Order order) {
        CancelReason config = AppSession.getConfig() == null || AppSession.getConfig().getConfigJson() == null
                ? null : AppSession.getConfig().getConfigJson().getCancelOrderReason();
        if (config != null && order != null) {
            List<String> list = OrderStatusCategory.getStatusCategory(order.getStatusCode())
                    == OrderStatusCategory.WAIT_RECEIVE ? config.getTobeAssigned() : config.getTobeFetched();
            if (list != null && !list.isEmpty()) {
                return list;
            }
        }
        return Arrays.asList(getResources().getStringArray(R.array.cancel_reasons));
    }

    void onClickCancelOrderButton() {
        if (order == null) {
            return;
        }
        int selected = adapter.getSelected();
        if (selected < 0) {
            ToastUtil.show(getString(R.string.toast_choose_cancel_reason));
            return;
        }
        loadingDialog.show(getSupportFragmentManager());
        addSubscription(OrderService.getInstance().cancelOrder(order.getOrderId(), reasons.get(selected))
                .subscribe(result -> {
                    loadingDialog.dismiss();
                    Intent data = new Intent();
                    data.putExtra(KEY_ORDER, order);
                    data.putExtra(KEY_RESULT_TYPE, RESULT_TYPE_CANCELLED);
                    setResult(RESULT_OK, data);
                    finish();
                }, throwable -> {
                    loadingDialog.dismiss();
                    ToastUtil.show(throwable.getMessage());
                }));
    }
}
