/*
 * Screen where a merchant picks why an order is being cancelled, optionally types a free-text
 * reason, and then cancels the order. onCreate binds the views and calls initView, which reads the
 * order extras, builds the reason list and starts loadCancelDetail to fetch the reasons from the
 * server. Tapping a row records selectedReason and enables submit. cancel() checks the free-text
 * rule, checkCancelOrder asks the server about a cancellation charge and may ask the user to
 * confirm, and submitCancel sends the cancel with the reason, the typed text and checkDetail's
 * charge. On success the screen returns a result carrying the order number and finishes.
 */
package me.ele.shopcenter.order.activity;

import adapter.BaseRecyclerAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog2.BaseDialog;
import app.dialog2.TwoButtonDialog;
import app.http.HttpCallBack;
import app.order.OrderRepository;
import app.order.api.OrderApi;
import app.resources.ColorIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.rx.support.RxSchedulers;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fondesa.recyclerviewdivider.RecyclerViewDivider;

import compat.ContextColors;

import java.util.List;

import merchant.verify.CommonSubscriber;

import me.ele.lpdfoundation.network.ErrorResponse;
import me.ele.shopcenter.base.context.BaseTitleActivity;
import me.ele.shopcenter.base.utils.CommonUtils;
import me.ele.shopcenter.base.utils.NetworkUtil;
import me.ele.shopcenter.base.utils.ResourceUtils;
import me.ele.shopcenter.order.R2;
import me.ele.shopcenter.order.model.CancelOrderResult;
import me.ele.shopcenter.order.model.OrderCanceledDetailModel;
import me.ele.shopcenter.order.model.OrderCheckCanceledDetailModel;

import mainthread.MainSchedulers;

import session.UserSession;


import app.toast.ToastHelper;

import viewholder.RewardViewHolder;

public class OrderCanceledDetailActivity extends BaseTitleActivity {
    @BindView(R2.id.sv_cancel_deatil)
    ScrollView svCancelDeatil;
    @BindView(R2.id.tv_submit)
    TextView mTvSubmit;
    @BindView(R2.id.rl_cancel_reason)
    RelativeLayout mRlCancelReason;
    @BindView(R2.id.et_cancel_reason)
    EditText mEtOtherReason;
    @BindView(R2.id.rv_reason)
    RecyclerView mRvReason;
    @BindView(R2.id.tv_cancel_hint)
    TextView tvCancelHint;

    /**
     * Adapter over reasonList; its rows take their checked state from selectedReasonIndex and
     * write the chosen text to selectedReason.
     */
    BaseRecyclerAdapter<String> reasonAdapter;
    private OrderCanceledDetailModel cancelDetail;
    private List<String> reasonList;
    private String orderNo;
    private boolean youzhiRider;
    private String reasonCode;
    private String orderStatus;
    /**
     * -1 means no row is chosen, so no CheckedTextView is checked until the first tap.
     */
    private int selectedReasonIndex = -1;
    /**
     * True only while the chosen reason is the one that asks for free text; cancel() then refuses
     * an empty field.
     */
    private boolean otherReasonRequired;
    /**
     * Sent to the server as the cancel reason; it stays empty until a row is tapped, and submit is
     * disabled until then.
     */
    private String selectedReason = "";
    /**
     * otherReasonCount mirrors the field's current length; maxReasonLength caps the input through
     * a LengthFilter and is the denominator of the counter shown, e.g. "37/200".
     */
    int otherReasonCount;
    int maxReasonLength = 200;
    /**
     * Filled by checkCancelOrder's success handler; submitCancel reads its cancel charge, so it
     * must be set before submitCancel runs.
     */
    private OrderCheckCanceledDetailModel checkDetail;

    /**
     * Asks the server whether cancelling costs a charge, then either confirms with the user or
     * submits straight away. Without a network connection it only shows a toast and sends nothing.
     */
    private void checkCancelOrder() {
        if (!NetworkUtil.isNetworkConnected()) {
            ToastHelper.showShort(getString(StringIds.base_net_work_error));
            return;
        }
        addSubscription(OrderRepository.getInstance()
                .checkOrderCancelCharge(orderNo, youzhiRider ? 1 : 0)
                .subscribeOn(RxSchedulers.getIoScheduler())
                .observeOn(MainSchedulers.mainThread())
                .subscribe(new CommonSubscriber<OrderCheckCanceledDetailModel>() {
                    @Override
                    public void onSuccess(OrderCheckCanceledDetailModel orderCheckCanceledDetailModel) {
                        hideEmptyView();
                        // A null body ends here silently, with no dialog and no cancel request.
                        if (orderCheckCanceledDetailModel != null) {
                            checkDetail = orderCheckCanceledDetailModel;
                            // A flag of 1 shows a yes/no dialog with the server's bottom message,
                            // and only the yes button goes on to submitCancel; any other flag
                            // value submits directly.
                            if (checkDetail.getIs_show_toast() == 1) {
                                new TwoButtonDialog(activity).setTitle("是否确认取消")
                                        .setContent(checkDetail.getBottom_message())
                                        .setLeftButton(ResourceUtils.getString(StringIds.or_no), new TwoButtonDialog.ButtonClickListener() {
                                            @Override
                                            public void onButtonClick(BaseDialog dialog) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .setRightButton(ResourceUtils.getString(StringIds.or_yes), new TwoButtonDialog.ButtonClickListener() {
                                            @Override
                                            public void onButtonClick(BaseDialog dialog) {
                                                dialog.dismiss();
                                                submitCancel();
                                            }
                                        })
                                        .show();
                            } else {
                                submitCancel();
                            }
                        }
                    }

                    @Override
                    public void onStart() {
                        // Paired with cleanupDelegate in onFinally around the request.
                        resetDelegate();
                    }

                    @Override
                    public void onFinally() {
                        super.onFinally();
                        cleanupDelegate();
                    }

                    @Override
                    public void onFailure(ErrorResponse errorResponse) {
                        // A failed check swaps the page for the retry view, whose click reloads
                        // the reasons.
                        showLoadError();
                    }
                }));
    }

    /**
     * Fetches the reason list for orderNo and hands it to the adapter. resetDelegate runs first
     * and every exit path calls cleanupDelegate; no network or a server error shows the retry view
     * instead.
     */
    private void loadCancelDetail() {
        resetDelegate();
        if (!NetworkUtil.isNetworkConnected()) {
            ToastHelper.showShort(getString(StringIds.base_net_work_error));
            cleanupDelegate();
            showLoadError();
            return;
        }
        // The call is asynchronous; its success handler uses reasonAdapter, which initView assigns
        // after starting this load.
        OrderApi.getOrderCancelMessage(orderNo, new HttpCallBack<OrderCanceledDetailModel>(this) {
            @Override
            public void onSuccess(OrderCanceledDetailModel data) {
                super.onSuccess(data);
                hideEmptyView();
                cleanupDelegate();
                if (data != null) {
                    cancelDetail = data;
                    reasonList = cancelDetail.getReason_list();
                    // Replaces the adapter's rows; a null body leaves the previous list in place.
                    reasonAdapter.setData(reasonList);
                }

            }

            @Override
            public void handleError(int errorCode, String message) {
                super.handleError(errorCode, message);
                cleanupDelegate();
                showLoadError();
            }

            @Override
            public void finishRequest() {
                super.finishRequest();
                cleanupDelegate();
            }
        });
    }

    private void submitCancel() {
        // Sends the cancel with the chosen reason, the typed text (sent even while the text panel
        // is hidden) and checkDetail's charge as a string.
        addSubscription(OrderRepository
                .getInstance()
                .cancelOrder(orderNo, selectedReason, "" + mEtOtherReason.getText(), String.valueOf(checkDetail.getCancel_charge()))
                .subscribeOn(RxSchedulers.getIoScheduler())
                .observeOn(MainSchedulers.mainThread())
                .subscribe(new CommonSubscriber<CancelOrderResult>() {
                    @Override
                    public void onSuccess(CancelOrderResult cancelOrderResult) {
                        // Three outcomes: a cancel-specific error shows the message and reloads
                        // the reasons, success returns to the caller, and anything else shows the
                        // server message, or a default text when that message is empty.
                        if (cancelOrderResult.isOrderCancelError()) {
                            ToastHelper.showCenteredLong(cancelOrderResult.getMessage());
                            loadCancelDetail();
                        } else if (cancelOrderResult.isSuccess()) {
                            ToastHelper.showLong("订单取消成功");
                            Intent intent = new Intent();
                            intent.putExtra("order_no", orderNo);
                            intent.putExtra("orderCanceled", true);
                            // The caller receives result code 200 with the order number and an
                            // orderCanceled flag of true.
                            setResult(200, intent);
                            activity.finish();
                        } else {
                            ToastHelper.showCenteredLong(!TextUtils.isEmpty(cancelOrderResult.getMessage()) ? cancelOrderResult.getMessage() : "订单取消失败");
                        }
                    }

                    @Override
                    public void onStart() {
                        resetDelegate();
                    }

                    @Override
                    public void onFinally() {
                        super.onFinally();
                        cleanupDelegate();
                    }

                    @Override
                    public void onFailure(ErrorResponse errorResponse) {
                        // Network or server failures only show a toast; the screen stays open so
                        // the user can try again.
                        ToastHelper.showCenteredLong(errorResponse.getMessage());
                    }
                }));
    }

    /**
     * Shows the empty view with a retry prompt; used when the reasons or the charge check cannot
     * be loaded.
     */
    private void showLoadError() {
        showEmptyView();
        setRetryText("无取消原因，请刷新重试");
    }

    private void initView() {
        // Extras read here are the order number, status, reason code and the rider flag, which
        // defaults to false. Only orderNo and youzhiRider are used by the requests below.
        if (getIntent() != null) {
            orderNo = getIntent().getStringExtra("order_no");
            orderStatus = getIntent().getStringExtra("order_status");
            reasonCode = getIntent().getStringExtra("order_reason_code");
            youzhiRider = getIntent().getBooleanExtra("order_youzhi_rider", false);
        }
        // Submit stays disabled until a reason row is tapped.
        mTvSubmit.setEnabled(false);
        loadCancelDetail();
        // Nested scrolling is off because the list sits inside svCancelDeatil, which does the
        // scrolling.
        mRvReason.setNestedScrollingEnabled(false);
        // 设置布局管理器
        mRvReason.setLayoutManager(new LinearLayoutManager(this));
        reasonAdapter = new BaseRecyclerAdapter<String>(activity, LayoutIds.or_item_cancel_reason, reasonList) {
            @Override
            protected void convert(RewardViewHolder holder, final String item, final int position) {
                TextView textView = (TextView) holder.getView(ViewIds.tv_cancel);
                final CheckedTextView ctv = (CheckedTextView) holder.getView(ViewIds.ctv_cancel);
                textView.setText(item);
                // Rows are recycled, so each bind sets the check state from selectedReasonIndex
                // instead of keeping the state from the previous item.
                ctv.setChecked(selectedReasonIndex == position);
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap records the reason, enables submit and shows the free-text panel
                        // only for a reason whose text contains the marker below;
                        // notifyDataSetChanged then redraws every row so the previously checked
                        // one clears.
                        ctv.setChecked(true);
                        mTvSubmit.setEnabled(true);
                        selectedReason = item;
                        if (item.contains("其他（必填原因）")) {
                            otherReasonRequired = true;
                            mRlCancelReason.setVisibility(View.VISIBLE);
                        } else {
                            // Hiding the panel does not clear text already typed.
                            otherReasonRequired = false;
                            mRlCancelReason.setVisibility(View.GONE);
                        }
                        selectedReasonIndex = position;
                        notifyDataSetChanged();
                    }
                });
            }
        };
        mRvReason.setAdapter(reasonAdapter);
        // Adds a 1dp divider inset 15dp on the left, with none after the last row.
        RecyclerViewDivider
                .with(this)
                .color(ContextColors.getColor(this, ColorIds.black_ee))
                .inset(CommonUtils.dpToPx(15), 0)
                .hideLastDivider()
                .size(CommonUtils.dpToPx(1)).build()
                .addTo(mRvReason);
        //失败页面点击事件
        setRetryClickListener(new View.OnClickListener() {
            // Retry on the error view repeats loadCancelDetail.
            @Override
            public void onClick(View v) {
                loadCancelDetail();
            }
        });

        mEtOtherReason.setSingleLine(false);
        // Shows "0/200" before any typing, using the same limit as the filter below.
        tvCancelHint.setText(otherReasonCount + "/" + maxReasonLength);
        mEtOtherReason.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxReasonLength)});
        mEtOtherReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recomputes the counter after each edit. The filter keeps the length at most 200,
                // so reaching exactly 200 turns the counter red, while 199 keeps it black_33.
                otherReasonCount = mEtOtherReason.getText().length();
                tvCancelHint.setText(otherReasonCount + "/" + maxReasonLength);
                if (otherReasonCount >= maxReasonLength) {
                    tvCancelHint.setTextColor(getResources().getColor(ColorIds.red));
                } else {
                    tvCancelHint.setTextColor(getResources().getColor(ColorIds.black_33));
                }
            }
        });

        //底部滑动到最底部，显示底部的控件，实现上推效果。
        svCancelDeatil.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The difference between the root view and the scroll view grows when the soft
                // keyboard shrinks the layout. For example, a root of 1920 and a scroll view of
                // 1100 give 820, above the 100 threshold, so the page scrolls to the bottom to
                // show the controls there.
                int heightDiff = svCancelDeatil.getRootView().getHeight() - svCancelDeatil.getHeight();
                if (heightDiff > 100) { //说明键盘已弹出
                    svCancelDeatil.fullScroll(View.FOCUS_DOWN); //滑到ScrollView最底部
                }
            }
        });
    }

    @OnClick(R2.id.tv_submit)
    void cancel() {
        // Only the free-text reason requires input, and empty text there only shows a toast; every
        // other path goes straight to checkCancelOrder.
        String cancelOtherReason = mEtOtherReason.getText().toString();
        if (otherReasonRequired) {
            if (TextUtils.isEmpty(cancelOtherReason)) {
                ToastHelper.showLong("请输入取消原因");
            } else {
                checkCancelOrder();
            }
        } else {
            checkCancelOrder();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be attached before ButterKnife binds, and binding must finish before
        // initView touches the fields.
        attachContentLayout(LayoutIds.or_activity_order_canceled_detail);
        ButterKnife.bind(activity);
        initView();
    }

    @Override
    protected View.OnClickListener getRightClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the charge description page with the signed-in account's user, shop and
                // city ids and its token.
                UserSession.getNavigator().openChargeDescription(UserSession.getAccount().getUserId(), UserSession.getAccount().getShopId(), UserSession.getAccount().getCityId(), UserSession.getAccount().getToken());
            }
        };
    }

    @Override
    protected String getRightText() {
        // Text of the title bar's right button, whose click is handled by getRightClickListener.
        return "扣费说明";
    }

    @Override
    protected String getTitleText() {
        return "取消原因";
    }

    @Override
    protected TitleStyle getDefaultTitleStyle() {
        return TitleStyle.TITLE_STYLE_DEEP_BG;
    }
}
