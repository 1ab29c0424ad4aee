/*
 * Handles the list's retry click by setting the fragment's pager to refresh and calling loadData
 * again, reaching the package-private pager field directly, so the fragment's view must already
 * exist.
 */
package me.ele.shopcenter.fragment.balance;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final BaseBalanceFragment fragment;

    RetryClickListener(BaseBalanceFragment baseBalanceFragment) {
        this.fragment = baseBalanceFragment;
    }

    final void retry(View v) {
        fragment.pager.setRefresh(true);
        fragment.loadData();
    }

    @Override
    public void onClick(View view) {
        retry(view);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
