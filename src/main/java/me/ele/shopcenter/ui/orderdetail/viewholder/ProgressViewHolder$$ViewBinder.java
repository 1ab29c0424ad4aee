/*
 * Finds the progress bar, the four step icons and the five step labels of a ProgressViewHolder by
 * resource id. Each lookup is required, so a layout that lacks any of the ten views makes binding
 * fail. Each view is cast to its field's type and stored on the target. unbind sets the same ten
 * fields back to null so the holder keeps no views.
 */
package me.ele.shopcenter.ui.orderdetail.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import me.ele.shopcenter.R;

public class ProgressViewHolder$$ViewBinder<T extends ProgressViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup passes the field name as a description, so a missing or mistyped view reports
   * which field could not be filled. The published step has only a label here, so there are four
   * icons but five labels.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.progress_status, "field 'progressStatus'");
    target.progressStatus = finder.castView(view, R.id.progress_status, "field 'progressStatus'");
    view = finder.findRequiredView(source, R.id.iv_assigned, "field 'ivAssigned'");
    target.ivAssigned = finder.castView(view, R.id.iv_assigned, "field 'ivAssigned'");
    view = finder.findRequiredView(source, R.id.iv_arrived, "field 'ivArrived'");
    target.ivArrived = finder.castView(view, R.id.iv_arrived, "field 'ivArrived'");
    view = finder.findRequiredView(source, R.id.iv_fetched, "field 'ivFetched'");
    target.ivFetched = finder.castView(view, R.id.iv_fetched, "field 'ivFetched'");
    view = finder.findRequiredView(source, R.id.iv_completed, "field 'ivCompleted'");
    target.ivCompleted = finder.castView(view, R.id.iv_completed, "field 'ivCompleted'");
    view = finder.findRequiredView(source, R.id.tv_published, "field 'tvPublished'");
    target.tvPublished = finder.castView(view, R.id.tv_published, "field 'tvPublished'");
    view = finder.findRequiredView(source, R.id.tv_assigned, "field 'tvAssigned'");
    target.tvAssigned = finder.castView(view, R.id.tv_assigned, "field 'tvAssigned'");
    view = finder.findRequiredView(source, R.id.tv_arrived, "field 'tvArrived'");
    target.tvArrived = finder.castView(view, R.id.tv_arrived, "field 'tvArrived'");
    view = finder.findRequiredView(source, R.id.tv_fetched, "field 'tvFetched'");
    target.tvFetched = finder.castView(view, R.id.tv_fetched, "field 'tvFetched'");
    view = finder.findRequiredView(source, R.id.tv_completed, "field 'tvCompleted'");
    target.tvCompleted = finder.castView(view, R.id.tv_completed, "field 'tvCompleted'");
  }

  /**
   * This clears the same ten fields that bind sets. A field added to bind must also be cleared
   * here, or the holder keeps the view.
   */
  @Override public void unbind(T target) {
    target.progressStatus = null;
    target.ivAssigned = null;
    target.ivArrived = null;
    target.ivFetched = null;
    target.ivCompleted = null;
    target.tvPublished = null;
    target.tvAssigned = null;
    target.tvArrived = null;
    target.tvFetched = null;
    target.tvCompleted = null;
  }
}
