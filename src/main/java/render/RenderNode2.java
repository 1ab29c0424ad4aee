package render;

import android.content.Context;
import android.view.View;

import java.util.Map;

/**
 * One node of a RenderTree: measured and laid out for the native core, then shown as a view.
 */
public interface RenderNode2 {
    View createView(Context context);

    View getView();

    void bindProperties(Map<String, String> properties);

    /**
     * Returns {width, height}.
     */
    float[] measure(float width, float height);

    float getBaseline(float width, float height);

    void fillLayout(float[] array);

    float[] mapPoint(float x, float y);

    void applyLayout(float[] layout);

    void onViewAttached(View view);
}
