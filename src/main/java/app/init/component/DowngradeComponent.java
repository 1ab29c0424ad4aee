package app.init.component;

/**
 * The feature downgrade switches, started by the InitDowngrade task.
 */
public interface DowngradeComponent {

    void init();
}
