/*
 * Looks up each of ExtraInfoViewHolder's seven @Bind views in the given source by id, casts each
 * one to its field's type and assigns it. unbind sets the same seven fields back to null.
 */
package me.ele.shopcenter.ui.ordercreate.viewholder;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.ele.shopcenter.R;

public class ExtraInfoViewHolder$$ViewBinder<T extends ExtraInfoViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required. ButterKnife's findRequiredView throws when the id is absent, and the
   * quoted field name appears in that error. castView fails in the same way if the view's type
   * does not match the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_extra_info, "field 'llExtraInfo'");
    target.llExtraInfo = finder.castView(view, R.id.ll_extra_info, "field 'llExtraInfo'");
    view = finder.findRequiredView(source, R.id.rg_source, "field 'rgSource'");
    target.rgSource = finder.castView(view, R.id.rg_source, "field 'rgSource'");
    view = finder.findRequiredView(source, R.id.ll_serial_number_container, "field 'llSerialNumberContainer'");
    target.llSerialNumberContainer = finder.castView(view, R.id.ll_serial_number_container, "field 'llSerialNumberContainer'");
    view = finder.findRequiredView(source, R.id.et_serial_number, "field 'etSerialNumber'");
    target.etSerialNumber = finder.castView(view, R.id.et_serial_number, "field 'etSerialNumber'");
    view = finder.findRequiredView(source, R.id.tv_switch, "field 'tvSwitch'");
    target.tvSwitch = finder.castView(view, R.id.tv_switch, "field 'tvSwitch'");
    view = finder.findRequiredView(source, R.id.ll_remark_container, "field 'llRemarkContainer'");
    target.llRemarkContainer = finder.castView(view, R.id.ll_remark_container, "field 'llRemarkContainer'");
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'tvRemark'");
    target.tvRemark = finder.castView(view, R.id.tv_remark, "field 'tvRemark'");
  }

  /**
   * Drops every reference that bind assigned, so the holder no longer keeps the views alive. The
   * fields read as null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.llExtraInfo = null;
    target.rgSource = null;
    target.llSerialNumberContainer = null;
    target.etSerialNumber = null;
    target.tvSwitch = null;
    target.llRemarkContainer = null;
    target.tvRemark = null;
  }
}
