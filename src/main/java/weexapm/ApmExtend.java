package weexapm;

/**
 * The performance extension of a Weex instance: its tracker is finished when the page's
 * measurement ends.
 */
public class ApmExtend {

    public interface Tracker {
        void finish();
    }

    private final Tracker tracker;

    public ApmExtend(Tracker tracker) {
        this.tracker = tracker;
    }

    public Tracker getTracker() {
        return tracker;
    }
}
