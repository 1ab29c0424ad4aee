package me.ele.shopcenter.sendorderservice.model;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * A price group can be written and read back with its price lines.
 */
@RunWith(RobolectricTestRunner.class)
public class PriceHintInfoTest {

    @Test
    public void groupWithPriceLineIsWrittenAndReadBack() throws Exception {
        PriceHintInfo info = new Gson().fromJson(
                "{\"name\":\"配送费\",\"priceItems\":[{\"name\":\"基础价\",\"value\":\"5.00\"}]}",
                PriceHintInfo.class);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(info);
        out.close();
        PriceHintInfo read = (PriceHintInfo) new ObjectInputStream(
                new ByteArrayInputStream(bytes.toByteArray())).readObject();

        assertEquals("5.00", read.getPriceItems().get(0).getValue());
    }
}
