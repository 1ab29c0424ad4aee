/*
 * Drives a progress panel that submits a batch of orders one by one through the
 * XBulkInvoiceManager singleton, using each order's newer price and product models, and shows
 * success and failure counts. setOrders sets the bar maximum, copies up to five orders into the
 * shown list and posts the first handler message. Each message calls processNextOrder to submit
 * the order at currentIndex, and its callback records the outcome and posts the next message
 * through refreshUi. After the last order the listener is called and the activity is sent to a
 * result page or finished.
 */
package me.ele.shopcenter.sendorder.view.xbulkinvoic;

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
import me.ele.shopcenter.sendorder.model.JalvaVelStatics;
import me.ele.shopcenter.sendorder.model.XBasicGoodsInfo;
import me.ele.shopcenter.sendorder.utils.BulkInvoiceRouter;
import me.ele.shopcenter.sendorder.utils.XBulkInvoiceRouter;
import me.ele.shopcenter.sendorder.utils.XBulkInvoiceManager;
import me.ele.shopcenter.sendorder.view.MaxHeightRecyclerView;
import me.ele.shopcenter.sendorderservice.model.ElemeOrderModel;
import me.ele.shopcenter.sendorderservice.model.PTPickUpTimeModel;
import me.ele.shopcenter.sendorderservice.model.XProductPriceInfo;

public class XJalvaVelProgressLayout extends LinearLayout {

    /**
     * Values stored in order_status by the callbacks and matched by the success and failure
     * counters.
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
     * Batch given to setOrders; its size caps the bar and ends the loop.
     */
    private List<JalvaVelOrderModel> pendingOrders;
    private XJalvaVelProgressLayout.CompletionListener listener;
    private Activity activity;
    /**
     * The what value that makes the handler call processNextOrder.
     */
    private final int progressMessage = 100;
    /**
     * Adapter data: a preview of pendingOrders at first, then extended by one row for each order
     * finished past the preview.
     */
    private List<JalvaVelOrderModel> processedOrders = new ArrayList<>();
    /**
     * One-based index of the order in flight; 0 until the first message, and it also serves as the
     * shown progress count.
     */
    private int currentIndex = 0;
    /**
     * Size of the preview copied before submission begins.
     */
    private final int previewCount = 5;

    /**
     * Requires an Activity context; any other context fails the cast with ClassCastException.
     */
    public XJalvaVelProgressLayout(Context context) {
        this(context, null);
        activity = (Activity) context;
    }

    public XJalvaVelProgressLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        activity = (Activity) context;
    }

    /**
     * Inflation happens here so setOrders finds the list, bar and text views ready.
     */
    public XJalvaVelProgressLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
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
     * Batch size, or 0 for a null or empty batch.
     */
    private int getPendingCount() {
        if (pendingOrders != null && pendingOrders.size() > 0) {
            return pendingOrders.size();
        }
        return 0;
    }

    /**
     * Counts rows whose status equals STATUS_FAIL; rows with any other status are in neither
     * counter.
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
     * Counts rows whose status equals STATUS_SUCCESS, scanning the same list as getFailedCount.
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


    /**
     * Fills processedOrders with at most previewCount entries: 4 pending orders copies all 4,
     * while 12 copies indices 0 to 4 only.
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
     * Uses the batch size as the bar maximum, matching setProgress(currentIndex) at the end.
     */
    private void updateProgressMax() {
        int max = getPendingCount();
        progressBar.setMax(max);
    }

    /**
     * Each call moves currentIndex on by one. With 7 orders and 5 previewed, calls 1 to 5
     * overwrite preview rows, calls 6 and 7 append rows, and call 8 runs the completion branch.
     */
    private void processNextOrder() {
        currentIndex++;
        if (currentIndex <= this.pendingOrders.size()) {
            // Within the preview the order already sits at currentIndex - 1 and is replaced there;
            // past it the order is taken from pendingOrders and appended.
            if (currentIndex <= processedOrders.size()) {
                JalvaVelOrderModel order = processedOrders.get(currentIndex - 1);
                submitOrder(order, new XBulkInvoiceManager.OrderCallback() {
                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        // A handled code makes this callback return without recording the order,
                        // so no follow-up message is posted from here.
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
                submitOrder(order, new XBulkInvoiceManager.OrderCallback() {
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
            // Notifies the listener first, then picks one of three exits.
            if (listener != null) {
                listener.onComplete();
            }
            // Either statistics load and then the result page opens, or statistics load and then
            // the screen finishes with true, or it finishes with false immediately; the onFailure
            // callbacks take no action.
            if (XBulkInvoiceManager.getInstance().needsResultPage()) {
                XBulkInvoiceManager.getInstance().requestStatistics(new XBulkInvoiceManager.StatisticsCallback() {
                    @Override
                    public void onFailure() {

                    }

                    @Override
                    public void onSuccess(JalvaVelStatics data) {
                        XBulkInvoiceRouter.openResultPage(activity);

                    }
                });

            } else if (XBulkInvoiceManager.getInstance().needsStatisticsRefresh()) {
                XBulkInvoiceManager.getInstance().requestStatistics(new XBulkInvoiceManager.StatisticsCallback() {
                    @Override
                    public void onFailure() {

                    }

                    @Override
                    public void onSuccess(JalvaVelStatics data) {
                        XBulkInvoiceRouter.finishJalvaVel(activity, true);

                    }
                });
            } else {
                XBulkInvoiceRouter.finishJalvaVel(activity, false);
            }
            // Runs right after the request is sent, so the list is cleared before any statistics
            // callback arrives.
            XBulkInvoiceManager.getInstance().clearJalvaVelOrderList();
        }
    }


    /**
     * Reads the order info, pickup time and the newer price and product models from the order and
     * passes them to the manager's publishOrder along with the callback.
     */
    private void submitOrder(JalvaVelOrderModel order, XBulkInvoiceManager.OrderCallback callback) {
        ElemeOrderModel.ElemeOrderInfo orderInfo = order.getElemeOrderInfoModel();
        PTPickUpTimeModel pickupTimeModel = order.getPtPickUpTimeModel();
        XProductPriceInfo orderPriceInfo = order.getNewOrderPriceModel();
        XBasicGoodsInfo productInfo = order.getNewProductInfo();
        XBulkInvoiceManager.getInstance().publishOrder(orderInfo, orderPriceInfo,
                productInfo, pickupTimeModel, callback);
    }

    /**
     * The adapter shares processedOrders, so later changes to that list appear after
     * notifyDataSetChanged; the posted message starts submission at index 1.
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
     * Order matters: the bar maximum and a 0/N status are set while processedOrders is still
     * empty, then the preview and adapter are set up and the first message is posted. The counters
     * and list are not cleared between calls.
     */
    public void setOrders(List<JalvaVelOrderModel> orders) {
        this.pendingOrders = orders;
        updateProgressMax();
        updateStatusText();
        loadPreviewOrders();
        setupAdapter();
    }

    /**
     * Handler created without a looper argument, so it is bound to the constructing thread's
     * looper; all submissions are triggered from its handleMessage.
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
     * Called on normal completion and after a handled error tip is confirmed.
     */
    public void setCompletionListener(XJalvaVelProgressLayout.CompletionListener listener) {
        this.listener = listener;
    }

    // Error codes 200111 and 200112 stop the batch and show a tip instead of marking the order failed
    private boolean handleInvoiceError(int errorCode, String message) {
        // For the two handled codes the tip is shown and true is returned, so the order is not
        // recorded. Other codes return false and the order is recorded as failed.
        if (200111 == errorCode || 200112 == errorCode) {
            BulkInvoiceRouter.showErrorTip(activity, errorCode, message, new TipLayout.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    // Confirming 200111 resets the manager's order list, selection and prices and
                    // notifies observers. Confirming 200112 reports failed authorization, finishes
                    // the activity and leaves the manager's mode; both paths then call the
                    // listener.
                    if (errorCode == 200111) {
                        XBulkInvoiceManager.getInstance().clearJalvaVelOrderList();
                        XBulkInvoiceManager.getInstance().resetSelection();
                        XBulkInvoiceManager.getInstance().resetPrices();
                        XBulkInvoiceManager.getInstance().notifyOrderListChanged();
                    } else if (errorCode == 200112) {
                        ModuleManager.getAccountService().onAuthorizationFailed();
                        activity.finish();
                        XBulkInvoiceManager.getInstance().setJalvaVelMode(false);
                    }
                    if (listener != null) {
                        listener.onComplete();
                    }
                }
            });
            // removeCallbacksAndMessages(null) drops every pending message and callback on this
            // handler, so no queued progress message can start another submission while the tip is
            // shown.
            handler.removeCallbacksAndMessages(null);
            return true;
        }
        return false;
    }

    /**
     * Records the result on a preview row and stores it back at currentIndex - 1, its preview
     * slot.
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
     * Records the result on an order past the preview and appends it, so the list holds k rows
     * after the k-th order.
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
     * Common step after each recorded result: refreshes the list, scrolls to the newest row,
     * updates the texts and bar, then queues the next message so the callback returns before the
     * next submission.
     */
    private void refreshUi() {
        adapter.notifyDataSetChanged();
        int itemCount = processedOrders.size();
        recyclerView.scrollToPosition(itemCount - 1);
        updateStatusText();
        handler.sendEmptyMessage(progressMessage);
    }

    /**
     * Example: 4 successes, 0 failures and currentIndex 4 of 10 show only the green count, with
     * "4/10" and the bar at 4. The red failure part is added once any row is marked failed.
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
     * Host callback for the end of the batch or a confirmed handled error.
     */
    public interface CompletionListener {
        void onComplete();
    }
}
