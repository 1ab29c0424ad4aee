package app.init.component;

/**
 * Traffic statistics, started by the InitLTraffic task.
 */
public interface LTrafficService {

    void init();
}
