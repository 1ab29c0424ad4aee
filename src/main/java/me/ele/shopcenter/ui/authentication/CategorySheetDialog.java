/*
 * Bottom sheet dialog that lets the user pick one string from a wheel and reports the pick through
 * a listener. The constructor inflates and binds the layout, so setOptions and the other setters
 * can be called right after construction. Callers set the options, optionally a listener, and then
 * show the dialog. Completed reports the selected index and text and closes the sheet; cancel only
 * closes it.
 */
package me.ele.shopcenter.ui.authentication;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import me.ele.shopcenter.R;
import me.ele.shopcenter.ui.widget.WheelView;

public class CategorySheetDialog extends Dialog {

    @Bind(R.id.tv_center_title)
    TextView tvTitle;
    @Bind(R.id.tv_cancel)
    TextView tvCancel;
    @Bind(R.id.tv_completed)
    TextView tvCompleted;
    @Bind(R.id.tv_tip)
    TextView tvTip;
    @Bind(R.id.wheel)
    WheelView wheel;

    private CategorySelectListener listener;

    public CategorySheetDialog(@NonNull Context context) {
        // A theme id of 0 lets Dialog fall back to its default dialog theme.
        this(context, 0);
    }

    public CategorySheetDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        initWindow();
    }

    private void initWindow() {
        // The no-title feature has to be requested before setContentView, or the window throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = getLayoutInflater().inflate(R.layout.sheet_dialog_category, null);
        // Binding against the freshly inflated view fills every field before any setter can run.
        ButterKnife.bind(this, view);
        setContentView(view);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.getAttributes().windowAnimations = R.style.dialog_bottom_animation;
    }

    /**
     * Null or empty values return early and leave the wheel unchanged. An out-of-range
     * currentIndex is clamped: with five values, 7 becomes 4 and -2 becomes 0.
     */
    public void setOptions(String[] values, int currentIndex) {
        if (values == null || values.length == 0) {
            return;
        }
        // Wrapping is turned off, so scrolling stops at the first and last entries instead of
        // cycling round.
        wheel.setWrapSelectorWheel(false);
        wheel.setItems(values);
        int count = values.length;
        // clamp the initial selection into the valid range
        if (currentIndex < 0) {
            currentIndex = 0;
        } else if (currentIndex >= count) {
            currentIndex = count - 1;
        }
        wheel.setValue(currentIndex);
    }

    @OnClick(R.id.tv_cancel)
    public void tvCancelOnClick() {
        dismiss();
    }

    @OnClick(R.id.tv_completed)
    public void tvCompletedOnClick() {
        // The listener is optional; the dialog is dismissed whether or not one is set.
        if (listener != null) {
            listener.onCategorySelected(getSelectedIndex(), getSelectedValue());
        }
        dismiss();
    }

    /**
     * Subtracts the wheel's minimum so the result is a zero-based position, and floors negative
     * results to 0. For example, with minimum 0 and value 3 the index is 3.
     */
    public int getSelectedIndex() {
        int index = wheel.getValue() - wheel.getMinValue();
        return index < 0 ? 0 : index;
    }

    public String getSelectedValue() {
        String[] values = wheel.getDisplayedValues();
        // Returns null when the wheel has no displayed values; otherwise returns the text at the
        // selected position.
        return values == null ? null : values[getSelectedIndex()];
    }

    public void setCancelVisible(boolean visible) {
        if (tvCancel != null) {
            // INVISIBLE keeps the cancel button's space in the layout, whereas the tip is taken
            // out of the layout with GONE.
            tvCancel.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Sends the title to the sheet's own title view, because the window title bar was removed in
     * initWindow.
     */
    @Override
    public void setTitle(int titleId) {
        if (tvTitle != null) {
            tvTitle.setText(titleId);
        }
    }

    public void setTipText(String tipText) {
        if (tvTip != null) {
            tvTip.setText(tipText);
        }
    }

    public void setTipVisible(boolean visible) {
        if (tvTip != null) {
            tvTip.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setListener(CategorySelectListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the zero-based index and the displayed text of the entry confirmed with completed.
     */
    public interface CategorySelectListener {
        void onCategorySelected(int index, String value);
    }
}
