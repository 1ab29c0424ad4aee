/*
 * Shows an image cropped to a centred circle. Construction forces the center-crop scale type, and
 * every draw clips the canvas to a circle before the normal image drawing runs. Each method first
 * asks the static dispatch hook whether its string key is supported. If it is, the method hands
 * over its arguments and skips its own body.
 */
package me.ele.shopcenter.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class CircleImageView extends AppCompatImageView {
    private static transient ISurgeon $surgeonFlag;

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initScaleType(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initScaleType(context, attrs);
    }

    /**
     * 基于scaleType="centerCrop"对imageview可见区域做处理
     * 不影响原有效果，在原有效果上 增加居中截断 为圆形
     */
    private void initScaleType(Context context, AttributeSet attrs) {
        // When the hook claims key "1", the scale type is left unchanged.
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, context, attrs});
            return;
        }
        setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, changed, Integer.valueOf(left), Integer.valueOf(top), Integer.valueOf(right), Integer.valueOf(bottom)});
            return;
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this, canvas});
            return;
        }
        // 半径取宽高中较小者的一半
        float radius = ((getWidth() > getHeight() ? getHeight() : getWidth())) / 2;
        Path path = new Path();
        // The circle is centred in the view, so a 200x100 view gets radius 50 at (100, 50) and the
        // left and right strips are cut away.
        path.addCircle(getWidth() / 2, getHeight() / 2, radius, Path.Direction.CCW);
        // The clip must be set before super.onDraw so the image pixels land only inside the
        // circle.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
