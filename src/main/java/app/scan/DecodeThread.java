/*
 * Runs a Looper thread that owns the DecodeHandler, configured with ZXing format hints chosen by a
 * type code. The constructor always allows AZTEC and PDF_417 and may add ActivityStack format
 * sets. run creates the handler on this thread and then releases the latch, so getHandler blocks
 * until the handler exists.
 */
package app.scan;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.xys.libzxing.zxing.activity.CaptureActivity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public class DecodeThread extends Thread {

    private final CaptureActivity activity;
    private final Map<DecodeHintType, Object> hints;
    private final CountDownLatch latch;
    private Handler handler;

    public DecodeThread(CaptureActivity activity, int type) {
        this.activity = activity;
        this.latch = new CountDownLatch(1);
        this.hints = new EnumMap<>(DecodeHintType.class);
        var decodeFormats = new ArrayList<BarcodeFormat>();
        decodeFormats.addAll(EnumSet.of(BarcodeFormat.AZTEC));
        decodeFormats.addAll(EnumSet.of(BarcodeFormat.PDF_417));

        // 256 adds formatsOne, 512 adds formatsTwo and 768 adds both; any other value keeps only
        // AZTEC and PDF_417.
        switch (type) {
            case 256:
                decodeFormats.addAll(ActivityStack.formatsOne());
                break;
            case 512:
                decodeFormats.addAll(ActivityStack.formatsTwo());
                break;
            case 768:
                decodeFormats.addAll(ActivityStack.formatsOne());
                decodeFormats.addAll(ActivityStack.formatsTwo());
                break;
        }

        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
    }

    // Waits until run() has created the handler
    public Handler getHandler() {
        try {
            latch.await();
        } catch (InterruptedException ignored) { }
        return handler;
    }

    @Override
    public void run() {
        Looper.prepare();
        handler = new DecodeHandler(activity, hints);
        // Counting down after the assignment makes the handler visible to callers that are waiting
        // in getHandler.
        latch.countDown();
        Looper.loop();
    }

}
