/*
 * Fades pages in place instead of sliding them: each page is shifted back by its own offset, and
 * its alpha falls with distance from the centre.
 */
package github.paolorotolo.appintro;

import androidx.viewpager.widget.ViewPager;
import android.view.View;

class FadePageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        page.setTranslationX(-position*page.getWidth());

        // Pages a full width or more away are hidden and made unclickable; only the exactly
        // centred page is made clickable again.
        if (position <= -1.0f || position >= 1.0f) {
            page.setAlpha(0);
            page.setClickable(false);
        } else if (position == 0) {
            page.setAlpha(1);
            page.setClickable(true);
        } else {
            page.setAlpha(1 - Math.abs(position));
        }
    }
}
