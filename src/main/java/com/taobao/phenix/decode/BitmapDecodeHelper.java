package com.taobao.phenix.decode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.MemoryFile;
import android.text.TextUtils;

import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.toolbox.Logger;
import com.taobao.phenix.toolbox.NdkCore;

import java.io.FileDescriptor;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Chooses between the system BitmapFactory and the bundled WebP library, and between purgeable
 * (ashmem) and ordinary bitmaps. All state is static and shared by every caller in the process.
 */
public class BitmapDecodeHelper {
    public static final int SO_WEBP_LIBRARY_VERSION = 4;

    private static boolean sIsSoLoadSuccess;
    private static boolean sIsSupportWebp;
    private static String sCpuType;
    private static Field sBitmapBufferField;

    private static int sRetrySuccessCount = 0;
    private static boolean sEnabledAshmemSupport;
    static {
        try {
            System.loadLibrary(getInstallSoName());
            onInstallWebPSoEnd(true);
        } catch (UnsatisfiedLinkError e) {
            onInstallWebPSoEnd(false);
        }
        sEnabledAshmemSupport = true;
    }

    /**
     * decode image to Bitmap.
     *
     * @param encodedImage
     * @return bitmap
     * */
    public static Bitmap decode(EncodedImage encodedImage, BitmapFactory.Options options) {
        if (encodedImage == null || !encodedImage.isAvailable()) {
            return null;
        }
        if (options == null) {
            options = new BitmapFactory.Options();
        }
        // Purgeable decoding is tried first whenever it is supported. A null result can also come
        // from a failed pin, not only from a failed decode.
        Bitmap bitmap = decode(encodedImage, options, isSupportAshmem());
        // Bounds-only decodes return null by design, so they never trigger the retry.
        if (bitmap == null && !options.inJustDecodeBounds && isSupportAshmem()) {
            //try to decode dalvik bitmap when ashmem bitmap create failed.
            bitmap = decode(encodedImage, options, false);
            Logger.d("PHENIX.ALL", "decode ashmem bitmap failed, try dalvik bitmap, result:%b, url:%s",
                    bitmap != null, encodedImage.getUrl());
            if (bitmap != null) {
                // Only retries that succeed are counted, and the count is never reset.
                ++ sRetrySuccessCount;
            }
            // From the tenth successful fallback on, purgeable decoding stays off for the rest of
            // the process, because the flag is static and nothing sets it back to true.
            if (sRetrySuccessCount >= 10) {
                sEnabledAshmemSupport = false;
                Logger.e("PHENIX.ALL", "ashmem bitmap failed more than 10 times, downgrade to dalvik bitmap always");
            }
        }
        return bitmap;
    }

    /**
     * decode so_lib webp bytes to Bitmap.
     *
     * @param webpBytes input byte array
     * @param length byte number
     * @param isPurgeable decode into a purgeable (ashmem) bitmap
     * @return created bitmap
     * */
    public static Bitmap decodeWebP(byte[] webpBytes, final int length, boolean isPurgeable) throws Exception {
        // Arrays shorter than 20 bytes return null instead of throwing.
        if (webpBytes == null || webpBytes.length < 20) {
            return null;
        }

        int[] width = {0};
        int[] height = {0};
        int[] hasAlpha = {0};
        FillingBitmap fillingBitmap;
        nativeGetWebPFeatures(webpBytes, length, width, height, hasAlpha);
        // Both dimensions being zero means the header could not be read. A single zero dimension
        // is let through.
        if (width[0] == 0 && height[0] == 0) {
            throw new WebPFormatException();
        }
        fillingBitmap = createFillingBitmap(width[0], height[0], hasAlpha[0] == 1, isPurgeable);
        if (fillingBitmap.invalidOutput) {
            // Uses 4 bytes per pixel for ARGB_8888 and 2 for RGB_565. For example, 100x50 needs
            // 20000 bytes with alpha and 10000 without.
            fillingBitmap.backBuffer = new byte[width[0] * height[0] * (hasAlpha[0] == 1 ? 4 : 2)];
        }
        // A purgeable bitmap is decoded straight into its pinned pixel address. Otherwise the
        // pixels go into backBuffer, which is either the bitmap's own array or a temporary one.
        if (hasAlpha[0] == 1 && fillingBitmap.purgeable) {
            nativeDecodeARGBWebPWithOutputAddr(webpBytes, length, width, height, fillingBitmap.pixelsAddr);
        } else if (hasAlpha[0] == 1) {
            nativeDecodeARGBWebP(webpBytes, length, width, height, fillingBitmap.backBuffer);
        } else if (fillingBitmap.purgeable) {
            nativeDecodeRGBWebPWithOutputAddr(webpBytes, length, width, height, fillingBitmap.pixelsAddr);
        } else {
            nativeDecodeRGBWebP(webpBytes, length, width, height, fillingBitmap.backBuffer);
        }
        // When the bitmap offers neither an address nor an array, the temporary buffer must be
        // copied in, or the bitmap keeps the pooled or blank pixels.
        if (fillingBitmap.invalidOutput) {
            fillingBitmap.bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(fillingBitmap.backBuffer));
        }
        return fillingBitmap.bitmap;
    }

    /**
     * decode so_lib webp bytes to Bitmap.
     *
     * @param webpBytes input byte use address
     * @param length byte number
     * @param isPurgeable decode into a purgeable (ashmem) bitmap
     * @return created bitmap
     * */
    public static Bitmap decodeWebP(long webpBytes, final int length, boolean isPurgeable) throws Exception {
        // Variant that reads input from a native address. A zero address or a length under 20
        // returns null.
        if (webpBytes == 0 || length < 20) {
            return null;
        }

        int[] width = {0};
        int[] height = {0};
        int[] hasAlpha = {0};
        FillingBitmap fillingBitmap;
        nativeGetWebPFeaturesWithInputAddr(webpBytes, length, width, height, hasAlpha);
        if (width[0] == 0 && height[0] == 0) {
            throw new WebPFormatException();
        }
        fillingBitmap = createFillingBitmap(width[0], height[0], hasAlpha[0] == 1, isPurgeable);
        if (fillingBitmap.invalidOutput) {
            fillingBitmap.backBuffer = new byte[width[0] * height[0] * (hasAlpha[0] == 1 ? 4 : 2)];
        }
        if (hasAlpha[0] == 1 && fillingBitmap.purgeable) {
            nativeDecodeARGBWebPWithInAndOutAddr(webpBytes, length, width, height, fillingBitmap.pixelsAddr);
        } else if (hasAlpha[0] == 1) {
            nativeDecodeARGBWebPWithInputAddr(webpBytes, length, width, height, fillingBitmap.backBuffer);
        } else if (fillingBitmap.purgeable) {
            nativeDecodeRGBWebPWithInAndOutAddr(webpBytes, length, width, height, fillingBitmap.pixelsAddr);
        } else {
            nativeDecodeRGBWebPWithInputAddr(webpBytes, length, width, height, fillingBitmap.backBuffer);
        }
        if (fillingBitmap.invalidOutput) {
            fillingBitmap.bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(fillingBitmap.backBuffer));
        }
        return fillingBitmap.bitmap;
    }


    /**
     * use webp.so to decode webp format image.
     * @param encodedImage image encoded info to decode
     * @return decoded bitmap
     * */
    public static Bitmap decodeWebP(EncodedImage encodedImage) throws Exception {
        if (encodedImage == null || !encodedImage.isAvailable()) {
            return null;
        }
        Bitmap bitmap = null;
        switch (encodedImage.getDataMode()) {
            case EncodedImage.MEMORY_FILE_MODE:
                // Memory-file input is read through its mapped address, and its full length is
                // used.
                bitmap = decodeWebP(MemoryFileHelper.getMemoryFileAddress(encodedImage.getInputMemoryFile()),
                        encodedImage.getInputMemoryFile().length(), isSupportAshmem());
                break;
            case EncodedImage.BYTE_ARRAY_MODE:
                // Byte-array input passes the stored length; a nonzero offset is applied by copying
                // the range out first.
                byte[] inputBytes = encodedImage.getInputByteArray();
                if (encodedImage.getInputOffset() != 0) {
                    inputBytes = Arrays.copyOfRange(inputBytes, encodedImage.getInputOffset(),
                            encodedImage.getInputOffset() + encodedImage.getInputLength());
                }
                bitmap = decodeWebP(inputBytes, encodedImage.getInputLength(), isSupportAshmem());
                Logger.d("PHENIX.ALL", "[DecodeHelper] decode so-webp with byte array, length: %d, url:%s, result: %b",
                                encodedImage.getInputLength(), encodedImage.getUrl(), bitmap != null);
                break;
            default:
                break;
        }
        return bitmap;
    }

    /**
     * whether this is webp format.
     *
     * @param webpBytes target image
     * @return true if this is webp
     * */
    public static boolean isWebpFormat(byte[] webpBytes) {
        return ImageFormatChecker.isWebpHeader(webpBytes, webpBytes == null ? 0 : webpBytes.length);
    }

    /**
     * judge web.so whether has been load successful.
     *
     * @return true if web.so has been load, false other wise
     * */
    public static boolean isSoLoadSuccess() {
        return sIsSoLoadSuccess;
    }

    /**
     * support webp format.
     *
     * @return true if support webp format
     * */
    public static boolean isSupportWebp() {
        return sIsSupportWebp;
    }

    /**
     * whether the image must be decoded by webp.so (webp with alpha on old system versions).
     *
     * @param imageInfo : Webp with alpha or not
     * @return whether webp.so decoding is needed
     * */
    public static boolean needWebPSoDecode(EncodedImage imageInfo) {
        // Only API 17 and below, and only WebP with alpha, need the bundled library.
        return imageInfo != null && imageInfo.isWebpWithAlpha() && Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    /**
     * is support ashmem bitmap or not.
     *
     * @return support or not
     * */
    public static boolean isSupportAshmem() {
        // Purgeable bitmaps are used only below Lollipop, only with NdkCore loaded, and only until
        // the retry counter disables them.
        return sEnabledAshmemSupport && NdkCore.isLoadedSuccess() && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * get installing webp.so name.
     *
     * @return webp.so name.
     * */
    public static String getInstallSoName() {
        // armeabi-v7a devices load a separately named library. Every other ABI uses "webp".
        return "armeabi-v7a".equals(getCpuType()) ? "webp-v7a" : "webp";
    }

    /**
     * when install webp.so , call this.
     * */
    public static void onInstallWebPSoEnd(boolean success) {
        if (success) {
            // A load that did not throw is still checked with a native call before WebP is
            // reported as supported.
            sIsSoLoadSuccess = nativeTestLibraryLoaded();
            sIsSupportWebp = sIsSoLoadSuccess;
        }
        // Above API 17 WebP is reported as supported even when the library failed to load.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
            sIsSupportWebp = true;
        }
        Logger.d("PHENIX.ALL", "[DecodeHelper] cpu:%s load webp.so result:%s support webp:%s", getCpuType(), sIsSoLoadSuccess, sIsSupportWebp);
    }

    /**
     * version of webp.so library.
     *
     * @return webp.so version
     * */
    public static native int nativeGetWebPDecoderVersion();

    /**
     * check webp.so library has been load correct.
     *
     * @return if webp.so has been load successful, return true ortherwise return false.
     * */
    public static native boolean nativeTestLibraryLoaded();

    /**
     * invalidOutput is set only when the decoder has nowhere to write: no pinned address and no
     * backing array.
     */
    private static FillingBitmap resetFillingBitmap(FillingBitmap fillingBitmap, boolean hasAlpha) {
        if (fillingBitmap != null) {
            fillingBitmap.bitmap.setHasAlpha(hasAlpha);
            fillingBitmap.invalidOutput = fillingBitmap.pixelsAddr == 0 && fillingBitmap.backBuffer == null;
        }
        return fillingBitmap;
    }

    /**
     * Mutates the caller's options. When inJustDecodeBounds is set, the purgeable flags keep
     * whatever values they already had.
     */
    private static void updateBitmapOptions(BitmapFactory.Options options, boolean webpHasAlpha, boolean isPurgeable) {
        options.inDither = true;
        options.inMutable = true;
        // Alpha selects ARGB_8888; everything else gets RGB_565.
        options.inPreferredConfig = webpHasAlpha ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        if (!options.inJustDecodeBounds) {
            options.inPurgeable = isPurgeable;
            options.inInputShareable = isPurgeable;
        }
    }

    /**
     * Exactly one target is used. pixelsAddr is used when purgeable, otherwise backBuffer;
     * invalidOutput means neither target is available.
     */
    public static class FillingBitmap {
        public Bitmap bitmap;
        public boolean purgeable;
        public long pixelsAddr;
        public byte[] backBuffer;
        public boolean invalidOutput;
    }

    /**
     * Also runs from the static initializer, through getInstallSoName. The result is cached, and
     * Build.CPU_ABI is used when NdkCore is missing, throws, or returns an empty value.
     */
    private static String getCpuType() {
        if (sCpuType == null) {
            try{
                if (NdkCore.isLoadedSuccess()) {
                    sCpuType = NdkCore.nativeGetCpuAbi(Build.CPU_ABI);
                }
            }catch ( UnsatisfiedLinkError e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(sCpuType)) {
                sCpuType = Build.CPU_ABI;
            }
        }
        return sCpuType;
    }

    /**
     * decode image with system BitmapFactory, pinning the result when purgeable.
     *
     * @param encodedImage image to decode
     * @param options decode options
     * @param isPurgeable decode into a purgeable (ashmem) bitmap
     * @return decoded bitmap, null if decoding or pinning failed
     * */
    private static Bitmap decode(EncodedImage encodedImage, BitmapFactory.Options options, boolean isPurgeable) {
        // The config is chosen from the WebP alpha flag even for non-WebP images, so other formats
        // with alpha may decode as RGB_565.
        updateBitmapOptions(options, encodedImage.isWebpWithAlpha(), isPurgeable);
        Bitmap bitmap = null;
        switch (encodedImage.getDataMode()) {
            case EncodedImage.MEMORY_FILE_MODE:
                bitmap = BitmapFactory.decodeFileDescriptor(
                        MemoryFileHelper.getMemoryFileDescriptor(encodedImage.getInputMemoryFile()), null, options);
                break;
            case EncodedImage.BYTE_ARRAY_MODE:
                bitmap = BitmapFactory.decodeByteArray(encodedImage.getInputByteArray(),
                        encodedImage.getInputOffset(), encodedImage.getInputLength(), options);
                Logger.d("PHENIX.ALL", "[DecodeHelper] decode image with byte array, justDecodeBounds: %b, purgeable: %b, extend: %s, length: %d, url:%s, result: %b",
                                options.inJustDecodeBounds, options.inPurgeable, encodedImage.getImageExt(), encodedImage.getInputLength(),
                                encodedImage.getUrl(), bitmap != null);
                break;
            default:
                break;
        }

        // native pin bitmap to ashmem.
        if (bitmap != null && isPurgeable) {
            try {
                NdkCore.nativePinBitmap(bitmap);
                Logger.d("PHENIX.ALL", "NdkCore nativePinBitmap success url:%s", encodedImage.getUrl());
            } catch (Exception e) {
                Logger.e("PHENIX.ALL", "NdkCore nativePinBitmap error:%s url:%s", e.getMessage(), encodedImage.getUrl());
                return null;
            }
        }

        return bitmap;
    }

    /**
     * create filling bitmap with pixel addr.
     *
     * @param width bitmap width
     * @param height bitmap height
     * @param hasAlpha has ARGB_8888 or RGB_565
     * @param forceMutable should be purgeable bitmap
     * @return reused or new created bitmap
     * */
    private static FillingBitmap createFillingBitmap(int width, int height, boolean hasAlpha, boolean forceMutable) {
        // Tries three sources in order: a pooled bitmap of the same size and config, a purgeable
        // bitmap made by decoding a blank JPEG, and a plain createBitmap.
        FillingBitmap reusableBitmap = new FillingBitmap();

        if (Phenix.instance().getBitmapPool() != null) {
            Bitmap bitmap = Phenix.instance().getBitmapPool().get(width, height, hasAlpha ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
            if (bitmap != null) {
                Logger.d("PHENIX.ALL", "[DecodeHelper] get reusable bitmap when createFillingBitmap w:%d h:%d alpha:%s", width, height, hasAlpha);
                byte[] backBuffer = getBitmapBuffer(bitmap);
                // A pooled bitmap is reused only if its storage matches the request. Purgeable
                // requires no Java array; non-purgeable requires one. A mismatched bitmap is left
                // unused.
                if ((backBuffer == null && forceMutable) || (backBuffer != null && !forceMutable)) {
                    reusableBitmap.backBuffer = backBuffer;
                    reusableBitmap.bitmap = bitmap;
                    reusableBitmap.purgeable = forceMutable;
                    if (forceMutable) {
                        reusableBitmap.pixelsAddr = getBitmapPixelsAddr(bitmap);
                        reusableBitmap.purgeable = reusableBitmap.pixelsAddr != 0;
                    }
                    Logger.i("PHENIX.ALL", "[DecodeHelper] reuse a bitmap when createFillingBitmap w:%d h:%d alpha:%s purgeable:%s", width, height, hasAlpha, forceMutable);
                    return resetFillingBitmap(reusableBitmap, hasAlpha);
                }
            }
        }
        if (forceMutable){
            BitmapFactory.Options options = new BitmapFactory.Options();
            updateBitmapOptions(options, hasAlpha, true);
            if (MemoryFileHelper.isSupportCompletely()) {
                // Decoding a blank JPEG of the target size with purgeable options yields an
                // ashmem-backed bitmap of the right dimensions.
                MemoryFile emptyJpeg = EmptyJpegGenerator.generate(width, height);
                FileDescriptor fd = MemoryFileHelper.getMemoryFileDescriptor(emptyJpeg);
                if (fd != null) {
                    reusableBitmap.bitmap = BitmapFactory.decodeFileDescriptor(fd, null, options);
                }
                MemoryFileHelper.safelyCloseMemoryFile(emptyJpeg);
            } else {
                byte[] ibcBuf;
                if (Phenix.instance().getByteArrayPool() != null) {
                    // The borrowed buffer is given back to the pool once the decode is done.
                    ibcBuf = Phenix.instance().getByteArrayPool().getBuf(EmptyJpegGenerator.FIXED_JPG_LENGTH);
                } else {
                    ibcBuf = null;
                }
                byte retJpeg[] = EmptyJpegGenerator.generateBytes(width, height, ibcBuf);
                if (retJpeg != null) {
                    reusableBitmap.bitmap = BitmapFactory.decodeByteArray(retJpeg, 0, EmptyJpegGenerator.FIXED_JPG_LENGTH, options);
                }
                if (Phenix.instance().getByteArrayPool() != null) {
                    Phenix.instance().getByteArrayPool().putBuf(ibcBuf);
                }
            }
            reusableBitmap.purgeable = true;
            // Pins the bitmap and reads its address. The result is 0 if there is no bitmap or the
            // native call fails.
            reusableBitmap.pixelsAddr = getBitmapPixelsAddr(reusableBitmap.bitmap);
        }
        // A non-purgeable request also reaches this point with address 0, so it always falls
        // through to createBitmap.
        if (0 == reusableBitmap.pixelsAddr) {
            reusableBitmap.bitmap = null;
        }
        if (null == reusableBitmap.bitmap) {
            // The fallback is never purgeable. backBuffer stays null if reflection fails, which
            // then sets invalidOutput.
            reusableBitmap.bitmap = Bitmap.createBitmap(width, height, hasAlpha ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
            reusableBitmap.purgeable = false;
            reusableBitmap.backBuffer = getBitmapBuffer(reusableBitmap.bitmap);
        }
        return resetFillingBitmap(reusableBitmap, hasAlpha);
    }

    /**
     * Looks up the private "mBuffer" field once and caches it. Returns false if Bitmap has no such
     * field.
     */
    private static boolean ensureBitmapBufferField() {
        if (sBitmapBufferField == null) {
            try {
                sBitmapBufferField = Bitmap.class.getDeclaredField("mBuffer");
                sBitmapBufferField.setAccessible(true);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    /**
     * get bitmap private member field "mBuffer" by java reflection.
     *
     * @param inputBitmap target bitmap object to get private feild
     * @return bitmap buffer
     * */
    public static byte[] getBitmapBuffer(Bitmap inputBitmap) {
        try {
            if (ensureBitmapBufferField()) {
                return (byte[]) sBitmapBufferField.get(inputBitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * get bitmap pixel address.
     *
     * @param inputBitmap target bitmap
     * @return pixel address
     * */
    private static long getBitmapPixelsAddr(Bitmap inputBitmap) {
        long[] outputAddr = {0};
        if (inputBitmap != null) {
            try {
                NdkCore.nativePinBitmapWithAddr(inputBitmap, outputAddr);
            } catch (Exception e) {
                Logger.e("PHENIX.ALL", "[DecodeHelper] native pin bitmap error:%s when getBitmapPixelsAddr", e.getMessage());
            }
        }
        return outputAddr[0];
    }

    /**
     * decode webp to bytes array with rgb565(without alpha).
     *
     * @param inputBytes input bytes
     * @param length bytes length
     * @param width output width
     * @param height output height
     * @param output output pixel data of rgb565
     * @return native result code
     * */
    private static native int nativeDecodeRGBWebP(byte[] inputBytes, long length, int[] width, int[] height, byte[] output) throws Exception;

    /**
     * decode webp to bytes array with argb8888(with alpha).
     *
     * @param inputBytes input bytes
     * @param length bytes length
     * @param width output width
     * @param height output height
     * @param output output pixel data of argb8888
     * @return native result code
     * */
    private static native int nativeDecodeARGBWebP(byte[] inputBytes, long length, int[] width, int[] height, byte[] output) throws Exception;

    /**
     * decode webp to pixel memory address with argb8888(with alpha).
     *
     * @param inputBytes input bytes
     * @param length bytes length
     * @param width output width
     * @param height output height
     * @param outputPixels output pixel data
     * @return native result code
     * */
    private static native int nativeDecodeARGBWebPWithOutputAddr(byte[] inputBytes, long length, int[] width, int[] height, long outputPixels) throws Exception;

    /**
     * decode webp to pixel memory address with rgb565(without alpha).
     *
     * @param inputBytes input bytes
     * @param length bytes length
     * @param width output width
     * @param height output height
     * @param outputPixels output pixel data
     * @return native result code
     * */
    private static native int nativeDecodeRGBWebPWithOutputAddr(byte[] inputBytes, long length, int[] width, int[] height, long outputPixels) throws Exception;
    private static native int nativeDecodeRGBWebPWithInAndOutAddr(long inputBytes, long length, int[] width, int[] height, long outputPixels) throws Exception;
    private static native int nativeDecodeARGBWebPWithInAndOutAddr(long inputBytes, long length, int[] width, int[] height, long outputPixels) throws Exception;
    private static native int nativeDecodeRGBWebPWithInputAddr(long inputBytes, long length, int[] width, int[] height, byte[] output) throws Exception;
    private static native int nativeDecodeARGBWebPWithInputAddr(long inputBytes, long length, int[] width, int[] height, byte[] output) throws Exception;

    /**
     * read webp features.
     *
     * @param inputBytes input bytes
     * @param length bytes length
     * @param width width of image
     * @param height height of image
     * @param hasAlpha alpha channel or not
     *
     * @return native result code
     * */
    private static native int nativeGetWebPFeatures(byte[] inputBytes, long length, int[] width, int[] height, int[] hasAlpha) throws Exception;
    private static native int nativeGetWebPFeaturesWithInputAddr(long inputBytes, long length, int[] width, int[] height, int[] alpha) throws Exception;
}
