/*
 * Shows the progress of a batch order submission and sends the orders one at a time.
 * setJalvaVelOrderList starts everything: it sets the progress maximum, copies up to the first
 * five orders into the displayed list, attaches the adapter and posts the first handler message.
 * Each handler message calls processNextOrder, which submits one order through XJalvaVelManager.
 * Its callback records the status, refreshes the list and summary, and posts the next message, so
 * only one request is in flight at a time. After the last order the view fires the dismiss
 * callback, shows a result dialog and clears the manager's order list.
 */
package app.beldaren;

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

import jalvavel.OrderDialogHelper;
import jalvavel.SendOrderDialogs;
import jalvavel.XJalvaVelManager;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import app.sendorder.adapter.JalvaVelOrderAdapter;

import java.util.ArrayList;
import java.util.List;

import me.ele.shopcenter.base.view.TipLayout;
import me.ele.shopcenter.sendorder.model.JalvaVelOrderModel;
import me.ele.shopcenter.sendorder.model.JalvaVelStatics;
import me.ele.shopcenter.sendorder.model.XBasicGoodsInfo;
import me.ele.shopcenter.sendorder.view.MaxHeightRecyclerView;
import me.ele.shopcenter.sendorderservice.model.ElemeOrderModel;
import me.ele.shopcenter.sendorderservice.model.PTPickUpTimeModel;
import me.ele.shopcenter.sendorderservice.model.XProductPriceInfo;

import session.UserSession;

/**
 * 批量发单进展弹窗
 */
public class JalvaVelProgressView extends LinearLayout {
    /**
     * The constructing context, cast to Activity; used to inflate the layout, show dialogs and,
     * for one error code, finish the screen.
     */
    private Activity activity;
    private TextView contentTextView;
    private TextView numberTextView;
    private ProgressBar progressBar;
    private MaxHeightRecyclerView recyclerView;
    private JalvaVelOrderAdapter adapter;
    /**
     * The only message code the handler acts on; each message moves processing on by exactly one
     * order.
     */
    private final int progressMessageWhat = 100;// 更新进度条
    private List<JalvaVelOrderModel> orderList;
    /**
     * The list shown on screen and shared with the adapter; it holds the prefilled orders and then
     * every appended result, in submission order.
     */
    private List<JalvaVelOrderModel> processedOrders = new ArrayList<>();

    private DismissCallback dismissCallback;

    /**
     * Counts orders started so far; processNextOrder increments it before use, so during
     * processing it is 1-based and the order's list position is currentIndex - 1.
     */
    private int currentIndex = 0;  // 初始化为 0，表示当前没有处理的订单
    private final int initialBatchSize = 5;  // 初始加载的条目数

    /**
     * Each shorter constructor delegates down to the three-argument one, so the context must be an
     * Activity or the cast throws a ClassCastException.
     */
    public JalvaVelProgressView(Context context) {
        this(context,null);
        this.activity = (Activity) context;
    }

    public JalvaVelProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
        this.activity = (Activity) context;
    }

    public JalvaVelProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must be assigned before initViews, because initViews inflates the layout with this
        // activity.
        this.activity = (Activity) context;
        initViews();
    }

    /**
     * 将订单列表的前5条预先填充到已处理列表
     */
    private void prefillOrders() {
        // Example: with 7 orders, items 0 to 4 are copied; with 3 orders, all 3 are copied. A null
        // or empty list adds nothing.
        if (orderList != null && orderList.size() > 0) {
            // 如果数据量小于等于5，直接全部填充
            if (orderList.size() <= 5) {
                processedOrders.addAll(orderList);
            } else {
                // 否则只填充前5条
                for (int i = 0; i < 5; i++) {
                    JalvaVelOrderModel model = orderList.get(i);
                    processedOrders.add(model);
                }
            }
        }
    }

    private int getJalvaVelListTotalNumber() {
        if (orderList != null && orderList.size() > 0) {
            return orderList.size();
        }
        return 0;
    }

    /**
     * Counts the failed entries in the displayed list only, so orders not yet reached are not
     * counted.
     */
    private int getFailNumber() {
        int number = 0;
        if (processedOrders != null && processedOrders.size() > 0) {
            for (int i = 0, length = processedOrders.size(); i < length; i++) {
                JalvaVelOrderModel model = processedOrders.get(i);
                if (model.getOrder_status().equals("bulk_invoice_status_fail")) {
                    number++;
                }
            }
        }
        return number;
    }

    /**
     * Same scan as getFailNumber, but for the success status; both are recounted on every summary
     * update.
     */
    private int getSuccessNumber() {
        int number = 0;
        if (processedOrders != null && processedOrders.size() > 0) {
            for (int i = 0, length = processedOrders.size(); i < length; i++) {
                JalvaVelOrderModel model = processedOrders.get(i);
                if (model.getOrder_status().equals("bulk_invoice_status_success")) {
                    number++;
                }
            }
        }
        return number;
    }

    private void initViews() {
        // Inflates into this view as the parent, so the returned root is this layout and the
        // lookups below search it.
        View rooView = inflate(activity, LayoutIds.sor_dialog_bulk_invoice_progress_layout, this);
        recyclerView = (MaxHeightRecyclerView) rooView.findViewById(ViewIds.bulk_invoice_recyclerview);
        progressBar = (ProgressBar) rooView.findViewById(ViewIds.bulk_invoice_progresss);
        contentTextView = (TextView) rooView.findViewById(ViewIds.bulk_invoice_result_content_textview);
        numberTextView = (TextView) rooView.findViewById(ViewIds.bulk_invoice_result_number_textview);

    }

    /**
     * Created without an explicit Looper, so messages run on the constructing thread's looper;
     * processNextOrder and the UI updates therefore run there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == progressMessageWhat) {
                processNextOrder();
            }
        }
    };


    /**
     * 处理下一条订单：已预填充的订单发布后替换其状态，其余订单发布后追加到processedOrders；
     * 全部处理完成后展示结果弹窗。
     */

    private void processNextOrder() {
        // Example with 7 orders: calls 1 to 5 replace prefilled entries, calls 6 and 7 append, and
        // the eighth call (index 8 > 7) takes the completion branch.
        if (++currentIndex <= orderList.size()) {
            // 如果processedOrders中有数据，直接替换processedOrders中的数据
            if (currentIndex <= processedOrders.size()) {
                // The prefilled entry is the same object as orderList.get(currentIndex - 1), so it
                // is resubmitted and its status is updated in place.
                JalvaVelOrderModel model = processedOrders.get(currentIndex - 1);
                submitOrder(model, new XJalvaVelManager.CreateOrderCallback() {
                    @Override
                    public void onCreated() {
                        replaceOrderResult(model, true);
                    }

                    @Override
                    public void onCreateFailed(int errorCode, String errorMessage) {
                        // When handleSubmitError takes over, no result is recorded and no next
                        // message is posted, so the batch stops at this order.
                        if (!handleSubmitError(errorCode, errorMessage)) {
                            replaceOrderResult(model, false);
                        }
                    }
                });
            } else {
                // 否则，追加新的订单到processedOrders
                JalvaVelOrderModel model = orderList.get(currentIndex - 1);
                submitOrder(model, new XJalvaVelManager.CreateOrderCallback() {
                    @Override
                    public void onCreated() {
                        appendOrderResult(model, true);
                    }

                    @Override
                    public void onCreateFailed(int errorCode, String errorMessage) {
                        if (!handleSubmitError(errorCode, errorMessage)) {
                            appendOrderResult(model, false);
                        }
                    }
                });
            }
        } else {
            // The dismiss callback runs first; the result dialogs are shown on the activity, not
            // inside this view.
            if (dismissCallback != null) {
                dismissCallback.onDismiss();
            }

            // 所有订单处理完成
            if (XJalvaVelManager.getInstance().isPartiallyCreated()) {
                XJalvaVelManager.getInstance().loadStatics(new XJalvaVelManager.StaticsCallback() {
                    @Override
                    public void onStaticsLoaded(JalvaVelStatics staticsModel) {
                        OrderDialogHelper.showTwoResultDialog(activity);
                    }
                });
            } else if (XJalvaVelManager.getInstance().isAllOrdersCreated()) {
                XJalvaVelManager.getInstance().loadStatics(new XJalvaVelManager.StaticsCallback() {
                    @Override
                    public void onStaticsLoaded(JalvaVelStatics staticsModel) {
                        OrderDialogHelper.showOneResultDialog(activity, true);
                    }
                });
            } else {
                OrderDialogHelper.showOneResultDialog(activity, false);
            }

            // Runs straight after the dialog is requested, without waiting for loadStatics to
            // return.
            XJalvaVelManager.getInstance().clearJalvaVelOrderList();
        }
    }

    /**
     * 发单
     *
     * @param model    订单信息
     * @param callback 订单发布结果回调
     */
    private void submitOrder(JalvaVelOrderModel model, XJalvaVelManager.CreateOrderCallback callback) {
        // Unpacks the four parts of the order model and passes them to the manager; the callback
        // reports either onCreated or onCreateFailed.
        ElemeOrderModel.ElemeOrderInfo elemeOrderInfoModel = model.getElemeOrderInfoModel();
        PTPickUpTimeModel ptPickUpTimeModel = model.getPtPickUpTimeModel();
        XProductPriceInfo priceModel = model.getNewOrderPriceModel();
        XBasicGoodsInfo basicGoodsModel = model.getNewProductInfo();
        XJalvaVelManager.getInstance().createOrder(elemeOrderInfoModel, priceModel, basicGoodsModel, ptPickUpTimeModel, callback);
    }

    private void setupRecyclerView() {
        adapter = new JalvaVelOrderAdapter();
        // The adapter gets the processedOrders list itself, so later set and add calls appear
        // after notifyDataSetChanged.
        adapter.setOrders(processedOrders);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        // After the adapter is attached, an empty message is posted to start submitting from the
        // first order.
        adapter.notifyDataSetChanged();
        // 开始处理第一条订单
        handler.sendEmptyMessage(progressMessageWhat);
    }

    private boolean handleSubmitError(int errorCode, String errorMessage) {
        boolean result = false;
        // Only these two codes are handled here and return true; any other code returns false so
        // the caller records a normal failure.
        if (200111 == errorCode || 200112 == errorCode) {
            result = true;
            SendOrderDialogs.showErrorTip(activity, errorCode, errorMessage, new TipLayout.DoneCallback() {
                @Override
                public void onDone() {
                    if (errorCode == 200111) {
                        XJalvaVelManager.getInstance().clearJalvaVelOrderList();
                        XJalvaVelManager.getInstance().clearResultList();
                        XJalvaVelManager.getInstance().clearSuccessAndOrderNos();
                        XJalvaVelManager.getInstance().openOrderPage();
                    } else if (errorCode == 200112) {
                        // Clears the user session and finishes the activity, so the view's host
                        // goes away after the tip is dismissed.
                        UserSession.getInstance().clear();
                        activity.finish();
                        XJalvaVelManager.getInstance().setJalvaVelActive(false);
                    }

                    if (dismissCallback != null) {
                        dismissCallback.onDismiss();
                    }
                }
            });
            // Removes every pending handler message, so no queued step can run after the error tip
            // appears.
            handler.removeCallbacksAndMessages(null);
        }
        return result;
    }

    /**
     * 替换订单结果，然后更新内容
     */
    private void replaceOrderResult(JalvaVelOrderModel model, boolean result) {
        if (result) {
            model.setOrder_status("bulk_invoice_status_success");
        } else {
            model.setOrder_status("bulk_invoice_status_fail");
        }
        // Writes the updated model back at the current position; the list entry is the same
        // object, so the write leaves the list unchanged.
        processedOrders.set(currentIndex - 1, model);
        refreshList();
    }

    /**
     * 插入订单结果，然后更新内容
     */
    private void appendOrderResult(JalvaVelOrderModel model, boolean result) {
        if (result) {
            model.setOrder_status("bulk_invoice_status_success");
        } else {
            model.setOrder_status("bulk_invoice_status_fail");
        }
        // Adds the new result at the end of the list; refreshList then scrolls to it.
        processedOrders.add(model);
        refreshList();
    }

    private void refreshList() {
        this.adapter.notifyDataSetChanged();
        // The list always has at least one entry here because a result was just set or added, so
        // size - 1 is a valid scroll target.
        int newItemPosition = processedOrders.size();  // 列表条数
        // 滚动到列表最后一项
        this.recyclerView.smoothScrollToPosition(newItemPosition-1);
        updateSummary();
        // Posting the next message only after a result is recorded keeps the submissions strictly
        // sequential.
        handler.sendEmptyMessage(progressMessageWhat);
    }

    /**
     * 更新进展信息
     */
    private void updateSummary() {
        String contentStr;
        int failCount = getFailNumber();
        int successCount = getSuccessNumber();
        // Example: 3 successes and 1 failure shows both counts; with no failures only the green
        // success count is shown.
        if (failCount > 0) {
            contentStr = "<font color='#0FB23F'>" + successCount + "单</font>" +
                    "发布成功，<font color='#E84827'>" + failCount + "单</font>发布失败";
        } else {
            contentStr = "<font color='#0FB23F'>" + successCount + "单</font>发布成功";
        }
        contentTextView.setText(Html.fromHtml(contentStr));
        // Example: currentIndex 4 of 7 orders shows "4/7" and sets the bar to 4 of a maximum of 7.
        // Before the first order this shows "0/7".
        String numberStr = "<font color='#333333'><big>" + currentIndex + "</big></font>" + "/" + getJalvaVelListTotalNumber();
        numberTextView.setText(Html.fromHtml(numberStr));
        progressBar.setProgress(currentIndex);
    }



    /**
     * 通过批量发单列表更新进度条最大值
     */
    private void setProgressMax() {
        // Set before any updateSummary call so setProgress values stay within 0 to the total.
        progressBar.setMax(getJalvaVelListTotalNumber());
    }


    /**
     * 设置批量发单信息
     */
    public void setJalvaVelOrderList(List<JalvaVelOrderModel> jalvaVelOrderList) {
        this.orderList = jalvaVelOrderList;

        // The order matters: the max and the initial "0/N" summary come first, prefill fills the
        // list before the adapter is attached, and setupRecyclerView posts the first message.
        setProgressMax();
        updateSummary();
        prefillOrders();
        setupRecyclerView();
    }


    public void setOnDialogDismissCallbackListener(DismissCallback callback) {
        this.dismissCallback = callback;
    }


    /**
     * Implemented by the host to close the progress dialog when the batch finishes or an error tip
     * is dismissed.
     */
    public interface DismissCallback {
        void onDismiss();
    }
}
