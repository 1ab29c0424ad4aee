/*
 * Shows one image full-screen in a zoomable view, taken from a file path, URL or base64 data URI
 * passed in the launching intent, with an optional background color, a hideable toolbar and a
 * single titled menu action. onCreate binds the views, copies the intent extras into fields, then
 * loadImage applies those fields and hands the image source to Glide. The menu callbacks read the
 * same fields later, and choosing the menu action returns RESULT_OK and closes the screen.
 */
package me.ele.lpdfoundation.ui.image;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.socks.library.KLog;

import app.resources.DrawableIds;
import app.resources.ViewIds;
import app.resources.LayoutIds;
import app.resources.Menus;

import app.text.StringUtils2;

import me.ele.im.uikit.camera.ZoomImageView;
import ui.base.BaseActivity2;

public class MultiTypeImagePreviewActivity extends BaseActivity2 {
    protected String imagePath;
    @ColorInt
    protected int backgroundColor = Color.BLACK;
    protected boolean hideToolbar;
    protected String menuTitle;
    protected LinearLayout rootContainer;
    protected ZoomImageView imageView;

    /**
     * Each field changes only when its extra is present, so absent extras keep the defaults: black
     * background, toolbar shown, no menu title and no image.
     */
    private void readIntentExtras(@Nullable Intent intent) {
        if (intent == null) return;
        if (intent.hasExtra("bg_color")) backgroundColor = intent.getIntExtra("bg_color", Color.BLACK);
        if (intent.hasExtra("hide_toolbar")) hideToolbar = intent.getBooleanExtra("hide_toolbar", false);
        if (intent.hasExtra("menu_title")) menuTitle = intent.getStringExtra("menu_title");
        if (intent.hasExtra("image_path")) imagePath = intent.getStringExtra("image_path");
    }

    private void initViews() {
        rootContainer = this.findViewById(ViewIds.ll_root_container);
        imageView = this.findViewById(ViewIds.iv_image);
    }
    /**
     * Returns true only for a data URI whose header names one of the listed image types followed
     * by ";base64,". Null or empty input gives false, and so does a plain path such as
     * "/sdcard/a.png" or an http URL.
     */
    public static boolean isBase64Image(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        } else {
            return (path.startsWith("data:image/png;base64,")) ||
                    path.startsWith("data:image/*;base64,") ||
                    path.startsWith("data:image/jpg;base64,")||
                    path.startsWith("data:image/gif;base64,")||
                    path.startsWith("data:image/jpeg;base64,")||
                    path.startsWith("data:image/x-icon;base64,")||
                    path.startsWith("data:image/svg;base64,")||
                    path.startsWith("data:image/bmp;base64,")||
                    path.startsWith("data:image/svg+xml;base64,");
        }
    }
    /**
     * Must run after readIntentExtras, because every field it reads is set there.
     */
    private void loadImage() {
        if (hideToolbar) {
            toolbar.setVisibility(View.GONE);
        } else {
            toolbar.setVisibility(View.VISIBLE);
        }
        rootContainer.setBackgroundColor(backgroundColor);
        // With no image path, only the toolbar and background are applied and the view stays
        // empty.
        if (!StringUtils2.isEmpty(imagePath)) {
            byte[] decodedString = null;
            // For "data:image/png;base64,<payload>", splitting on commas and taking the second
            // piece keeps "<payload>", which is then decoded to raw bytes; imagePath itself is
            // overwritten with the payload.
            if (isBase64Image(imagePath)){
                // keep only the base64 payload after the data URI header
                imagePath =  imagePath.split(",")[1] ;
                decodedString = Base64.decode(imagePath, Base64.DEFAULT);
            }
            KLog.d("MultiTypeImagePreviewActivity",decodedString);
            // Glide gets the decoded bytes when a data URI was found, otherwise the original path
            // string. The image is decoded at no more than 800 by 800 pixels, a thumbnail at 20
            // percent of that size shows first, and the result bypasses the memory cache.
            Glide
                    .with(this)
                    .asBitmap()
                    .load(decodedString == null ? imagePath : decodedString)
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

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        readIntentExtras(getIntent());
        loadImage();
    }

    @Override protected int getLayoutId() {
        return LayoutIds.hb_activity_images;
    }

    /**
     * The menu is inflated only when a title was supplied and the toolbar is visible, and its one
     * item takes that title.
     */
    @Override public boolean onCreateOptionsMenu(Menu menu) {
        if (StringUtils2.isNotEmpty(menuTitle) && !hideToolbar) {
            getMenuInflater().inflate(Menus.hb_menu_default, menu);
            menu.findItem(ViewIds.fd_menu_default).setTitle(menuTitle);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        // Only the default menu item reports success to the caller before closing; every item
        // still goes on to the base handling.
        if (item.getItemId() == ViewIds.fd_menu_default) {
            ((Activity) this).setResult(Activity.RESULT_OK);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
