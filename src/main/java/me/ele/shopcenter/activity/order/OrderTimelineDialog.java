/*
 * Shows an order's status history as a vertical timeline inside a dialog. loadTimeline checks the
 * network and requests the order status through ApiClient, passing an OrderStatusCallback. That
 * callback fills feedFlows and the related fields and then calls renderTimeline. renderTimeline
 * builds one NodeView per entry, scrolls to the top and shows the dialog. The public show, hide
 * and dismiss are routed through DialogHook, while hideDirectly and dismissDirectly call the base
 * Dialog methods.
 */
package me.ele.shopcenter.activity.order;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import me.ele.shopcenter.R;
import me.ele.shopcenter.activity.BaseActivity;
import me.ele.shopcenter.model.OrderDetailModel;
import me.ele.shopcenter.model.OrderStatusModel;
import me.ele.shopcenter.net.ApiClient;
import me.ele.shopcenter.util.NetworkUtil2;
import me.ele.shopcenter.util.ResourceUtil;
import me.ele.shopcenter.util.ToastUtil;

public class OrderTimelineDialog extends Dialog {

    @Bind(R.id.scroll_view)
    protected ScrollView scrollView;
    @Bind(R.id.activity_order_timeline)
    protected LinearLayout timelineNodeContainer;
    @Bind(R.id.cover)
    protected View coverView;

    /**
     * Order number used as the request key for the status call.
     */
    protected String orderNo;
    protected String extra;

    protected BaseActivity activity;

    /**
     * These fields are written by OrderStatusCallback before it calls renderTimeline; they are
     * package-private so the callback can reach them.
     */
    List<OrderStatusModel.OrderFeedFlowModel> feedFlows;
    String kefuPhone;
    int feedCount;
    boolean anonymousOn;
    private OrderStatusModel.OrderFeedFlowModel.ActionDescModel actionDesc;

    public OrderTimelineDialog(@NonNull Context context, String orderNo, String extra) {
        super(context, R.style.time_line_dialog_style);
        setCanceledOnTouchOutside(true);
        this.orderNo = orderNo;
        this.extra = extra;

        // With a null or empty order number the layout is never inflated and the bound views stay
        // null, so renderTimeline must not run on such a dialog.
        if (TextUtils.isEmpty(orderNo)) {
            dismiss();
        } else {
            setContentView(R.layout.layout_dialog_order_timeline);
            // The dialog serves as both the binding target and the view source, which goes through
            // the generated ViewBinder.
            ButterKnife.bind(this, this);
        }
    }

    final void renderTimeline() {
        //判断是否数据为空,isEmpty为true就是为空;
        if (ListUtils.isEmpty(feedFlows)) {
            ToastUtil.show((Object) ResourceUtil.getString(R.string.net_work_error));
            dismiss();
        } else {
            // Clears nodes from an earlier render so repeated calls do not stack duplicates.
            timelineNodeContainer.removeAllViews();
            for (int i = 0; i < feedFlows.size(); i++) {
                OrderStatusModel.OrderFeedFlowModel feedFlow = feedFlows.get(i);
                NodeView nodeView = new NodeView(getContext());
                // The first entry is drawn as in progress and the last ends the line. With three
                // entries, index 0 is doing and index 2 is last; a single entry is both.
                nodeView.bind(feedFlow, i == 0, i == feedFlows.size() - 1);
                timelineNodeContainer.addView(nodeView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    if (scrollView.getScrollY() > DensityUtils.dp2px(60.0F)) {
                        coverView.setVisibility(View.GONE);
                    } else {
                        coverView.setVisibility(View.GONE);
                    }
                }
            });
            // Posted so the scroll to the top runs after the newly added nodes have been laid out.
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.fullScroll(ScrollView.FOCUS_UP);
                }
            });
            // super.show calls Dialog.show directly, skipping the DialogHook routing in this
            // class's show override.
            super.show();
        }
    }

    final void loadTimeline() {
        // Without a network connection no request is made; the error toast is shown and the dialog
        // dismissed.
        if (!NetworkUtil2.isNetworkAvailable()) {
            ToastUtil.show((Object) ResourceUtil.getString(R.string.net_work_error));
            dismiss();
        } else {
            // The callback holds this dialog and writes the response back into its fields.
            ApiClient.getInstance().getOrderStatus(orderNo, new OrderStatusCallback(this, activity));
        }
    }

    @OnClick(R.id.btn_close)
    public void onClickCloseDialog() {
        this.dismiss();
    }

    /**
     * Builds the dialog for a non-null order with an empty extra and shows it, then records the
     * order's status type through PTOrderDetailActivity; a null order does nothing.
     */
    public static void open(Context context, OrderDetailModel order) {
        if (order != null) {
            OrderTimelineDialog dialog = new OrderTimelineDialog(context, order.getOrder_no(), "");
            dialog.show();

        }
        if (order != null) {
            PTOrderDetailActivity.trackStatusSecondary(order.getOrder_status_type());
        }
    }

    /**
     * One timeline entry with a dot, a connecting line, a title and a time. As an inner class,
     * each node holds a reference to its dialog.
     */
    public class NodeView extends RelativeLayout {

        protected TextView titleView;
        protected TextView detailView;
        protected TextView dateView;
        protected ImageView dotView;
        protected View lineView;

        private boolean highlighted;
        private boolean doing;
        private boolean last;
        private boolean blueLine;

        public NodeView(Context context) {
            this(context, null);
        }

        public NodeView(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public NodeView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            // inflate attaches the node layout as children of this RelativeLayout, so the
            // findViewById calls below can locate its views.
            inflate(context, R.layout.layout_dialog_time_line_node_layout, this);

            dateView = (TextView) findViewById(R.id.time_line_feed_date);
            titleView = (TextView) findViewById(R.id.time_line_feed_title);
            detailView = (TextView) findViewById(R.id.time_line_feed_detail);
            dotView = (ImageView) findViewById(R.id.od_detail_track_dot);
            lineView = findViewById(R.id.line);
        }

        public void bind(OrderStatusModel.OrderFeedFlowModel flow, boolean doing, boolean last) {
            applyNode(flow, doing,last);
        }

        /**
         * The dot icon depends on doing; the title's size, weight and colour depend on
         * highlighted. The time and name are taken straight from the flow entry.
         */
        private void applyNode(OrderStatusModel.OrderFeedFlowModel flow, boolean doing, boolean last) {
            this.doing = doing;
            this.last = last;
            if (doing) {
                dotView.setImageResource(R.drawable.icon_order_time_node_doing);
            }else{
                dotView.setImageResource(R.drawable.icon_order_time_node_done);
            }
            titleView.setTextSize(highlighted ? 16 : 15);
            titleView.setTypeface(highlighted ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            titleView.setTextColor(ResourceUtil.getColor(highlighted ? R.color.color_3c3c3c : R.color.color_666666));
            dateView.setText(flow.getAction_time());
            titleView.setText(flow.getAction_name());
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            super.onLayout(changed, l, t, r, b);
            int left = (dotView.getLeft() + dotView.getRight()) / 2;
            int top = dotView.getBottom() + 2;
            int right = left + lineView.getWidth();
            int bottom = last ? top : getHeight();
            if (blueLine) {
                lineView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.blue));
            }

            lineView.layout(left, top, right, bottom);
        }
    }

    /**
     * These two bypass DialogHook and call the base Dialog methods directly.
     */
    final void hideDirectly() {
        super.hide();
    }

    final void dismissDirectly() {
        super.dismiss();
    }

    /**
     * Dismiss, hide and show are delegated to DialogHook, which receives this dialog.
     */
    @Override
    public void dismiss() {
        DialogHook.dismiss(this);
    }

    @Override
    public void hide() {
        DialogHook.hide(this);
    }

    @Override
    public void show() {
        DialogHook.show(this);
    }

}
