package app.init.component;

/**
 * Usage statistics, sent by the SendStatistics task.
 */
public interface StatisticsSender {

    void init();
}
