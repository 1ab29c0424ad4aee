/*
 * Declares a single accessor for an object's visibility value.
 */
package widget.adapter;

public interface HasVisibility {
	int getVisibility();
}
