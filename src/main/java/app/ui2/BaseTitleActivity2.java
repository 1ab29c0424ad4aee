/*
 * Base screen that puts each subclass's content under a shared title bar and status-bar spacer.
 * onCreate sets the base layout, then initView finds the title, status bar, logo and container
 * views and calls initTitleBar, which styles the title from overridable getters. Subclasses then
 * add their own view into the container through setContentLayout or attachContent, which also
 * binds it. Each method first checks InstrumentAPI for its own key on $surgeonFlag and, when
 * supported, hands its arguments to surgeon$dispatch instead of running its body.
 */
package app.ui2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import butterknife.ButterKnife;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.loading.BaseActivity2;

import app.resources.Dimens;
import app.resources.DrawableIds;
import app.resources.ViewIds;
import app.resources.LayoutIds;

import me.ele.shopcenter.base.utils.DisplayUtil;
import me.ele.shopcenter.base.utils.CommonUtils;
import me.ele.shopcenter.base.view.TitleView;

public abstract class BaseTitleActivity2 extends BaseActivity2 {
  private static transient ISurgeon $surgeonFlag;
  /**
   * Bound to the main looper, so posted work runs on the UI thread; onDestroy removes every
   * pending callback and message from it.
   */
  protected Handler handler = new Handler(Looper.getMainLooper());
  protected TitleView titleView;
  protected View statusBarView;
  protected ImageView logoImage;
  protected ViewGroup containerLayout;
  /**
   * Holds the last view given to attachContent; a second call overwrites it while the earlier view
   * stays in containerLayout.
   */
  protected View contentView;

  /**
   * The title bar's back arrow closes the screen.
   */
  protected final View.OnClickListener backClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      finish();
    }
  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    if (InstrumentAPI.support($surgeonFlag, "4")) {
      $surgeonFlag.surgeon$dispatch("4", new Object[] { this, savedInstanceState });
      return;
    }
    // The base layout has to be set before initView, because every findViewById there searches it;
    // a subclass overriding initView without calling super leaves titleView and containerLayout
    // null.
    super.onCreate(savedInstanceState);
    setContentView(LayoutIds.ac_activity_base_account);
    initView();
  }

  protected void initView() {
    if (InstrumentAPI.support($surgeonFlag, "5")) {
      $surgeonFlag.surgeon$dispatch("5", new Object[] { this });
      return;
    }
    titleView = (TitleView) findViewById(ViewIds.title_view);
    statusBarView = findViewById(ViewIds.v_status_bar);
    logoImage = (ImageView) findViewById(ViewIds.iv_bg_logo);

    // Sizes the spacer to the device status bar height so the title bar sits below the system
    // status bar.
    statusBarView.getLayoutParams().height = DisplayUtil.getStatusBarHeight(this);
    statusBarView.setVisibility(View.VISIBLE);

    initTitleBar();
    // attachContent adds into this container, so setContentLayout called before initView has run
    // would fail on a null containerLayout.
    containerLayout = (ViewGroup) findViewById(ViewIds.ll_container);
  }

  private void initTitleBar() {
    if (InstrumentAPI.support($surgeonFlag, "35")) {
      $surgeonFlag.surgeon$dispatch("35", new Object[] { this });
      return;
    }
    // The default back-arrow drawable goes first so that a subclass returning an id above -1 from
    // getLeftTextBackgroundRes replaces it further down.
    setLeftTextBackground(DrawableIds.base_pt_com_title_left_back_arrow_deep);
    hideBottomLine();
    setMidText(getMidText());

    // getDimension returns pixels, hence COMPLEX_UNIT_PX here and for both side texts.
    setTitleTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(Dimens.pt_com_title_text_size));
    // Integer.MIN_VALUE means no color, and TitleView keeps its own; the getter is called twice,
    // so an override should return the same value each time.
    if (getMidTextColor() != Integer.MIN_VALUE) {
      titleView.setMidTextColor(getMidTextColor());
    }
    TextView tv_rightView = titleView.getmRightView().getmTextView();
    tv_rightView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(Dimens.pt_com_title_right_text_size));
    if (getRightTextColor() != Integer.MIN_VALUE) {
      titleView.setRightTextColor(getRightTextColor());
    }
    TextView tv_leftTextView = titleView.getmLeftView().getmTextView();
    tv_leftTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(Dimens.pt_com_title_right_text_size));

    if (getLeftTextBackgroundRes() > -1) {
      titleView.setLeftTextBg(getLeftTextBackgroundRes());
    }

    // A non-empty right text, per CommonUtils.isTextEmpty, takes priority and the right background
    // is then not applied; with the defaults ("" and -1) neither is set.
    if (!CommonUtils.isTextEmpty(getRightText())) {
      setRightText(getRightText());
    } else if (getRightTextBackgroundRes() > -1) {
      titleView.setRightTextBg(getRightTextBackgroundRes());
    }
    titleView.setLeftClickListener(getLeftClickListener());
    titleView.setRightClickListener(getRightClickListener());
    titleView.setRightLeftClickListener(getRightLeftClickListener());
    titleView.setBottomLineVisibility(View.INVISIBLE);

    // Taps on the left and right title views are routed through these listeners to onLeftClick and
    // onRightClick, the methods subclasses override.
    titleView.setLeftClickListener(new View.OnClickListener() {
      // The anonymous listener has its own $surgeonFlag, so its key "1" is checked against this
      // listener class, not against the activity's flag.
      private static transient ISurgeon $surgeonFlag;

      @Override
      public void onClick(View v) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
          $surgeonFlag.surgeon$dispatch("1", new Object[] { this, v });
          return;
        }
        onLeftClick();
      }
    });
    titleView.setRightClickListener(new View.OnClickListener() {
      private static transient ISurgeon $surgeonFlag;

      @Override
      public void onClick(View v) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
          $surgeonFlag.surgeon$dispatch("1", new Object[] { this, v });
          return;
        }
        onRightClick();
      }
    });

  }

  protected View.OnClickListener getLeftClickListener() {
    if (InstrumentAPI.support($surgeonFlag, "21")) {
      return (View.OnClickListener) $surgeonFlag.surgeon$dispatch("21", new Object[] { this });
    }
    return backClickListener;
  }

  /**
   * -1 means none; initTitleBar applies any value above -1, including 0.
   */
  protected int getLeftTextBackgroundRes() {
    if (InstrumentAPI.support($surgeonFlag, "19")) {
      return ((Integer) $surgeonFlag.surgeon$dispatch("19", new Object[] { this })).intValue();
    }
    return -1;
  }

  protected View.OnClickListener getRightClickListener() {
    if (InstrumentAPI.support($surgeonFlag, "30")) {
      return (View.OnClickListener) $surgeonFlag.surgeon$dispatch("30", new Object[] { this });
    }
    return null;
  }

  protected int getRightTextBackgroundRes() {
    if (InstrumentAPI.support($surgeonFlag, "26")) {
      return ((Integer) $surgeonFlag.surgeon$dispatch("26", new Object[] { this })).intValue();
    }
    return -1;
  }

  protected View.OnClickListener getRightLeftClickListener() {
    if (InstrumentAPI.support($surgeonFlag, "31")) {
      return (View.OnClickListener) $surgeonFlag.surgeon$dispatch("31", new Object[] { this });
    }
    return null;
  }

  protected int getRightTextColor() {
    if (InstrumentAPI.support($surgeonFlag, "24")) {
      return ((Integer) $surgeonFlag.surgeon$dispatch("24", new Object[] { this })).intValue();
    }
    return Integer.MIN_VALUE;
  }

  /**
   * Empty by default, so initTitleBar falls through to getRightTextBackgroundRes.
   */
  protected String getRightText() {
    if (InstrumentAPI.support($surgeonFlag, "23")) {
      return (String) $surgeonFlag.surgeon$dispatch("23", new Object[] { this });
    }
    return "";
  }

  protected String getMidText() {
    if (InstrumentAPI.support($surgeonFlag, "3")) {
      return (String) $surgeonFlag.surgeon$dispatch("3", new Object[] { this });
    }
    return null;
  }

  protected int getMidTextColor() {
    if (InstrumentAPI.support($surgeonFlag, "12")) {
      return ((Integer) $surgeonFlag.surgeon$dispatch("12", new Object[] { this })).intValue();
    }
    return Integer.MIN_VALUE;
  }

  /**
   * 隐藏title 的底部line
   */
  protected void hideBottomLine() {
    if (InstrumentAPI.support($surgeonFlag, "17")) {
      $surgeonFlag.surgeon$dispatch("17", new Object[] { this });
      return;
    }
    titleView.setBottomLineVisibility(View.INVISIBLE);
  }

  protected void setContentLayout(int layoutId) {
    if (InstrumentAPI.support($surgeonFlag, "6")) {
      $surgeonFlag.surgeon$dispatch("6", new Object[] { this, layoutId });
      return;
    }
    // Inflating with a null parent ignores the layout root's own layout_ sizes, which is why
    // MATCH_PARENT params are supplied here.
    View contentChild = View.inflate(this, layoutId, null);
    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
    attachContent(contentChild, params);
  }

  protected void attachContent(View contentView, ViewGroup.LayoutParams params) {
    if (InstrumentAPI.support($surgeonFlag, "9")) {
      $surgeonFlag.surgeon$dispatch("9", new Object[] { this, contentView, params });
      return;
    }
    // ButterKnife binds this activity's annotated fields against views found inside the content
    // view, so fields for views outside it are not resolved by this call.
    this.contentView = contentView;
    containerLayout.addView(contentView, params);
    ButterKnife.bind(this, this.contentView);
  }

  protected void setLeftTextBackground(@DrawableRes int rid) {
    if (InstrumentAPI.support($surgeonFlag, "20")) {
      $surgeonFlag.surgeon$dispatch("20", new Object[] { this, rid });
      return;
    }
    titleView.setLeftTextBg(rid);
  }

  public void setMidText(String midText) {
    if (InstrumentAPI.support($surgeonFlag, "15")) {
      $surgeonFlag.surgeon$dispatch("15", new Object[] { this, midText });
      return;
    }
    titleView.setMidText(midText);
  }

  public void setRightText(String rightText) {
    if (InstrumentAPI.support($surgeonFlag, "34")) {
      $surgeonFlag.surgeon$dispatch("34", new Object[] { this, rightText });
      return;
    }
    // The null check lets this run before initView without a crash; the text is simply dropped
    // then.
    if (titleView != null) {
      titleView.setRightViewText(rightText);
    }
  }


  protected void setTitleTextSize(int unit, float size) {
    if (InstrumentAPI.support($surgeonFlag, "14")) {
      $surgeonFlag.surgeon$dispatch("14", new Object[] { this, unit, size });
      return;
    }
    if (titleView != null) {
      titleView.setMidTextSize(unit, size);
    }
  }


  /**
   * Default closes the screen, matching backClickListener; the right-side counterpart below does
   * nothing unless overridden.
   */
  protected void onLeftClick() {
    if (InstrumentAPI.support($surgeonFlag, "1")) {
      $surgeonFlag.surgeon$dispatch("1", new Object[] { this });
      return;
    }
    finish();
  }

  protected void onRightClick() {
    if (InstrumentAPI.support($surgeonFlag, "2")) {
      $surgeonFlag.surgeon$dispatch("2", new Object[] { this });
      return;
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (InstrumentAPI.support($surgeonFlag, "36")) {
      $surgeonFlag.surgeon$dispatch("36", new Object[] { this, requestCode, resultCode, data });
      return;
    }
    super.onActivityResult(requestCode, resultCode, data);
    // Any RESULT_OK coming back finishes this screen, whatever the requestCode; other result codes
    // leave it open.
    if (resultCode == Activity.RESULT_OK) {
      finish();
    }
  }

  @Override
  protected void onDestroy() {
    if (InstrumentAPI.support($surgeonFlag, "37")) {
      $surgeonFlag.surgeon$dispatch("37", new Object[] { this });
      return;
    }
    super.onDestroy();
    // Drops queued handler work so nothing posted earlier runs against the destroyed screen.
    handler.removeCallbacksAndMessages(null);
  }
}
