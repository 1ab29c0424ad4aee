package firmware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.zip.CRC32;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FirmwareImageTest {

    @Test
    public void acceptsAnImageOnlyWhenLengthAndCrcMatchItsHeader() {
        byte[] firmware = {1, 2, 3, 4, 5, 6, 7};
        CRC32 crc = new CRC32();
        crc.update(firmware);
        ByteBuffer image = ByteBuffer.allocate(109 + firmware.length).order(ByteOrder.LITTLE_ENDIAN);
        image.putInt(0, (int) crc.getValue()).put(4, (byte) 1).putInt(5, firmware.length).put(9, (byte) 2).put(10, (byte) 1);
        System.arraycopy(firmware, 0, image.array(), 109, firmware.length);

        FirmwareImage parsed = FirmwareImage.parse(image.array());
        assertEquals(7, parsed.getLength());
        assertEquals(2, parsed.getHeader().getHardMajorVersion());

        image.array()[109] = 9;
        assertNull(FirmwareImage.parse(image.array()));
    }
}
