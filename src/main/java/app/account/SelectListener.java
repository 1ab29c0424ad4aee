/*
 * Callback that receives the index of a selected item.
 */
package app.account;

public interface SelectListener {
    void onSelected(int index);
}
