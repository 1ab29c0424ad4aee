package me.ele.im.uikit.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import app.resources.ViewIds;
import me.ele.im.uikit.EIMBitmapCallback;
import me.ele.im.uikit.EIMBitmapLoaderAdapter;

/**
 * The picture preview's save button: a save that can't be written says so and lets the user try
 * again.
 */
@RunWith(RobolectricTestRunner.class)
public class PreviewPictureActivityTest {

    /** Hands the preview a small picture at once. */
    public static class OnePixelLoader implements EIMBitmapLoaderAdapter {
        @Override
        public void loadBitmap(String url, EIMBitmapCallback callback) {
            callback.setBitmap(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        }
    }

    @Test
    public void failedSaveSaysSoAndFreesTheButton() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(app, PreviewPictureActivity.class)
                .putExtra(PreviewPictureActivity.BUTTON_SHOW, true)
                .putExtra("me.ele.im.extra.BITMAP_LOADER_ADAPTER", OnePixelLoader.class.getName())
                .putStringArrayListExtra(PreviewPictureActivity.PIC_PATHS,
                        new ArrayList<>(Collections.singletonList("/sdcard/a.png")));
        PreviewPictureActivity activity = Robolectric.buildActivity(PreviewPictureActivity.class, intent)
                .setup().get();
        View save = activity.findViewById(ViewIds.iv_save);
        View progress = activity.findViewById(ViewIds.progress_indicator);

        // The storage has no DCIM folder, so the picture can't be written there.
        save.performClick();
        for (int i = 0; i < 300 && !save.isClickable(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }

        assertTrue(save.isClickable());
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals("图片保存失败", ShadowToast.getTextOfLatestToast());
    }
}
