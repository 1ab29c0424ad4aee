/*
 * Shows one image in a zoomable view on a background color, with a toolbar and an optional single
 * menu item whose selection returns RESULT_OK to the caller and closes the screen. onCreate binds
 * the views, reads the extras, then applies them and starts the Glide load, so the extras must be
 * read before loadImage runs.
 */
package me.ele.lpdfoundation.ui.image;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.Menus;
import app.resources.ViewIds;
import ui.base.BaseActivity2;
import app.text.StringUtils2;

import me.ele.im.uikit.camera.ZoomImageView;

public class ImagePreviewActivity extends BaseActivity2 {
  protected String menuTitle;

  protected String imagePath;
  protected boolean hideToolbar;
  protected LinearLayout rootContainer;
  protected ZoomImageView imageView;

  @ColorInt
  protected int backgroundColor = Color.BLACK;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initViews();
    readIntentExtras(getIntent());
    loadImage();
  }

  /**
   * Each field changes only when its extra is present, so absent extras keep the defaults: black
   * background, toolbar shown, no menu title, no image.
   */
  private void readIntentExtras(@Nullable Intent intent) {
    if (intent == null) return;
    if (intent.hasExtra("bg_color")) {
      backgroundColor = intent.getIntExtra("bg_color",
              Color.BLACK);
    }
    if (intent.hasExtra("hide_toolbar")) {
      hideToolbar = intent.getBooleanExtra("hide_toolbar", false);
    }
    if (intent.hasExtra("menu_title")) {
      menuTitle = intent.getStringExtra("menu_title");
    }
    if (intent.hasExtra("image_path")) {
      imagePath = intent.getStringExtra("image_path");
    }
  }

  private void initViews() {
    rootContainer = (LinearLayout) findViewById(ViewIds.ll_root_container);
    imageView = (ZoomImageView) findViewById(ViewIds.iv_image);
  }

  @Override
  protected int getLayoutId() {
    return LayoutIds.hb_activity_images;
  }

  private void loadImage() {
    // The toolbar field comes from the base class.
    if (hideToolbar) {
      toolbar.setVisibility(View.GONE);
    } else {
      toolbar.setVisibility(View.VISIBLE);
    }
    rootContainer.setBackgroundColor(backgroundColor);
    // With an empty path nothing is loaded and the view keeps what the layout gives it. The same
    // drawable serves as placeholder and error image, a 20% thumbnail shows first, and the result
    // is fitted within 800 by 800 pixels without using the memory cache.
    if (!StringUtils2.isEmpty(imagePath)) {
      com.bumptech.glide.Glide.with(this)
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

  /**
   * Sets only the path and menu title, so background and toolbar keep their defaults; the result
   * reaches the caller under requestCode.
   */
  public static void start(Activity activity, String imagePath, int requestCode, String menuTitle) {
    Intent intent = new Intent(activity, ImagePreviewActivity.class);
    intent.putExtra("image_path", imagePath);
    intent.putExtra("menu_title", menuTitle);
    activity.startActivityForResult(intent, requestCode);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // The menu item appears only when a title was given and the toolbar is visible.
    if (StringUtils2.isNotEmpty(menuTitle) && !hideToolbar) {
      getMenuInflater().inflate(Menus.hb_menu_default, menu);
      MenuItem item = menu.findItem(ViewIds.fd_menu_default);
      item.setTitle(menuTitle);
    }
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == ViewIds.fd_menu_default) {
      // The caller receives RESULT_OK before the screen closes; the item is still passed on to the
      // base class.
      setResult(RESULT_OK);
      finish();
    }
    return super.onOptionsItemSelected(item);
  }
}
