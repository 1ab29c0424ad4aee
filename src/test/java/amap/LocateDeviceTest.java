package amap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.config4.AppContext2;
import app.util10.ActivityStack;

/**
 * Locating the device for the home and send-order screens asks for the location permission
 * first: without it the helper reports the failure and ends, and no location client is started.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocateDeviceTest {

    @Before
    public void fillContextHolders() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext2.setApplication(app);
        AppContext2.setContext(app);
        me.ele.foundation.Application.setApplicationContext(app);
    }

    @Test
    public void locatingWithoutPermissionReportsTheFailure() {
        // The app's screens put themselves on the activity stack when they open.
        ActivityStack.getInstance().push(Robolectric.buildActivity(Activity.class).setup().get());
        final List<String> events = new ArrayList<>();

        AMapLocationHelper.getInstance().locate(new AMapLocationHelper.LocationCallback() {
            @Override
            public void onSuccess(AMapLocation location) {
                events.add("success");
            }

            @Override
            public void onFail(int errCode, String errInfo) {
                events.add(errCode + " " + errInfo);
            }

            @Override
            public void onFinish() {
                events.add("finish");
            }
        });
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, events.size());
        assertEquals("-1 没有定位权限", events.get(0));
        assertEquals("finish", events.get(1));
    }
}
