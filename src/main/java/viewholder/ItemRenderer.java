/*
 * Item renderer contract: createView builds a View from a context, and bind takes a position and
 * an item of type T.
 */
package viewholder;

import android.content.Context;
import android.view.View;

public interface ItemRenderer<T> {

    View createView(Context context);

    void bind(Context context, int position, T item);
}
