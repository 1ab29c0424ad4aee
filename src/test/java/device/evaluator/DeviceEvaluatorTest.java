package device.evaluator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DeviceEvaluatorTest {

    @Test
    public void gradesThePhoneByTheOfflineRulesWhileNoScoreIsKnown() {
        assertEquals(-2, EvaluatorFacade.getLevel());
        final int[] heard = {-9};
        new DeviceEvaluator().setContext(RuntimeEnvironment.getApplication())
                .setListener(new DeviceEvaluator.LevelListener() {
                    @Override
                    public void onLevel(int level, float score) {
                        heard[0] = level;
                    }
                }).start();

        assertEquals(heard[0], EvaluatorFacade.getLevel());
        assertTrue(heard[0] >= 0 && heard[0] <= 2);
        // An unknown score is reported as 80.
        assertEquals(80f, EvaluatorFacade.getScore(), 0f);
    }
}
