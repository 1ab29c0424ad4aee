/*
 * Holds the settings for scaling screenshots down, set through the nested Builder, whose setters
 * write straight into one CompressHelper instance. compress then hands the bitmap to
 * BitmapUtil.getScaledBitmap, which consumes it.
 */
package com.ralrolia.android.ltracker.logtools.utils.compressor;

import android.content.Context;
import android.graphics.Bitmap;

public class CompressHelper {

    private Context context;
    private float maxWidth = 360;
    private float maxHeight = 640;
    private Bitmap.Config bitmapConfig = Bitmap.Config.RGB_565;

    private CompressHelper(Context context) {

        this.context = context;
    }

    /**
     * Output width equals maxWidth, height follows the source aspect ratio, and the bitmap passed
     * in is recycled.
     */
    public Bitmap compress(Bitmap bitmap) {
        return BitmapUtil.getScaledBitmap(bitmap, bitmapConfig, maxWidth);
    }

    public static class Builder {
        private CompressHelper mCompressHelper;

        public Builder(Context context) {
            mCompressHelper = new CompressHelper(context);
        }

        /**
         * Returns the same instance on every call, so setters used after build still change a
         * helper already handed out.
         */
        public CompressHelper build() {
            return mCompressHelper;
        }

        public Builder setMaxWidth(float maxWidth) {
            mCompressHelper.maxWidth = maxWidth;
            return this;
        }

        public Builder setMaxHeight(float maxHeight) {
            mCompressHelper.maxHeight = maxHeight;
            return this;
        }

        public Builder setBitmapConfig(Bitmap.Config bitmapConfig) {
            mCompressHelper.bitmapConfig = bitmapConfig;
            return this;
        }

    }
}
