package addon;

import android.content.Context;
import android.view.View;

/**
 * Stands in for an addon node whose class could not be loaded: an empty view that keeps the
 * template's layout.
 */
public class DefaultAddonNode extends AddonNode {
    @Override
    public View createView(Context context) {
        return new View(context);
    }
}
