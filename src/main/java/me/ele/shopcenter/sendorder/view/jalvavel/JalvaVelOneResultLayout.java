/*
 * Shows the outcome of a batch send as one result panel with an icon, a title, a count line and a
 * list of result rows. After construction, callers call setSuccessUI. It builds a fresh adapter
 * and either asks the JalvaVelPresenter singleton for statics (success) or reads its stored result
 * list (failure), then fills the header and the list. The confirm view runs the registered
 * callback and then hands off to the presenter to show a hint, clear its data and open the order
 * page.
 */
package me.ele.shopcenter.sendorder.view.jalvavel;

import android.content.Context;
import me.ele.shopcenter.R;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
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

import lifecycle.BaseActivity;

import app.resources.DrawableIds;
import app.resources.LayoutIds;

import java.util.List;

import me.ele.shopcenter.sendorder.model.JalvaVelStatics;
import me.ele.shopcenter.sendorder.model.meituan.JalvaVelResultModel;
import me.ele.shopcenter.sendorder.view.MaxHeightRecyclerView;
import app.sendorder.adapter.JalvaVelResultAdapter;

public class JalvaVelOneResultLayout extends LinearLayout {
    /**
     * Instrumentation hook checked at the top of every method. When InstrumentAPI.support accepts
     * it for that method's key, the call and its arguments go to surgeon$dispatch and the method's
     * own body is skipped.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * The view fields are assigned by JalvaVelOneResultLayout_ViewBinding when initView calls
     * ButterKnife.bind, and set back to null by its unbind.
     */
    @BindView(R.id.bulk_invoice_end_one_result_icon_imageview)
    ImageView mJalvaVelOneResultIconImageView;
    @BindView(R.id.bulk_invoice_end_one_result_title_textview)
    TextView mJalvaVelOneResultTitlteTextView;
    @BindView(R.id.bulk_invoice_end_one_result_content_textview)
    TextView mJalvaVelOneResultContentTextView;
    @BindView(R.id.bulk_invoice_end_one_result_recyclerview)
    MaxHeightRecyclerView mJalvaVelOneResultRecyclerView;
    @BindView(R.id.bulk_invoice_end_one_result_confim)
    TextView mJalvaVelOneResultConfimTextView;
    /**
     * Recreated on every setSuccessUI call, so each call drops the previous rows and read-only
     * mode.
     */
    private JalvaVelResultAdapter resultAdapter;
    private OneResultConfirmCallback confirmCallback;
    /**
     * Set by setSuccessUI. It picks both the adapter's read-only mode and the data source that
     * loadResult reads.
     */
    private boolean success = false;
    /**
     * Rows for the list, later passed to showStoreChangedHint. They come from the statics callback
     * on success and from the presenter's result list on failure, and stay null until one of those
     * has run.
     */
    private List<JalvaVelResultModel> resultModels;
    private JalvaVelStatics statics;
    /**
     * Used to inflate the layout, build the layout manager and show the store-changed hint.
     */
    private BaseActivity activity;

    public JalvaVelOneResultLayout(Context context) {
        this(context, null);
    }

    public JalvaVelOneResultLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The context must be a BaseActivity because it is cast without a check. activity is assigned
     * before initView because inflation reads it.
     */
    public JalvaVelOneResultLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        activity = (BaseActivity) context;
        initView();
    }

    /**
     * Inflating with this view as root attaches the layout here and returns this view, which
     * ButterKnife then binds. The panel stays empty until setSuccessUI is called.
     */
    private void initView() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        ButterKnife.bind(View.inflate(activity, LayoutIds.sor_dialog_bulk_invoice_one_result_layout, this));
    }

    public void setSuccessUI(boolean isSuccess) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, isSuccess});
            return;
        }
        this.success = isSuccess;
        loadResult();
    }

    /**
     * Success rows are read-only and arrive through queryStatics, so the header and list fill only
     * when onStatics runs. Failure rows are read at once. For example, three stored failures
     * produce three editable rows and a count of 3.
     */
    private void loadResult() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this});
            return;
        }
        resultAdapter = new JalvaVelResultAdapter();
        resultAdapter.setReadOnly(success);

        if (success) {
            // 获取统计数据
            JalvaVelPresenter.getInstance().queryStatics(new JalvaVelPresenter.StaticsCallback() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onStatics(JalvaVelStatics staticModel) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        surgeon.surgeon$dispatch("1", new Object[]{this, staticModel});
                        return;
                    }
                    // Both fields are written before showSuccess because setupRecycler reads
                    // resultModels.
                    statics = staticModel;
                    resultModels = statics.getShow_message_list();
                    showSuccess();
                }
            });
        } else {
            resultModels = JalvaVelPresenter.getInstance().getResultList();
            showFailure();
        }
    }

    /**
     * Must run after resultModels is set. Each call attaches a new vertical layout manager and the
     * adapter, then forces a full redraw.
     */
    private void setupRecycler() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this});
            return;
        }
        resultAdapter.setResults(resultModels);
        mJalvaVelOneResultRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mJalvaVelOneResultRecyclerView.setAdapter(resultAdapter);
        resultAdapter.notifyDataSetChanged();
    }

    private void showFailure() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this});
            return;
        }
        // The count is the number of failure rows, so an empty list shows 0.
        int failCount = resultModels.size();
        mJalvaVelOneResultTitlteTextView.setText("批量发单未成功");
        mJalvaVelOneResultContentTextView.setText(failCount + "单发布未成功");
        mJalvaVelOneResultIconImageView.setImageResource(DrawableIds.sor_bulk_invoice_result_fail);
        setupRecycler();
    }

    private void showSuccess() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this});
            return;
        }
        // The count comes from the presenter's order-number list, not from the rows shown. For
        // example, 5 order numbers with 2 statics messages show 5 above a two-row list.
        int successCount = JalvaVelPresenter.getInstance().getOrderNoList().size();
        mJalvaVelOneResultTitlteTextView.setText("批量发单成功");
        mJalvaVelOneResultContentTextView.setText(successCount + "单发布成功");
        mJalvaVelOneResultIconImageView.setImageResource(DrawableIds.sor_bulk_invoice_result_success);
        setupRecycler();
    }

    /**
     * Reached through the binding's debounced listener. Order: callback, hint with the rows
     * currently held, clear results, clear created records, then open the order page.
     */
    @OnClick(R.id.bulk_invoice_end_one_result_confim)
    protected void confimClick() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this});
            return;
        }
        if (confirmCallback != null) {
            confirmCallback.onConfirm();
        }
        JalvaVelPresenter.showStoreChangedHint(activity, resultModels);
        JalvaVelPresenter.getInstance().clearResults();
        JalvaVelPresenter.getInstance().clearCreatedRecords();
        JalvaVelPresenter.getInstance().goToOrderPage();
    }

    /**
     * Replaces any earlier callback. With null, the click still runs the presenter steps.
     */
    public void setOnConfimCallback(OneResultConfirmCallback confimCallback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, confimCallback});
            return;
        }
        this.confirmCallback = confimCallback;
    }

    public interface OneResultConfirmCallback {
        void onConfirm();
    }

}
