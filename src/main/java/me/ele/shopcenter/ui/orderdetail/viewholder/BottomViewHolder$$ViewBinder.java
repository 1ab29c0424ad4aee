/*
 * Wires the bottom action bar's views into a BottomViewHolder and clears them again. bind resolves
 * each resource id against the source with findRequiredView, then castView casts the found view to
 * the field's declared type. unbind sets the same eleven fields back to null. The id-to-field
 * pairs here must match the @Bind annotations on BottomViewHolder, and bind must run before the
 * holder touches any of these views.
 */
package me.ele.shopcenter.ui.orderdetail.viewholder;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;

import me.ele.shopcenter.R;

public class BottomViewHolder$$ViewBinder<T extends BottomViewHolder> implements ButterKnife.ViewBinder<T> {

    /**
     * Each required lookup throws an exception naming the field in its quoted description if the
     * id is absent from the layout. Because it throws, a layout missing, say, tv_complaint stops
     * binding at that line and leaves later fields unset.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
        target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
        view = finder.findRequiredView(source, R.id.tv_add_tip, "field 'tvAddTip'");
        target.tvAddTip = finder.castView(view, R.id.tv_add_tip, "field 'tvAddTip'");
        view = finder.findRequiredView(source, R.id.tv_contact_horseman, "field 'tvContactHorseman'");
        target.tvContactHorseman = finder.castView(view, R.id.tv_contact_horseman, "field 'tvContactHorseman'");
        view = finder.findRequiredView(source, R.id.tv_recall, "field 'tvRecall'");
        target.tvRecall = finder.castView(view, R.id.tv_recall, "field 'tvRecall'");
        view = finder.findRequiredView(source, R.id.tv_cancel_call, "field 'tvCancelCall'");
        target.tvCancelCall = finder.castView(view, R.id.tv_cancel_call, "field 'tvCancelCall'");
        view = finder.findRequiredView(source, R.id.ib_fee_detail, "field 'ibFeeDetail'");
        target.ibFeeDetail = finder.castView(view, R.id.ib_fee_detail, "field 'ibFeeDetail'");
        view = finder.findRequiredView(source, R.id.rl_add_tip, "field 'rlAddTip'");
        target.rlAddTip = finder.castView(view, R.id.rl_add_tip, "field 'rlAddTip'");
        view = finder.findRequiredView(source, R.id.rl_cancel_order, "field 'rlCancelOrder'");
        target.rlCancelOrder = finder.castView(view, R.id.rl_cancel_order, "field 'rlCancelOrder'");
        view = finder.findRequiredView(source, R.id.pb_add_tip_pending, "field 'pbAddTipPending'");
        target.pbAddTipPending = finder.castView(view, R.id.pb_add_tip_pending, "field 'pbAddTipPending'");
        view = finder.findRequiredView(source, R.id.pb_cancel_pending, "field 'pbCancelPending'");
        target.pbCancelPending = finder.castView(view, R.id.pb_cancel_pending, "field 'pbCancelPending'");
        view = finder.findRequiredView(source, R.id.tv_complaint, "field 'tvComplaint'");
        target.tvComplaint = finder.castView(view, R.id.tv_complaint, "field 'tvComplaint'");
    }

    /**
     * Drops the view references so the target no longer keeps the view tree reachable. After this,
     * any use of these fields in the holder hits null.
     */
    @Override public void unbind(T target) {
        target.tvPrice = null;
        target.tvAddTip = null;
        target.tvContactHorseman = null;
        target.tvRecall = null;
        target.tvCancelCall = null;
        target.ibFeeDetail = null;
        target.rlAddTip = null;
        target.rlCancelOrder = null;
        target.pbAddTipPending = null;
        target.pbCancelPending = null;
        target.tvComplaint = null;
    }
}
