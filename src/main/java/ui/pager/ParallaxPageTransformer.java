/*
 * Scales and shifts each ViewPager page by its position, so the page at the padded center is full
 * size while its neighbours shrink to minScale and slide toward it. The padding ratio and the page
 * width are cached on the first calls and reused for every later page.
 */
package ui.pager;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class ParallaxPageTransformer implements ViewPager.PageTransformer{
    private static transient ISurgeon $surgeonFlag;
    private ViewPager viewPager;
    private int offsetPx;
    private float maxTranslation = 0.0f;
    private float viewWidth = 0.0f;
    private float paddingRatio = 0.0f;
    private float maxScale = 1f;
    private float minScale = 0.9f;

    public ParallaxPageTransformer(ViewPager viewPager){
        this.viewPager = viewPager;
    }

    @Override
    public void transformPage(View view, float position) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, view, Float.valueOf(position)});
            return;
        }
        if (paddingRatio == 0) {
            float left = (float) viewPager.getPaddingLeft();
            float right = (float) viewPager.getPaddingRight();
            // Example: padding of 60 on each side of a 1080 width gives 60 / 960 = 0.0625, so a
            // page at position 0.0625 is treated as centered. The ratio is recomputed on each call
            // while it is still zero.
            paddingRatio = left / (((float) viewPager.getMeasuredWidth()) - left - right);
        }
        float relativePosition = position - paddingRatio;
        if (viewWidth == 0.0f) {
            viewWidth = (float) view.getWidth();

            // Half the width lost at minScale: (2 - 1 - 0.9) * 960 / 2 = 48 for a 960-wide page.
            maxTranslation =  ((2.0f - maxScale - minScale) * viewWidth) / 2.0f;

        }
        if (relativePosition <= -1.0f) {
            view.setTranslationX(((float)offsetPx) + maxTranslation);
            view.setScaleX(minScale);
            view.setScaleY(minScale);
        } else if (((double) relativePosition) > 1.0d) {
            view.setScaleX(minScale);
            view.setScaleY(minScale);
            view.setTranslationX((-maxTranslation) - ((float)offsetPx));
        } else {
            // Scale runs from minScale at |rel| 1 up to maxScale at 0; for example, rel 0.5 gives
            // 0.95.
            float scaleDelta = (maxScale - minScale) * Math.abs(1.0f - Math.abs(relativePosition));
            float translation = -maxTranslation * relativePosition;
            if (relativePosition <= -0.5f) {
                // offsetPx blends in from none at |rel| 0.5 to its full value at 1, meeting the
                // outer branches so the translation does not jump.
                view.setTranslationX(translation + (((float)offsetPx) * Math.abs(Math.abs(relativePosition) - 0.5f)) / 0.5f);
            } else if (relativePosition <= 0.0f) {
                view.setTranslationX(translation);
            } else if (relativePosition >= 0.5f) {
                view.setTranslationX(translation - (((float)offsetPx) * Math.abs(Math.abs(relativePosition) - 0.5f)) / 0.5f);
            } else {
                view.setTranslationX(translation);
            }
            view.setScaleX(minScale + scaleDelta);
            view.setScaleY(minScale + scaleDelta);
        }
    }

}
