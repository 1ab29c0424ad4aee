package result;

import android.graphics.Rect;

import com.alipay.mobile.mascanengine.MaScanResult;

/**
 * A code found in a frame whose position is a plain rectangle in preview coordinates.
 */
public class ScanRectResult extends MaScanResult {

    public ScanRectResult(String text, Rect rect) {
        super(text, rect);
    }
}
