/*
 * Click listener for the list's manual retry control. onClick hands the event to RetryClickAdvice,
 * and onRetryClick restarts loading through the fragment's startRefresh.
 */
package me.ele.shopcenter.oneclick.ui;

import android.view.View;

class MeituanOneClickFragment$4 implements android.view.View.OnClickListener {
    final MeituanOneClickFragment fragment;

    MeituanOneClickFragment$4(MeituanOneClickFragment fragment) {
        this.fragment = fragment;
    }

    final void onRetryClick(View view) {
        fragment.startRefresh();
    }

    @Override
    public void onClick(View view) {
        try {
            RetryClickAdvice.onClick(this, view);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Rethrows whatever onClick caught, unchanged, by casting to the generic T so checked types
     * need no declaration.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
