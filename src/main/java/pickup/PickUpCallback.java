package pickup;

/**
 * Told when the pick-up time window of the order form has been loaded.
 */
public interface PickUpCallback {
    void onComplete();
}
