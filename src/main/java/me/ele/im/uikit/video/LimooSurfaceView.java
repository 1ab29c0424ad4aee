/*
 * SurfaceView that, once given a video's width and height, changes its own measured size to keep
 * that aspect ratio. setVideoHeightWidth stores the size, onMeasure lets SurfaceView measure
 * first, and adjust then fits the stored ratio to the measured width, switching to the measured
 * height when the scaled height would be shorter. Each method first hands its call to the static
 * ISurgeon flag when InstrumentAPI reports support for its key.
 */
package me.ele.im.uikit.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class LimooSurfaceView extends SurfaceView {
    private static transient ISurgeon $surgeonFlag;
    private int videoHeight;//视频源真实高度
    private int videoWidth;//视频源真实宽度

    public LimooSurfaceView(Context context) {
        super(context);
    }

    public LimooSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LimooSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, widthMeasureSpec, heightMeasureSpec});
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // While either video dimension is still zero, the plain SurfaceView measurement stands,
        // which also keeps adjust from dividing by a zero width.
        if (videoHeight != 0 && videoWidth != 0) {
            adjust(videoWidth, videoHeight);
        }
    }

    /**
     * 调整大小，以保持纵横比
     */
    private void adjust(int vWidth, int vHeight) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, vWidth, vHeight});
            return;
        }
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        // Example: measured width 1080, video 1080x1920 gives ratio 1.78 and adjustHeight 1920.
        int adjustHeight = (int) (width * (vHeight / (double) vWidth));
        // In this first case the width stays as measured and only the height follows the ratio.
        int adjustWidth = width;

        // The result is never shorter than the measured height. For a 1920x1080 video at width
        // 1080 (adjustHeight 607), height 1500 gives a width of 1500 / 0.5625 = 2666.
        if (height > adjustHeight) {
            adjustHeight = height;
            adjustWidth = (int) (height / (vHeight / (double) vWidth));
        }

        setMeasuredDimension(adjustWidth, adjustHeight);
    }

    /**
     * 设置视频高度宽度
     *
     * @param videoHeight 视频高度
     * @param videoWidth  视频宽度
     */
    public void setVideoHeightWidth(int videoHeight, int videoWidth) {
        // Arguments come height first. The values are read at the next onMeasure pass, not applied
        // here.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, videoHeight, videoWidth});
            return;
        }
        this.videoHeight = videoHeight;
        this.videoWidth = videoWidth;
        invalidate();
    }
}
