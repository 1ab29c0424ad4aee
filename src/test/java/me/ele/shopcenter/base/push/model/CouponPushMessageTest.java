package me.ele.shopcenter.base.push.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A coupon push message can be written and read back with its coupons.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponPushMessageTest {

    @Test
    public void messageWithCouponIsWrittenAndReadBack() throws Exception {
        CouponModel coupon = new CouponModel();
        coupon.setName("新客券");
        List<CouponModel> coupons = new ArrayList<>();
        coupons.add(coupon);
        CouponPushMessage message = new CouponPushMessage();
        message.setCoupon(coupons);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(message);
        out.close();
        CouponPushMessage read = (CouponPushMessage) new ObjectInputStream(
                new ByteArrayInputStream(bytes.toByteArray())).readObject();

        assertEquals("新客券", read.getCoupon().get(0).getName());
    }
}
