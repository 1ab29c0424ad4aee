/*
 * A text view that always draws with one of two bundled asset fonts, bold or regular, picked from
 * the requested style. Both typefaces are loaded lazily on first use into static fields and shared
 * by every instance. The constructor picks a font from the typeface set by the XML attributes, and
 * later setTypeface calls ignore the given typeface and choose by style alone.
 */
package me.ele.pay.uiv2.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView that always renders with the bundled digit fonts.
 */
public class NumTextView extends AppCompatTextView {

  /**
   * Static cache shared across instances, each font loaded once from the context's assets on first
   * need.
   */
  private static Typeface boldTypeface, regularTypeface;

  private static Typeface getBoldTypeface(Context context) {
    if (boldTypeface == null) {
      boldTypeface = Typeface.createFromAsset(context.getAssets(), "CSD_B.otf");
    }
    return boldTypeface;
  }

  private static Typeface getRegularTypeface(Context context) {
    if (regularTypeface == null) {
      regularTypeface = Typeface.createFromAsset(context.getAssets(), "CSD_R.otf");
    }
    return regularTypeface;
  }

  public NumTextView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  private void init(Context context) {
    Typeface typeface = getTypeface();
    // With no typeface set, the result is false, so the regular font is used.
    boolean isBold = typeface == null ? false : typeface.isBold();
    applyTypeface(context, isBold);
  }

  private void applyTypeface(Context context, boolean isBold) {
    super.setTypeface(isBold ? getBoldTypeface(context) : getRegularTypeface(context));
  }

  /**
   * Only a style of exactly BOLD gives the bold font; ITALIC and BOLD_ITALIC both fall back to
   * regular.
   */
  @Override
  public void setTypeface(Typeface tf, int style) {
    applyTypeface(getContext(), style == Typeface.BOLD);
  }
}
