/*
 * Shrinks pages vertically as they move away from the center, never below 0.9 of full height;
 * width is left untouched.
 */
package ui.pager;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class ScalePageTransformer implements ViewPager.PageTransformer{
    private static transient ISurgeon $surgeonFlag;

    @Override
    public void transformPage(View view, float position) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, view, Float.valueOf(position)});
            return;
        }
        if (position < -1.0f) {
            view.setScaleY(0.9f);
        } else if (position <= 1.0f) {
            // 1 - |position| falls below 0.9 once |position| passes 0.1, so 0.05 gives 0.95 while
            // 0.5 clamps to 0.9.
            view.setScaleY(Math.max(0.9f, 1.0f - Math.abs(position)));

        } else {
            view.setScaleY(0.9f);

        }

    }
}
