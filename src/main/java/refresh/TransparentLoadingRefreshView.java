/*
 * Loading refresh header whose background view is made transparent after the base class inflates
 * the layout. The one-argument constructor passes null attributes.
 */
package refresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import app.resources.ViewIds;

public class TransparentLoadingRefreshView extends LoadingRefreshView {

    public TransparentLoadingRefreshView(Context context) {
        this(context, null);
    }

    public TransparentLoadingRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View createRefreshView(ViewGroup parent) {
        View view = super.createRefreshView(parent);
        // Must follow the super call, which inflates the view this looks up.
        view.findViewById(ViewIds.v_background).setBackgroundColor(Color.TRANSPARENT);
        return view;
    }
}
