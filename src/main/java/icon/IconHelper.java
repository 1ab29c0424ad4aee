package icon;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Puts an icon before a text.
 */
public class IconHelper {

    public static void setIcon(TextView view, int drawableId) {
        Drawable icon = ContextCompat.getDrawable(view.getContext(), drawableId);
        if (icon != null) {
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        }
        view.setCompoundDrawables(icon, null, null, null);
    }
}
