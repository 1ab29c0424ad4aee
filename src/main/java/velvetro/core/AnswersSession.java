package velvetro.core;

import java.util.UUID;

/**
 * One run of the app as the analytics see it: an id and the time it started.
 */
public class AnswersSession {

    private final String id = UUID.randomUUID().toString();
    private final long startTime = System.currentTimeMillis();

    public String getId() {
        return id;
    }

    public long getStartTime() {
        return startTime;
    }
}
