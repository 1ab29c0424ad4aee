package widget.adapter;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Shows a list's empty state over the list itself while its adapter has no items: the reported
 * icon and message, and in the detailed form a button whose tap runs the reported action.
 */
public abstract class BaseReporter<C extends EmptyStateConfig> {

    protected final C config;
    private final RecyclerView view;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect buttonBounds = new Rect();
    private boolean shown;

    private final RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
        @Override
        public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            if (!isEmpty()) {
                buttonBounds.setEmpty();
                return;
            }
            drawEmptyState(canvas, parent);
        }
    };

    private final RecyclerView.OnItemTouchListener touchListener = new RecyclerView.SimpleOnItemTouchListener() {
        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            if (e.getAction() == MotionEvent.ACTION_UP && isEmpty() && config.getReportExtra() != null
                    && buttonBounds.contains((int) e.getX(), (int) e.getY())) {
                config.getReportExtra().onAction();
                return true;
            }
            return false;
        }
    };

    public BaseReporter(@NonNull RecyclerView view, @NonNull C config) {
        this.view = view;
        this.config = config;
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * view.getResources().getDisplayMetrics().scaledDensity);
    }

    private boolean isEmpty() {
        return shown && (view.getAdapter() == null || view.getAdapter().getItemCount() == 0);
    }

    /**
     * Shows the state last reported into config.
     */
    protected void dispatch() {
        if (!shown) {
            shown = true;
            view.addItemDecoration(decoration);
            view.addOnItemTouchListener(touchListener);
        }
        view.invalidate();
    }

    /**
     * Hides the empty state until the next report.
     */
    public void reset() {
        shown = false;
        view.invalidate();
    }

    /**
     * Takes the empty state off the list for good.
     */
    public void release() {
        shown = false;
        view.removeItemDecoration(decoration);
        view.removeOnItemTouchListener(touchListener);
    }

    private void drawEmptyState(Canvas canvas, RecyclerView parent) {
        float density = parent.getResources().getDisplayMetrics().density;
        int centerX = parent.getWidth() / 2;
        int y = parent.getHeight() / 3;
        Drawable icon = config.getCode() != 0 ? ContextCompat.getDrawable(parent.getContext(), config.getCode()) : null;
        if (icon != null) {
            int size = (int) (96 * density);
            icon.setBounds(centerX - size / 2, y, centerX + size / 2, y + size);
            icon.draw(canvas);
            y += size + (int) (16 * density);
        }
        textPaint.setColor(Color.parseColor("#999999"));
        if (config.getItemDescription() != null) {
            canvas.drawText(config.getItemDescription(), centerX, y - textPaint.ascent(), textPaint);
            y += (int) (textPaint.descent() - textPaint.ascent() + 16 * density);
        }
        if (config.isDetailed() && config.getDescription() != null) {
            float width = textPaint.measureText(config.getDescription()) + 48 * density;
            int height = (int) (36 * density);
            buttonBounds.set((int) (centerX - width / 2), y, (int) (centerX + width / 2), y + height);
            textPaint.setColor(Color.parseColor("#1971FF"));
            canvas.drawText(config.getDescription(), centerX,
                    buttonBounds.centerY() - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
        } else {
            buttonBounds.setEmpty();
        }
    }
}
