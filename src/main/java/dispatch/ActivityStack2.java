package dispatch;

/** An event dispatcher of the monitor, found by name in StackRegistry. */
public interface ActivityStack2 {
}
