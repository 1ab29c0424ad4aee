package app.init.component;

/**
 * The static configuration, loaded by the InitStaticConfig task.
 */
public interface StaticConfigComponent {

    void init();
}
