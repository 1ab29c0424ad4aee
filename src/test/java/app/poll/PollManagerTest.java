package app.poll;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import app.config4.AppContext2;

/**
 * A task added to the poller runs once its interval has passed, and again after the next one;
 * the poller takes the task's interval as its own beat.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PollManagerTest {

    @Before
    public void fillContextHolders() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext2.setApplication(app);
        AppContext2.setContext(app);
        me.ele.foundation.Application.setApplicationContext(app);
    }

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
