package popup;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A small red tip mark shown under a title-bar button.
 */
public class TipPopup extends PopupWindow {

    public TipPopup(Context context) {
        super(context);
        int size = (int) (8 * context.getResources().getDisplayMetrics().density);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(0xFFFF2D4B);
        View content = new View(context);
        content.setBackground(dot);
        content.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        setContentView(content);
        setWidth(size);
        setHeight(size);
        setBackgroundDrawable(null);
        setOutsideTouchable(false);
    }

    /**
     * Shows the mark under anchor, moved xOffset pixels to the right; nothing when already shown.
     */
    public void show(View anchor, int xOffset) {
        if (!isShowing() && anchor.getWindowToken() != null) {
            showAsDropDown(anchor, xOffset, 0);
        }
    }
}
