package me.ele.shopcenter.widge;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.baidu.waimai.rider.base.utils.Util;

import me.ele.shopcenter.R;
import me.ele.shopcenter.util.AlbumUtil;

public class ParseView extends AppCompatImageView {
    private int scanY;
    int maskLeft;
    int maskRight;
    int maskTop;
    int maskBottom;
    /**
     * Corner arm length and thickness, both passed through Util.dp2px on every draw.
     */
    int cornerLength = 20;
    int cornerWidth = 2;
    /**
     * Lets the first draw start the scan line at the mask top after the mask has been computed.
     */
    private boolean isFirstDraw = true;
    private boolean needRefresh;
    private Bitmap bitmap;
    private boolean needShowFrame = true;
    /**
     * Set by setMaskVertical; while true, onDraw keeps the given top and bottom instead of
     * deriving them from the height.
     */
    private boolean hasCustomMaskVertical;
    Context context;

    public ParseView(Context context) {
        super(context);
        setContext(context);
    }

    public ParseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setContext(context);
    }

    public ParseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        setContext(context);
    }

    public void setContext(Context context) {
        this.context = context;
    }


    @Override
    public void onDraw(Canvas canvas) {
        // The mask is recomputed from the view size on every draw, using integer division,
        // except for a vertical range given through setMaskVertical, which is kept.
        // Example: 1080x1920 gives left 120, right 960, top 38*13 = 494, bottom 38*33 = 1254.
        maskLeft = getWidth() / 9;
        maskRight = getWidth() / 9 * 8;
        if (!hasCustomMaskVertical) {
            maskTop = getHeight() / 50 * 13;
            maskBottom = getHeight() / 50 * 33;
        }
        // Runs once, so a later setMaskVertical does not move the line back; it wraps to the new
        // top only after reaching the bottom.
        if (isFirstDraw) {
            scanY = maskTop;
            isFirstDraw = false;
        }
        if (bitmap != null) {
            Rect src = new Rect(0, 0, bitmap.getHeight(), bitmap.getWidth());
            Rect dst = new Rect(maskLeft, maskTop, maskRight, maskBottom);
            // A null source rect draws the whole bitmap scaled into the mask, without keeping its
            // aspect ratio.
            canvas.drawBitmap(bitmap, null, dst, null);

        }
        int cornorLengthTemp = Util.dp2px(cornerLength);
        int cornerWidthTemp = Util.dp2px(cornerWidth);
        Paint paint = new Paint();
        paint.setColor(getResources().getColor(R.color.blue_8CFF));
        if (needShowFrame) {
            //左上角
            canvas.drawRect(maskLeft, maskTop, maskLeft + cornorLengthTemp, maskTop + cornerWidthTemp, paint);
            canvas.drawRect(maskLeft, maskTop, maskLeft + cornerWidthTemp, maskTop + cornorLengthTemp, paint);
            //右上角
            canvas.drawRect(maskRight - cornerWidthTemp, maskTop, maskRight, maskTop + cornorLengthTemp, paint);
            canvas.drawRect(maskRight - cornorLengthTemp, maskTop, maskRight, maskTop + cornerWidthTemp, paint);
            //左下角
            canvas.drawRect(maskLeft, maskBottom - cornorLengthTemp, maskLeft + cornerWidthTemp, maskBottom, paint);
            canvas.drawRect(maskLeft, maskBottom - cornerWidthTemp, maskLeft + cornorLengthTemp, maskBottom, paint);
            //右下角
            canvas.drawRect(maskRight - cornerWidthTemp, maskBottom - cornorLengthTemp, maskRight, maskBottom, paint);
            canvas.drawRect(maskRight - cornorLengthTemp, maskBottom - cornerWidthTemp, maskRight, maskBottom, paint);
        }

        if (needRefresh) {
            // 绘制扫描线
            scanY += 6;
            // With top 494 and bottom 1254 the line moves 494, 500, 506 and so on, and returns to
            // 494 as soon as it reaches 1254 or more.
            if (scanY >= maskBottom) {
                scanY = maskTop;
            }
            Rect lineRect = new Rect();
            lineRect.left = maskLeft;
            lineRect.right = maskRight;
            lineRect.top = scanY;
            lineRect.bottom = scanY + 20;
            canvas.drawBitmap(((BitmapDrawable) getResources().getDrawable(R.drawable.scan_line)).getBitmap(), null, lineRect, paint);


            // Only the mask area is invalidated; calling setNeedRefresh(false) stops the loop
            // after the next draw.
            postInvalidateDelayed(10, maskLeft, maskTop, maskRight, maskBottom);
        }
    }

    public int getMaskLeft() {
        return maskLeft;
    }

    public int getMaskRight() {
        return maskRight;
    }

    public int getMaskTop() {
        return maskTop;
    }

    public int getMaskBottom() {
        return maskBottom;
    }

    /**
     * Neither overload invalidates the view, so the new bitmap shows on the next draw.
     */
    public void setDrawBitmap(Bitmap b) {
        this.bitmap = b;
    }

    public void setDrawBitmap(String str) {
        this.bitmap = loadBitmap(str);
    }

    public void setNeedRefresh(boolean refresh) {
        this.needRefresh = refresh;
    }

    public void setNeedShowFrame(boolean needShowFrame) {
        this.needShowFrame = needShowFrame;
    }

    /**
     * Pixel values in view coordinates; they override the height-based defaults for all later
     * draws.
     */
    public void setMaskVertical(int top, int bottom) {
        this.maskTop = top;
        this.maskBottom = bottom;
        this.hasCustomMaskVertical = true;
    }

    /**
     * Reads the picture's rotation, and returns null when the file cannot be decoded; otherwise it
     * decodes the file again and returns that bitmap rotated by that degree.
     */
    private Bitmap loadBitmap(String path) {
        Bitmap b = null;
        int degree = AlbumUtil.readPictureDegree(context, path);
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap != null) {
            b = AlbumUtil.rotateBitmap(degree, BitmapFactory.decodeFile(path));
        }
        return b;
    }
}
