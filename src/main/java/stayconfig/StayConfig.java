package stayconfig;

/**
 * A page-stay report rule: once the page (by its spm B part) has been shown for interval
 * milliseconds, one stay event is sent. duration and reached are the running state.
 */
public class StayConfig {

    public String spmB;
    public long interval;
    public long duration;
    public boolean reached;

    /** Back to the start, so the rule can be reached again. */
    public void reset() {
        duration = 0;
        reached = false;
    }
}
