package com.lorrezo.android.mist.delegate;

/**
 * Delegate chosen by wrap for containers; it adds nothing of its own.
 */
public class ViewGroupDelegate extends ViewDelegate {

    public ViewGroupDelegate(Object target) {
        super(target);
    }

}
