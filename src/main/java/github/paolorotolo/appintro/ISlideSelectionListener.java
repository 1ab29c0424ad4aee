/*
 * Callbacks for a slide becoming selected or no longer selected.
 */
package github.paolorotolo.appintro;

public interface ISlideSelectionListener {

    void onSlideSelected();

    void onSlideDeselected();
}
