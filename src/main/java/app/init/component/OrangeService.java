package app.init.component;

/**
 * Remote configuration (Orange), started by the InitOrange task.
 */
public interface OrangeService {

    void init();
}
