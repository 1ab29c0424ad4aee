/*
 * Same as RetryClickHandler but for the error view's retry button, routing clicks through
 * RetryClickProxyAlt.handleClick; retry calls the owner's triggerRetry.
 */
package me.ele.shopcenter.widge;

import android.view.View;

class RetryClickHandlerAlt implements View.OnClickListener {

    final ComLoadingListViewPull owner;

    RetryClickHandlerAlt(ComLoadingListViewPull owner) {
        this.owner = owner;
    }

    final void retry(View v) {
        owner.triggerRetry();
    }

    @Override
    public void onClick(View view) {
        try {
            RetryClickProxyAlt.handleClick(this, view);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable from the click hook unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so a checked throwable passes through without being
        // declared or wrapped.
        throw (T) thrown;
    }
}
