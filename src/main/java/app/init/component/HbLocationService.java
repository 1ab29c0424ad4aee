package app.init.component;

/**
 * Location, started by the InitHBLocation and InitLocationPointList tasks.
 */
public interface HbLocationService {

    void init();
}
