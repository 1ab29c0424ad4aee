/*
 * A ContextComponent built from an Android Context, adding nothing beyond its constructor.
 */
package ui.view;

import android.content.Context;

import component.ContextComponent;

public class ContextView extends ContextComponent {
    public ContextView(Context context) {
        super(context);
    }
}
