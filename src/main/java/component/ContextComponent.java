package component;

import android.content.Context;

/**
 * A component built on a Context.
 */
public class ContextComponent {

    protected final Context context;

    public ContextComponent(Context context) {
        this.context = context;
    }
}
