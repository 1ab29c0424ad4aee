/*
 * Callback told which Item2 became selected or deselected.
 */
package widget3;

import widgetmodel.Item2;

public interface SelectionListener {

    void onSelected(Item2 item);

    void onDeselected(Item2 item);

}
