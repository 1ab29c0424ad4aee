package app.init.component;

/**
 * The account-binding SDK (UCC), started by the InitUCC task.
 */
public interface Ucc {

    void init();
}
