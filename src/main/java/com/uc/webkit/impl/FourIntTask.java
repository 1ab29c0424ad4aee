/*
 * Runnable that stores four ints and, when run, passes them in constructor order to
 * owner.scrollBy; it returns no value, so the caller gets no result back.
 */
package com.uc.webkit.impl;

final class FourIntTask implements Runnable {
    final WebViewChromium owner;
    final int first;
    final int second;
    final int third;
    final int fourth;

    FourIntTask(WebViewChromium sFourIntFunctionRunner, int sCur1, int sCur2, int sMax1, int sMax2) {
        owner = sFourIntFunctionRunner;
        first = sCur1;
        second = sCur2;
        third = sMax1;
        fourth = sMax2;
    }

    @Override
    public final void run() {
        owner.scrollBy(first, second, third, fourth);
    }
}
