package me.ele.shopcenter.fragment;

import android.view.View;

import me.ele.shopcenter.util.PermissionUtil;

/**
 * Code-button handler. It requests an SMS only when PermissionUtil accepts the account.
 */
class PTForgetFragment$1 implements View.OnClickListener {
  final PTForgetFragment fragment;

  PTForgetFragment$1(PTForgetFragment hostActivity) {
    fragment = hostActivity;
  }

  final void onNextClick(final View v) {
    // Saved on the fragment so verification and reset reuse the same account.
    fragment.account = fragment.accountInput.getText().toString();
    if (PermissionUtil.isValidAccount(fragment.account)) {
      PTForgetFragment.invokeRequestSendSms(fragment, fragment.account);
    }
  }

  // The click is routed through the hook, which calls back into onNextClick.
  @Override
  public void onClick(View view) {
    onNextClick(view);
  }

  // Rethrows any throwable without wrapping it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The unchecked cast lets a checked exception from the hook pass through onClick, which
    // declares none.
    throw (T) thrown;
  }
}
