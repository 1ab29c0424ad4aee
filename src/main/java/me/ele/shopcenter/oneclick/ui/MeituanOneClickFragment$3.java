/*
 * Click listener for the retry-setting text. onClick hands the event to RetrySettingClickAdvice,
 * and onRetryTextClick restarts the fragment's refresh through startRefresh.
 */
package me.ele.shopcenter.oneclick.ui;

import android.view.View;

class MeituanOneClickFragment$3 implements android.view.View.OnClickListener {
    final MeituanOneClickFragment fragment;

    MeituanOneClickFragment$3(MeituanOneClickFragment fragment) {
        this.fragment = fragment;
    }

    final void onRetryTextClick(View view) {
        fragment.startRefresh();
    }

    @Override
    public void onClick(View view) {
        try {
            RetrySettingClickAdvice.onClick(this, view);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Rethrows the caught Throwable as is; the cast to T avoids wrapping and avoids declaring
     * checked exceptions.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
