/*
 * Shows a weight picker made of a left label, a seek bar and a quota label. Seek bar progress from
 * 0 to 50 maps to a quota in kilograms, with 0 shown as 1. Each progress change rewrites the quota
 * text and moves that label by its left margin so it follows the thumb. getQuota returns the last
 * value written.
 */
package me.ele.shopcenter.widge;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import app.util10.DensityUtils;

public class TextSeekBarLayout extends ConstraintLayout {

  private TextView quotaText;
  private TextView leftText;
  private SeekBar seekBar;

  private int quota = 1; //重量配额
  /**
   * A zero-size UNSPECIFIED spec lets a child report its natural width before any layout pass.
   */
  int emptySpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED); //用于测量控件

  private double labelWidth = 0; //文字控件的宽度
  /**
   * Field initializers run after the super constructor and before initView, so getContext() works
   * here and gapPx is ready for the first label update.
   */
  int gapPx = DensityUtils.dp2px(getContext(), 12.0F);

  public TextSeekBarLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public TextSeekBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView();
  }

  /**
   * 初始化view
   */
  private void initView() {
    LayoutInflater.from(getContext()).inflate(LayoutIds.text_seek_bar_layout, this);
    quotaText = findViewById(ViewIds.tv_quota);
    seekBar = findViewById(ViewIds.sb_quota);
    leftText = findViewById(ViewIds.tv_left);
    leftText.measure(emptySpec, emptySpec);
    // The left label is measured only once, so later changes to its text do not shift the quota
    // label.
    labelWidth = leftText.getMeasuredWidth();
    setupSeekBar();
    bindSeekBarListener();
  }

  /**
   * 初始化seekbar
   */
  private void setupSeekBar() {
    // 设置 SeekBar 的最大值和初始值
    seekBar.setMax(50);
    // At progress 0 the offset term is zero, so the first label update gives the right position
    // even though the seek bar has not been measured yet.
    seekBar.setProgress(0);
    // 初始化标签显示
    updateQuotaLabel(0);
  }

  /**
   * 绑定 SeekBar 监听器
   */
  private void bindSeekBarListener() {
    seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The label is updated for both user drags and programmatic changes; fromUser is not
        // checked.
        updateQuotaLabel(progress);
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {
      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
      }
    });
  }

  /**
   * 更新标签显示
   */
  private void updateQuotaLabel(int progress) {
    // Progress 0 still yields a quota of 1, so the quota stays within 1 to 50.
    quota = (progress == 0) ? 1 : progress;
    quotaText.setText(String.format("%sKG", quota));
    int measureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
    quotaText.measure(measureSpec, measureSpec);
    int textWidth = quotaText.getMeasuredWidth();

    // 获取 SeekBar 的宽度
    int seekBarWidth = seekBar.getMeasuredWidth();
    // 计算可移动宽度：SeekBar 的宽度加上间距再减去文字控件的宽度
    double thumbWidthOffset = seekBarWidth + gapPx - textWidth;
    int seekBarProgress = progress; // SeekBar 当前的进度值
    // 计算滑块偏移量，滑块在 SeekBar 上的位置占比乘以可以移动的宽度
    int thumbOffset = (int) (seekBarProgress / (double) seekBar.getMax() * thumbWidthOffset);
    // 通过布局参数将偏移量设置到文字控件上
    LayoutParams params = (LayoutParams) quotaText.getLayoutParams();
    params.leftMargin = (int) (thumbOffset + labelWidth + DensityUtils.dp2px(getContext(), 8.0F)); // 设置文字控件在 X 轴上的新位置
    quotaText.setLayoutParams(params);
  }

  /**
   * 获取重量
   */
  public int getQuota() {
    // Starts at 1 after initialization and changes only through updateQuotaLabel.
    return quota;
  }
}
