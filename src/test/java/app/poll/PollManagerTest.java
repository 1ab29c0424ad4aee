package app.poll;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * A task added to the poller runs once its interval has passed, and again after the next one;
 * the poller takes the task's interval as its own beat.
 */
@RunWith(RobolectricTestRunner.class)
public class PollManagerTest {

    @Test
    public void taskRunsOncePerInterval() {
        PollManager.init(RuntimeEnvironment.getApplication());
        final int[] runs = {0};
        PollManager.getInstance().addTask(new PollTask("order_refresh", 20_000) {
            @Override
            public void execute() {
                runs[0]++;
            }
        });

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(19));
        assertEquals(0, runs[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, runs[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals(2, runs[0]);
        PollManager.getInstance().stop();
    }
}
