/*
 * Decodes barcodes from camera frames on the thread whose Looper this handler is bound to. A
 * decode message carries the frame bytes, which are rotated a quarter turn, cropped to the
 * rectangle from y0() and run through the ZXing reader. The outcome goes to the handler from z0()
 * as decode_succeeded with the result and a JPEG thumbnail, or as decode_failed. A quit message
 * stops the Looper, and the handler ignores everything after it.
 */
package app.scan;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.resources.ViewIds;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.xys.libzxing.zxing.activity.CaptureActivity;

import java.io.ByteArrayOutputStream;
import java.util.Map;

public class DecodeHandler extends Handler {

    private final CaptureActivity activity;
    /**
     * Once false, handleMessage returns at once for every message.
     */
    private boolean running = true;
    private final MultiFormatReader reader;

    public DecodeHandler(CaptureActivity activity, Map<DecodeHintType, Object> hints) {
        this.reader = new MultiFormatReader();
        reader.setHints(hints);
        this.activity = activity;
    }

    private static void saveThumbnail(PlanarYUVLuminanceSource source, Bundle bundle) {
        int[] pixels = source.renderThumbnail();
        int width = source.getThumbnailWidth();
        Bitmap bitmap = Bitmap.createBitmap(pixels, 0, width, width, source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
        var out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
        bundle.putByteArray("barcode_bitmap", out.toByteArray());
    }

    private void decode(byte[] data, int width, int height) {
        Result rawResult = null;
        // The frame dimensions come from this Camera.Size, not from the width and height
        // arguments.
        Camera.Size size = activity.x0().c();

        // Rotate the preview frame by 90 degrees
        byte[] rotatedData = new byte[data.length];
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // Source pixel (x, y) lands at row x, column height-1-y of the rotated frame,
                // which is a clockwise turn. Only the first width*height bytes are moved, so any
                // later bytes of rotatedData stay zero.
                rotatedData[x * size.height + size.height - y - 1] = data[x + y * size.width];
            }
        }

        int tmp = size.width;
        // Width and height are swapped on the size object so the source dimensions match the
        // rotated frame.
        size.width = size.height;
        size.height = tmp;

        PlanarYUVLuminanceSource source = createSource(rotatedData, size.width, size.height);

        if (source != null) {
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
            try {
                rawResult = reader.decodeWithState(bitmap);
            } catch (ReaderException ignored) {
            } finally {
                // The reader is reset after each frame, whether or not a code was found.
                reader.reset();
            }
        }

        Handler handler = activity.z0();
        if (rawResult != null) {
            if (handler != null) {
                Message message = Message.obtain(handler, ViewIds.decode_succeeded, rawResult);
                Bundle bundle = new Bundle();
                saveThumbnail(source, bundle);
                message.setData(bundle);
                message.sendToTarget();
            }
        } else {
            if (handler != null) {
                Message message = Message.obtain(handler, ViewIds.decode_failed);
                message.sendToTarget();
            }
        }
    }

    public PlanarYUVLuminanceSource createSource(byte[] data, int width, int height) {
        Rect rect = activity.y0();
        // Without a crop rectangle no source is built, so decode reports decode_failed.
        if (rect == null) {
            return null;
        }

        return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top, rect.width(), rect.height(), false);
    }

    @Override
    public void handleMessage(Message message) {
        if (!running) {
            return;
        }
        if (message.what == ViewIds.decode) {
            decode((byte[]) message.obj, message.arg1, message.arg2);
        } else if (message.what == ViewIds.quit) {
            running = false;
            Looper.myLooper().quit();
        }
    }
}
