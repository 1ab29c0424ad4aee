package viewutil;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class DrawableHelper {

    /** Puts the drawable at the text's right end, at its own size. */
    public static void setRightDrawable(TextView textView, int drawableRes) {
        Drawable drawable = ContextCompat.getDrawable(textView.getContext(), drawableRes);
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }
}
