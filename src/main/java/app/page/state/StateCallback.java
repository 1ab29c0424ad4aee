package app.page.state;

/**
 * Told when the app's page state (PageController.getState) changes.
 */
public interface StateCallback {

    void onStateChanged(PageState state);
}
