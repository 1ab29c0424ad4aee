package me.ele.shopcenter.model;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The merchant's verify status as the server sends it gives its own label.
 */
@RunWith(RobolectricTestRunner.class)
public class RetailerStatusModelTest {

    @Test
    public void pendingStatusShowsItsLabel() {
        RetailerStatusModel status = new Gson().fromJson("{\"verify_status\":\"10\"}", RetailerStatusModel.class);

        assertEquals("待审核", status.getVerifyStatusText());
    }
}
