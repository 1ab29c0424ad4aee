/*
 * Inflates a layout into a StateView: a view that already implements StateView is returned as is,
 * otherwise it is added to parent.
 */
package ui.placeholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * view factory
 */

public class ViewFactory {
    public StateView createView(ViewGroup parent, int layoutRes) {
        if (layoutRes > 0) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(layoutRes, null);
            if (view instanceof StateView) {
                return (StateView) view;
            } else {
                parent.addView(view);
                // The wrapper holds parent, not the inflated view, so its show and hide change the
                // whole parent's visibility.
                return new EmptyStateView(parent);
            }
        } else {
            // A layout id of zero or less yields null, so callers must check for it.
            return null;
        }
    }

}
