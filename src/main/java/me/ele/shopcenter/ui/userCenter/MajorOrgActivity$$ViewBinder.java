/*
 * Binds MajorOrgActivity's views from the given source by resource id and wires its one click
 * handler, and unbind clears the same eight fields. Each lookup uses findRequiredView, which fails
 * with the quoted field description when the layout lacks that id, so the layout and the target's
 * fields must stay in step.
 */
package me.ele.shopcenter.ui.userCenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.ele.shopcenter.R;

public class MajorOrgActivity$$ViewBinder<T extends MajorOrgActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // castView takes its result type from the field being assigned, so a widget of the wrong
        // type fails here with this field's description rather than later in the activity.
        view = finder.findRequiredView(source, R.id.ll_top_container, "field 'llTopContainer'");
        target.llTopContainer = finder.castView(view, R.id.ll_top_container, "field 'llTopContainer'");
        view = finder.findRequiredView(source, R.id.tv_top_tip, "field 'tvTopTip'");
        target.tvTopTip = finder.castView(view, R.id.tv_top_tip, "field 'tvTopTip'");
        view = finder.findRequiredView(source, R.id.line, "field 'line'");
        // The line field takes the raw View, so this is the one lookup with no castView step.
        target.line = view;
        view = finder.findRequiredView(source, R.id.rl_random_org, "field 'rlRandomOrg' and method 'onClickRandomOrg'");
        target.rlRandomOrg = finder.castView(view, R.id.rl_random_org, "field 'rlRandomOrg'");
        // DebouncingOnClickListener drops repeat clicks that arrive before the main thread has
        // moved on, so a quick double tap calls onClickRandomOrg only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickRandomOrg();
            }
        });
        view = finder.findRequiredView(source, R.id.iv_choice, "field 'ivChoice'");
        target.ivChoice = finder.castView(view, R.id.iv_choice, "field 'ivChoice'");
        view = finder.findRequiredView(source, R.id.tv_distribution, "field 'tvDistribution'");
        target.tvDistribution = finder.castView(view, R.id.tv_distribution, "field 'tvDistribution'");
        view = finder.findRequiredView(source, R.id.multi_state_view, "field 'multiStateView'");
        target.multiStateView = finder.castView(view, R.id.multi_state_view, "field 'multiStateView'");
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every bound field lets the target drop its view references once unbound; a field
        // added to bind needs a matching line here.
        target.llTopContainer = null;
        target.tvTopTip = null;
        target.line = null;
        target.rlRandomOrg = null;
        target.ivChoice = null;
        target.tvDistribution = null;
        target.multiStateView = null;
        target.recyclerView = null;
    }

}
