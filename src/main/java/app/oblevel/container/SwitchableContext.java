/*
 * Context wrapper that starts with a null base, which is set later through setBaseContext.
 */
package app.oblevel.container;

import android.content.MutableContextWrapper;

public class SwitchableContext extends MutableContextWrapper {
    protected SwitchableContext() {
        super(null);
    }
}
