package me.ele.shopcenter.fragment;

import android.view.View;

import me.ele.shopcenter.util.PermissionUtil;

/**
 * Handler for registTextView. It submits the new password together with the step-one account and
 * code.
 */
class PTForgetFragment$3 implements View.OnClickListener {
  final PTForgetFragment fragment;

  PTForgetFragment$3(PTForgetFragment hostActivity) {
    fragment = hostActivity;
  }

  final void onRegisterClick(final View v) {
    fragment.newPassword = fragment.newPasswordInput.getText().toString();
    fragment.confirmPassword = fragment.confirmPasswordInput.getText().toString();
    // The pair is validated together, so a mismatch or an invalid password sends nothing.
    if (PermissionUtil.isValidPasswordPair(fragment.newPassword, fragment.confirmPassword)) {
      // account and authCode come from the values saved at verification, not from the inputs, so
      // later edits there are ignored.
      PTForgetFragment.invokeResetPassword(fragment, fragment.account, fragment.authCode, fragment.newPassword);
    }
  }

  // The click is routed through the hook, which calls back into onRegisterClick.
  @Override
  public void onClick(View view) {
    onRegisterClick(view);
  }

  // Rethrows any throwable without wrapping it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
