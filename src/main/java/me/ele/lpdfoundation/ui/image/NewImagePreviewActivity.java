/*
 * Shows one image full-screen with no toolbar, under a transparent status bar, and closes on a
 * single tap with a custom exit animation. onCreate sets up the views and the tap detector, reads
 * the background color, menu title and image path from the intent, and then loads the path or URL
 * through Glide. Every touch passes through dispatchTouchEvent to the detector before normal
 * dispatch.
 */
package me.ele.lpdfoundation.ui.image;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;

import app.resources.AnimResources;
import app.resources.ColorIds;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;

import app.text.StringUtils2;

import me.ele.im.uikit.camera.ZoomImageView;
import ui.base.BaseActivity2;

public class NewImagePreviewActivity extends BaseActivity2 {
    protected String imagePath;
    @ColorInt
    protected int backgroundColor = Color.BLACK;
    protected String menuTitle;
    protected LinearLayout rootContainer;
    protected ZoomImageView imageView;
    private GestureDetector gestureDetector;

    /**
     * Only extras that are present replace the defaults; the menu title is stored but never read
     * anywhere else in this class.
     */
    private void readIntentExtras(@Nullable Intent intent) {
        if (intent == null) return;
        if (intent.hasExtra("bg_color")) backgroundColor = intent.getIntExtra("bg_color", Color.BLACK);
        if (intent.hasExtra("menu_title")) menuTitle = intent.getStringExtra("menu_title");
        if (intent.hasExtra("image_path")) imagePath = intent.getStringExtra("image_path");
    }

    private void initViews() {
        rootContainer = this.findViewById(ViewIds.ll_root_container);
        imageView = this.findViewById(ViewIds.iv_image);
        setTopBackground(ColorIds.hb_black_000);
        // a single tap anywhere closes the preview
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                finish();
                // The tap result from the parent listener is passed back unchanged, so closing
                // does not alter how the detector reports the event.
                return super.onSingleTapConfirmed(e);
            }
        });

    }

    /**
     * The path is handed to Glide as given, with no data URI decoding. The same 800 by 800 decode
     * limit, 20 percent thumbnail and memory-cache bypass apply, and an empty path leaves only the
     * background color set.
     */
    private void loadImage() {
        rootContainer.setBackgroundColor(backgroundColor);
        if (!StringUtils2.isEmpty(imagePath)) {
            Glide
                    .with(this)
                    .load(imagePath)
                    .placeholder(DrawableIds.hb_ic_glide_default_big)
                    .error(DrawableIds.hb_ic_glide_default_big)
                    .thumbnail(0.2f)
                    .dontAnimate()
                    .fitCenter()
                    .override(800, 800)
                    .skipMemoryCache(true)
                    .into(imageView);
        }
    }

    @Override
    protected boolean shouldTransparentStatusBar() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        readIntentExtras(getIntent());
        loadImage();
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.hb_activity_images;
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    /**
     * Feeding the detector here, before any view handles the event, lets a tap on the zoomable
     * image still close the screen. Because the detector's result is ignored, normal dispatch
     * always continues and zoom gestures keep working. The detector is created in onCreate, so it
     * exists before any touch arrives.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The transition override is applied right after finishing, so the screen leaves with the
     * image animations instead of the default ones.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(AnimResources.hb_image_in_anim, AnimResources.hb_image_out_anim);
    }
}
