package app.init.component;

/**
 * The router and its route table, set up by the InitRouter task.
 */
public interface RouterComponent {

    void init();
}
