/*
 * Connects the row views of a call-history list item to the matching fields of
 * CallHistoryFragment.ItemHolder, and clears those fields again. bind looks up each view by its id
 * in the source, casts it to the field's type and assigns it. unbind sets the same eleven fields
 * to null. The holder's own @Bind fields and this class must name the same ids and fields, so any
 * change to one needs the same change in the other.
 */
package me.ele.shopcenter.ui.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.ele.shopcenter.R;

public class CallHistoryFragment$ItemHolder$$ViewBinder<T extends CallHistoryFragment.ItemHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from the layout. The quoted text names the
        // field in that failure message, so it has to match the real field name.
        view = finder.findRequiredView(source, R.id.tv_flag_source, "field 'tvFlagSource'");
        // castView converts the found view to the declared type of tvFlagSource, TextView, and
        // reports the same field name if the types disagree.
        target.tvFlagSource = finder.castView(view, R.id.tv_flag_source, "field 'tvFlagSource'");
        view = finder.findRequiredView(source, R.id.tv_serial_number, "field 'tvSerialNumber'");
        target.tvSerialNumber = finder.castView(view, R.id.tv_serial_number, "field 'tvSerialNumber'");
        view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
        target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
        view = finder.findRequiredView(source, R.id.iv_time, "field 'ivTime'");
        target.ivTime = finder.castView(view, R.id.iv_time, "field 'ivTime'");
        view = finder.findRequiredView(source, R.id.tv_waiting_time, "field 'tvWaitingTime'");
        target.tvWaitingTime = finder.castView(view, R.id.tv_waiting_time, "field 'tvWaitingTime'");
        view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
        target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
        view = finder.findRequiredView(source, R.id.tv_distance, "field 'tvDistance'");
        target.tvDistance = finder.castView(view, R.id.tv_distance, "field 'tvDistance'");
        view = finder.findRequiredView(source, R.id.tv_remark, "field 'tvRemark'");
        target.tvRemark = finder.castView(view, R.id.tv_remark, "field 'tvRemark'");
        view = finder.findRequiredView(source, R.id.tv_tip_notice, "field 'tvTipNotice'");
        target.tvTipNotice = finder.castView(view, R.id.tv_tip_notice, "field 'tvTipNotice'");
        view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
        target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
        view = finder.findRequiredView(source, R.id.v_line, "field 'vLine'");
        // vLine is declared as a plain View, so the found view is assigned directly with no cast.
        target.vLine = view;
    }

    /**
     * Only the field references are cleared. The views stay attached to their parent.
     */
    @Override public void unbind(T target) {
        target.tvFlagSource = null;
        target.tvSerialNumber = null;
        target.tvPrice = null;
        target.ivTime = null;
        target.tvWaitingTime = null;
        target.tvAddress = null;
        target.tvDistance = null;
        target.tvRemark = null;
        target.tvTipNotice = null;
        target.tvStatus = null;
        target.vLine = null;
    }
}
