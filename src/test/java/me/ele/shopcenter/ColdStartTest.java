package me.ele.shopcenter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.executor.AltriaXTracker;
import me.ele.router.Finder;
import me.ele.router.RouteRequest;
import me.ele.shopcenter.biz.router.HomeRouter;
import log.LogRecord;

/** Starting the app from its manifest runs the cold start's stages and their tasks in order. */
@RunWith(RobolectricTestRunner.class)
public class ColdStartTest {

    @Test
    public void coldStagesRunTheirTasksInOrder() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof JHSApplication);
        List<String> marks = new ArrayList<>();
        for (LogRecord record : AltriaXTracker.getRecords()) {
            marks.add(record.getPoint() + " " + record.getTags());
        }
        // The stages of the main process's start, one after the other.
        assertTrue(marks.indexOf("mainLaunch E") < marks.indexOf("mainAttachHead S"));
        assertTrue(marks.indexOf("mainAttachHead E") < marks.indexOf("mainAttachTail S"));
        assertTrue(marks.indexOf("mainAttachTail E") < marks.indexOf("mainCreate S"));
        // A stage takes the tasks its plan gives it: the router is set up in the attach tail ...
        int router = firstOf(marks, "InitRouter ");
        assertTrue(router > marks.indexOf("mainAttachTail S") && router < marks.indexOf("mainAttachTail E"));
        // ... and the home business, added last, ends the create stage.
        assertTrue(marks.get(marks.indexOf("mainCreate E") - 1).startsWith("InitHomeBiz "));
        // The launcher's task provider answers every task the plan names from the task map, and
        // the tasks run through to their end.
        for (String mark : marks) {
            assertFalse(mark, mark.endsWith(" no task"));
        }
        assertTrue(marks.contains("InitRouter E") && marks.contains("InitOrange E"));
        // The network SDK takes the app's key (InitNetBird), and the home page's resources wait
        // for the Magex engine (InitHomeBiz), which the plan starts after PreloadHomeData.
        assertTrue(marks.contains("InitNetBird E") && marks.contains("PreloadHomeData E"));
        // The router it set up answers the home page.
        assertTrue(Finder.findTargetClass(RouteRequest.newBuilder(RuntimeEnvironment.getApplication(),
                "lpd://home_page").build()) == HomeRouter.class);
    }

    private static int firstOf(List<String> marks, String prefix) {
        for (int i = 0; i < marks.size(); i++) {
            if (marks.get(i).startsWith(prefix)) {
                return i;
            }
        }
        return -1;
    }
}
