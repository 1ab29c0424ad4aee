/*
 * Draws one dot per real banner item plus a filled dot that follows the current page, and lets the
 * user tap or drag on it to move the bound BannerLayout. setBannerLayout registers this view as
 * the layout's page-change listener. onPageScrolled and onPageSelected then update currentPage,
 * settledPage and positionOffset, which onDraw reads to place the fill. With snap on, the fill
 * jumps to settledPage; otherwise it slides with the scroll offset. Touch handling turns drags
 * into fake drags on the layout and treats taps to either side of the centre as previous or next
 * page.
 */
package me.ele.components.banner;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import app.resources.AttrIds;
import app.resources.ColorIds;
import app.resources.ConfigResources;
import app.resources.Dimens;
import app.resources.Integers;
import app.resources.StyleableRes2;

import compat.ActivityStack2;
import compat.OrderLogger;

public class BannerCircleIndicator extends View implements BannerIndicator {
    private BannerLayout bannerLayout;

    private final Paint pagePaint = new Paint(1);
    private final Paint fillPaint = new Paint(1);
    private final Paint strokePaint = new Paint(1);

    private float radius;
    private float spacing;
    /**
     * 0 draws circles and 1 draws horizontal bars 2 × radius wide; any other value draws nothing.
     */
    private int drawType;

    /**
     * 0 lays dots out horizontally and 1 vertically; setOrientation rejects other values.
     */
    private int orientation;

    private boolean centered;

    /**
     * currentPage follows every scroll callback, while settledPage changes only in onPageSelected
     * and on restore; onDraw uses settledPage when snap is on.
     */
    private int currentPage;
    private int settledPage;
    private float positionOffset;
    private boolean snap;

    /**
     * Last state from onPageScrollStateChanged; 0 is the state in which onPageSelected may move
     * the fill when snap is off.
     */
    private int scrollState;

    /**
     * touchX is the last x of the active pointer, and activePointerId is that pointer's id;
     * dragging turns true once movement passes touchSlop.
     */
    private float touchX = -1;
    private int activePointerId = -1;
    private int touchSlop;
    private boolean dragging;

    public BannerCircleIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, AttrIds.BannerCircleIndicatorStyle);
    }

    public BannerCircleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // In the layout editor every attribute read is skipped, so radius, spacing and touchSlop
        // stay 0 and the paints keep their defaults.
        if (!isInEditMode()) {
            Resources res = getResources();
            int defaultPageColor = res.getColor(ColorIds.default_banner_indicator_page_color);
            int defaultFillColor = res.getColor(ColorIds.default_banner_indicator_fill_color);
            int defaultOrientation = res.getInteger(Integers.default_banner_indicator_orientation);
            float defaultStrokeWidth = res.getDimension(Dimens.default_banner_indicator_stroke_width);
            float defaultRadius = res.getDimension(Dimens.default_banner_indicator_radius);
            boolean defaultCentered = res.getBoolean(ConfigResources.default_banner_indicator_centered);
            boolean defaultSnap = res.getBoolean(ConfigResources.default_banner_indicator_snap);
            int defaultStrokeColor = res.getColor(ColorIds.default_banner_indicator_stroke_color);

            TypedArray a = context.obtainStyledAttributes(attrs, StyleableRes2.BannerCircleIndicator, defStyleAttr, 0);
            this.centered = a.getBoolean(StyleableRes2.BannerCircleIndicator_banner_indicator_centered, defaultCentered);
            this.orientation = a.getInt(StyleableRes2.BannerCircleIndicator_android_orientation, defaultOrientation);
            this.pagePaint.setStyle(Paint.Style.FILL_AND_STROKE);
            this.pagePaint.setColor(a.getColor(StyleableRes2.BannerCircleIndicator_banner_indicator_pageColor, defaultPageColor));
            this.strokePaint.setStyle(Paint.Style.STROKE);
            this.strokePaint.setColor(a.getColor(StyleableRes2.BannerCircleIndicator_banner_indicator_strokeColor, defaultStrokeColor));
            this.strokePaint.setStrokeWidth(a.getDimension(StyleableRes2.BannerCircleIndicator_banner_indicator_strokeWidth, defaultStrokeWidth));
            this.fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            this.fillPaint.setColor(a.getColor(StyleableRes2.BannerCircleIndicator_banner_indicator_fillColor, defaultFillColor));
            this.radius = a.getDimension(StyleableRes2.BannerCircleIndicator_banner_indicator_radius, defaultRadius);
            this.snap = a.getBoolean(StyleableRes2.BannerCircleIndicator_banner_indicator_snap, defaultSnap);
            // Read after radius because the default spacing is three radii; for example, radius 5
            // gives 15 between dot centres.
            this.spacing = a.getDimension(StyleableRes2.BannerCircleIndicator_banner_indicator_spacing, radius * 3f);
            this.drawType = a.getInt(StyleableRes2.BannerCircleIndicator_banner_indicator_drawType, 0);
            // The same stroke width goes on the page and fill paints, so filled dots grow by the
            // stroke just as the outline does.
            float strokeWidth = a.getDimension(StyleableRes2.BannerCircleIndicator_banner_indicator_strokeWidth, defaultStrokeWidth);
            this.pagePaint.setStrokeWidth(strokeWidth);
            this.fillPaint.setStrokeWidth(strokeWidth);

            Drawable background = a.getDrawable(StyleableRes2.BannerCircleIndicator_android_background);
            if (background != null) {
                setBackgroundDrawable(background);
            }
            // Must come after every attribute read, since the TypedArray may not be used once
            // recycled.
            a.recycle();

            ViewConfiguration configuration = ViewConfiguration.get(context);
            // A move must pass this distance before ACTION_MOVE is treated as a drag.
            this.touchSlop = OrderLogger.getPagingTouchSlop(configuration);
        }
    }

    public int getPageColor() {
        return this.pagePaint.getColor();
    }

    public void setPageColor(int pageColor) {
        this.pagePaint.setColor(pageColor);
        invalidate();
    }

    public int getFillColor() {
        return this.fillPaint.getColor();
    }

    public void setFillColor(int fillColor) {
        this.fillPaint.setColor(fillColor);
        invalidate();
    }

    public int getOrientation() {
        return this.orientation;
    }

    public void setOrientation(int orientation) {
        // Layout is redone because onMeasure chooses which dimension gets the along-axis size by
        // orientation.
        if (orientation == 0 || orientation == 1) {
            this.orientation = orientation;
            requestLayout();
            return;
        }
        throw new IllegalArgumentException("Orientation must be either HORIZONTAL or VERTICAL.");
    }

    public float getStrokeWidth() {
        return this.strokePaint.getStrokeWidth();
    }

    public float getRadius() {
        return this.radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    public void setSnap(boolean snap) {
        this.snap = snap;
        invalidate();
    }

    private void drawDot(Canvas canvas, float x, float y, Paint paint) {
        if (this.drawType == 0) {
            canvas.drawCircle(x, y, this.radius, paint);
        } else if (this.drawType == 1) {
            canvas.drawLine(x - this.radius, y, x + this.radius, y, paint);
        }
    }

    /**
     * An exact spec (1073741824, MeasureSpec.EXACTLY) or an unbound view takes the spec size.
     * Otherwise the size spans every dot plus padding and one pixel, clipped in AT_MOST mode
     * (Integer.MIN_VALUE). For 3 items, radius 5, spacing 15 and no padding: 30 + 30 − 20 + 1 =
     * 41, with the first dot's edge at 0 and the last at 40.
     */
    private int measureWidth(int measureSpec) {
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == 1073741824) {
            result = specSize;
        } else if (this.bannerLayout == null) {
            result = specSize;
        } else {
            int count = this.bannerLayout.getAdapter().getRealCount();
            result = (int) ((((((float) ((count * 2) * this.radius)) + ((float) getPaddingLeft())) + ((float) getPaddingRight())) + ((float) ((count - 1) * this.spacing)))
                    - ((count - 1) * 2 * this.radius) + 1.0f);
            if (specMode == Integer.MIN_VALUE) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    private int measureHeight(int measureSpec) {
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == 1073741824) {
            result = specSize;
        } else {
            // Leaves room for one dot across the axis: the diameter grown by the stroke on both
            // sides, plus padding and one pixel. Radius 5, stroke 1 and no padding give 1 + 12 =
            // 13.
            result = (int) ((((1.0f + ((float) (getPaddingTop() + getPaddingBottom()))) + ((this.radius + getStrokeWidth()) * 2.0f))));
            if (specMode == Integer.MIN_VALUE) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.bannerLayout != null) {
            int longSize;
            int longPaddingBefore;
            int longPaddingAfter;
            int shortPaddingBefore;
            int count = bannerLayout.getAdapter().getRealCount();

            // Nothing is drawn for zero or one item.
            if (count > 1) {
                // "long" runs along the orientation, "short" across it
                if (this.orientation == 0) {
                    longSize = getWidth();
                    longPaddingBefore = getPaddingLeft();
                    longPaddingAfter = getPaddingRight();
                    shortPaddingBefore = getPaddingTop();
                } else {
                    longSize = getHeight();
                    longPaddingBefore = getPaddingTop();
                    longPaddingAfter = getPaddingBottom();
                    shortPaddingBefore = getPaddingLeft();
                }
                // The dots' centre across the axis is pushed in by the stroke width so the outline
                // is not clipped.
                float shortOffset = shortPaddingBefore + this.radius + getStrokeWidth() + 0.5f;
                float longOffset = longPaddingBefore + this.radius;
                if (this.centered) {
                    // Shifts the first dot so the row sits mid-way along the padded length. Width
                    // 100, no padding, radius 5, spacing 15 and 3 items give 5 + 50 − (45 − 5) / 2
                    // = 35, so the centres fall at 35, 50 and 65.
                    longOffset += (((float) (longSize - longPaddingBefore)) - ((float) longPaddingAfter)) / 2.0f
                            - ((((float) count) * this.spacing) - this.radius) / 2.0f;
                }
                for (int i = 0; i < count; i++) {
                    float dotLongOffset = longOffset + (((float) i) * this.spacing);
                    float dotX;
                    float dotY;
                    if (this.orientation == 0) {
                        dotX = dotLongOffset;
                        dotY = shortOffset;
                    } else {
                        dotX = shortOffset;
                        dotY = dotLongOffset;
                    }
                    // Each slot gets a page-coloured dot when that paint is not fully transparent,
                    // then an outline when a stroke width is set.
                    if (this.pagePaint.getAlpha() > 0) {
                        drawDot(canvas, dotX, dotY, this.pagePaint);
                    }
                    if (getStrokeWidth() > 0.0f) {
                        drawDot(canvas, dotX, dotY, this.strokePaint);
                    }
                }
                // The page is taken modulo the real count, so a looping adapter's large page
                // numbers still land on a dot. Without snap, the scrolled fraction is added: page
                // 4, 3 items, offset 0.5 and spacing 15 give 15 + 7.5 = 22.5 past the first dot.
                float fillOffset = ((float) ((this.snap ? this.settledPage : this.currentPage) % count)) * this.spacing;
                if (!this.snap) {
                    fillOffset += this.positionOffset * this.spacing;
                }
                float fillLongOffset = longOffset + fillOffset;
                if (this.orientation == 0) {
                    drawDot(canvas, fillLongOffset, shortOffset, this.fillPaint);
                } else {
                    drawDot(canvas, shortOffset, fillLongOffset, this.fillPaint);
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Vertical orientation swaps which spec receives the along-axis measurement.
        if (this.orientation == 0) {
            setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
        } else {
            setMeasuredDimension(measureHeight(widthMeasureSpec), measureWidth(heightMeasureSpec));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        this.scrollState = state;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.currentPage = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // With snap off, onPageScrolled normally moves the fill, so a selection only moves it
        // while the scroll state is 0.
        if (this.snap || this.scrollState == 0) {
            this.currentPage = position;
            this.settledPage = position;
            invalidate();
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The state must come from onSaveInstanceState, and the one saved page restores both
        // currentPage and settledPage.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        this.currentPage = savedState.currentPage;
        this.settledPage = savedState.currentPage;
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.currentPage = this.currentPage;
        return savedState;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // If the base view consumes the event, none of the handling below runs.
        if (super.onTouchEvent(event)) {
            return true;
        }
        if (this.bannerLayout != null && this.bannerLayout.getAdapter().getCount() != 0) {
            int pointerIndex;
            // Masking with 255 strips the pointer index, so multi-pointer actions compare as their
            // base action.
            int action = event.getAction() & 255;
            float delta;
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    this.activePointerId = ActivityStack2.getPointerId(event, 0);
                    this.touchX = event.getX();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Without a drag, a release on the outer thirds steps one page: a width of 300
                    // means left if x < 100 and right if x > 200. The bounds use getCount, which
                    // is the looped page count in loop mode. A cancel consumes the event but does
                    // not move.
                    if (!this.dragging) {
                        // A tap on the left or right part of the indicator moves one page
                        int count = this.bannerLayout.getAdapter().getCount();
                        float width = (float) getWidth();
                        float halfWidth = width / 2.0f;
                        float sixthWidth = width / 6.0f;
                        if (this.currentPage > 0 && event.getX() < halfWidth - sixthWidth) {
                            if (action != MotionEvent.ACTION_CANCEL) {
                                this.bannerLayout.setCurrentItemInternal(this.currentPage - 1);
                            }
                            return true;
                        }
                        if (this.currentPage < count - 1 && event.getX() > halfWidth + sixthWidth) {
                            if (action != MotionEvent.ACTION_CANCEL) {
                                this.bannerLayout.setCurrentItemInternal(this.currentPage + 1);
                            }
                            return true;
                        }
                    }
                    // Resets the gesture and ends any fake drag so the layout can settle on a
                    // page.
                    this.dragging = false;
                    this.activePointerId = -1;
                    if (this.bannerLayout.isFakeDragging()) {
                        this.bannerLayout.endFakeDrag();
                        break;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // delta is measured from the last recorded x, and touchX moves forward only
                    // while dragging, so each move forwards just the new distance.
                    float x = ActivityStack2.getX(event, ActivityStack2.findPointerIndex(event, this.activePointerId));
                    delta = x - this.touchX;
                    if (!this.dragging && Math.abs(delta) > ((float) this.touchSlop)) {
                        this.dragging = true;
                    }
                    if (!this.dragging) {
                        break;
                    }
                    this.touchX = x;
                    // Starts a fake drag on first use and forwards the delta; if the layout will
                    // not begin one, the movement is dropped.
                    if (this.bannerLayout.isFakeDragging() || this.bannerLayout.beginFakeDrag()) {
                        this.bannerLayout.fakeDragBy(delta);
                    }
                    break;
                // The new pointer becomes the active one, and its x becomes the baseline for the
                // next delta.
                case MotionEvent.ACTION_POINTER_DOWN:
                    pointerIndex = ActivityStack2.getActionIndex(event);
                    this.touchX = ActivityStack2.getX(event, pointerIndex);
                    this.activePointerId = ActivityStack2.getPointerId(event, pointerIndex);
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    pointerIndex = ActivityStack2.getActionIndex(event);
                    // If the active pointer lifts, tracking moves to the other of the first two
                    // pointers, and touchX is reset to that pointer's x so the next delta does not
                    // jump.
                    if (ActivityStack2.getPointerId(event, pointerIndex) == this.activePointerId) {
                        int newPointerIndex;
                        if (pointerIndex == 0) {
                            newPointerIndex = 1;
                        } else {
                            newPointerIndex = 0;
                        }
                        this.activePointerId = ActivityStack2.getPointerId(event, newPointerIndex);
                    }
                    this.touchX = ActivityStack2.getX(event, ActivityStack2.findPointerIndex(event, this.activePointerId));
                    break;
            }
            // Every event is consumed while a layout with pages is bound, so the whole gesture
            // stays with this view.
            return true;
        }
        return false;
    }

    @Override
    public void setBannerLayout(BannerLayout bannerLayout) {
        // Rebinding the same layout does nothing; a new layout must already have an adapter,
        // because measuring and drawing read it.
        if (this.bannerLayout != bannerLayout) {
            this.bannerLayout = bannerLayout;
            if (this.bannerLayout.getAdapter() == null) {
                throw new IllegalStateException("BannerLayout does not have adapter instance.");
            }
            bannerLayout.setOnPageChangeListener(this);
            invalidate();
        }
    }

    @Override
    public void onDataSetChanged() {
        invalidate();
    }

    public void setSpacing(float spacing) {
        this.spacing = spacing;
    }

    public void setCentered(boolean centered) {
        this.centered = centered;
        invalidate();
    }

    /**
     * Moves the layout and the fill together without waiting for page callbacks, and requires a
     * bound layout.
     */
    public void setCurrentItem(int item) {
        if (this.bannerLayout == null) {
            throw new IllegalStateException("BannerLayout has not been bound.");
        }
        this.bannerLayout.setCurrentItemInternal(item);
        this.currentPage = item;
        invalidate();
    }

    /**
     * Carries only currentPage across save and restore.
     */
    public static class SavedState extends BaseSavedState {
        public static final Creator<SavedState> CREATOR;
        private int currentPage;

        static {
            CREATOR = new Creator<SavedState>() {
                @Override
                public SavedState createFromParcel(Parcel in) {
                    return new SavedState(in);
                }

                @Override
                public SavedState[] newArray(int size) {
                    return new SavedState[size];
                }
            };
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            // Written after the base state and read back in the same order by the Parcel
            // constructor.
            dest.writeInt(this.currentPage);
        }

        public SavedState(Parcelable parcelable) {
            super(parcelable);
        }

        private SavedState(Parcel in) {
            super(in);
            this.currentPage = in.readInt();
        }
    }
}
