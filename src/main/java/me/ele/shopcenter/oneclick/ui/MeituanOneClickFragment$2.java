/*
 * Click listener for the filter control. onClick hands the event to FilterClickAdvice.
 * onFilterClick toggles the fragment's filter only when fragment.isClickAllowed(3000L) returns
 * true.
 */
package me.ele.shopcenter.oneclick.ui;

import android.view.View;

class MeituanOneClickFragment$2 implements android.view.View.OnClickListener {
    final MeituanOneClickFragment fragment;

    MeituanOneClickFragment$2(MeituanOneClickFragment fragment) {
        this.fragment = fragment;
    }

    final void onFilterClick(View view) {
        if (fragment.isClickAllowed(3000L)) {
            fragment.toggleFilter();
        }
    }

    @Override
    public void onClick(View view) {
        try {
            FilterClickAdvice.onClick(this, view);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Rethrows any Throwable unchanged; the unchecked generic cast lets checked exceptions pass
     * without a throws clause.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
