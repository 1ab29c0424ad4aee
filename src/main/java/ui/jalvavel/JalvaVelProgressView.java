/*
 * Runs a batch of orders through submission one at a time, showing a progress bar, a success and
 * failure summary, and a list of per-order results. setJalvaVelOrderList starts the run. It sets
 * the bar's maximum, pre-fills the visible list with up to the first five orders, and posts a
 * message whose handler calls processNextOrder. Each order's callback records a status and calls
 * refreshUi, which posts the next message, so orders go out strictly in sequence and the chain
 * advances only when a callback returns. After the last order the dismiss listener fires and a
 * summary dialog is picked from the presenter's state; error codes 200111 and 200112 stop the
 * chain instead.
 */
package ui.jalvavel;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import app.sendorder.adapter.JalvaVelOrderAdapter;
import jalvavel.JalvaVelPresenter;
import jalvavel.SendOrderDialogs;

import java.util.ArrayList;
import java.util.List;

import me.ele.shopcenter.base.view.TipLayout;
import me.ele.shopcenter.sendorder.model.JalvaVelOrderModel;
import me.ele.shopcenter.sendorder.model.JalvaVelPriceModel;
import me.ele.shopcenter.sendorder.model.JalvaVelStatics;
import me.ele.shopcenter.sendorder.view.MaxHeightRecyclerView;
import me.ele.shopcenter.sendorderservice.model.ElemeOrderModel;
import me.ele.shopcenter.sendorderservice.model.PTPickUpTimeModel;
import me.ele.shopcenter.sendorderservice.model.PTProductInfo;

import session.UserSession;

//进度条顶部的进度页面；列表；
public class JalvaVelProgressView extends LinearLayout {
    /**
     * Every constructor casts the context to Activity, so building this view from a non-Activity
     * context throws ClassCastException. The activity is used for inflation, dialogs, and finish()
     * on code 200112.
     */
    private Activity activity;
    private MaxHeightRecyclerView invoiceRecyclerView;
    private ProgressBar progressBar;
    private TextView resultContentView;
    private TextView resultNumberView;
    private JalvaVelOrderAdapter adapter;
    private DismissListener dismissListener;
    /**
     * Full input list; its size is both the progress total and the point where processNextOrder
     * switches to the finish branch.
     */
    private List<JalvaVelOrderModel> jalvaVelList;
    /**
     * Message code that the handler treats as "submit the next order"; messages with any other
     * code are ignored.
     */
    private final int msgRefresh = 100;
    /*处理结果列表*/
    private List<JalvaVelOrderModel> resultList = new ArrayList<>();
    /*当前处理的index*/
    private int currentIndex = 0;
    //默认填充处理结果为相同值的最大个数
    private final int maxInitialCount = 5;

    public JalvaVelProgressView(Context context) {
        this(context, null);
        activity = (Activity) context;
    }

    public JalvaVelProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        activity = (Activity) context;
    }

    /**
     * The one- and two-argument constructors both chain here, so initViews runs exactly once per
     * instance.
     */
    public JalvaVelProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        activity = (Activity) context;
        initViews();
    }

    private void initViews() {
        // Passing this as the root attaches the inflated layout to this LinearLayout, so the
        // returned view is this view and the lookups below search its new children.
        View view = View.inflate(activity, LayoutIds.sor_dialog_bulk_invoice_progress_layout, this);
        invoiceRecyclerView = view.findViewById(ViewIds.bulk_invoice_recyclerview);
        progressBar = view.findViewById(ViewIds.bulk_invoice_progresss);
        resultContentView = view.findViewById(ViewIds.bulk_invoice_result_content_textview);
        resultNumberView = view.findViewById(ViewIds.bulk_invoice_result_number_textview);

    }

    /**
     * A Handler built without a Looper binds to the thread that creates this view. Posting a
     * message instead of calling processNextOrder directly lets each order callback return before
     * the next submission starts.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == msgRefresh) {
                processNextOrder();
            }
        }
    };

    private void processNextOrder() {
        // currentIndex is a 1-based count of orders started: it is 0 before the first message, 1
        // while the first order is in flight, and total + 1 on the finish pass.
        currentIndex = currentIndex + 1;

        if (currentIndex <= jalvaVelList.size()) {
            // With 8 orders, resultList holds 5 pre-filled entries, so indices 1 to 5 take this
            // replace branch, 6 to 8 take the append branch, and index 9 finishes.
            if (currentIndex <= resultList.size()) {
                final JalvaVelOrderModel orderModel = resultList.get(currentIndex - 1);
                submitOrder(orderModel, new JalvaVelPresenter.CreateOrderCallback() {
                    @Override
                    public void onSuccess() {
                        replaceOrderResult(orderModel, true);
                    }

                    @Override
                    public void onFail(int code, String message) {
                        // When handleInvoiceError returns true, nothing is recorded and refreshUi
                        // is never called, so no next message is posted and the chain stops at
                        // this order.
                        if (!handleInvoiceError(code, message)) {
                            replaceOrderResult(orderModel, false);
                        }
                    }
                });
            } else {
                final JalvaVelOrderModel orderModel = jalvaVelList.get(currentIndex - 1);
                submitOrder(orderModel, new JalvaVelPresenter.CreateOrderCallback() {
                    @Override
                    public void onSuccess() {
                        appendOrderResult(orderModel, true);
                    }

                    @Override
                    public void onFail(int code, String message) {
                        if (!handleInvoiceError(code, message)) {
                            appendOrderResult(orderModel, false);
                        }
                    }
                });
            }
        } else {
            // The finish branch runs only after every order in jalvaVelList has had a result
            // recorded.
            if (null != dismissListener) {
                dismissListener.onDialogDismiss();
            }
            // Three outcomes: partial orders show the two-result dialog after a statistics query;
            // all orders created show the one-result dialog with true after the query; otherwise
            // the one-result dialog with false is shown at once.
            if (JalvaVelPresenter.getInstance().hasPartialOrders()) {
                JalvaVelPresenter.getInstance().queryStatics(new JalvaVelPresenter.StaticsCallback() {
                    @Override
                    public void onStatics(JalvaVelStatics statics) {
                        SendOrderDialogs.showJalvaVelTwoResult(activity);
                    }
                });

            } else {
                if (JalvaVelPresenter.getInstance().isAllOrdersCreated()) {
                    JalvaVelPresenter.getInstance().queryStatics(new JalvaVelPresenter.StaticsCallback() {
                        @Override
                        public void onStatics(JalvaVelStatics statics) {
                            SendOrderDialogs.showJalvaVelOneResult(activity, true);
                        }
                    });
                } else {
                    SendOrderDialogs.showJalvaVelOneResult(activity, false);
                }
            }
            // The presenter's order list is cleared on every finish path, right after the dialog
            // is requested.
            JalvaVelPresenter.getInstance().clearJalvaVelOrderList();//最后一步 清空
        }

    }

    private void submitOrder(JalvaVelOrderModel orderModel, JalvaVelPresenter.CreateOrderCallback callback) {
        // Unpacks the four parts the presenter needs; the outcome reaches this view only through
        // the callback.
        ElemeOrderModel.ElemeOrderInfo elemeOrderInfoModel = orderModel.getElemeOrderInfoModel();
        JalvaVelPriceModel jalvaVelPriceModel = orderModel.getJalvaVelPriceModel();
        PTPickUpTimeModel ptPickUpTimeModel = orderModel.getPtPickUpTimeModel();
        PTProductInfo ptProductInfoModel = orderModel.getPtProductInfoModel();
        JalvaVelPresenter.getInstance().createOrder(elemeOrderInfoModel, jalvaVelPriceModel, ptPickUpTimeModel, ptProductInfoModel, callback);
    }

    /*将结果列表填充为  maxInitialCount 个数*/
    private void fillInitialResults() {
        if (null != jalvaVelList && jalvaVelList.size() > 0) {
            // The prefill is capped at maxInitialCount. For example, 3 orders are all copied,
            // while 8 orders copy only the first 5 and the rest appear as they are appended.
            if (jalvaVelList.size() <= maxInitialCount) {
                resultList.addAll(jalvaVelList);
            } else {
                for (int i = 0; i < maxInitialCount; i++) {
                    JalvaVelOrderModel orderModel = jalvaVelList.get(i);
                    resultList.add(orderModel);
                }
            }
        }
    }

    private void setupRecyclerView() {
        adapter = new JalvaVelOrderAdapter();
        // The adapter is given resultList itself, so later set and add calls followed by
        // notifyDataSetChanged show up in the list.
        adapter.setOrders(resultList);
        invoiceRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        invoiceRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        //kick-off
        handler.sendEmptyMessage(msgRefresh);
    }

    /*错误码200111 200112单独处理*/
    private boolean handleInvoiceError(final int code, String message) {
        // Only these two codes are handled here; any other failure returns false and is recorded
        // as an ordinary failed order.
        if (200111 == code || 200112 == code) {
            SendOrderDialogs.showErrorTip(activity, code, message, new TipLayout.DoneCallback() {
                @Override
                public void onDone() {
                    // The actions run only after the user confirms the tip. 200111 resets the
                    // presenter's order list, results and created records, then navigates to the
                    // order page; 200112 logs out, finishes the activity and marks batch mode
                    // inactive. Both then notify the dismiss listener.
                    if (code == 200111) {
                        JalvaVelPresenter.getInstance().clearJalvaVelOrderList();
                        JalvaVelPresenter.getInstance().clearResults();
                        JalvaVelPresenter.getInstance().clearCreatedRecords();
                        JalvaVelPresenter.getInstance().goToOrderPage();
                    } else if (code == 200112) {
                        UserSession.getInstance().logout();
                        activity.finish();
                        JalvaVelPresenter.getInstance().setJalvaVelActive(false);
                    }
                    if (null != dismissListener) {
                        dismissListener.onDialogDismiss();
                    }
                }
            });
            handler.removeCallbacks(null);
            return true;
        }
        return false;
    }


    private void replaceOrderResult(JalvaVelOrderModel orderModel, boolean success) {
        if (success) {
            orderModel.setOrder_status("bulk_invoice_status_success");
        } else {
            orderModel.setOrder_status("bulk_invoice_status_fail");

        }
        // currentIndex - 1 is the 0-based slot of the order just submitted, which is where this
        // pre-filled entry already sits.
        resultList.set(currentIndex - 1, orderModel);//更新当前数据
        refreshUi();
    }

    private void appendOrderResult(JalvaVelOrderModel orderModel, boolean success) {
        if (success) {
            orderModel.setOrder_status("bulk_invoice_status_success");
        } else {
            orderModel.setOrder_status("bulk_invoice_status_fail");
        }
        // Appending keeps results in submission order: past the prefill, resultList has exactly
        // currentIndex - 1 entries, so the new one lands at slot currentIndex - 1.
        resultList.add(orderModel);
        refreshUi();
    }

    private void refreshUi() {
        adapter.notifyDataSetChanged();
        int size = resultList.size();
        // refreshUi runs only after a result is recorded, so size is at least 1 and the scroll
        // target is the newest entry.
        invoiceRecyclerView.scrollToPosition(size - 1);
        updateResultText();
        // This post drives the loop. It also happens after the last order, and that message
        // triggers the finish branch.
        handler.sendEmptyMessage(msgRefresh);
    }

    private void updateResultText() {
        //update result text and progress
        String textTxt;
        // The failure part of the summary is left out when no order has failed.
        if (getFailNumber() > 0) {
            textTxt = "<font color='#0FB23F'>" + getSuccessNumber() + "单</font>发布成功，<font color='#E84827'>" + getFailNumber() + "单</font>发布失败";
        } else {
            textTxt = "<font color='#0FB23F'>" + getSuccessNumber() + "单</font>发布成功";

        }
        resultContentView.setText(Html.fromHtml(textTxt));

        // After the third of 8 orders this shows "3/8" with the 3 enlarged, and the bar moves to 3
        // against a maximum of 8.
        String resultNumTxt = "<font color='#333333'><big>" + currentIndex + "</big></font>" + "/" + getJalvaVelListTotalNumber();
        resultNumberView.setText(Html.fromHtml(resultNumTxt));
        progressBar.setProgress(currentIndex);
    }

    /**
     * Order matters: the maximum is set before the text, and fillInitialResults must run before
     * setupRecyclerView, which posts the first message. Neither resultList nor currentIndex is
     * reset here, so a second call appends another prefill to the existing results.
     */
    public void setJalvaVelOrderList(List<JalvaVelOrderModel> jalvaVelOrderList) {
        this.jalvaVelList = jalvaVelOrderList;
        updateProgressMax();
        updateResultText();
        fillInitialResults();
        setupRecyclerView();
    }

    private void updateProgressMax() {
        progressBar.setMax(getJalvaVelListTotalNumber());
    }

    /**
     * A null or empty list gives 0, so the bar maximum and the total shown are 0.
     */
    private int getJalvaVelListTotalNumber() {
        if (null != jalvaVelList && jalvaVelList.size() > 0) {
            return jalvaVelList.size();
        }
        return 0;
    }

    /**
     * Counts entries whose status string matches. Pre-filled orders that are not yet processed
     * count according to whatever status they already carry.
     */
    private int getSuccessNumber() {
        int successCount = 0;
        if (null != resultList && resultList.size() > 0) {
            for (int i = 0, count = resultList.size(); i < count; i++) {
                if (resultList.get(i).getOrder_status().equals("bulk_invoice_status_success")) {
                    successCount++;
                }
            }
        }
        return successCount;
    }

    private int getFailNumber() {
        int failCount = 0;
        if (null != resultList && resultList.size() > 0) {
            for (int i = 0, count = resultList.size(); i < count; i++) {
                if (resultList.get(i).getOrder_status().equals("bulk_invoice_status_fail")) {
                    failCount++;
                }
            }
        }
        return failCount;
    }


    /**
     * 对话框 消失的回调接口
     */
    public interface DismissListener {
        /**
         * Called when the run finishes normally and after the tip for code 200111 or 200112 is
         * confirmed.
         */
        void onDialogDismiss();
    }

    public void setOnDialogDismissCallbackListener(DismissListener onDialogDismissCallbackListener) {
        // May be null, since every caller checks. A listener set after the run finishes is not
        // notified.
        this.dismissListener = onDialogDismissCallbackListener;
    }
}
