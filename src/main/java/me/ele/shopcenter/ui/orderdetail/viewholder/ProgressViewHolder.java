/*
 * Draws an order's delivery progress as a five-step timeline: published, assigned, arrived,
 * fetched and completed. bindOrder first writes each step's label with its formatted time. It then
 * chooses one of five show methods from the status code. Each show method sets the progress bar
 * and colours the steps reached in blue and the rest in grey. Unknown codes fall back to the
 * latest step that has a nonzero timestamp.
 */
package me.ele.shopcenter.ui.orderdetail.viewholder;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import me.ele.shopcenter.R;
import me.ele.shopcenter.model.Order;
import me.ele.shopcenter.util.PhoneUtils;

public class ProgressViewHolder {
    @Bind(R.id.progress_status)
    ProgressBar progressStatus;
    @Bind(R.id.iv_assigned)
    ImageView ivAssigned;
    @Bind(R.id.iv_arrived)
    ImageView ivArrived;
    @Bind(R.id.iv_fetched)
    ImageView ivFetched;
    @Bind(R.id.iv_completed)
    ImageView ivCompleted;
    @Bind(R.id.tv_published)
    TextView tvPublished;
    @Bind(R.id.tv_assigned)
    TextView tvAssigned;
    @Bind(R.id.tv_arrived)
    TextView tvArrived;
    @Bind(R.id.tv_fetched)
    TextView tvFetched;
    @Bind(R.id.tv_completed)
    TextView tvCompleted;
    /**
     * The context is used to look up strings and colours, and is taken from the bound view.
     */
    private Context context;

    public ProgressViewHolder(View view) {
        ButterKnife.bind(this, view);
        context = view.getContext();
    }

    /**
     * A null order does nothing. The labels are written before the status is checked, so a step
     * that has not been reached still shows its name. With a time of 0 it gets an empty second
     * line.
     */
    public void bindOrder(Order order) {
        if (order == null) {
            return;
        }
        tvPublished.setText(context.getString(R.string.order_status_published) + "\n" + formatTime(order.getCreateTime()));
        tvAssigned.setText(context.getString(R.string.order_status_assigned) + "\n" + formatTime(order.getAssignedTime()));
        tvArrived.setText(context.getString(R.string.order_status_arrived) + "\n" + formatTime(order.getArrivedTime()));
        tvFetched.setText(context.getString(R.string.order_status_fetched) + "\n" + formatTime(order.getFetchedTime()));
        tvCompleted.setText(context.getString(R.string.order_status_completed) + "\n" + formatTime(order.getCompletedTime()));

        // Codes 0 and 10 mean unassigned, 20 assigned, 30 fetched, 40 completed and 80 arrived.
        // Code 80 maps to the step between assigned and fetched, so the numeric order does not
        // follow the step order.
        switch (order.getStatusCode()) {
            case 0:
            case 10:
                showUnassigned();
                break;
            case 20:
                showAssigned();
                break;
            case 30:
                showFetched();
                break;
            case 40:
                showCompleted();
                break;
            case 80:
                showArrived();
                break;
            // The latest step is checked first. For example, an unknown code with a fetched time
            // set and a completed time of 0 shows fetched, even if the arrived time is 0.
            default:
                if (order.getCompletedTime() > 0) {
                    showCompleted();
                } else if (order.getFetchedTime() > 0) {
                    showFetched();
                } else if (order.getArrivedTime() > 0) {
                    showArrived();
                } else if (order.getAssignedTime() > 0) {
                    showAssigned();
                } else {
                    showUnassigned();
                }
                break;
        }
    }

    /**
     * A time of 0 means the step has not happened and yields an empty string. A time from
     * yesterday gets the yesterday string put directly before HH:mm, with no separator. Any other
     * time shows only HH:mm, with no date.
     */
    private String formatTime(long time) {
        if (time == 0) {
            return "";
        } else if (PhoneUtils.isYesterday(time)) {
            return context.getString(R.string.yesterday) + PhoneUtils.formatDate("HH:mm", time);
        } else {
            return PhoneUtils.formatDate("HH:mm", time);
        }
    }

    /**
     * Each show method sets all four icons and all four step label colours. This lets a rebind
     * move the timeline backwards as well as forwards. The published label's colour is never
     * changed by these methods.
     */
    private void showUnassigned() {
        progressStatus.setProgress(0);
        ivAssigned.setImageResource(R.drawable.bg_oval_grey);
        ivArrived.setImageResource(R.drawable.bg_oval_grey);
        ivFetched.setImageResource(R.drawable.bg_oval_grey);
        ivCompleted.setImageResource(R.drawable.bg_oval_grey);
        tvAssigned.setTextColor(ContextCompat.getColor(context, R.color.grey_text));
        tvArrived.setTextColor(ContextCompat.getColor(context, R.color.grey_text));
        tvFetched.setTextColor(ContextCompat.getColor(context, R.color.grey_text));
        tvCompleted.setTextColor(ContextCompat.getColor(context, R.color.grey_text));
    }

    private void showAssigned() {
        progressStatus.setProgress(1);
        ivAssigned.setImageResource(R.drawable.bg_oval_blue);
        ivArrived.setImageResource(R.drawable.bg_oval_grey);
        ivFetched.setImageResource(R.drawable.bg_oval_grey);
        ivCompleted.setImageResource(R.drawable.bg_oval_grey);
        tvAssigned.setTextColor(ContextCompat.getColor(context, R.color.blue_text));
        tvArrived.setTextColor(ContextCompat.getColor(context, R.color.grey_text));
        tvFetched.setTextColor(ContextCompat.getColor(context, R.color.grey_text));
        tvCompleted.setTextColor(ContextCompat.getColor(context, R.color.grey_text));
    }

    /**
     * Progress rises through 0, 1, 2 and 3 for the first four states, one unit per step reached.
     */
    private void showArrived() {
        progressStatus.setProgress(2);
        ivAssigned.setImageResource(R.drawable.bg_oval_blue);
        ivArrived.setImageResource(R.drawable.bg_oval_blue);
        ivFetched.setImageResource(R.drawable.bg_oval_grey);
        ivCompleted.setImageResource(R.drawable.bg_oval_grey);
        tvAssigned.setTextColor(ContextCompat.getColor(context, R.color.blue_text));
        tvArrived.setTextColor(ContextCompat.getColor(context, R.color.blue_text));
        tvFetched.setTextColor(ContextCompat.getColor(context, R.color.grey_text));
        tvCompleted.setTextColor(ContextCompat.getColor(context, R.color.grey_text));
    }

    private void showFetched() {
        progressStatus.setProgress(3);
        ivAssigned.setImageResource(R.drawable.bg_oval_blue);
        ivArrived.setImageResource(R.drawable.bg_oval_blue);
        ivFetched.setImageResource(R.drawable.bg_oval_blue);
        ivCompleted.setImageResource(R.drawable.bg_oval_grey);
        tvAssigned.setTextColor(ContextCompat.getColor(context, R.color.blue_text));
        tvArrived.setTextColor(ContextCompat.getColor(context, R.color.blue_text));
        tvFetched.setTextColor(ContextCompat.getColor(context, R.color.blue_text));
        tvCompleted.setTextColor(ContextCompat.getColor(context, R.color.grey_text));
    }

    /**
     * Using getMax fills the bar fully whatever maximum the layout defines, instead of assuming
     * the next value, 4.
     */
    private void showCompleted() {
        progressStatus.setProgress(progressStatus.getMax());
        ivAssigned.setImageResource(R.drawable.bg_oval_blue);
        ivArrived.setImageResource(R.drawable.bg_oval_blue);
        ivFetched.setImageResource(R.drawable.bg_oval_blue);
        ivCompleted.setImageResource(R.drawable.bg_oval_blue);
        tvAssigned.setTextColor(ContextCompat.getColor(context, R.color.blue_text));
        tvArrived.setTextColor(ContextCompat.getColor(context, R.color.blue_text));
        tvFetched.setTextColor(ContextCompat.getColor(context, R.color.blue_text));
        tvCompleted.setTextColor(ContextCompat.getColor(context, R.color.blue_text));
    }
}
