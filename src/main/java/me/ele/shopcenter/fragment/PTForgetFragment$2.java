package me.ele.shopcenter.fragment;

import android.view.View;

import me.ele.shopcenter.util.PermissionUtil;

/**
 * Handler for loginTextView. It verifies the SMS code, and step two appears only on success.
 */
class PTForgetFragment$2 implements View.OnClickListener {
  final PTForgetFragment fragment;

  PTForgetFragment$2(PTForgetFragment hostActivity) {
    fragment = hostActivity;
  }

  final void onVerifyClick(final View v) {
    fragment.account = fragment.accountInput.getText().toString();
    // authCode is kept on the fragment because the reset request sends it again later.
    fragment.authCode = fragment.authCodeInput.getText().toString();
    // Both checks must pass before any request goes out. A failing value is dropped with no
    // feedback here.
    if (PermissionUtil.isValidAccount(fragment.account) && PermissionUtil.isValidAuthCode(fragment.authCode)) {
      PTForgetFragment.invokeVerifyAuthCode(fragment, fragment.account, fragment.authCode);
    }
  }

  // The click is routed through the hook, which calls back into onVerifyClick.
  @Override
  public void onClick(View view) {
    onVerifyClick(view);
  }

  // Rethrows any throwable without wrapping it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
