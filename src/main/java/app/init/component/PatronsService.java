package app.init.component;

/**
 * Memory guarding (Patrons), started by the InitPatrons task.
 */
public interface PatronsService {

    void init();
}
