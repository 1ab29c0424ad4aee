package stage;

/** One named stage of a procedure and the time it was reached. */
public class StageEntry {
    private final String name;
    private final long time;

    public StageEntry(String name, long time) {
        this.name = name;
        this.time = time;
    }

    public String getName() {
        return name;
    }

    public long getTime() {
        return time;
    }
}
