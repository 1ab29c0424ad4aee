package app.init.component;

/**
 * The beacon (nearby device) scanner, started by the InitBeacon task.
 */
public interface BeaconComponent {

    void init();
}
