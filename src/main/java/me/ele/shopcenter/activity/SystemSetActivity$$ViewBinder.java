/*
 * Connects SystemSetActivity's settings screen to its layout: it looks up each required view by
 * id, stores twelve of them in the activity's fields, and attaches debouncing click listeners that
 * forward to callService, bindingPhone or onClick. Three ids, tv_logout, rl_upload_woody and
 * ll_setting_update, get only a listener and no field. unbind nulls the twelve fields but leaves
 * the click listeners attached to their views.
 */
package me.ele.shopcenter.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.ele.shopcenter.R;

public class SystemSetActivity$$ViewBinder<T extends SystemSetActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView fails with an error quoting the given description when the id is
    // missing from source, so every id here must be in the layout.
    view = finder.findRequiredView(source, R.id.tv_version, "field 'mTvVersion'");
    target.mTvVersion = finder.castView(view, R.id.tv_version, "field 'mTvVersion'");
    view = finder.findRequiredView(source, R.id.tv_setting_call, "field 'mTvSettingCall' and method 'callService'");
    target.mTvSettingCall = finder.castView(view, R.id.tv_setting_call, "field 'mTvSettingCall'");
    // DebouncingOnClickListener shares one enabled flag across all its instances, so a second tap
    // on any bound view before the main thread re-enables it is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        // castParam casts the clicked view to TextView for callService's first parameter, failing
        // with a message naming doClick and callService if the types do not match.
        target.callService(
          finder.<TextView>castParam(v, "doClick", 0, "callService", 0)
        );
      }
    });
    // The description names both the field and the method because this view serves both; the id is
    // tv_safe_setting while the field is mTvModifyPwd.
    view = finder.findRequiredView(source, R.id.tv_safe_setting, "field 'mTvModifyPwd' and method 'onClick'");
    target.mTvModifyPwd = finder.castView(view, R.id.tv_safe_setting, "field 'mTvModifyPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        // onClick receives the raw view and branches on its id, so the same forwarding body
        // repeats for every id it handles.
        target.onClick(v
        );
      }
    });
    view = finder.findRequiredView(source, R.id.switch_message, "field 'mSwitchMessage'");
    target.mSwitchMessage = finder.castView(view, R.id.switch_message, "field 'mSwitchMessage'");
    view = finder.findRequiredView(source, R.id.switch_sound, "field 'mSwitchSound'");
    target.mSwitchSound = finder.castView(view, R.id.switch_sound, "field 'mSwitchSound'");
    view = finder.findRequiredView(source, R.id.tv_binding_phone, "field 'mTvBindingPhone' and method 'bindingPhone'");
    target.mTvBindingPhone = finder.castView(view, R.id.tv_binding_phone, "field 'mTvBindingPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        // bindingPhone takes no parameter, so the clicked view is not passed.
        target.bindingPhone();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_onekeyorder_set, "field 'mTvOnekeyorderSet' and method 'onClick'");
    target.mTvOnekeyorderSet = finder.castView(view, R.id.tv_onekeyorder_set, "field 'mTvOnekeyorderSet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v
        );
      }
    });
    view = finder.findRequiredView(source, R.id.tv_bind_phone_label, "field 'mTvBindPhoneLabel'");
    target.mTvBindPhoneLabel = finder.castView(view, R.id.tv_bind_phone_label, "field 'mTvBindPhoneLabel'");
    view = finder.findRequiredView(source, R.id.tv_change_actor, "field 'mTvChangeActor'");
    target.mTvChangeActor = finder.castView(view, R.id.tv_change_actor, "field 'mTvChangeActor'");
    view = finder.findRequiredView(source, R.id.tv_rule_center, "field 'mTvRuleCenter' and method 'onClick'");
    target.mTvRuleCenter = finder.castView(view, R.id.tv_rule_center, "field 'mTvRuleCenter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v
        );
      }
    });
    view = finder.findRequiredView(source, R.id.tv_privacy_content, "field 'mTvPrivacyContent' and method 'onClick'");
    target.mTvPrivacyContent = finder.castView(view, R.id.tv_privacy_content, "field 'mTvPrivacyContent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v
        );
      }
    });
    view = finder.findRequiredView(source, R.id.rl_change_actor, "field 'mRlChangeActor' and method 'onClick'");
    target.mRlChangeActor = finder.castView(view, R.id.rl_change_actor, "field 'mRlChangeActor'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v
        );
      }
    });
    // Method-only binding: the view is looked up solely to attach the listener and is not stored.
    view = finder.findRequiredView(source, R.id.tv_logout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v
        );
      }
    });
    view = finder.findRequiredView(source, R.id.rl_upload_woody, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v
        );
      }
    });
    view = finder.findRequiredView(source, R.id.ll_setting_update, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v
        );
      }
    });
  }

  /**
   * Only fields are cleared; the listeners set in bind keep a reference to target through their
   * anonymous classes.
   */
  @Override public void unbind(T target) {
    target.mTvVersion = null;
    target.mTvSettingCall = null;
    target.mTvModifyPwd = null;
    target.mSwitchMessage = null;
    target.mSwitchSound = null;
    target.mTvBindingPhone = null;
    target.mTvOnekeyorderSet = null;
    target.mTvBindPhoneLabel = null;
    target.mTvChangeActor = null;
    target.mTvRuleCenter = null;
    target.mTvPrivacyContent = null;
    target.mRlChangeActor = null;
  }
}
