/*
 * Callback interface with one method that receives a new int position.
 */
package ui.placeholder;

/**
 * position listener
 */

public interface PositionListener {
    void onPositionChanged(int position);
}
