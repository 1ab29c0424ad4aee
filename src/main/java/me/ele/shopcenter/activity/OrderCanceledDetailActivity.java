/*
 * Lets a user cancel one order, identified by the order_id intent extra. On start it fetches the
 * cancel details, which fill a single-choice reason list and a notice ending in a clickable
 * fee-explanation link. Tapping a reason enables submit, and the reason carrying the
 * required-other marker also reveals a capped free-text field. Submitting first sends a check
 * request and may confirm its message in a dialog. It then sends the cancel request, and on
 * success it returns result code 200 with the order id and an orderCanceled flag before finishing.
 */
package me.ele.shopcenter.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.waimai.logisticslib.utils.DialogUtil;
import com.baidu.waimai.rider.base.model.DialogItemModel;
import com.baidu.waimai.rider.base.utils.Util;
import com.baidu.waimai.rider.base.utils.helper.ToastHelper;
import com.fondesa.recyclerviewdivider.RecyclerViewDivider;

import java.util.ArrayList;
import java.util.List;

import me.ele.shopcenter.R;
import me.ele.shopcenter.adapter.base.AdapterBase;
import me.ele.shopcenter.adapter.holder.AdapterViewHolder;
import me.ele.shopcenter.model.OrderCanceledDetailModel;
import me.ele.shopcenter.model.OrderCheckCanceledDetailModel;
import me.ele.shopcenter.net.ResponseCallback;
import me.ele.shopcenter.util.ClickThrottleUtil;
import me.ele.shopcenter.util.NetworkUtil2;
import me.ele.shopcenter.util.PermissionUtil;
import me.ele.shopcenter.util.ToastUtil;
import me.ele.shopcenter.widge.ClickableTextSpan;
import me.ele.shopcenter.widge.DrawableImageSpan;

/**
 * 订单取消详情
 */

public class OrderCanceledDetailActivity extends BaseTitleActivity {

    @Bind(R.id.sv_cancel_deatil)
    ScrollView svCancelDeatil;
    @Bind(R.id.tv_submit)
    TextView mTvSubmit;
    @Bind(R.id.tv_order_cancel_text_content)
    TextView mOrderCancelTextontent;
    @Bind(R.id.rl_cancel_reason)
    RelativeLayout mRlCancelReason;
    @Bind(R.id.et_cancel_reason)
    EditText mEtOtherReason;
    @Bind(R.id.rv_reason)
    RecyclerView mRvReason;
    @Bind(R.id.tv_cancel_hint)
    TextView tvCancelHint;
    @Bind(R.id.tv_fee_explain)
    TextView tvFeeExplain;
    private OrderCanceledDetailModel detailModel;
    private List<String> reasonList;
    String orderId;
    /**
     * Row position of the chosen reason. A value of -1 means no reason is chosen, so no row
     * renders as checked.
     */
    int selectedIndex = -1;
    /**
     * Caps both the input filter and the counter; reaching it turns the counter red.
     */
    int MAX_REASON_LENGTH = 200;
    AdapterBase<String> reasonAdapter;
    /**
     * Set only when a reason is tapped. It is true when that reason is the free-text one, and then
     * submit demands a non-empty input.
     */
    boolean requireReason;
    String selectedReason = "";
    int inputLength;
    private DialogItemModel otherReasonItem;
    private List<DialogItemModel> reasonItems;
    private String cancelMessage;
    private OrderCheckCanceledDetailModel checkModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_order_canceled_detail);
        // Must follow setContentLayout, since binding looks up the annotated views in the inflated
        // layout and fails on any that are missing.
        ButterKnife.bind(mActivity);

        initTitleView();
    }

    @Override
    protected TitleStyle defaultTitleStyle() {
        return TitleStyle.TITLE_STYLE_DEEP_BG;
    }

    @Override
    protected String getTitleText() {
        return "取消订单";
    }

    private void initTitleView() {
        if (getIntent() != null) {
            orderId = getIntent().getStringExtra("order_id");
        }
        // Submit stays disabled until a reason row is tapped, which is the only place that enables
        // it.
        mTvSubmit.setEnabled(false);
        setupTitleBar();
        mRvReason.setNestedScrollingEnabled(false);
        mRvReason.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with reasonList, which is still null here. The rows arrive later
        // through setData once the details load.
        reasonAdapter = new AdapterBase<String>(mActivity, R.layout.item_cancel_reason, reasonList) {
            @Override
            protected void convert(AdapterViewHolder holder, final String item, final int position) {
                TextView tv = (TextView) holder.getView(R.id.tv_cancel);
                final CheckedTextView checkedView = (CheckedTextView) holder.getView(R.id.ctv_cancel);
                tv.setText(item);
                checkedView.setChecked(selectedIndex == position);
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Checks the tapped box at once. notifyDataSetChanged then rebinds every
                        // row against the new selectedIndex, so the previous choice unchecks.
                        checkedView.setChecked(true);
                        mTvSubmit.setEnabled(true);
                        selectedReason = item;

                        // The free-text field is tied to the reason text itself. Any reason
                        // containing this marker requires input, and every other choice hides the
                        // field, though text already typed stays in it.
                        if (item.contains("其他（必填原因）")) {
                            requireReason = true;
                            mRlCancelReason.setVisibility(View.VISIBLE);
                        } else {
                            requireReason = false;
                            mRlCancelReason.setVisibility(View.GONE);

                        }
                        selectedIndex = position;
                        notifyDataSetChanged();
                    }
                });
            }
        };
        mRvReason.setAdapter(reasonAdapter);
        // Draws 1dp separators inset 15dp at the start, with none after the final row.
        RecyclerViewDivider.with(this)
                .color(ContextCompat.getColor(this, R.color.black_ee))
                .inset(Util.dp2px(15.0F), 0)
                .hideLastDivider()
                .size(Util.dp2px(1.0F))
                .build()
                .addTo(mRvReason);

        setRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setupTitleBar();
            }
        });
        mEtOtherReason.setSingleLine(false);

        // Shows the starting count, 0/200, before any typing.
        tvCancelHint.setText(inputLength + "/" + MAX_REASON_LENGTH);
        mEtOtherReason.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_REASON_LENGTH)});
        mEtOtherReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                inputLength = mEtOtherReason.getText().length();
                tvCancelHint.setText(inputLength + "/" + MAX_REASON_LENGTH);
                // The filter caps input at 200 characters, so only a full field reaches this
                // branch. At 200 the counter reads 200/200 in red; at 199 it reads 199/200 in dark
                // text.
                if (inputLength >= MAX_REASON_LENGTH) {
                    tvCancelHint.setTextColor(getResources().getColor(R.color.red));
                } else {
                    tvCancelHint.setTextColor(getResources().getColor(R.color.black_33));
                }
            }
        });
        ViewTreeObserver viewTreeObserver = svCancelDeatil.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Runs on every layout pass. Whenever the root view is more than 100 pixels taller
                // than the scroll view, it jumps to the bottom of the form.
                if (svCancelDeatil.getRootView().getHeight() - svCancelDeatil.getHeight()
                        > 100) {
                    svCancelDeatil.fullScroll(View.FOCUS_DOWN);
                }
            }
        });
    }

    /**
     * Loads the cancel details for orderId. Offline, it shows a toast, drops the loading dialog
     * and shows the error view. Online, it replaces the reason list and rebuilds the notice from
     * the response; the retry listener calls it again.
     */
    final void setupTitleBar() {
        showLoadingDialog();
        if (!NetworkUtil2.isConnected()) {
            ToastUtil.show((Object) getString(R.string.net_work_error));
            dismissLoadingDialog();
            showErrorView();
        } else {
            getLoadingInterface().getCancelOrderDetail(orderId, new ResponseCallback<OrderCanceledDetailModel>(this) {
                @Override
                public void onSuccess(OrderCanceledDetailModel model) {
                    super.onSuccess(model);
                    hideEmptyView();
                    dismissLoadingDialog();

                    // A null model only clears the loading and empty states, and the list and
                    // notice stay as they were.
                    if (model != null) {
                        detailModel = model;
                        reasonList = model.getReason_list();
                        reasonAdapter.setData(reasonList);
                        showBottomMessage(model.getBottom_message());
                    }
                }

                @Override
                public void onFailure(int code, String message) {
                    super.onFailure(code, message);
                    dismissLoadingDialog();
                    showErrorView();
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    dismissLoadingDialog();
                }
            });
        }
    }

    @OnClick(R.id.tv_submit)
    void cancel() {
        String reasonOther = mEtOtherReason.getText().toString();
        if (requireReason && TextUtils.isEmpty(reasonOther)) {
            ToastHelper.getInstance().showShortToast("请输入取消原因");
            return;
        }

        // Goes through the check request first, because the cancel request sends the charge that
        // this check returns.
        applyTitleStyle();
    }

    @OnClick(R.id.tv_fee_explain)
    void explain() {
        // Uses the same guard as the fee link in the notice: the explanation opens only when the
        // permission check does not intercept the tap.
        if (!PermissionUtil.getInstance().isIntercepted(mActivity)) {
            ClickThrottleUtil.showFeeExplain(this, orderId);
        }
    }

    /**
     * Sends the pre-cancel check for orderId; offline it only shows a toast and leaves the form as
     * is. On success it stores the result in checkModel and refreshes the notice. When
     * is_show_toast is 1 it asks for confirmation with the returned message, and yes proceeds; any
     * other value proceeds at once.
     */
    private void applyTitleStyle() {
        if (!NetworkUtil2.isConnected()) {
            ToastUtil.show((Object) getString(R.string.net_work_error));
        } else {
            getLoadingInterface()
                    .checkCancelOrder(orderId, new ResponseCallback<OrderCheckCanceledDetailModel>(this) {
                        @Override
                        public void onSuccess(OrderCheckCanceledDetailModel model) {
                            super.onSuccess(model);
                            hideEmptyView();
                            dismissLoadingDialog();
                            if (model != null) {
                                checkModel = model;
                                showBottomMessage(model.getBottom_message());
                                // 1：是
                                if (checkModel.getIs_show_toast() == 1) {
                                    // A null listener gives the no button no action of its own
                                    // here.
                                    DialogInterface.OnClickListener cancelListener = null;
                                    DialogUtil.showConfirm(mActivity, checkModel.getBottom_message(),
                                            getString(R.string.no), getString(R.string.yes), cancelListener,
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    updateTitleVisibility();
                                                }
                                            }, true);
                                } else {
                                    updateTitleVisibility();
                                }
                            }
                        }

                        @Override
                        public void onFailure(int code, String message) {
                            super.onFailure(code, message);
                            dismissLoadingDialog();
                            showErrorView();
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            dismissLoadingDialog();
                        }
                    });
        }

    }

    /**
     * Precondition: checkModel must already hold a check result, because its cancel charge is sent
     * along. The success path of applyTitleStyle is its only caller in this class. It sends
     * selectedReason and the input's text, even when the field is hidden.
     */
    private void updateTitleVisibility() {
        getLoadingInterface()
                .cancelOrder(orderId, selectedReason, mEtOtherReason.getText() + "", String.valueOf(checkModel.getCancel_charge()), new ResponseCallback<Void>(OrderCanceledDetailActivity.this) {
                    @Override
                    public void onSuccess(Void aVoid) {
                        super.onSuccess(aVoid);
                        ToastHelper.getInstance().showShortToast("订单取消成功");
                        Intent intent = new Intent();
                        intent.putExtra("order_id", orderId);
                        intent.putExtra("orderCanceled", true);
                        // Uses result code 200, not RESULT_OK. The caller reads order_id and the
                        // orderCanceled flag from the returned intent.
                        setResult(200, intent);
                        mActivity.finish();
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        super.onFailure(code, message);
                        // Error code 400104 reloads the cancel details. Other codes get only the
                        // base callback's handling.
                        if (400104 == code) {
                            setupTitleBar();
                        }
                    }
                });
    }

    /**
     * Wraps each reason as an unselected dialog item whose id is its index as text, so ["a", "b"]
     * becomes ids "0" and "1". A null list yields null, not an empty list.
     */
    private List<DialogItemModel> toDialogItems(List<String> list) {
        List<DialogItemModel> listTemp = null;
        if (list != null) {
            listTemp = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                listTemp.add(new DialogItemModel(i + "", list.get(i), false));
            }
        }
        return listTemp;
    }

    private void showBottomMessage(String message) {
        // Needs a non-null message, because the builder reads its length.
        SpannableStringBuilder variousTextConent = new SpannableStringBuilder(message);
        SpannableString detailTextContent = new SpannableString("扣费说明 ");
        detailTextContent.setSpan(new ClickableTextSpan(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!PermissionUtil.getInstance().isIntercepted(mActivity)) {
                    ClickThrottleUtil.showFeeExplain(OrderCanceledDetailActivity.this, orderId);
                }
            }
        }), 0, detailTextContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        detailTextContent.setSpan(new ForegroundColorSpan(ContextCompat.getColor(OrderCanceledDetailActivity.this, R.color.blue_8AFF)), 0, detailTextContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The appended link ends in a space, so the image span below covers that final space. For
        // a message of length 10 the text is 15 long, and the icon replaces index 14.
        variousTextConent.append(detailTextContent);
        Drawable imgDrawable = getResources().getDrawable(R.drawable.ic_blue_hint);
        imgDrawable.setBounds(0, 0, imgDrawable.getMinimumWidth(), imgDrawable.getMinimumHeight());
        DrawableImageSpan imgSpan = new DrawableImageSpan(imgDrawable);
        variousTextConent.setSpan(imgSpan, variousTextConent.length() - 1, variousTextConent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mOrderCancelTextontent.setText(variousTextConent);
        // LinkMovementMethod lets the clickable span receive taps, and the transparent highlight
        // keeps a tap from tinting the link text.
        mOrderCancelTextontent.setMovementMethod(LinkMovementMethod.getInstance());
        mOrderCancelTextontent.setHighlightColor(ContextCompat.getColor(this, R.color.transparent));
    }
}
