/*
 * Shows the result of a batch send that partly succeeded, with one list for failed orders and one
 * for sent orders. Unlike the single-result layout, it fills itself during construction. initView
 * inflates and binds the widgets, fills the failed list straight from XJalvaVelManager's result
 * list, then requests statistics and fills the success list inside that callback. The manager must
 * therefore already hold the failed results when this view is created. Confirm runs the optional
 * callback, passes only the failed results to showStoreChanged, clears the manager's order numbers
 * and results, and opens the order page.
 */
package me.ele.shopcenter.sendorder.view.xbulkinvoic;

import android.content.Context;
import me.ele.shopcenter.R;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.resources.LayoutIds;

import app.sendorder.adapter.JalvaVelResultAdapter;

import jalvavel.XJalvaVelManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import me.ele.shopcenter.sendorder.model.JalvaVelStatics;
import me.ele.shopcenter.sendorder.model.meituan.JalvaVelResultModel;
import me.ele.shopcenter.sendorder.view.MaxHeightRecyclerView;

/**
 * 部分成功 部分失败后弹出的结果弹窗
 */
public class XJalvaVelTwoResultLayout extends LinearLayout {
    @BindView(R.id.bulk_invoice_end_two_fail_result_recyclerview)
    MaxHeightRecyclerView mJalvaVelTwoResultFailRecyclerView;
    @BindView(R.id.bulk_invoice_end_two_fail_result_textview)
    TextView mJalvaVelTwoResultFailTextView;
    @BindView(R.id.bulk_invoice_end_two_success_result_textview)
    TextView mJalvaVelTwoResultSuccessTextView;
    @BindView(R.id.bulk_invoice_end_two_success_result_recyclerview)
    MaxHeightRecyclerView mJalvaVelTwoResultSuccessRecyclerView;
    @BindView(R.id.bulk_invoice_end_two_success_result_confim)
    TextView mJalvaVelTwoResultComfimTextView;

    /**
     * Used for inflation, for both layout managers, and by showStoreChanged on confirm.
     */
    private Context context;
    private JalvaVelResultAdapter failAdapter;
    private JalvaVelResultAdapter successAdapter;

    /**
     * Read from the manager at construction time. The success list is only assigned when the
     * statistics callback runs.
     */
    private List<JalvaVelResultModel> failResults;
    private List<JalvaVelResultModel> successResults;

    private ConfirmCallback confirmCallback;

    public XJalvaVelTwoResultLayout(Context context) {
        this(context, null);
    }

    public XJalvaVelTwoResultLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XJalvaVelTwoResultLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // All data loading happens here, inside the constructor, not in a later setter.
        initView();
    }

    private void initView() {
        View view = View.inflate(context, LayoutIds.sor_dialog_bulk_invoice_two_result_layout, this);
        ButterKnife.bind(view);
        // The failed list is filled immediately. The success list is filled only once the
        // statistics callback runs.
        setupFailList();
        setupSuccessList();
    }

    private void setupFailList() {
        failAdapter = new JalvaVelResultAdapter();
        // Failed entries stay editable, while the success list below is read-only.
        failAdapter.setReadOnly(false);
        failResults = XJalvaVelManager.getInstance().getResultList();

        int total = failResults.size();
        // For example, two failed entries give "2单发布未成功".
        mJalvaVelTwoResultFailTextView.setText(total + "单发布未成功");

        failAdapter.setResults(failResults);
        mJalvaVelTwoResultFailRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mJalvaVelTwoResultFailRecyclerView.setAdapter(failAdapter);
        failAdapter.notifyDataSetChanged();
    }

    private void setupSuccessList() {
        successAdapter = new JalvaVelResultAdapter();
        successAdapter.setReadOnly(true);

        // Until onStaticsLoaded runs, the success header keeps its layout text and its list has no
        // adapter.
        XJalvaVelManager.getInstance().loadStatics(new XJalvaVelManager.StaticsCallback() {
            @Override
            public void onStaticsLoaded(JalvaVelStatics statics) {
                successResults = statics.getShow_message_list();

                // Counted from the manager's order numbers, not from the size of successResults,
                // so the two can differ.
                int success = XJalvaVelManager.getInstance().getOrderNos().size();
                mJalvaVelTwoResultSuccessTextView.setText(success + "单发布成功");

                successAdapter.setResults(successResults);
                mJalvaVelTwoResultSuccessRecyclerView.setLayoutManager(new LinearLayoutManager(context));
                mJalvaVelTwoResultSuccessRecyclerView.setAdapter(successAdapter);
                successAdapter.notifyDataSetChanged();
            }
        });
    }

    @OnClick(R.id.bulk_invoice_end_two_success_result_confim)
    protected void onConfirmClick() {
        if (confirmCallback != null) {
            confirmCallback.confirm();
        }

        // Only the failed results are passed, and this happens before the manager's lists are
        // cleared below.
        XJalvaVelManager.showStoreChanged(context, failResults);

        // Both the order numbers and the result list are cleared before the order page opens.
        XJalvaVelManager.getInstance().clearSuccessAndOrderNos();
        XJalvaVelManager.getInstance().clearResultList();

        XJalvaVelManager.getInstance().openOrderPage();
    }

    public void setOnConfirmCallback(ConfirmCallback callback) {
        this.confirmCallback = callback;
    }

    public interface ConfirmCallback {
        void confirm();
    }
}
