/*
 * Shows the result of a batch send when every order ended the same way, either all sent or all
 * failed, once setSuccessUI is called. The constructor inflates the layout into this view and
 * binds its widgets through ButterKnife. setSuccessUI chooses a branch in loadResult. On success,
 * statistics are requested from the XJalvaVelManager singleton and the view is filled when its
 * callback runs. On failure, the manager's result list is read right away. Both branches finish in
 * setupRecyclerView, which needs adapter and resultList to be set first. Confirm runs the optional
 * callback, hands resultList to showStoreChanged, clears the manager's results and order numbers,
 * and opens the order page.
 */
package me.ele.shopcenter.sendorder.view.xbulkinvoic;

import android.content.Context;
import me.ele.shopcenter.R;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.lifecycle2.BaseActivity2;

import app.resources.DrawableIds;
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
 * 全部成功 或全部失败后弹出的结果弹窗
 */
public class XJalvaVelOneResultLayout extends LinearLayout {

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
     * Comes from casting the constructor's context. The layout can only be created with a
     * BaseActivity2 context; any other context throws ClassCastException.
     */
    private BaseActivity2 activity;

    private JalvaVelResultAdapter adapter;

    private List<JalvaVelResultModel> resultList;

    /**
     * Set only by setSuccessUI. It decides which branch loadResult takes and whether the adapter
     * is read-only.
     */
    private boolean success = false;

    /**
     * Assigned only in the success branch, when the statistics callback delivers a value.
     */
    private JalvaVelStatics statics;

    private ConfirmCallback confirmCallback;

    public XJalvaVelOneResultLayout(Context context) {
        this(context, null);
    }

    public XJalvaVelOneResultLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XJalvaVelOneResultLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.activity = (BaseActivity2) context;

        initView();
    }

    private void initView() {
        // With this as root, inflate attaches the children to this layout and returns this.
        // ButterKnife.bind therefore fills the @BindView fields of this same object.
        View view = View.inflate(activity, LayoutIds.sor_dialog_bulk_invoice_one_result_layout, this);
        ButterKnife.bind(view);
    }

    /**
     * Each call builds a new adapter, so calling setSuccessUI again replaces the list's adapter
     * instead of reusing it.
     */
    private void loadResult() {
        adapter = new JalvaVelResultAdapter();
        // Successful results are shown read-only, while failed ones use an editable adapter.
        adapter.setReadOnly(success);
        if (success) {
            // The views and resultList stay unset until onStaticsLoaded runs. Until then the
            // recycler view has no adapter.
            XJalvaVelManager.getInstance().loadStatics(new XJalvaVelManager.StaticsCallback() {
                @Override
                public void onStaticsLoaded(JalvaVelStatics s) {
                    statics = s;
                    resultList = statics.getShow_message_list();
                    showSuccessUI();
                }
            });
        } else {
            resultList = XJalvaVelManager.getInstance().getResultList();
            showFailUI();
        }
    }

    private void setupRecyclerView() {
        // Relies on loadResult having assigned both adapter and resultList. Only showFailUI and
        // showSuccessUI call it, and only after those assignments.
        adapter.setResults(resultList);
        mJalvaVelOneResultRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mJalvaVelOneResultRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void showFailUI() {
        int total = resultList.size();
        mJalvaVelOneResultTitlteTextView.setText("批量发单未成功");
        // The count is the size of the failed list. For example, three entries give "3单发布未成功".
        mJalvaVelOneResultContentTextView.setText(total + "单发布未成功");
        mJalvaVelOneResultIconImageView.setImageResource(DrawableIds.sor_bulk_invoice_result_fail);
        setupRecyclerView();
    }

    private void showSuccessUI() {
        // This count is taken from the manager's order numbers, not from resultList. The header
        // number and the row count can therefore differ.
        final int success = XJalvaVelManager.getInstance().getOrderNos().size();
        mJalvaVelOneResultTitlteTextView.setText("批量发单成功");
        mJalvaVelOneResultContentTextView.setText(success + "单发布成功");
        mJalvaVelOneResultIconImageView.setImageResource(DrawableIds.sor_bulk_invoice_result_success);
        setupRecyclerView();
    }

    @OnClick(R.id.bulk_invoice_end_one_result_confim)
    protected void confirmClick() {
        if (confirmCallback != null) {
            confirmCallback.confirm();
        }

        // Called before the manager's result list and order numbers are cleared below.
        XJalvaVelManager.showStoreChanged(activity, resultList);

        XJalvaVelManager.getInstance().clearResultList();
        XJalvaVelManager.getInstance().clearSuccessAndOrderNos();

        XJalvaVelManager.getInstance().openOrderPage();
    }

    /**
     * Entry point that fills the dialog. Before it is called, the widgets keep the values from the
     * inflated layout.
     */
    public void setSuccessUI(boolean isSuccessUI) {
        success = isSuccessUI;
        loadResult();
    }

    public void setOnConfirmCallback(ConfirmCallback callback) {
        this.confirmCallback = callback;
    }

    /**
     * Run first when confirm is clicked, before the manager is cleaned up.
     */
    public interface ConfirmCallback {
        void confirm();
    }
}
