package app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.annotation.RestrictTo;

import app.config4.AppContext2;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import fileshare.FileShareHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 拍照
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class CaptureFileUtils {
    /**
     * When InstrumentAPI reports that the surgeon held here supports a method's id, that method
     * sends its arguments to surgeon$dispatch and returns that result instead of running its own
     * body.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * Returns a file to store the image captured for the given {@code captureRequest}
     * and puts its URI into the request as the output extra.
     */
    public static File createCaptureFile(Context context, Intent captureRequest) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (File) surgeon.surgeon$dispatch("1", new Object[]{context, captureRequest});
        }
        File captureFile = null;
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            File cameraDir = context.getExternalCacheDir();
            //noinspection ResultOfMethodCallIgnored
            if(!cameraDir.exists()) cameraDir.mkdirs();
            // Names take the form multi_image_<8-digit date>_<6-digit time>.jpg, so two captures
            // in the same second get the same name.
            String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
            String captureFileStatic = "multi_image_";
            captureFile = new File(cameraDir, captureFileStatic + timestamp + ".jpg");
            Uri photoURI = Uri.fromFile(captureFile);
            captureRequest.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
        } else {
            captureFile = FileShareHelper.prepareShare(context, captureRequest,
                    MediaStore.EXTRA_OUTPUT, AppContext2.getContext().getPackageName()+".fileprovider", System.currentTimeMillis() + ".jpg");
        }
        return captureFile;
    }
}
