/*
 * Shows a progress panel that publishes a batch of orders one at a time through the
 * BulkInvoiceManager singleton and counts how many succeeded or failed. setOrders sizes the
 * progress bar, copies up to five orders into the displayed list and posts the first message to
 * the handler. Each message runs processNextOrder, which submits the order at currentIndex, and
 * the success or failure callback records the outcome and posts the next message through
 * refreshUi, so the loop advances only after a callback returns. Once the index passes the end,
 * the listener is told and the activity is routed to a result page or finished.
 */
package me.ele.shopcenter.sendorder.view.jalvavel;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.ele.shopcenter.base.router.ModuleManager;
import me.ele.shopcenter.base.view.TipLayout;
import me.ele.shopcenter.sendorder.R;
import me.ele.shopcenter.sendorder.adapter.JalvaVelAdapter;
import me.ele.shopcenter.sendorder.model.JalvaVelOrderModel;
import me.ele.shopcenter.sendorder.model.JalvaVelPriceModel;
import me.ele.shopcenter.sendorder.model.JalvaVelStatics;
import me.ele.shopcenter.sendorder.utils.BulkInvoiceManager;
import me.ele.shopcenter.sendorder.utils.BulkInvoiceRouter;
import me.ele.shopcenter.sendorder.view.MaxHeightRecyclerView;
import me.ele.shopcenter.sendorderservice.model.ElemeOrderModel;
import me.ele.shopcenter.sendorderservice.model.PTPickUpTimeModel;
import me.ele.shopcenter.sendorderservice.model.PTProductInfo;

public class JalvaVelProgressLayout extends LinearLayout {

    /**
     * Status strings written into each order's order_status; the success and fail counters compare
     * against them with equals.
     */
    public static final String STATUS_SUCCESS = "bulk_invoice_status_success";
    public static final String STATUS_FAIL = "bulk_invoice_status_fail";
    public static final String STATUS_PROGRESS = "bulk_invoice_status_progress";
    public static final int DEFAULT_PAGE_SIZE = 10;

    private MaxHeightRecyclerView recyclerView;
    private ProgressBar progressBar;
    private TextView statusText;
    private TextView progressText;
    private JalvaVelAdapter adapter;

    /**
     * The full batch passed to setOrders; its size is both the progress bar maximum and the end
     * condition of the loop.
     */
    private List<JalvaVelOrderModel> pendingOrders;
    private CompletionListener listener;
    private Activity activity;
    /**
     * Message code that drives the handler; only messages whose what equals this value advance the
     * loop.
     */
    private final int progressMessage = 100;
    /**
     * Rows bound to the adapter; it starts with a preview of pendingOrders and grows as later
     * orders finish, so its size lags pendingOrders until the last append.
     */
    private List<JalvaVelOrderModel> processedOrders = new ArrayList<>();
    /**
     * One-based position of the order being submitted: 0 before the first message, then k while
     * the k-th order is in flight, keeping that value after its callback until the next message
     * arrives.
     */
    private int currentIndex = 0;
    /**
     * Number of orders copied into the list before any of them is submitted.
     */
    private final int previewCount = 5;

    /**
     * The context must be an Activity, because the cast throws ClassCastException otherwise; the
     * activity is used for inflation, routing and finishing.
     */
    public JalvaVelProgressLayout(Context context) {
        this(context, null);
        activity = (Activity) context;
    }

    public JalvaVelProgressLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        activity = (Activity) context;
    }

    /**
     * Inflates the layout here so the child views exist before setOrders touches them.
     */
    public JalvaVelProgressLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        activity = (Activity) context;
        initViews();
    }

    private void initViews() {
        View view = inflate(activity, R.layout.d02_bulk_invoice_progress, this);
        recyclerView = view.findViewById(R.id.bulk_invoice_progress_list);
        progressBar = view.findViewById(R.id.bulk_invoice_progress_bar);
        statusText = view.findViewById(R.id.bulk_invoice_progress_status);
        progressText = view.findViewById(R.id.bulk_invoice_progress_count);
    }


    /**
     * Returns the batch size, or 0 when setOrders has not run or was given an empty list.
     */
    private int getPendingCount() {
        if (pendingOrders != null && pendingOrders.size() > 0) {
            return pendingOrders.size();
        }
        return 0;
    }

    /**
     * Counts rows in processedOrders whose status equals STATUS_FAIL; rows holding any other
     * status fall in neither this count nor the success count.
     */
    private int getFailedCount() {
        int failCount = 0;
        if (processedOrders != null && processedOrders.size() > 0) {
            int size = processedOrders.size();
            for (int i = 0; i < size; i++) {
                if (processedOrders.get(i).getOrder_status().equals(STATUS_FAIL)) {
                    failCount++;
                }
            }
        }
        return failCount;
    }

    /**
     * Same scan as getFailedCount, matching STATUS_SUCCESS instead.
     */
    private int getSuccessCount() {
        int successCount = 0;
        if (processedOrders != null && processedOrders.size() > 0) {
            int size = processedOrders.size();
            for (int i = 0; i < size; i++) {
                if (processedOrders.get(i).getOrder_status().equals(STATUS_SUCCESS)) {
                    successCount++;
                }
            }
        }
        return successCount;
    }

    private boolean hasUnprocessedOrders() {
        boolean flag = false;
        if (pendingOrders != null && pendingOrders.size() > 0) {
            int size = pendingOrders.size();
            for (int i = 0; i < size; i++) {
                if (!pendingOrders.get(i).getOrder_status().equals(progressBar)) {
                    return true;
                }
            }
        }
        return flag;
    }

    /**
     * Copies the first previewCount orders so the list shows them before submission starts. With 3
     * pending, all 3 are copied; with 8, only indices 0 to 4. The copied entries are the same
     * objects, which the callbacks later change in place.
     */
    private void loadPreviewOrders() {
        if (pendingOrders != null && pendingOrders.size() > 0) {
            if (pendingOrders.size() <= previewCount) {
                processedOrders.addAll(pendingOrders);
            } else {
                for (int i = 0; i < previewCount; i++) {
                    JalvaVelOrderModel order = pendingOrders.get(i);
                    processedOrders.add(order);
                }
            }
        }
    }

    /**
     * Sets the bar maximum to the batch size, so setProgress(currentIndex) fills the bar when the
     * last order is reached.
     */
    private void updateProgressMax() {
        int max = getPendingCount();
        progressBar.setMax(max);
    }

    /**
     * Advances to the next order and submits it, or finishes the batch. With 8 orders and 5
     * previewed, indices 1 to 5 are already in processedOrders and are replaced in place. Indices
     * 6 to 8 are read from pendingOrders and appended, and index 9 exceeds the size and runs the
     * completion branch.
     */
    private void processNextOrder() {
        currentIndex++;
        if (currentIndex <= this.pendingOrders.size()) {
            // Preview rows already have a slot at currentIndex - 1, so the callback overwrites it;
            // rows past the preview have no slot yet and are appended instead.
            if (currentIndex <= processedOrders.size()) {
                JalvaVelOrderModel order = processedOrders.get(currentIndex - 1);
                submitOrder(order, new BulkInvoiceManager.OrderCallback() {
                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        // For a handled error code the callback returns before recording the
                        // order, so refreshUi is not reached and no next message is posted from
                        // here.
                        boolean handleInvoiceErrorFlag = handleInvoiceError(errorCode, errorMessage);
                        if (handleInvoiceErrorFlag) {
                            return;
                        }
                        updateProcessedOrder(order, false);
                    }

                    @Override
                    public void onSuccess() {
                        updateProcessedOrder(order, true);

                    }
                });
            } else {
                JalvaVelOrderModel order = pendingOrders.get(currentIndex - 1);
                submitOrder(order, new BulkInvoiceManager.OrderCallback() {
                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        boolean handleInvoiceErrorFlag = handleInvoiceError(errorCode, errorMessage);
                        if (handleInvoiceErrorFlag) {
                            return;
                        }
                        appendProcessedOrder(order, false);
                    }

                    @Override
                    public void onSuccess() {
                        appendProcessedOrder(order, true);
                    }
                });
            }
        } else {
            // The listener is notified before the route is chosen; the statistics callbacks below
            // do not call it again.
            if (listener != null) {
                listener.onComplete();
            }
            // Three outcomes: open the result page after statistics load, finish with true after
            // statistics load, or finish with false at once. The onFailure callbacks take no
            // action.
            if (BulkInvoiceManager.getInstance().needsResultPage()) {
                BulkInvoiceManager.getInstance().requestStatistics(new BulkInvoiceManager.StatisticsCallback() {
                    @Override
                    public void onFailure() {

                    }

                    @Override
                    public void onSuccess(JalvaVelStatics data) {
                        BulkInvoiceRouter.openResultPage(activity);

                    }
                });

            } else if (BulkInvoiceManager.getInstance().needsStatisticsRefresh()) {
                BulkInvoiceManager.getInstance().requestStatistics(new BulkInvoiceManager.StatisticsCallback() {
                    @Override
                    public void onFailure() {

                    }

                    @Override
                    public void onSuccess(JalvaVelStatics data) {
                        BulkInvoiceRouter.finishJalvaVel(activity, true);

                    }
                });
            } else {
                BulkInvoiceRouter.finishJalvaVel(activity, false);
            }
            // Runs right after the statistics request is sent, so the manager's order list is
            // cleared before those callbacks arrive.
            BulkInvoiceManager.getInstance().clearJalvaVelOrderList();
        }
    }

    /**
     * Unpacks the four models carried by the order and hands them with the callback to the
     * manager's publishOrder; the callback decides how the result is recorded.
     */
    private void submitOrder(JalvaVelOrderModel order, BulkInvoiceManager.OrderCallback callback) {
        ElemeOrderModel.ElemeOrderInfo orderInfo = order.getElemeOrderInfoModel();
        JalvaVelPriceModel jalvaVelPriceModel = order.getJalvaVelPriceModel();
        PTPickUpTimeModel pickupTimeModel = order.getPtPickUpTimeModel();
        PTProductInfo ptProductInfo = order.getPtProductInfoModel();

        BulkInvoiceManager.getInstance()
                .publishOrder(orderInfo, jalvaVelPriceModel,
                        pickupTimeModel, ptProductInfo, callback);
    }

    /**
     * Binds the adapter to the processedOrders list itself, so later set and add calls show after
     * notifyDataSetChanged. The empty message then starts the loop with currentIndex 1.
     */
    private void setupAdapter() {
        adapter = new JalvaVelAdapter();
        adapter.setData(processedOrders);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        //发送消息
        handler.sendEmptyMessage(progressMessage);
    }

    /**
     * The steps must run in this order. The bar maximum and a 0/N status are set while
     * processedOrders is still empty; then the preview is loaded and the adapter is set up, which
     * posts the first message. processedOrders and currentIndex are not reset here.
     */
    public void setOrders(List<JalvaVelOrderModel> orders) {
        this.pendingOrders = orders;
        updateProgressMax();
        updateStatusText();
        loadPreviewOrders();
        setupAdapter();
    }

    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs the view; every call to processNextOrder comes through it.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == progressMessage) {
                processNextOrder();
            }
        }
    };

    /**
     * The listener is called when the batch runs past its end or after the user confirms a handled
     * error tip.
     */
    public void setCompletionListener(CompletionListener listener) {
        this.listener = listener;
    }

    // Error codes 200111 and 200112 stop the batch and show a tip instead of marking the order failed
    private boolean handleInvoiceError(int errorCode, String message) {
        // Returns true for the two handled codes after showing the tip, so the calling callback
        // skips recording the order. Any other code returns false, and the order is marked failed
        // and the loop continues.
        if (200111 == errorCode || 200112 == errorCode) {
            BulkInvoiceRouter.showErrorTip(activity, errorCode, message, new TipLayout.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    // On confirm, 200111 clears and resets the manager's list, selection and
                    // prices and notifies observers. 200112 reports the authorization failure,
                    // finishes the activity and turns the manager's mode off. Both then call the
                    // listener.
                    if (errorCode == 200111) {
                        BulkInvoiceManager.getInstance().clearJalvaVelOrderList();
                        BulkInvoiceManager.getInstance().resetSelection();
                        BulkInvoiceManager.getInstance().resetPrices();
                        BulkInvoiceManager.getInstance().notifyOrderListChanged();
                    } else if (errorCode == 200112) {
                        ModuleManager.getAccountService().onAuthorizationFailed();
                        activity.finish();
                        BulkInvoiceManager.getInstance().setJalvaVelMode(false);
                    }
                    if (listener != null) {
                        listener.onComplete();
                    }
                }
            });
            handler.removeCallbacks(null);
            return true;
        }
        return false;
    }

    /**
     * Marks a previewed order with its result and writes it back at currentIndex - 1, the slot it
     * got from loadPreviewOrders.
     */
    private void updateProcessedOrder(JalvaVelOrderModel order, boolean isSuccess) {
        if (isSuccess) {
            order.setOrder_status(STATUS_SUCCESS);
        } else {
            order.setOrder_status(STATUS_FAIL);
        }
        processedOrders.set(currentIndex - 1, order);
        refreshUi();
    }

    /**
     * Marks an order beyond the preview and appends it, which keeps processedOrders in step: after
     * the k-th order it holds k rows.
     */
    private void appendProcessedOrder(JalvaVelOrderModel order, boolean isSuccess) {
        if (isSuccess) {
            order.setOrder_status(STATUS_SUCCESS);
        } else {
            order.setOrder_status(STATUS_FAIL);
        }
        processedOrders.add(order);
        refreshUi();
    }

    /**
     * Shared tail of every recorded result: redraws the list, scrolls to the last row, refreshes
     * the counters and posts the message for the next order. Because sendEmptyMessage queues the
     * message, the current callback returns before the next submission starts.
     */
    private void refreshUi() {
        adapter.notifyDataSetChanged();
        int itemCount = processedOrders.size();
        recyclerView.scrollToPosition(itemCount - 1);
        updateStatusText();
        handler.sendEmptyMessage(progressMessage);
    }

    /**
     * Example: 6 successes, 1 failure and currentIndex 7 of 8 give green and red counts in the
     * status line, "7/8" with the 7 enlarged, and the bar at 7. The failure part is added only
     * when at least one row is marked failed.
     */
    private void updateStatusText() {
        String status = "";
        if (getFailedCount() > 0) {
            status = "<font color='#0FB23F'>" + getSuccessCount() + "单</font>发布成功，<font color='#E84827'>"
                    + getFailedCount() + "单</font>发布失败";
        } else {
            status = "<font color='#0FB23F'>" + getSuccessCount() + "单</font>发布成功";
        }
        statusText.setText(Html.fromHtml(status));

        String progress = "<font color='#333333'><big>" + currentIndex + "</big></font>/" + getPendingCount();
        progressText.setText(Html.fromHtml(progress));
        progressBar.setProgress(currentIndex);
    }


    /**
     * Lets the host react when the batch finishes or when a handled error is confirmed.
     */
    public interface CompletionListener {
        void onComplete();
    }
}
