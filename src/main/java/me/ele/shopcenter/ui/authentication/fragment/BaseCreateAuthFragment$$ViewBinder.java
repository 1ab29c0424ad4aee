/*
 * Binds the ten header widgets of BaseCreateAuthFragment. bind looks each one up by id in the
 * given source and stores it in the target field of the same name, and unbind clears those same
 * fields. The fragment can use these fields only between a bind and the next unbind.
 */
package me.ele.shopcenter.ui.authentication.fragment;

import android.view.View;

import butterknife.ButterKnife;

import me.ele.shopcenter.R;

public class BaseCreateAuthFragment$$ViewBinder<T extends BaseCreateAuthFragment> implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source)
  {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = (View) finder.findRequiredView(source, R.id.tv_title_tip, "field 'tvTitleTip'");
    target.tvTitleTip = finder.castView(view, R.id.tv_title_tip, "field 'tvTitleTip'");
    view = (View) finder.findRequiredView(source, R.id.layout_progress, "field 'layoutProgress'");
    target.layoutProgress = finder.castView(view, R.id.layout_progress, "field 'layoutProgress'");
    // viewLineLeft and viewLineRight are declared as plain View, so the found view is stored
    // without a cast.
    view = (View) finder.findRequiredView(source, R.id.view_line_left, "field 'viewLineLeft'");
    target.viewLineLeft = view;
    view = (View) finder.findRequiredView(source, R.id.iv_identify, "field 'ivIdentify'");
    target.ivIdentify = finder.castView(view, R.id.iv_identify, "field 'ivIdentify'");
    view = (View) finder.findRequiredView(source, R.id.view_line_right, "field 'viewLineRight'");
    target.viewLineRight = view;
    view = (View) finder.findRequiredView(source, R.id.iv_certificate, "field 'ivCertificate'");
    target.ivCertificate = finder.castView(view, R.id.iv_certificate, "field 'ivCertificate'");
    view = (View) finder.findRequiredView(source, R.id.layout_progress_tip, "field 'layoutProgressTip'");
    target.layoutProgressTip = finder.castView(view, R.id.layout_progress_tip, "field 'layoutProgressTip'");
    view = (View) finder.findRequiredView(source, R.id.tv_identify, "field 'tvIdentify'");
    target.tvIdentify = finder.castView(view, R.id.tv_identify, "field 'tvIdentify'");
    view = (View) finder.findRequiredView(source, R.id.tv_certificate, "field 'tvCertificate'");
    target.tvCertificate = finder.castView(view, R.id.tv_certificate, "field 'tvCertificate'");
  }

  @Override
  public void unbind(T target)
  {
    target.tvTitle = null;
    target.tvTitleTip = null;
    target.layoutProgress = null;
    target.viewLineLeft = null;
    target.ivIdentify = null;
    target.viewLineRight = null;
    target.ivCertificate = null;
    target.layoutProgressTip = null;
    target.tvIdentify = null;
    target.tvCertificate = null;
  }
}
