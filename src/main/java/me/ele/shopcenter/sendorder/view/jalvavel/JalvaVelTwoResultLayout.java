/*
 * Shows the outcome of a batch send with both failures and successes, as two lists each headed by
 * a count. Everything is loaded from the constructor. The failure list is read at once from the
 * JalvaVelPresenter singleton, and the success list is filled only when queryStatics delivers
 * statics. Confirm runs the registered callback, then shows a hint for the failure rows, clears
 * created records and results, and opens the order page.
 */
package me.ele.shopcenter.sendorder.view.jalvavel;

import android.content.Context;
import me.ele.shopcenter.R;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import jalvavel.JalvaVelPresenter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.resources.LayoutIds;

import java.util.List;

import me.ele.shopcenter.sendorder.model.JalvaVelStatics;
import me.ele.shopcenter.sendorder.model.meituan.JalvaVelResultModel;
import me.ele.shopcenter.sendorder.view.MaxHeightRecyclerView;
import app.sendorder.adapter.JalvaVelResultAdapter;

public class JalvaVelTwoResultLayout extends LinearLayout {
    /**
     * Instrumentation hook. When InstrumentAPI.support accepts it for a method's key, the call
     * goes to surgeon$dispatch instead of the method body.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * Assigned by JalvaVelTwoResultLayout_ViewBinding during initView, and nulled by its unbind.
     */
    @BindView(R.id.bulk_invoice_end_two_fail_result_textview)
    TextView mJalvaVelTwoResultFailTextView;
    @BindView(R.id.bulk_invoice_end_two_fail_result_recyclerview)
    MaxHeightRecyclerView mJalvaVelTwoResultFailRecyclerView;
    @BindView(R.id.bulk_invoice_end_two_success_result_textview)
    TextView mJalvaVelTwoResultSuccessTextView;
    @BindView(R.id.bulk_invoice_end_two_success_result_recyclerview)
    MaxHeightRecyclerView mJalvaVelTwoResultSuccessRecyclerView;
    @BindView(R.id.bulk_invoice_end_two_success_result_confim)
    TextView mJalvaVelTwoResultComfimTextView;

    /**
     * The failure adapter is editable and the success adapter read-only; each is created once in
     * its setup method.
     */
    private JalvaVelResultAdapter failAdapter;
    private JalvaVelResultAdapter successAdapter;
    private TwoResultConfirmCallback confirmCallback;

    /**
     * Stored before initView runs, since inflation and both layout managers use it.
     */
    private Context context;
    /**
     * The failure rows are also passed to showStoreChangedHint on confirm.
     */
    private List<JalvaVelResultModel> failModels;
    private List<JalvaVelResultModel> successModels;

    public JalvaVelTwoResultLayout(Context context) {
        this(context, null);
    }

    public JalvaVelTwoResultLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JalvaVelTwoResultLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * Views must be bound before either setup method touches them. The failure list fills
     * immediately, the success list only when statics arrive.
     */
    private void initView() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        ButterKnife.bind(View.inflate(context, LayoutIds.sor_dialog_bulk_invoice_two_result_layout, this));
        setupFailList();
        setupSuccessList();
    }

    private void setupFailList() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this});
            return;
        }
        failAdapter = new JalvaVelResultAdapter();
        failAdapter.setReadOnly(false);

        // 获取失败的数据
        failModels = JalvaVelPresenter.getInstance().getResultList();
        // For example, 4 stored failures give a count line of 4 and four rows.
        int failCount = failModels.size();

        mJalvaVelTwoResultFailTextView.setText(failCount + "单发布未成功");
        failAdapter.setResults(failModels);
        mJalvaVelTwoResultFailRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mJalvaVelTwoResultFailRecyclerView.setAdapter(failAdapter);
        failAdapter.notifyDataSetChanged();
    }

    private void setupSuccessList() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this});
            return;
        }
        successAdapter = new JalvaVelResultAdapter();
        successAdapter.setReadOnly(true);

        // Until onStatics runs, the success header and list stay empty and successModels stays
        // null.
        JalvaVelPresenter.getInstance().queryStatics(new JalvaVelPresenter.StaticsCallback() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onStatics(JalvaVelStatics statics) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, statics});
                    return;
                }
                successModels = statics.getShow_message_list();

                // The count uses the presenter's order-number list rather than the statics rows,
                // so the number and the row count can differ.
                int successCount = JalvaVelPresenter.getInstance().getOrderNoList().size();
                mJalvaVelTwoResultSuccessTextView.setText(successCount + "单发布成功");
                successAdapter.setResults(successModels);
                mJalvaVelTwoResultSuccessRecyclerView.setLayoutManager(new LinearLayoutManager(context));
                mJalvaVelTwoResultSuccessRecyclerView.setAdapter(successAdapter);
                successAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Reached through the binding's debounced listener. Order: callback, hint for the failure
     * rows, clear created records, clear results, then open the order page.
     */
    @OnClick(R.id.bulk_invoice_end_two_success_result_confim)
    protected void onConfimClick() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this});
            return;
        }
        if (confirmCallback != null) {
            confirmCallback.onConfirm();
        }
        JalvaVelPresenter.showStoreChangedHint(context, failModels);
        JalvaVelPresenter.getInstance().clearCreatedRecords();
        JalvaVelPresenter.getInstance().clearResults();
        JalvaVelPresenter.getInstance().goToOrderPage();
    }

    /**
     * Replaces any earlier callback. With null, the click still runs the presenter steps.
     */
    public void setOnConfimCallback(TwoResultConfirmCallback confimCallback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, confimCallback});
            return;
        }
        this.confirmCallback = confimCallback;
    }

    public interface TwoResultConfirmCallback {
        void onConfirm();
    }

}
