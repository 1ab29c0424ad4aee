/*
 * Attaches the finance section's container and list to a FinanceViewHolder. bind looks up each
 * required id and casts it to the field type, failing with the quoted field name if the id is
 * absent; unbind nulls both fields.
 */
package me.ele.shopcenter.ui.orderdetail.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import me.ele.shopcenter.R;

public class FinanceViewHolder$$ViewBinder<T extends FinanceViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ll_finance, "field 'llFinance'");
        target.llFinance = finder.castView(view, R.id.ll_finance, "field 'llFinance'");
        view = finder.findRequiredView(source, R.id.rv, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.rv, "field 'recyclerView'");
    }

    @Override public void unbind(T target) {
        target.llFinance = null;
        target.recyclerView = null;
    }
}
