package app.init.component;

/**
 * The Normandy module, started by the InitNormandy task.
 */
public interface NormandyComponent {

    void init();
}
