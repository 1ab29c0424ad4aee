/*
 * Builds a fixed loading overlay in code: a rounded, translucent dark grey square centred in the
 * layout, a spinner placed a corner radius plus 10 px below the square's top, and a white label
 * below the spinner. Sizes scale with display density.
 */
package app.widget3;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.taobao.windvane.util.d_2;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class LoadingView extends RelativeLayout {

    public LoadingView(Context context) {
        super(context);
        buildLoadingView(context);
    }

    /**
     * setBackground needs API 16, hence the TargetApi mark; the ids 101 and 102 are what the
     * spinner's ALIGN_TOP rule and the label's BELOW rule refer to.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void buildLoadingView(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        float radius = density * 20;
        View bg = new View(context);
        bg.setId(101);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(Color.DKGRAY);
        // Alpha 150 of 255 leaves the dark grey about 59 percent opaque.
        drawable.setAlpha(150);
        bg.setBackground(drawable);
        // Example: at density 2.0 the radius is 40 px, the square 240 by 240 px and the spinner's
        // top margin 50 px.
        int width = (int) (density * 120);
        LayoutParams bgParams = new LayoutParams(width, width);
        bgParams.addRule(CENTER_IN_PARENT);
        addView(bg, bgParams);

        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setId(102);
        LayoutParams barParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        barParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        barParams.addRule(RelativeLayout.ALIGN_TOP, 101);

        barParams.topMargin = (int) radius + 10;
        addView(progressBar, barParams);

        TextView tvLoading = new TextView(context);
        tvLoading.setText(d_2.c() ? "" : "Loading");
        tvLoading.setTextColor(Color.WHITE);
        LayoutParams tvParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tvParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tvParams.addRule(RelativeLayout.BELOW, 102);

        addView(tvLoading, tvParams);
    }
}
