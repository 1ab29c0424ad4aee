package app.init.component;

/**
 * The Zim module, started by the InitZim task.
 */
public interface ZimService {

    void init();
}
