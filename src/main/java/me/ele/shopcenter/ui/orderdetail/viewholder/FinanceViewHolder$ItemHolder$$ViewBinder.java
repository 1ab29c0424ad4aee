/*
 * Fills the time and remark text views of one FinanceViewHolder.ItemHolder row from its item view,
 * failing with the quoted field name if either id is missing. unbind clears both references.
 */
package me.ele.shopcenter.ui.orderdetail.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.ele.shopcenter.R;

public class FinanceViewHolder$ItemHolder$$ViewBinder<T extends FinanceViewHolder.ItemHolder> implements ButterKnife.ViewBinder<T> {

    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.occurTime, "field 'occurTime'");
        target.occurTime = finder.castView(view, R.id.occurTime, "field 'occurTime'");
        view = finder.findRequiredView(source, R.id.financeRemark, "field 'financeRemark'");
        target.financeRemark = finder.castView(view, R.id.financeRemark, "field 'financeRemark'");
    }

    @Override public void unbind(T target) {
        target.occurTime = null;
        target.financeRemark = null;
    }
}
