/*
 * Maps an InputImage by its format code: toInternalImage wraps its bitmap, buffer or other source,
 * and getByteCount estimates its data size. createRotationMatrix builds the matrix that turns an
 * image by quarter turns. One shared instance is exposed through getInstance.
 */
package vision.image;

import android.graphics.Matrix;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.mlkit.common.MlKitException;
import com.google.mlkit.vision.common.InputImage;

import common.Checks;
import common.SdkLogger;
import wrapper.Wrapped;
import wrapper.Wrappers;

/**
 * ImageUtils provides general image utils.
 */
@KeepForSdk
public class ImageUtils {
    private static final SdkLogger LOGGER = new SdkLogger("MLKitImageUtils", "");
    private static ImageUtils INSTANCE = new ImageUtils();

    private ImageUtils() {
    }

    @NonNull
    @KeepForSdk
    public static ImageUtils getInstance() {
        return INSTANCE;
    }

    @NonNull
    @KeepForSdk
    public Wrapped toInternalImage(@NonNull InputImage image) throws MlKitException {
        Wrapped wrapped;
        int format = image.f();
        if (format != -1) {
            if (format != 17) {
                if (format == 35) {
                    wrapped = Wrappers.wrap(image.h());
                } else if (format != 842094169) {
                    int unsupportedFormat = image.f();
                    // Codes other than -1, 17, 35 and 842094169 fail with MlKitException error
                    // code 3.
                    throw new MlKitException(new StringBuilder(37).append("Unsupported image format: ").append(unsupportedFormat).toString(), 3);
                } else {
                    wrapped = Wrappers.wrap(Checks.checkNotNull(image.d()));
                }
            } else {
                wrapped = Wrappers.wrap(Checks.checkNotNull(image.d()));
            }
        } else {
            wrapped = Wrappers.wrap(Checks.checkNotNull(image.c()));
        }
        return wrapped;
    }

    @KeepForSdk
    public int getByteCount(@NonNull InputImage image) {
        int byteCount = 0;
        if (image.f() != -1) {
            if (!(image.f() == 17 || image.f() == 842094169)) {
                if (image.f() == 35) {
                    // Code 35 is sized as one and a half times the first plane's limit, so 307200
                    // becomes 460800; unknown codes count as 0.
                    return (Checks.checkNotNull(image.i())[0].getBuffer().limit() * 3) / 2;
                }
                return 0;
            }
            byteCount = Checks.checkNotNull(image.d()).limit();
        } else {
            byteCount = Checks.checkNotNull(image.c()).getAllocationByteCount();
        }
        return byteCount;
    }

    @Nullable
    @KeepForSdk
    public Matrix createRotationMatrix(int width, int height, int rotation) {
        // rotation is a quarter-turn count, like the index from degreesToRotationIndex; a count of
        // 0 needs no matrix.
        if (rotation == 0) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postTranslate((-width) / 2.0f, (-height) / 2.0f);
        matrix.postRotate(rotation * 90);
        // The centre is moved to the origin and rotated, then moved to the centre of the rotated
        // bounds, whose sides swap for odd counts. With width 640, height 480 and rotation 1 the
        // last translate is (240, 320), which sends corner (0,0) to (480,0).
        matrix.postTranslate((rotation % 2 != 0 ? height : width) / 2.0f, (rotation % 2 != 0 ? width : height) / 2.0f);
        return matrix;
    }
}
