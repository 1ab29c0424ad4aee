package com.taobao.phenix.volley.requests;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.taobao.phenix.decode.BitmapDecodeHelper;
import com.taobao.phenix.decode.DecodedResponse;
import com.taobao.phenix.decode.EmptyDataException;
import com.taobao.phenix.decode.EncodedImage;
import com.taobao.phenix.decode.ImageFormatChecker;
import com.taobao.phenix.decode.WebPFormatException;
import com.taobao.phenix.intf.IImageFlowRecorder;
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.UrlImageInfo;
import com.taobao.phenix.toolbox.Logger;
import com.taobao.phenix.volley.DefaultRetryPolicy;
import com.taobao.phenix.volley.Response;

/** A canned request for getting an image at a given URL and calling
 * back with a decoded Bitmap. */
public class ImageRequest extends Request<Bitmap> {
    private static final int IMAGE_TIMEOUT_MS = 1000;
    private static final int IMAGE_MAX_RETRIES = 2;
    private static final float IMAGE_BACKOFF_MULT = 2f;

    private final Response.Listener<Bitmap> mListener;
    private final Bitmap.Config mDecodeConfig;
    private final int mMaxWidth;
    private final int mMaxHeight;

    private static final Object sDecodeLock = new Object();

    /**
     * Creates a new image request, decoding to a maximum specified width and
     * height. If both width and height are zero, the image will be decoded to
     * its natural size. If one of the two is nonzero, that dimension will be
     * clamped and the other one will be set to preserve the image's aspect
     * ratio. If both width and height are nonzero, the image will be decoded to
     * be fit in the rectangle of dimensions width x height while keeping its
     * aspect ratio.
     *
     * @param urlImageInfo info of the image
     * @param listener Listener to receive the decoded bitmap
     * @param maxWidth Maximum width to decode this bitmap to, or zero for none
     * @param maxHeight Maximum height to decode this bitmap to, or zero for
     *            none
     * @param decodeConfig Format to decode the bitmap to
     * @param errorListener Error listener
     */
    public ImageRequest(UrlImageInfo urlImageInfo, Response.Listener<Bitmap> listener, int maxWidth,
            int maxHeight, Bitmap.Config decodeConfig, Response.ErrorListener errorListener) {
        super(0, urlImageInfo, errorListener);
        setRetryPolicy(new DefaultRetryPolicy(IMAGE_TIMEOUT_MS, IMAGE_MAX_RETRIES,
        		IMAGE_BACKOFF_MULT));
        mListener = listener;
        mDecodeConfig = decodeConfig;
        mMaxWidth = maxWidth;
        mMaxHeight = maxHeight;
    }

    @Override
    public Priority getPriority() {
        // Every image request reports LOW, whatever the caller asked for.
        return Priority.LOW;
    }

    /**
     * Scales one side of a rectangle to fit aspect ratio.
     *
     * @param maxPrimary Maximum size of the primary dimension (i.e. width for
     *        max width), or zero to maintain aspect ratio with secondary
     *        dimension
     * @param maxSecondary Maximum size of the secondary dimension, or zero to
     *        maintain aspect ratio with primary dimension
     * @param actualPrimary Actual size of the primary dimension
     * @param actualSecondary Actual size of the secondary dimension
     */
    private static int getResizedDimension(int maxPrimary, int maxSecondary, int actualPrimary,
            int actualSecondary) {
        // If no dominant value at all, just return the actual.
        if ((maxPrimary == 0) && (maxSecondary == 0)) {
            return actualPrimary;
        }

        // If primary is unspecified, scale primary to match secondary's scaling ratio.
        if (maxPrimary == 0) {
            // Example: maxSecondary 200 with actual primary 400 and secondary 800 gives ratio
            // 0.25, so the result is 100.
            double ratio = (double) maxSecondary / (double) actualSecondary;
            return (int) (actualPrimary * ratio);
        }

        if (maxSecondary == 0) {
            // Returns maxPrimary unchanged, even when it is larger than actualPrimary.
            return maxPrimary;
        }

        // Both bounds are set, so this fits inside the box and keeps the aspect ratio. Example:
        // box 300x300, image 1200x600 gives width 300. The height call gets ratio 2, and 300*2 >
        // 300, so it returns 300/2 = 150.
        double ratio = (double) actualSecondary / (double) actualPrimary;
        int resized = maxPrimary;
        if (resized * ratio > maxSecondary) {
            resized = (int) (maxSecondary / ratio);
        }
        return resized;
    }

    /**
     * Returns the largest power of two that does not exceed the smaller of the two ratios.
     * Example: 1000x600 to 300x180 gives ratios 3.33 and 3.33, so 2.
     */
    static int findBestSampleSize(
            int actualWidth, int actualHeight, int desiredWidth, int desiredHeight) {
        double wr = (double) actualWidth / desiredWidth;
        double hr = (double) actualHeight / desiredHeight;
        double ratio = Math.min(wr, hr);
        float n = 1.0f;
        while ((n * 2) <= ratio) {
            n *= 2;
        }
        
        return (int) n;
    }

    @Override
    public void deliverResponse(Response<Bitmap> response) {
        mListener.onResponse(response);
    }
    
    private void updateInBitmapOption(BitmapFactory.Options options, int width, int height) {
    	if (Phenix.instance().getBitmapPool() != null) {
			options.inBitmap = Phenix.instance().getBitmapPool().get(width, height, options.inPreferredConfig);
			if (options.inBitmap != null) {
				Logger.d("PHENIX.ALL", "[DecodeHelper] get reusable bitmap when updateInBitmapOption w:%d h:%d url:%s",
						width, height, this.getUrl());
			}
		}
    }

    protected Bitmap doParse(EncodedImage response) throws Throwable {
    	BitmapFactory.Options inOpt = new BitmapFactory.Options();
    	// The first pass only reads the size into outWidth/outHeight and allocates no pixels.
    	inOpt.inJustDecodeBounds = true;
    	BitmapDecodeHelper.decode(response, inOpt);
        int actualWidth = inOpt.outWidth;
        int actualHeight = inOpt.outHeight;
        
        int desiredWidth = 0;
        int desiredHeight = 0;
        if (mMaxWidth != 0 || mMaxHeight != 0) {
	        desiredWidth = getResizedDimension(mMaxWidth, mMaxHeight, actualWidth, actualHeight);
	        desiredHeight = getResizedDimension(mMaxHeight, mMaxWidth, actualHeight, actualWidth);
	        // The sample size is set only when a bound exists, so an unbounded request decodes at
	        // full size.
	        inOpt.inSampleSize = findBestSampleSize(actualWidth, actualHeight, desiredWidth, desiredHeight);
        } else {
        	desiredWidth = actualWidth;
        	desiredHeight = actualHeight;
        }
        
        // The pool is asked for a bitmap of the actual, unsampled size, not the desired size.
        updateInBitmapOption(inOpt, actualWidth, actualHeight);
        // This must be cleared before the real decode, otherwise it would again return no pixels.
        inOpt.inJustDecodeBounds = false;
        Bitmap bitmap = null;
        try {
        	bitmap = BitmapDecodeHelper.decode(response, inOpt);
		} catch (IllegalArgumentException e) {
			Logger.e("PHENIX.ALL", "[DecodeHelper] BitmapDecodeHelper decode error with inBitmap:%s", e.getMessage());
			inOpt.inBitmap = null;
			bitmap = BitmapDecodeHelper.decode(response, inOpt);
		}

        // Power-of-two sampling can leave the bitmap larger than desired. It is rescaled only when
        // ashmem is unsupported; otherwise the oversized bitmap is returned as is.
        if (bitmap != null && (bitmap.getWidth() > desiredWidth || bitmap.getHeight() > desiredHeight)) {
            if (!BitmapDecodeHelper.isSupportAshmem()) {
                bitmap = Bitmap.createScaledBitmap(bitmap, desiredWidth, desiredHeight, true);
            } else {
                Logger.w("PHENIX.ALL", "[DecodeHelper] ignored createScaledBitmap w:%d h:%d to dw:%d dh:%d url:%s", 
            						bitmap.getWidth(), bitmap.getHeight(), desiredWidth, desiredHeight, this.getUrl());
            }
        }
        return bitmap;
    }

    @Override
    public Response<Bitmap> parseNetworkResponse(EncodedImage response) {
        Bitmap bitmap = null;

        try {
        	// Null or unavailable data is reported as EMPTY_DATA_ERROR, not UNKNOWN_ERROR.
        	if (response == null || !response.isAvailable()) {
        		throw new EmptyDataException();
        	}
        	
        	// WebP that needs the native decoder fails with UNLINK_SO_ERROR if the library did not
        	// load. Other data uses the system decoder, falling back to native only for WEBP that
        	// returned null.
        	boolean requiringWebPSo = BitmapDecodeHelper.needWebPSoDecode(response);
            if (requiringWebPSo && BitmapDecodeHelper.isSoLoadSuccess()) {
                bitmap = BitmapDecodeHelper.decodeWebP(response);
            } else if (requiringWebPSo) {
                Logger.e("PHENIX.ALL", "decode requiring webp so but so install failed:%s", this.getUrl());
                throw new UnsatisfiedLinkError();
            } else {
                bitmap = doParse(response);
                if (bitmap == null && BitmapDecodeHelper.isSoLoadSuccess() && ImageFormatChecker.ImageType.WEBP == response.getCompressFormat()) {
                    Logger.w("PHENIX.ALL", "sys-decode webp failed, using so-decode url:%s", this.getUrl());
                    bitmap = BitmapDecodeHelper.decodeWebP(response);
                }
            }
        } catch (OutOfMemoryError e) {
            return DecodedResponse.error(IImageFlowRecorder.DecodedError.OOM_ERROR, e);
        } catch (EmptyDataException e) {
            return DecodedResponse.error(IImageFlowRecorder.DecodedError.EMPTY_DATA_ERROR, e);
        } catch (UnsatisfiedLinkError e) {
            return DecodedResponse.error(IImageFlowRecorder.DecodedError.UNLINK_SO_ERROR, e);
        } catch (WebPFormatException e) {
        	Logger.e("PHENIX.ALL", "webp format incorrect, actual format:%s", response.getCompressFormat());
            return DecodedResponse.error(IImageFlowRecorder.DecodedError.WEBP_FORMAT_ERROR, e);
		} catch (Throwable e) {
        	// Because of this catch-all, the method never throws; every failure becomes an error
        	// response.
        	return DecodedResponse.error(IImageFlowRecorder.DecodedError.UNKNOWN_ERROR, e);
		}
        if (bitmap == null) {
            // A null bitmap without an exception is also UNKNOWN_ERROR, with a null cause.
            return DecodedResponse.error(IImageFlowRecorder.DecodedError.UNKNOWN_ERROR, null);
        } else {
        	return DecodedResponse.success(bitmap);
        }
    }
}
