/*
 * Lets a slide take a background colour and report its default one.
 */
package github.paolorotolo.appintro;

import android.support.annotation.ColorInt;

public interface ISlideBackgroundColorHolder {

    void setBackgroundColor(@ColorInt int colorInt);

    @ColorInt int getDefaultBackgroundColor();

}
