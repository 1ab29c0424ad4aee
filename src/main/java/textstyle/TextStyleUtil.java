package textstyle;

import android.widget.TextView;

/** Marks a text view with an icon after its text (a drawable resource), e.g. an arrow on a link. */
public class TextStyleUtil {

    public static void applyStyle(TextView view, int drawableRes) {
        if (view != null) {
            view.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableRes, 0);
        }
    }
}
