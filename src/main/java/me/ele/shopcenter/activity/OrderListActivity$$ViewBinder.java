/*
 * Binds the order-list screen's views from a layout source onto the target's fields and clears
 * them again on unbind. Each lookup is required, so a missing id fails with the quoted field
 * description. The city label also gets a debounced click listener that calls the target's
 * chooseCity.
 */
package me.ele.shopcenter.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.ele.shopcenter.R;

public class OrderListActivity$$ViewBinder<T extends OrderListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mVpOrderlist = finder.castView((View) finder.findRequiredView(source, R.id.vp_orderlist, "field 'mVpOrderlist'"), R.id.vp_orderlist, "field 'mVpOrderlist'");
    target.mAtMeDl = finder.castView((View) finder.findRequiredView(source, R.id.drawerlayout_at_me, "field 'mAtMeDl'"), R.id.drawerlayout_at_me, "field 'mAtMeDl'");
    target.mAtMeHeaderLin = finder.castView((View) finder.findRequiredView(source, R.id.lin_at_me_header, "field 'mAtMeHeaderLin'"), R.id.lin_at_me_header, "field 'mAtMeHeaderLin'");
    target.mAtMeBodyLin = finder.castView((View) finder.findRequiredView(source, R.id.lin_at_me_body, "field 'mAtMeBodyLin'"), R.id.lin_at_me_body, "field 'mAtMeBodyLin'");
    target.mAtMeContainerRel = finder.castView((View) finder.findRequiredView(source, R.id.rel_at_me_container, "field 'mAtMeContainerRel'"), R.id.rel_at_me_container, "field 'mAtMeContainerRel'");
    // The city label is looked up once into this local so the same view can both fill mTvCity and
    // receive the click listener.
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_city, "field 'mTvCity' and method 'chooseCity'");
    target.mTvCity = finder.castView(view, R.id.tv_city, "field 'mTvCity'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // Clicks are routed through DebouncingOnClickListener, so rapid repeat taps do not each
        // open the city chooser.
        target.chooseCity();
      }
    });
    // topPoint is declared as a plain View, so the found view is assigned without castView.
    target.topPoint = (View) finder.findRequiredView(source, R.id.top_point, "field 'topPoint'");
    target.mRlLoginFirst = finder.castView((View) finder.findRequiredView(source, R.id.rl_orderlist_loginfirst, "field 'mRlLoginFirst'"), R.id.rl_orderlist_loginfirst, "field 'mRlLoginFirst'");
  }

  @Override
  public void unbind(T target) {
    // Nulls every field that bind set; the click listener set on the city view is not removed
    // here.
    target.mVpOrderlist = null;
    target.mAtMeDl = null;
    target.mAtMeHeaderLin = null;
    target.mAtMeBodyLin = null;
    target.mAtMeContainerRel = null;
    target.mTvCity = null;
    target.topPoint = null;
    target.mRlLoginFirst = null;
  }
}
