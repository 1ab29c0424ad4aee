/*
 * Draws the scan guide over the camera preview: a dimmed area outside the framing rect, four
 * corner brackets, a centred hint text and a bar that sweeps across the frame. onSizeChanged
 * computes framingRect from the display orientation, viewType and the offsets. onDraw does nothing
 * until that rect exists or while viewType is FULLSCREEN, and otherwise draws the mask, corners,
 * text and laser in that order. drawLaser advances the bar and asks for a redraw of the frame area
 * 10 ms later, which keeps the animation running while drawing continues. The setters change
 * paints or fields without calling invalidate.
 */
package me.ele.hb.scanlib.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.resources.StringIds;

import me.ele.hb.scanlib.ScanViewType;

/**
 * This view is overlaid on top of the camera preview. It adds the viewfinder rectangle and partial transparency outside
 * it, as well as the laser scanner animation.
 */
public final class ScanFinderView extends View {
    // Hotpatch hook: when a patch is installed, calls are dispatched to it instead
    private static transient ISurgeon $surgeonFlag;

    // This constructor is used when the class is built from an XML resource.
    public ScanFinderView(Context context, AttributeSet attrs) {
        // The paints must exist before the first onDraw or setter call, because those use them
        // without null checks.
        super(context, attrs);

        // Initialize these once for performance rather than calling them every time in onDraw().
        initPaints(context);
    }

    /**
     * Adds 0.5 before truncating so the pixel count rounds to the nearest whole number: 30 dp at
     * density 2.75 gives 82.5 + 0.5 = 83.
     */
    private int dpToPx(Context context, float dip) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (Integer) surgeon.surgeon$dispatch("2", new Object[]{this, context, dip});
        }
        float displayMetricsDensity = context.getResources().getDisplayMetrics().density;
        return (int) (dip * displayMetricsDensity + 0.5f);
    }

    /**
     * Converts through TypedValue, which also applies the user's font scale, and truncates instead
     * of rounding: 13 sp at a scaled density of 2.75 is 35.75, stored as 35.
     */
    private int spToPx(Context context, float sp) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Integer) surgeon.surgeon$dispatch("3", new Object[]{this, context, sp});
        }
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources()
                .getDisplayMetrics());
    }

    //The initializion of all Paints
    private void initPaints(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, context});
            return;
        }
        // The hint text comes from resources, and its margin is 30 dp converted to pixels once
        // here; textGravityBottom true puts the text under the frame.
        text = context.getString(StringIds.sc_text_scan_view_message);
        textMargin = dpToPx(context, 30);
        textGravityBottom = true;

        // Laser width and corner length are used as raw pixels, unlike the text margin and size,
        // which are converted from dp and sp.
        laserStrokeWidth = defaultLaserStrokeWidth;
        borderLineLength = defaultBorderLineLength;

        // Initialize the paint used to draw the laser scanner.
        laserPaint = new Paint();
        laserPaint.setColor(defaultLaserColor);
        laserPaint.setStyle(Paint.Style.FILL);


        // Initialize the paint used to draw the viewfinder mask.
        maskPaint = new Paint();
        maskPaint.setColor(defaultMaskColor);

        //Initialize the paint used to draw the border lines.
        borderPaint = new Paint();
        borderPaint.setColor(defaultBorderColor);
        borderPaint.setStyle(Paint.Style.STROKE);
        // A stroke is centred on its path, so half of the 10 px border width lies outside the
        // framing rect and half inside.
        borderPaint.setStrokeWidth(defaultBorderStrokeWidth);
        borderPaint.setAntiAlias(true);


        textPaint = new TextPaint();
        textPaint.setColor(defaultTextColor);
        // Text size is stored in pixels after the sp conversion, the same unit setTextSize takes.
        textPaint.setTextSize(spToPx(context, defaultTextSize));
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        textPaint.setAntiAlias(true);

    }


    //region preference config begins
    private final int defaultMaskColor = 0x60000000;

    //laser config
    private final int defaultLaserColor = 0xFF76A3FF;
    private final int defaultLaserStrokeWidth = 5;

    //border lines config
    private final int defaultBorderColor = 0xFF76A3FF;
    private final int defaultBorderStrokeWidth = 10;
    private final int defaultBorderLineLength = 50;

    //text config
    private final int defaultTextColor = 0x99ffffff;
    private final int defaultTextSize = 13; // sp
    private final int defaultTextMargin = 30; // dp

    /**
     * Drawn by drawText on every onDraw; setText stores it without calling invalidate.
     */
    private String text;
    /**
     * Distance in pixels from the frame edge to the text baseline: below the bottom edge or above
     * the top edge, as textGravityBottom chooses.
     */
    private float textMargin;
    private boolean textGravityBottom;

    private float laserStrokeWidth;
    private float borderLineLength;


    /**
     * Chooses the frame shape in updateFramingRect and the laser direction in drawLaser;
     * FULLSCREEN also stops onDraw from drawing anything.
     */
    private ScanViewType viewType = ScanViewType.RECT;
    /**
     * Bar position in pixels from the frame's left edge for STRIP, or from its top edge otherwise,
     * kept below the frame's width or height by the modulo in drawLaser.
     */
    private float laserOffset;


    public void setMaskColor(int color) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this, color});
            return;
        }
        maskPaint.setColor(color);
    }

    public void setLaserColor(int color) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, color});
            return;
        }
        laserPaint.setColor(color);
    }

    /**
     * Pixels; read on each drawLaser call as the thickness of the bar.
     */
    public void setLaserStrokeWidth(float laserStrokeWidth) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, laserStrokeWidth});
            return;
        }
        this.laserStrokeWidth = laserStrokeWidth;
    }

    public void setBorderColor(int color) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, color});
            return;
        }
        borderPaint.setColor(color);
    }

    public void setBorderStrokeWidth(float borderStrokeWidth) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, borderStrokeWidth});
            return;
        }
        borderPaint.setStrokeWidth(borderStrokeWidth);
    }

    public void setBorderLineLength(float borderLineLength) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, borderLineLength});
            return;
        }
        this.borderLineLength = borderLineLength;
    }

    public void setTextColor(int textColor) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{this, textColor});
            return;
        }
        textPaint.setColor(textColor);
    }

    /**
     * Takes pixels directly, with no sp conversion like the one applied to the default size.
     */
    public void setTextSize(float textSize) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            surgeon.surgeon$dispatch("11", new Object[]{this, textSize});
            return;
        }
        textPaint.setTextSize(textSize);
    }

    public void setText(String text) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, text});
            return;
        }
        this.text = text;
    }

    public void setTextGravityBottom(boolean textGravityBottom) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            surgeon.surgeon$dispatch("13", new Object[]{this, textGravityBottom});
            return;
        }
        this.textGravityBottom = textGravityBottom;
    }

    /**
     * Pixels, measured to the text baseline; used from the next drawText call.
     */
    public void setTextMargin(float textMargin) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            surgeon.surgeon$dispatch("14", new Object[]{this, textMargin});
            return;
        }
        this.textMargin = textMargin;
    }

    /**
     * While true, laserOffset is frozen, yet drawLaser still draws the bar and keeps scheduling
     * redraws, so the bar stays visible where it stopped.
     */
    public void setPauseLaserScroll(boolean pauseLaserScroll) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            surgeon.surgeon$dispatch("16", new Object[]{this, pauseLaserScroll});
            return;
        }
        this.pauseLaserScroll = pauseLaserScroll;
    }

    /**
     * Read only by updateFramingRect, which runs on size changes, so a new value takes effect
     * after the next size change; a positive value moves all four frame edges inward.
     */
    public void setFrameOffset(int frameOffset) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            surgeon.surgeon$dispatch("15", new Object[]{this, frameOffset});
            return;
        }
        this.frameOffset = frameOffset;
    }

    private int frameOffset;
    private Paint laserPaint;
    private Paint maskPaint;
    private Paint borderPaint;
    private TextPaint textPaint;
    private boolean pauseLaserScroll;


    //endregion preference config ends

    private int verticalOffset = 0;

    /**
     * Create a framing rectangle based on view width/height, positioned near the middle of the screen.
     */
    private Rect framingRect;

    /**
     * Return the rectangle representing the picture
     *
     * @return rectangle representing the picture
     */
    public Rect getFramingRect() {
        // Null until the first onSizeChanged; the stored Rect object itself is returned, so
        // callers share it with onDraw.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17")) {
            return (Rect) surgeon.surgeon$dispatch("17", new Object[]{this});
        }
        return framingRect;
    }

    @Override
    public void onDraw(Canvas canvas) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18")) {
            surgeon.surgeon$dispatch("18", new Object[]{this, canvas});
            return;
        }
        Rect frame = getFramingRect();
        // With no rect yet, nothing is drawn and drawLaser is not reached, so no redraw loop
        // starts.
        if (frame == null) {
            return;
        }

        // fullscreen do not need this view
        if (viewType == ScanViewType.FULLSCREEN) {
            return;
        }

        // The corner strokes, text and laser are painted after the mask, so they appear over it
        // wherever they overlap.
        drawMask(canvas, frame);


        drawCorners(canvas, frame);
        drawText(canvas, frame);
        drawLaser(canvas, frame);

    }

    private void drawMask(Canvas canvas, Rect frame) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "19")) {
            surgeon.surgeon$dispatch("19", new Object[]{this, canvas, frame});
            return;
        }
        // The frame counts its right and bottom pixels as inside: the side strips start at right +
        // 1 and the bottom band at bottom + 1. For a frame (202, 707, 877, 1213) on a 1080 by 1920
        // canvas, x 202 to 877 and y 707 to 1213 stay undimmed.
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // viewfinder mask
        canvas.drawRect(0, 0, width, frame.top, maskPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, maskPaint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, maskPaint);
        canvas.drawRect(0, frame.bottom + 1, width, height, maskPaint);
    }

    private void drawCorners(Canvas canvas, Rect frame) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "20")) {
            surgeon.surgeon$dispatch("20", new Object[]{this, canvas, frame});
            return;
        }
        // One Path collects all four corners and is not reset, so each drawPath call strokes every
        // corner added so far; the result is four L shapes whose arms run borderLineLength along
        // the frame edges from each corner.
        Path path = new Path();

        //left-top corner
        path.moveTo(frame.left, frame.top + borderLineLength);
        path.lineTo(frame.left, frame.top);
        path.lineTo(frame.left + borderLineLength, frame.top);
        canvas.drawPath(path, borderPaint);

        //right-top corner
        path.moveTo(frame.right, frame.top + borderLineLength);
        path.lineTo(frame.right, frame.top);
        path.lineTo(frame.right - borderLineLength, frame.top);
        canvas.drawPath(path, borderPaint);

        //right-bottom corner
        path.moveTo(frame.right, frame.bottom - borderLineLength);
        path.lineTo(frame.right, frame.bottom);
        path.lineTo(frame.right - borderLineLength, frame.bottom);
        canvas.drawPath(path, borderPaint);

        //left-bottom corner
        path.moveTo(frame.left, frame.bottom - borderLineLength);
        path.lineTo(frame.left, frame.bottom);
        path.lineTo(frame.left + borderLineLength, frame.bottom);
        canvas.drawPath(path, borderPaint);
    }


    private void drawText(Canvas canvas, Rect frame) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "22")) {
            surgeon.surgeon$dispatch("22", new Object[]{this, canvas, frame});
            return;
        }
        // Centres the text across the whole canvas width, not the frame; the y passed to drawText
        // is the baseline, so the glyphs rise above it in both gravity cases.
        float left = textPaint.measureText(text);
        left = (canvas.getWidth() - left) / 2f;
        float top;
        if (textGravityBottom) {
            top = frame.bottom + textMargin;
        } else {
            top = frame.top - textMargin;
        }
        canvas.drawText(text, left, top, textPaint);
    }


    private void drawLaser(Canvas canvas, Rect frame) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "21")) {
            surgeon.surgeon$dispatch("21", new Object[]{this, canvas, frame});
            return;
        }
        // The bar moves 5 px per draw and wraps through the modulo: in a frame 506 px high, an
        // offset of 504 becomes 509 % 506 = 3. STRIP measures against the width and sweeps a
        // vertical bar left to right; other types sweep a horizontal bar from top to bottom.
        if (!pauseLaserScroll) {
            if (viewType == ScanViewType.STRIP) {
                laserOffset = (laserOffset + 5) % frame.width();
            } else {
                laserOffset = (laserOffset + 5) % frame.height();
            }
        }

        // The bar is inset 2 px from the frame edges along its length, and its thickness is
        // laserStrokeWidth starting at the offset.
        if (viewType == ScanViewType.STRIP) {
            canvas.drawRect(frame.left + laserOffset, frame.top + 2,
                            frame.left + laserOffset + laserStrokeWidth, frame.bottom - 2, laserPaint);
        } else {
            canvas.drawRect(frame.left + 2, frame.top + laserOffset, frame.right - 2,
                            frame.top + laserOffset + laserStrokeWidth, laserPaint);
        }
        // The delayed redraw of the frame region makes onDraw run again, which calls drawLaser and
        // schedules the next one; the loop goes on as long as onDraw reaches this method.
        postInvalidateDelayed(10L,
                              frame.left, frame.top, frame.right, frame.bottom);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "23")) {
            surgeon.surgeon$dispatch("23", new Object[]{this, w, h, oldW, oldH});
            return;
        }
        // Runs on every size change; the first call creates framingRect, which lets onDraw start
        // drawing.
        updateFramingRect();
    }

    /**
     * Calculates the framing rect which the UI should draw to show the user where to place the
     * barcode.
     */
    private synchronized void updateFramingRect() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "24")) {
            surgeon.surgeon$dispatch("24", new Object[]{this});
            return;
        }
        // Orientation is taken from the default display's size, not the view's; equal sides count
        // as square, and square and landscape share the second branch. In portrait the frame is a
        // fraction of the view width set by viewType. Otherwise the height is 62.5 percent of the
        // view height and the width 1.4 times that, whatever the type. Example for a portrait 1080
        // by 1920 view with RECT: width 675, height 506, offsets 202 and 707, frame (202, 707,
        // 877, 1213).
        Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();

        // orientation derived from the display's width and height
        int orientation;
        if (display.getWidth() == display.getHeight()) {
            orientation = Configuration.ORIENTATION_SQUARE;
        } else if (display.getWidth() < display.getHeight()) {
            orientation = Configuration.ORIENTATION_PORTRAIT;
        } else {
            orientation = Configuration.ORIENTATION_LANDSCAPE;
        }

        int width, height;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (viewType == ScanViewType.STRIP) {
                width = (int) (0.75f * getWidth());
                height = (int) (0.45f * width);
            } else if (viewType == ScanViewType.SQUARE) {
                width = (int) (0.625f * getWidth());
                height = width;
            } else if (viewType == ScanViewType.FULLSCREEN) {
                width = getWidth();
                height = getHeight();
            } else {
                width = (int) (0.625f * getWidth());
                height = (int) (0.75f * width);
            }
        } else {
            height = (int) (0.625f * getHeight());
            width = (int) (1.4f * height);
        }

        // Clamping keeps the frame inside the view, which the 1.4 factor can exceed: a 600 by 1000
        // view on a landscape display gives height 625 and width 875, clamped to 600.
        if (width > getWidth()) {
            width = getWidth() - 0;
        }

        if (height > getHeight()) {
            height = getHeight() - 0;
        }

        int leftOffset = (getWidth() - width) / 2;
        int topOffset = (getHeight() - height) / 2;

        // STRIP and SQUARE frames move up by half of verticalOffset, but only when topOffset is
        // larger than that half, so this shift alone cannot push the top to zero or above it.
        if (viewType == ScanViewType.STRIP || viewType == ScanViewType.SQUARE) {
            topOffset -= topOffset > verticalOffset / 2 ? verticalOffset / 2 : 0;
        }
        // Each edge moves inward by frameOffset; a negative value enlarges the frame instead.
        framingRect = new Rect(leftOffset + frameOffset, topOffset + frameOffset,
                               leftOffset + width - frameOffset, topOffset + height - frameOffset);
    }
}
