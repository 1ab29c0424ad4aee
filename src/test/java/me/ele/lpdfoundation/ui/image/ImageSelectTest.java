package me.ele.lpdfoundation.ui.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import app.resources.ViewIds;

/**
 * Picking an image (the //common_gallery screen): the gallery button opens the picker, and the
 * picked image is copied into the cache and previewed.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageSelectTest {

    @Test
    public void pickedImageIsCopiedAndPreviewed() throws Exception {
        ImageSelectActivity activity = Robolectric.buildActivity(ImageSelectActivity.class).setup().get();
        activity.findViewById(ViewIds.image_select_gallery).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_PICK_IMAGES, pick.getAction());

        File picked = new File(activity.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            out.write(new byte[]{1, 2, 3, 4});
        }
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        // The copy runs on the io scheduler and the preview opens on the main thread.
        Intent preview = null;
        for (int i = 0; i < 100 && preview == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null && started.getComponent() != null) {
                preview = started;
            }
        }
        assertNotNull(preview);
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        String copy = preview.getStringExtra("image_path").substring("file:///".length());
        assertTrue(new File(copy).length() == 4 && !copy.equals(picked.getPath()));
    }
}
