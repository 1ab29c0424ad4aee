/*
 * Delegate chosen by wrap for text targets; it adds nothing of its own.
 */
package com.lorrezo.android.mist.delegate;

public class TextViewDelegate extends ViewDelegate {

    public TextViewDelegate(Object target) {
        super(target);
    }

}
