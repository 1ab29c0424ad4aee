package jalvavel;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.view.Surface;

import java.util.List;

/**
 * Camera helpers of the receipt scanner: the preview's orientation, turning a picture, and reading
 * a saved picture upright and no bigger than the screen.
 */
public class CameraHelper {

    private static final CameraHelper INSTANCE = new CameraHelper();

    public static CameraHelper getInstance() {
        return INSTANCE;
    }

    /** Turns the preview so that it stands as the screen does. */
    public void setCameraDisplayOrientation(Activity activity, int cameraId, Camera camera) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees = 0;
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }
        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (360 - (info.orientation + degrees) % 360) % 360;
        } else {
            result = (info.orientation - degrees + 360) % 360;
        }
        camera.setDisplayOrientation(result);
    }

    /** The bitmap turned by the given degrees; 0 gives it back as it is. */
    public Bitmap rotateBitmap(int degrees, Bitmap bitmap) {
        if (bitmap == null || degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** The smallest picture size at least minWidth wide; the largest one when none is. */
    public Camera.Size getPictureSize(List<Camera.Size> sizes, int minWidth) {
        Camera.Size best = null;
        Camera.Size largest = null;
        for (Camera.Size size : sizes) {
            if (largest == null || size.width > largest.width) {
                largest = size;
            }
            if (size.width >= minWidth && (best == null || size.width < best.width)) {
                best = size;
            }
        }
        return best != null ? best : largest;
    }

    /**
     * The preview size whose shape is nearest the view's (width and height swapped when the
     * preview is turned upright).
     */
    public static Camera.Size getOptimalPreviewSize(boolean portrait, int width, int height, List<Camera.Size> sizes) {
        double target = portrait ? (double) height / Math.max(1, width) : (double) width / Math.max(1, height);
        Camera.Size best = null;
        double bestDiff = Double.MAX_VALUE;
        for (Camera.Size size : sizes) {
            double diff = Math.abs((double) size.width / size.height - target);
            if (diff < bestDiff || (diff == bestDiff && best != null && size.width > best.width)) {
                best = size;
                bestDiff = diff;
            }
        }
        return best;
    }

    /** The picture saved at path, upright (as its EXIF says) and scaled down to the screen. */
    public static Bitmap decodeBitmap(Context context, String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int maxWidth = context.getResources().getDisplayMetrics().widthPixels;
        int maxHeight = context.getResources().getDisplayMetrics().heightPixels;
        options.inSampleSize = BitmapDecoder.sampleSize(options.outWidth, options.outHeight, maxWidth, maxHeight);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        int degrees = 0;
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                degrees = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                degrees = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                degrees = 270;
            }
        } catch (Exception e) {
            degrees = 0;
        }
        return getInstance().rotateBitmap(degrees, bitmap);
    }
}
