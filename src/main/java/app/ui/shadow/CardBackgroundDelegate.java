/*
 * Abstracts the card view that receives a background drawable and padding and reports its corner
 * radius and compat-padding setting.
 */
package app.ui.shadow;

import android.graphics.drawable.Drawable;

public interface CardBackgroundDelegate {

    public void setBackground(Drawable drawable);

    public void setPadding(int left, int top, int right, int bottom);

    public float getRadius();

    public boolean usesCompatPadding();
}
