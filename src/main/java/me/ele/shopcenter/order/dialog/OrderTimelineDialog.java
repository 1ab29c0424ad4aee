/*
 * Shows an order's status timeline in a dialog that appears only after its data loads. show()
 * checks the network and the owning activity, then requests the order's feed flow. onSuccess
 * stores the response and calls populateTimeline, which builds one TimelineNodeView per entry and
 * only then calls Dialog.show. A request error or an empty list shows a network-error toast and
 * dismisses. The dialog is never displayed on those paths.
 */
package me.ele.shopcenter.order.dialog;

import app.toast.ToastHelper;
import me.ele.shopcenter.R;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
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

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.resources.ColorIds;
import app.resources.DialogStyles;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;

import app.orderutil.CollectionUtils2;
import app.orderutil.ScreenUtils;

import java.util.List;

import app.http.HttpCallBack;

import app.order.api.OrderApi;

import compat.ContextColors;

import me.ele.shopcenter.base.utils.DeviceUtil2;
import me.ele.shopcenter.base.utils.NetworkUtil;
import me.ele.shopcenter.base.utils.ResourceUtils;
import me.ele.shopcenter.order.activity.PTOrderDetailActivity;
import me.ele.shopcenter.order.model.OrderDetailModel;
import me.ele.shopcenter.order.model.OrderStatusModel;

public class OrderTimelineDialog extends Dialog {
    /**
     * When set and supporting a method id, each method hands its call to this dispatcher and skips
     * its own body.
     */
    private static transient ISurgeon $surgeonFlag;
    protected String orderNo;
    protected String source;

    /**
     * Filled by the generated binding during the constructor; all three stay null when the
     * constructor returns early.
     */
    @BindView(R.id.activity_order_timeline)
    protected LinearLayout timelineNodeContainer;

    @BindView(R.id.scroll_view)
    protected ScrollView scrollView;

    @BindView(R.id.cover)
    protected View coverView;
    private String kefuPhone;
    private boolean anonymousOn;
    private Activity activity;
    /**
     * Replaced by each successful response. Index 0 is drawn as the current node and the last
     * index ends the line.
     */
    private List<OrderStatusModel.OrderFeedFlowModel> feedFlowList;
    private int feedCount;

    public OrderTimelineDialog(@NonNull Context context, String orderNo, String source) {
        super(context, DialogStyles.time_line_dialog_style);
        // Throws ClassCastException unless the context is an Activity.
        this.activity = (Activity) context;
        setCanceledOnTouchOutside(true);
        this.orderNo = orderNo;
        this.source = source;
        // With no order number the dialog dismisses itself and skips inflating and binding.
        if (TextUtils.isEmpty(orderNo)) {
            dismiss();
            return;
        }
        setContentView(LayoutIds.or_layout_dialog_order_timeline);
        ButterKnife.bind(this, this);
    }

    @OnClick(R.id.btn_close)
    public void onClickCloseDialog() {
	if(InstrumentAPI.support($surgeonFlag,"3")) 
	{
	    $surgeonFlag.surgeon$dispatch("3",new Object[]{this});
	    return;
	}
        dismiss();
    }

    private void populateTimeline() {
	if(InstrumentAPI.support($surgeonFlag,"1")) 
	{
	    $surgeonFlag.surgeon$dispatch("1",new Object[]{this});
	    return;
	}
        // A null or empty list is treated as a failed load, so the dialog is never shown.
        if (CollectionUtils2.isCollectionEmpty(this.feedFlowList)) {
            ToastHelper.showShort(ResourceUtils.getString(StringIds.base_net_work_error));
            dismiss();
            return;
        }
        // Clears earlier nodes so that a repeated load does not append duplicates.
        this.timelineNodeContainer.removeAllViews();
        for (int i = 0; i < this.feedFlowList.size(); i++) {
            OrderStatusModel.OrderFeedFlowModel feedFlowModel = this.feedFlowList.get(i);
            TimelineNodeView nodeView = new TimelineNodeView(getContext());
            nodeView.bind(feedFlowModel, i == 0, i == this.feedFlowList.size() - 1);
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
            this.timelineNodeContainer.addView(nodeView, new ViewGroup.LayoutParams(-1, -2));
        }
        // Each population registers another listener on the scroll view's tree observer.
        this.scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
	    private static transient ISurgeon $surgeonFlag;

            @Override
            public void onScrollChanged() 
	    {
		if(InstrumentAPI.support($surgeonFlag,"1")) 
		{
		    $surgeonFlag.surgeon$dispatch("1",new Object[]{this});
		    return;
		}
                // Both branches set the cover to GONE, so any scroll change hides it whatever the
                // position.
                if (OrderTimelineDialog.this.scrollView.getScrollY() > ScreenUtils.dpToPx(60.0f)) {
                    OrderTimelineDialog.this.coverView.setVisibility(View.GONE);
                } else {
                    OrderTimelineDialog.this.coverView.setVisibility(View.GONE);
                }
            }
        });
        // Posted so that it runs after the new nodes are laid out. 33 is View.FOCUS_UP, so the
        // scroll view jumps to its top.
        this.scrollView.post(new Runnable() {
	    private static transient ISurgeon $surgeonFlag;

            @Override
            public void run() 
	    {
		if(InstrumentAPI.support($surgeonFlag,"1")) 
		{
		    $surgeonFlag.surgeon$dispatch("1",new Object[]{this});
		    return;
		}
                OrderTimelineDialog.this.scrollView.fullScroll(33);
            }
        });
        // Checked again because the activity may have finished while the request was in flight.
        if (!DeviceUtil2.isActivityAlive(this.activity)) {
            return;
        }
        // Calls Dialog.show directly, because this class's show() starts a new request instead of
        // displaying the window.
        super.show();
    }

    /**
     * Callers use show() to start loading; the window appears later, from populateTimeline.
     */
    @Override
    public void show() 
    {
	if(InstrumentAPI.support($surgeonFlag,"2")) 
	{
	    $surgeonFlag.surgeon$dispatch("2",new Object[]{this});
	    return;
	}
        if (!NetworkUtil.isNetworkConnected()) {
            ToastHelper.showShort(ResourceUtils.getString(StringIds.base_net_work_error));
            dismiss();
        } else if (!DeviceUtil2.isActivityAlive(this.activity)) {
        } else {
            // The callback runs on the dialog's fields through OrderTimelineDialog.this.
            OrderApi.getOrderFeedFlow(this.orderNo, new HttpCallBack<OrderStatusModel>(this.activity) {
	        private static transient ISurgeon $surgeonFlag;

                @Override
                public void finishRequest() 
		{
		    if(InstrumentAPI.support($surgeonFlag,"3")) 
		    {
			$surgeonFlag.surgeon$dispatch("3",new Object[]{this});
			return;
		    }
                    super.finishRequest();
                    if (OrderTimelineDialog.this.feedFlowList != null) {
                        OrderTimelineDialog.this.feedFlowList.size();
                    }
                }

                @Override
                public void handleError(int code, String msg) 
		{
		    if(InstrumentAPI.support($surgeonFlag,"2")) 
		    {
			$surgeonFlag.surgeon$dispatch("2",new Object[]{this,Integer.valueOf(code),msg});
			return;
		    }
                    // Any error code or message leads to the same toast and dismissal.
                    super.handleError(code, msg);
                    ToastHelper.showShort(ResourceUtils.getString(StringIds.base_net_work_error));
                    OrderTimelineDialog.this.dismiss();
                }

                @Override
                public void onSuccess(OrderStatusModel data) 
		{
		    if(InstrumentAPI.support($surgeonFlag,"1")) 
		    {
			$surgeonFlag.surgeon$dispatch("1",new Object[]{this,data});
			return;
		    }
                    super.onSuccess(data);
                    // A null body leaves earlier state untouched and never shows the dialog.
                    if (data != null) {
                        OrderTimelineDialog.this.kefuPhone = data.getKefu_phone();
                        OrderTimelineDialog.this.feedFlowList = data.getOrder_feed_flow();
                        // anonymousOn is true only when anonymous_on equals 1. For example, 0 or 2
                        // give false.
                        boolean isAnonymous = true;
                        if (data.getAnonymous_on() != 1) {
                            isAnonymous = false;
                        }
                        OrderTimelineDialog.this.anonymousOn = isAnonymous;
                        // Reset first, so a null list yields 0 rather than the previous response's
                        // count.
                        OrderTimelineDialog.this.feedCount = 0;
                        if (OrderTimelineDialog.this.feedFlowList != null) {
                            OrderTimelineDialog.this.feedCount = OrderTimelineDialog.this.feedFlowList.size();
                        }
                        // populateTimeline itself handles a null list from the response.
                        OrderTimelineDialog.this.populateTimeline();
                    }
                }
            });
        }
    }

    /**
     * A null model does nothing. Otherwise this opens the dialog with an empty source and reports
     * exposure for the order's status type.
     */
    public static void showOrderTimeline(Context context, OrderDetailModel model) 
    {
	if(InstrumentAPI.support($surgeonFlag,"4")) 
	{
	    $surgeonFlag.surgeon$dispatch("4",new Object[]{context,model});
	    return;
	}
        if (model != null) {
            // show() only starts the request here; the window opens once data arrives.
            new OrderTimelineDialog(context, model.getOrder_no(), "").show();
        }
        if (model != null) {
            PTOrderDetailActivity.reportExposure(model.getOrder_status_type());
        }
    }

    /**
     * One row of the timeline, showing a date, a title, a dot and a connecting line that onLayout
     * places by hand. It is a non-static inner class, so each node holds a reference to its
     * dialog.
     */
    public class TimelineNodeView extends RelativeLayout {
        private static transient ISurgeon $surgeonFlag;
        private boolean current;
        private boolean emphasized;
        private boolean last;
        private boolean lineHighlighted;
        protected TextView dateView;
        protected ImageView dotView;
        protected View lineView;
        protected TextView titleView;
        protected TextView detailView;

        public TimelineNodeView(Context context) {
            this(context, null);
        }

        public TimelineNodeView(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public TimelineNodeView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            // Inflates the node layout into this view. The lookups below return null for any id
            // that the layout lacks.
            inflate(context, LayoutIds.or_layout_dialog_time_line_node_layout, this);
            this.dateView = (TextView) findViewById(ViewIds.time_line_feed_date);
            this.titleView = (TextView) findViewById(ViewIds.time_line_feed_title);
            this.detailView = (TextView) findViewById(ViewIds.time_line_feed_detail);
            this.dotView = (ImageView) findViewById(ViewIds.od_detail_track_dot);
            this.lineView = findViewById(ViewIds.line);
        }

        public void bind(OrderStatusModel.OrderFeedFlowModel feedModel, boolean current2, boolean last2) 
	{
	    if(InstrumentAPI.support($surgeonFlag,"1")) 
	    {
		$surgeonFlag.surgeon$dispatch("1",new Object[]{this,feedModel,Boolean.valueOf(current2),Boolean.valueOf(last2)});
		return;
	    }
            bindData(feedModel, current2, last2);
        }

        private void bindData(OrderStatusModel.OrderFeedFlowModel feedModel, boolean current2, boolean last2) 
	{
	    if(InstrumentAPI.support($surgeonFlag,"2")) 
	    {
		$surgeonFlag.surgeon$dispatch("2",new Object[]{this,feedModel,Boolean.valueOf(current2),Boolean.valueOf(last2)});
		return;
	    }
            this.current = current2;
            this.last = last2;
            // The current node gets the in-progress dot, and every other node gets the done dot.
            if (current2) {
                this.dotView.setImageResource(DrawableIds.or_icon_order_time_node_doing);
            } else {
                this.dotView.setImageResource(DrawableIds.or_icon_order_time_node_done);
            }
            // With emphasized true the title is 16sp, bold and 3c3c3c; otherwise it is 15sp,
            // normal weight and 666666.
            this.titleView.setTextSize(this.emphasized ? 16.0f : 15.0f);
            this.titleView.setTypeface(this.emphasized ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            this.titleView.setTextColor(ResourceUtils.getColor(this.emphasized ? ColorIds.color_3c3c3c : ColorIds.color_666666));
            this.dateView.setText(feedModel.getAction_time());
            this.titleView.setText(feedModel.getAction_name());
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) 
	{
	    if(InstrumentAPI.support($surgeonFlag,"3")) 
	    {
		$surgeonFlag.surgeon$dispatch("3",new Object[]{this,Boolean.valueOf(changed),Integer.valueOf(l),Integer.valueOf(t),Integer.valueOf(r),Integer.valueOf(b)});
		return;
	    }
            super.onLayout(changed, l, t, r, b);
            // the connecting line runs from just below the dot down to the bottom of the node (or stops there for the last node)
            int lineX = (this.dotView.getLeft() + this.dotView.getRight()) / 2;
            int lineTop = this.dotView.getBottom() + 2;
            // Keeps the line's own width starting at the centre, so its left edge rather than its
            // middle sits at lineX. A width of 2 gives 30..32.
            int lineR = this.lineView.getWidth() + lineX;
            // For the last node top equals bottom, so the line has zero height and does not show.
            int lineB = this.last ? lineTop : getHeight();
            if (this.lineHighlighted) {
                this.lineView.setBackgroundColor(ContextColors.getColor(getContext(), ColorIds.blue));
            }
            // Runs after super.onLayout, so this placement replaces the position from the XML
            // layout.
            this.lineView.layout(lineX, lineTop, lineR, lineB);
        }
    }
}
