/*
 * Shows a saved map screenshot in an activity. onCreate inflates the card layout and asks MapUtils
 * for the screenshot path. It then decodes that file with loadBitmap and sets the result on the
 * image view only when decoding produced a bitmap.
 */
package me.ele.im.location;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.File;

public class ImageActivity extends Activity {
    // Hotfix hook: when supported, calls are redirected through the patch dispatcher.
    private static transient ISurgeon $surgeonFlag;

    private ImageView imageView;

    /**
     * Returns null when the file does not exist, when BitmapFactory cannot decode it, or when any
     * exception is thrown on the way, so callers must check for null.
     */
    private Bitmap loadBitmap(String fileName) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (Bitmap) surgeon.surgeon$dispatch("2", new Object[]{this, fileName});
        }
        Bitmap bitmap = null;
        try {
            File screenshot = new File(fileName);
            if (screenshot.exists()) {
                bitmap = BitmapFactory.decodeFile(fileName);
            }
        } catch (Exception ignored) {
        }
        return bitmap;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.im_card_location);
        imageView = findViewById(ViewIds.iv_location);
        String fileName = MapUtils.createScreenshotPath();
        Bitmap bitmap = loadBitmap(fileName);
        // A null bitmap leaves the image view as the layout defined it instead of clearing it.
        if (null != bitmap) {
            imageView.setImageBitmap(bitmap);
        }
    }

}
