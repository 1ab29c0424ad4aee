/*
 * Binds the five PersonIdentActivity view fields to their layout ids and clears them again on
 * unbind. Each lookup uses findRequiredView, so a layout lacking one of these ids fails at bind
 * time with the quoted field name in the error, rather than leaving a null field.
 */
package me.ele.shopcenter.activity;

import android.view.View;

import butterknife.ButterKnife;

import me.ele.shopcenter.R;

public class PersonIdentActivity$$ViewBinder<T extends me.ele.shopcenter.activity.PersonIdentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_name, "field 'mEtName'");
    target.mEtName = finder.castView(view, R.id.et_name, "field 'mEtName'");
    view = finder.findRequiredView(source, R.id.et_idcard, "field 'mEtIdCardNum'");
    target.mEtIdCardNum = finder.castView(view, R.id.et_idcard, "field 'mEtIdCardNum'");
    view = finder.findRequiredView(source, R.id.tp_takephoto, "field 'mTpIdCard'");
    target.mTpIdCard = finder.castView(view, R.id.tp_takephoto, "field 'mTpIdCard'");
    view = finder.findRequiredView(source, R.id.list_ip, "field 'mListIp'");
    target.mListIp = finder.castView(view, R.id.list_ip, "field 'mListIp'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'mBtnNext'");
    target.mBtnNext = finder.castView(view, R.id.btn_next, "field 'mBtnNext'");
  }

  @Override
  public void unbind(T target) {
    // Nulls every bound field so the activity no longer references these views after unbinding.
    target.mEtName = null;
    target.mEtIdCardNum = null;
    target.mTpIdCard = null;
    target.mListIp = null;
    target.mBtnNext = null;
  }
}
