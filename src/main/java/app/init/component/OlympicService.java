package app.init.component;

/**
 * Runtime quality checks, started by the InitOlympic task.
 */
public interface OlympicService {

    void init();
}
