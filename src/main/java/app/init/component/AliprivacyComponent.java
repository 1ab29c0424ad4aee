package app.init.component;

/**
 * The privacy monitor, started by the InitAliprivacy task.
 */
public interface AliprivacyComponent {

    void init();
}
