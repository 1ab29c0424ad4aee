/*
 * Contract for binding one Item2 onto a given View.
 */
package widget3;

import android.view.View;

import widgetmodel.Item2;

public interface ItemBinder {

    public void bind(View view, Item2 item);
}
