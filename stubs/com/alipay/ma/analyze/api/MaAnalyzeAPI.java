// Stand-in for the Alipay code decoder of the mPaaS scan SDK (not served): finds the code in an image file, here with the ZXing reader.
package com.alipay.ma.analyze.api;

import android.graphics.Bitmap;

import com.alipay.ma.decode.DecodeResult;
import com.alipay.ma.util.ImageTool;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.File;
import java.util.EnumMap;
import java.util.Map;

public class MaAnalyzeAPI {

    /** The code in the image at the path, or null when there is none. */
    public static DecodeResult decode(String path, int codeType) {
        if (path == null) {
            return null;
        }
        Bitmap bitmap = ImageTool.createThumbnail(new File(path), 1280, 1280, true);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            Result result = new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
            return new DecodeResult(result.getText(), result.getBarcodeFormat().name());
        } catch (Exception notFound) {
            return null;
        }
    }
}
