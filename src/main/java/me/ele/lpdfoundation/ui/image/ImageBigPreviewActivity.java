/*
 * Shows a swipeable full-screen gallery of the images passed in the launching intent, with either
 * dot indicators or a page counter and caption row below it. onCreate binds the views, reads the
 * extras and loads the thumbnail bitmap with Glide. Whether that load succeeds or fails,
 * showPreviewAt builds one page per path, slides the pager in and fades the background and bottom
 * views in. Page changes update currentIndex, the captions and the dots. A back press runs the
 * exit animation, first swapping in the view attributes of the page now shown when it differs from
 * the start page. The inTransition flag keeps back presses out while either animation runs.
 */
package me.ele.lpdfoundation.ui.image;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.util10.DensityUtils;
import ui.base.BaseActivity2;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import me.ele.lpdfoundation.model.ImagePreviewItem;
import me.ele.lpdfoundation.ui.image.animation.EasyTransitionOptions.ViewAttrs;

import anim.SharedAnimator;
import adapter.ImagePreviewAdapter;
import app.text.StringUtils2;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public class ImageBigPreviewActivity extends BaseActivity2
        implements ViewPager.OnPageChangeListener {
  private ImagePreviewViewPager viewPager;
  /**
   * One pager page per path; a missing or empty list makes setupPages finish the activity.
   */
  private List<String> imagePaths;
  /**
   * Optional captions indexed like the pages; when null or empty, the screen shows dot indicators
   * instead of the counter and caption row.
   */
  private ArrayList<ImagePreviewItem> previewItems;

  private ImageView backgroundView;
  /**
   * Loaded as a bitmap and set on the opening page's image view before the pager slides in.
   */
  private String thumbnailUrl;
  /**
   * Index of the page whose captions are shown; read from the intent, then updated by
   * onPageSelected only when captions exist.
   */
  private int currentIndex;
  // Page index the preview was opened at; the exit view attributes in the intent belong to it.
  private int startIndex;

  private LinearLayout indicatorLayout;

  private TextView pageText;
  private TextView leftText;
  private TextView rightText;
  private TextView middleText;
  private RelativeLayout bottomTextLayout;


  // Blocks back presses while the enter or exit animation is running.
  private boolean inTransition = true;
  /**
   * Per-page view attributes from the intent, indexed by page position, used to retarget the exit
   * transition.
   */
  private ArrayList<ViewAttrs> viewAttrsList;

  @Override
  protected int getLayoutId() {
    return LayoutIds.hb_activity_image_big_preview;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initView();
    readIntentExtras(getIntent());
  }

  /**
   * Glide reports back later, so updateBottomVisibility runs on the raw intent values before any
   * page exists. With captions present, currentIndex must be a valid index into previewItems for
   * the get call there. When the intent is null, every list stays null and the bottom area falls
   * back to the indicator layout.
   */
  private void readIntentExtras(Intent intent) {
    if (intent != null) {
      imagePaths = intent.getStringArrayListExtra("preview_image_path_list");
      previewItems = intent.getParcelableArrayListExtra(
              "key_image_model_list");
      thumbnailUrl = intent.getStringExtra("preview_thumbnail");
      currentIndex = intent.getIntExtra("preview_index", 0);
      startIndex = currentIndex;
      viewAttrsList = intent.getParcelableArrayListExtra("preview_view_attrs");
      com.bumptech.glide.Glide.with(this)
              .asBitmap()
              .load(thumbnailUrl)
              .into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource,
                                            @Nullable Transition<? super Bitmap> transition) {
                  showPreviewAt(currentIndex, resource);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                  // A failed thumbnail load still builds and animates the pages, just with no
                  // bitmap on the opening page.
                  showPreviewAt(currentIndex, null);
                }
              });
    }
    updateBottomVisibility();
  }

  /**
   * Pages must exist before animateIn runs so the pager has content as it slides in; only the end
   * listener clears inTransition, which is what first lets back presses through.
   */
  private void showPreviewAt(int index, Bitmap resource) {
    setupPages(index, resource);
    ArrayList<View> transList = new ArrayList<>();
    transList.add(viewPager);
    SharedAnimator.animateIn(this, 300L, transList, new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        inTransition = false;
      }
    });
    showViewsForEnter();
  }

  private void updateBottomVisibility() {
    if (hasNoItems()) {
      indicatorLayout.setVisibility(View.VISIBLE);
      pageText.setVisibility(View.GONE);
      bottomTextLayout.setVisibility(View.GONE);
    } else {
      indicatorLayout.setVisibility(View.GONE);
      pageText.setVisibility(View.VISIBLE);
      bottomTextLayout.setVisibility(View.VISIBLE);
      ImagePreviewItem imagePreviewItem = previewItems.get(currentIndex);
      bindItemText(imagePreviewItem);
    }
  }

  private void showViewsForEnter() {
    backgroundView.setVisibility(View.VISIBLE);
    // Alpha is reset to 0 first so the background always fades from transparent to opaque over 300
    // ms.
    backgroundView.setAlpha(0);
    backgroundView.animate().setDuration(300).alpha(1);
    if (hasNoItems()) {
      indicatorLayout.setVisibility(View.VISIBLE);
      fadeInView(indicatorLayout);
    } else {
      indicatorLayout.setVisibility(View.GONE);
      fadeInView(pageText);
      fadeInView(bottomTextLayout);
    }
  }

  /**
   * Starts the view transparent and 30 dp lower, then animates it up to its resting place while
   * fading in; fadeOutView runs the reverse.
   */
  private void fadeInView(View view) {
    view.setAlpha(0);
    view.setTranslationY(DensityUtils.dp2px(this, 30));
    view.animate().setDuration(300).alpha(1).translationY(0);
  }

  private void hideViewsForExit() {
    backgroundView.setVisibility(View.VISIBLE);
    backgroundView.animate().setDuration(300).alpha(0);
    if (hasNoItems()) {
      indicatorLayout.setVisibility(View.VISIBLE);
      fadeOutView(indicatorLayout);
    } else {
      indicatorLayout.setVisibility(View.GONE);
      fadeOutView(pageText);
      fadeOutView(bottomTextLayout);
    }
  }

  private void fadeOutView(View view) {
    view.animate().setDuration(300).alpha(0).translationY(DensityUtils.dp2px(this, 30));
  }

  private void setupPages(int index, Bitmap resource) {
    if (imagePaths == null || imagePaths.size() == 0) {
      finish();
    } else {
      // Clamps the requested index into the path list, e.g. index 5 with 3 paths becomes 2 and -1
      // becomes 0; currentIndex itself is left unchanged.
      index = index < 0 ? 0 : (index >= imagePaths.size() ? imagePaths.size() - 1 : index);
      List<View> viewList = new LinkedList<>();
      LayoutInflater inflater = LayoutInflater.from(this);
      for (int i = 0; i < imagePaths.size(); i++) {
        ImageView imageView = (ImageView) inflater.inflate(LayoutIds.hb_view_image_preview_item,
                null);
        // Only the opening page gets the thumbnail bitmap; the other views are left blank here and
        // the adapter receives the paths.
        if (i == index && resource != null) {
          imageView.setImageBitmap(resource);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // Tapping any image acts like back, so it also respects the inTransition guard.
            ImageBigPreviewActivity.this.onBackPressed();
          }
        });
        viewList.add(imageView);

        View indicator = new View(this);
        indicator.setBackgroundResource(DrawableIds.hb_sel_indicator);
        // The enabled state marks the current page's dot; onPageSelected moves it as pages change.
        indicator.setEnabled(i == index);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                DensityUtils.dp2px(this, 10),
                DensityUtils.dp2px(this, 10));
        // Every dot is 10 dp square and all but the first get a 10 dp left gap, e.g. three dots
        // span 50 dp.
        if (i != 0) {
          params.leftMargin = DensityUtils.dp2px(this, 10);
        }
        indicatorLayout.addView(indicator, params);
      }
      ImagePreviewAdapter adapter = new ImagePreviewAdapter(viewList, imagePaths);
      // The listener is attached before the adapter and current item are set, so selection changes
      // from here on update captions and dots.
      viewPager.addOnPageChangeListener(this);
      viewPager.setAdapter(adapter);
      viewPager.setCurrentItem(index);
    }
  }

  private void initView() {
    if (getSupportActionBar() != null) {
      getSupportActionBar().hide();
    }
    pageText = (TextView) findViewById(ViewIds.tv_page);
    leftText = (TextView) findViewById(ViewIds.tv_left);
    rightText = (TextView) findViewById(ViewIds.tv_right);
    middleText = (TextView) findViewById(ViewIds.tv_middle);
    bottomTextLayout = (RelativeLayout) findViewById(ViewIds.rl_bottom_text);
    indicatorLayout = (LinearLayout) findViewById(ViewIds.ll_indicator_image_preview);
    backgroundView = (ImageView) findViewById(ViewIds.iv_preview_bg);
    viewPager = (ImagePreviewViewPager) findViewById(ViewIds.vp_image_preview);
  }

  @Override
  public void onBackPressed() {
    if (inTransition) {
      return;
    }
    // Set before animating so repeated presses are ignored; nothing here clears it again, so the
    // exit runs only once.
    inTransition = true;
    if (startIndex != viewPager.getCurrentItem()) {
      // Hand back the attributes of the page now shown so the exit transition targets it.
      if (viewAttrsList != null && viewAttrsList.size() > viewPager.getCurrentItem()
              && getIntent() != null) {
        ArrayList<ViewAttrs> attrs = new ArrayList<>();
        attrs.add(viewAttrsList.get(viewPager.getCurrentItem()));
        getIntent().putParcelableArrayListExtra("easy_transition_options",
                attrs);
      }
    }
    ArrayList<View> transList = new ArrayList<>();
    transList.add(viewPager);
    // Only the pager takes part in the shared exit animation; the background and bottom views fade
    // out alongside it.
    SharedAnimator.animateOut(this, 300L, transList);
    hideViewsForExit();
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  @Override
  public void onPageSelected(int position) {
    // Without items, currentIndex keeps the start index; onBackPressed compares startIndex.
    if (!hasNoItems()) {
      currentIndex = position;
      ImagePreviewItem imagePreviewItem = previewItems.get(position);
      bindItemText(imagePreviewItem);
    }
    for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
      View view = indicatorLayout.getChildAt(i);
      // Only the dot at the selected position stays enabled.
      view.setEnabled(i == position);
    }
  }

  private boolean hasNoItems() {
    // Null and empty lists are treated alike.
    return previewItems == null || previewItems.size() <= 0;
  }

  @Override
  public void onPageScrollStateChanged(int state) {

  }

  private void bindItemText(ImagePreviewItem imagePreviewItem) {
    // The counter is 1-based, e.g. currentIndex 0 of 3 items shows 1/3.
    String pageTextContent = currentIndex + 1 + "/" + previewItems.size();
    pageText.setText(pageTextContent);
    // The three checks run in order, and each shows its own text while hiding the other two, so
    // the last non-empty one wins: with middle and right text both set, only the right text is
    // visible. If all three are empty, the visibility left by the previous item stays as it was.
    if (!StringUtils2.isEmpty(imagePreviewItem.getLeftText())) {
      leftText.setText(imagePreviewItem.getLeftText());
      leftText.setVisibility(View.VISIBLE);
      middleText.setVisibility(View.GONE);
      rightText.setVisibility(View.GONE);
    }
    if (!StringUtils2.isEmpty(imagePreviewItem.getMiddleText())) {
      middleText.setText(imagePreviewItem.getMiddleText());
      leftText.setVisibility(View.GONE);
      middleText.setVisibility(View.VISIBLE);
      rightText.setVisibility(View.GONE);
    }
    if (!StringUtils2.isEmpty(imagePreviewItem.getRightText())) {
      rightText.setText(imagePreviewItem.getRightText());
      leftText.setVisibility(View.GONE);
      middleText.setVisibility(View.GONE);
      rightText.setVisibility(View.VISIBLE);
    }
  }
}
