package app.widget3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** An action sheet that the user closes without choosing, by back press or a touch outside. */
@RunWith(RobolectricTestRunner.class)
public class ActionSheetTest {

    @Test
    public void closingASheetOfThreeItemsWithoutAChoiceClicksCancel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<View> clicked = new ArrayList<>();
        ActionSheet sheet = new ActionSheet(activity, activity.getWindow().getDecorView(),
                new String[]{"camera", "album", "file"}, clicked::add);
        sheet.show();
        shadowOf(Looper.getMainLooper()).idle();

        shadowOf(activity.getApplication()).getLatestPopupWindow().dismiss();

        assertEquals(1, clicked.size());
        assertNull("an action item was clicked", clicked.get(0).getTag());
    }
}
