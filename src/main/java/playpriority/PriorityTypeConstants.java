package playpriority;

/**
 * The priorityType values of a play request: 0 queues it by priority, 1 plays it next, 2 plays
 * it at once, stopping the current sound (see PlaybackPriorityType).
 */
public final class PriorityTypeConstants {
    public static final int NEXT_PRIORITY = 1;
    public static final int IMMEDIATELY_PRIORITY = 2;

    private PriorityTypeConstants() {
    }
}
