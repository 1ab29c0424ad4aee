/*
 * Converts an InputImage into one byte buffer that holds a full luma plane followed by interleaved
 * chroma, choosing a path by the image's format code. Bitmaps (code -1) are converted pixel by
 * pixel from RGB. Code 17 buffers pass through, code 35 planes are merged by yuv420ToNv21, and
 * code 842094169 buffers are rearranged by rearrangeNv21ToPlanar. The boolean flag picks heap,
 * array-backed output over direct buffers.
 */
package vision.image;

import android.graphics.Bitmap;
import android.media.Image;
import android.os.Build;

import androidx.annotation.NonNull;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.util.VisibleForTesting;
import com.google.mlkit.common.MlKitException;
import com.google.mlkit.vision.common.InputImage;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import common.Checks;

/**
 * ImageBufferConverter provides util functions for converting {@link InputImage} to NV21 byte buffers.
 */
@KeepForSdk
public class ImageBufferConverter {

    private static final ImageBufferConverter INSTANCE = new ImageBufferConverter();

    private ImageBufferConverter() {
    }

    @NonNull
    @KeepForSdk
    public static ImageBufferConverter getInstance() {
        return INSTANCE;
    }

    @NonNull
    @KeepForSdk
    public ByteBuffer toNv21Buffer(@NonNull InputImage image, boolean tempIsNeedReturnCopy) throws MlKitException {
        int format = image.f();
        if (format != -1) {
            if (format != 17) {
                if (format != 35) {
                    if (format == 842094169) {
                        return rearrangeNv21ToPlanar(Checks.checkNotNull(image.d()), tempIsNeedReturnCopy);
                    }
                    // Any other format code fails with MlKitException error code 13.
                    throw new MlKitException("Unsupported image format", 13);
                }
                return yuv420ToNv21(Checks.checkNotNull(image.i()), image.k(), image.g());
            }
            ByteBuffer byteBuffer = Checks.checkNotNull(image.d());
            // The buffer is returned as is unless the flag is set and the buffer has no backing
            // array.
            return tempIsNeedReturnCopy ? ensureArrayBacked(byteBuffer) : byteBuffer;
        }
        Bitmap bitmap = Checks.checkNotNull(image.c());
        // getPixels cannot read hardware-config bitmaps, so an ARGB_8888 copy is made first.
        if (Build.VERSION.SDK_INT >= 26 && bitmap.getConfig() == Bitmap.Config.HARDWARE) {
            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, bitmap.isMutable());
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int pixelsLength = width * height;
        int[] pixels = new int[pixelsLength];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // This is the luma plane plus one V byte and one U byte per 2x2 block, with odd sizes
        // rounded up; a 3x3 bitmap needs 9 + 2*2*2 = 17 bytes.
        int outLength = pixelsLength + 2 * ((int) Math.ceil(height / 2.0)) * ((int) Math.ceil(width / 2.0));
        ByteBuffer bytes = tempIsNeedReturnCopy ? ByteBuffer.allocate(outLength) : ByteBuffer.allocateDirect(outLength);
        int pos = 0;
        int index = 0;
        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                int pixel = pixels[pos];
                int r = (pixel >> 16) & 0xff;
                int g = (pixel >> 8) & 0xff;
                int b = pixel & 0xff;
                // Fixed-point maths scaled by 256 with rounding: a white pixel gives Y =
                // ((220*255+128)>>8)+16 = 235 and U = V = 128.
                int u = ((((-38 * r) - (74 * g)) + (112 * b)) + 128 >> 8) + 128;
                int v = (((((112 * r) - (94 * g)) - (18 * b)) + 128) >> 8) + 128;
                int idx = index + 1;
                bytes.put(index, (byte) Math.min(255, (((g * 129) + (r * 66)) + (b * 25) + 128 >> 8) + 16));
                // Interleaved VU samples follow the Y plane.
                if (i % 2 == 0 && pos % 2 == 0) {
                    // pixelsLength is reused as the chroma write cursor, starting just past the
                    // luma and moving on two bytes per V,U pair. The pair is written on even rows
                    // at even running pixel counts, which for even widths is every other column.
                    int vIdx = pixelsLength + 1;
                    bytes.put(pixelsLength, (byte) Math.min(255, v));
                    pixelsLength = vIdx + 1;
                    bytes.put(vIdx, (byte) Math.min(255, u));
                }
                pos++;
                index = idx;
            }
        }
        return bytes;
    }

    @NonNull
    @KeepForSdk
    public static ByteBuffer ensureArrayBacked(@NonNull ByteBuffer byteBuffer) {
        // Otherwise the buffer is rewound and copied up to its limit into a new heap buffer, which
        // leaves the input's position at its limit.
        if (byteBuffer.hasArray()) {
            return byteBuffer;
        }
        ((Buffer) byteBuffer).rewind();
        byte[] bytes = new byte[byteBuffer.limit()];
        byteBuffer.get(bytes);
        return ByteBuffer.wrap(bytes);
    }

    @NonNull
    @KeepForSdk
    @VisibleForTesting
    public static ByteBuffer rearrangeNv21ToPlanar(@NonNull ByteBuffer byteBuffer, boolean tempIsNeedReturnCopy) {
        ((Buffer) byteBuffer).rewind();
        int limit = byteBuffer.limit();
        // The input is read as luma in the first four sixths, followed by two separate chroma
        // blocks of one sixth each, and the luma is copied unchanged.
        int chromaSize = limit / 6;
        ByteBuffer output = tempIsNeedReturnCopy ? ByteBuffer.allocate(limit) : ByteBuffer.allocateDirect(limit);
        for (int index = 0; index < chromaSize * 4; index++) {
            output.put(index, byteBuffer.get(index));
        }
        for (int index = 0; index < chromaSize + chromaSize; index++) {
            // The two chroma blocks are interleaved, with the first block at even positions; with
            // chromaSize 2, output bytes 8 to 11 come from input bytes 8, 10, 9 and 11.
            output.put((chromaSize * 4) + index, byteBuffer.get(((index % 2) * chromaSize) + (chromaSize * 4) + (index / 2)));
        }
        return output;
    }

    @NonNull
    @KeepForSdk
    public ByteBuffer yuv420ToNv21(@NonNull Image.Plane[] planes, int height, int width) {
        boolean nv21;
        int ySize = height * width;
        byte[] out = new byte[ySize + ((ySize / 4) * 2)];
        ByteBuffer uBuffer = planes[1].getBuffer();
        ByteBuffer vBuffer = planes[2].getBuffer();
        int position = vBuffer.position();
        int limit = uBuffer.limit();
        // Checks whether the U and V planes overlap as one interleaved VU buffer.
        ((Buffer) vBuffer).position(position + 1);
        ((Buffer) uBuffer).limit(limit - 1);
        int vuLength = (ySize + ySize) / 4;
        // Shifting V forward one byte and trimming one byte off U lines the two views up. Equal
        // contents at the expected length mean both views share one V,U,V,U buffer. Position and
        // limit are then restored so later reads see the full planes.
        if (vBuffer.remaining() == vuLength - 2 && vBuffer.compareTo(uBuffer) == 0) {
            nv21 = true;
        } else {
            nv21 = false;
        }
        ((Buffer) vBuffer).position(position);
        ((Buffer) uBuffer).limit(limit);
        if (nv21) {
            // A V byte is written first, then vuLength - 1 bytes from the U view, which already
            // alternate U,V.
            planes[0].getBuffer().get(out, 0, ySize);
            ByteBuffer uPlaneBuffer = planes[1].getBuffer();
            planes[2].getBuffer().get(out, ySize, 1);
            uPlaneBuffer.get(out, ySize + 1, vuLength - 1);
        } else {
            // Otherwise each plane is copied by strides: luma contiguously, U into odd slots and V
            // into even slots after the luma.
            copyPlaneRows(planes[0], height, width, out, 0, 1);
            copyPlaneRows(planes[1], height, width, out, ySize + 1, 2);
            copyPlaneRows(planes[2], height, width, out, ySize, 2);
        }
        return ByteBuffer.wrap(out);
    }

    private static final void copyPlaneRows(Image.Plane plane, int height, int width, byte[] out, int offset, int offsetDistance) {
        ByteBuffer buffer = plane.getBuffer();
        ((Buffer) buffer).rewind();
        // The row count is the buffer length over the row stride, rounded up. An empty buffer
        // returns here before the division below.
        int limit = (buffer.limit() + plane.getRowStride() - 1) / plane.getRowStride();
        if (limit == 0) {
            return;
        }
        // For example, height 640, width 480 and 240 rows give 640 / (480 / 240) = 320 samples per
        // row.
        int pixelsPerRow = height / (width / limit);
        int position = 0;
        for (int row = 0; row < limit; row++) {
            int pixelPosition = position;
            for (int column = 0; column < pixelsPerRow; column++) {
                out[offset] = buffer.get(pixelPosition);
                offset += offsetDistance;
                pixelPosition += plane.getPixelStride();
            }
            position += plane.getRowStride();
        }
    }
}
