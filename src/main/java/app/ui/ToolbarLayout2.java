/*
 * LinearLayout that builds its own Toolbar as soon as it is constructed; every constructor chains
 * to the three-argument one, which runs setupToolbar. Callers reach the toolbar through
 * getToolbar.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import app.resources.DrawableIds;

import app.util10.DensityUtils;

public class ToolbarLayout2 extends LinearLayout {
    private Toolbar toolbar;

    public ToolbarLayout2(@NonNull Context context) {
        this(context, null);
    }

    public ToolbarLayout2(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToolbarLayout2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupToolbar();
    }

    private void setupToolbar() {
        // Top padding equal to the status bar height keeps the toolbar below the status bar, while
        // the blue background also fills the padded area.
        setPadding(0, DensityUtils.getStatusBarHeight(getContext()), 0, 0);
        setBackgroundColor(Color.parseColor("#2395ff"));
        toolbar = new Toolbar(getContext());
        this.addView(toolbar);
        toolbar.setNavigationIcon(DrawableIds.ic_lmagaex_toolbar_back);
        // A zero start inset and a zero title margin place the title right beside the navigation
        // icon. The title starts empty until it is set through getToolbar.
        toolbar.setContentInsetStartWithNavigation(0);
        toolbar.setTitleMarginStart(0);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setTitle("");
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

}
