package app.init.component;

/**
 * The feedback entry, started by the InitFeedBack task.
 */
public interface FeedBackComponent {

    void init();
}
