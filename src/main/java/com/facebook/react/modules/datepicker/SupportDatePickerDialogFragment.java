/*
 * Wraps the shared date picker dialog in a support-library DialogFragment. onCreateDialog builds
 * the dialog from the fragment arguments, the host activity and the stored date-set listener.
 * onDismiss forwards the dismissal to an optional listener. Each lifecycle, show and dismiss
 * override hands control to a static hook in SupportDatePickerDialogFragment$_lancet, which calls
 * back into the package-private final super* bridges to reach the DialogFragment code. Set the
 * date listener before the dialog is created.
 */
package com.facebook.react.modules.datepicker;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import javax.annotation.Nullable;

@SuppressLint("ValidFragment")
public class SupportDatePickerDialogFragment extends DialogFragment {

  private @Nullable DatePickerDialog.OnDateSetListener mOnDateSetListener;
  private @Nullable DialogInterface.OnDismissListener mOnDismissListener;

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // The listener reference is read only here, so assigning a new one after the dialog is built
    // does not reach that dialog.
    return DatePickerDialogFragment.createDialog(
        getArguments(),
        getActivity(),
        mOnDateSetListener);
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    // The DialogFragment handling runs before the external listener is told about the dismissal.
    super.onDismiss(dialog);
    if (mOnDismissListener != null) {
      mOnDismissListener.onDismiss(dialog);
    }
  }

  /**
   * Package-private setters; passing null clears the stored listener, and a null dismiss listener
   * makes onDismiss skip the forwarding step.
   */
  void setOnDateSetListener(@Nullable DatePickerDialog.OnDateSetListener listener) {
    mOnDateSetListener = listener;
  }

  void setOnDismissListener(@Nullable DialogInterface.OnDismissListener listener) {
    mOnDismissListener = listener;
  }

  // The super* methods call the original superclass implementation after the hook has run.

  final void superOnPause() {
    super.onPause();
  }


  @Override
  public void onPause() {
    // Calls the hook instead of super; the hook logs and then calls superOnPause, so the Fragment
    // lifecycle call still happens.
    SupportDatePickerDialogFragment$_lancet.hookOnPause(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
    return SupportDatePickerDialogFragment$_lancet.hookOnCreateView(this, inflater, container, savedInstanceState);
  }

  @Override
  public void onResume() {
    SupportDatePickerDialogFragment$_lancet.hookOnResume(this);
  }

  @Override
  public void onStart() {
    SupportDatePickerDialogFragment$_lancet.hookOnStart(this);
  }

  @Override
  public void onStop() {
    SupportDatePickerDialogFragment$_lancet.hookOnStop(this);
  }

  final void superOnHiddenChanged() {
    // isHidden() supplies the flag, since the path through the hook carries no hidden argument.
    super.onHiddenChanged(isHidden());
  }


  final void superOnResume() {
    super.onResume();
  }


  final void superDismiss() {
    super.dismiss();
  }

  final void superDismissAllowingStateLoss() {
    super.dismissAllowingStateLoss();
  }

  final void superOnStop() {
    super.onStop();
  }

  final void superOnStart() {
    super.onStart();
  }


  final void superShow(FragmentManager manager, String tag) {
    super.show(manager, tag);
  }

  @Override
  public void dismiss() {
    SupportDatePickerDialogFragment$_lancet.hookDismiss(this);
  }

  @Override
  public void dismissAllowingStateLoss() {
    SupportDatePickerDialogFragment$_lancet.hookDismissAllowingStateLoss(this);
  }

  @Override
  public void show(FragmentManager manager, String tag) {
    SupportDatePickerDialogFragment$_lancet.hookShow(this, manager, tag);
  }

  public void onHiddenChanged() {
    SupportDatePickerDialogFragment$_lancet.hookOnHiddenChanged(this);
  }

  final void superOnCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The Bundle passes through the hook to superOnCreate unchanged.
    SupportDatePickerDialogFragment$_lancet.hookOnCreate(this, savedInstanceState);
  }


  final View superOnCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
    // Returns whatever the superclass builds, possibly null, which the hook then tags when
    // present.
    return super.onCreateView(inflater, container, savedInstanceState);
  }


}
