/*
 * Shows a paging banner: a ViewPager fills the layout and is fed by a BannerAdapter whose item
 * count can exceed its real count, so positions are folded back with modulo. Autoplay is a
 * Runnable posted on a main-looper Handler; each run moves one page in the chosen direction and
 * reposts itself after the interval. With pauseOnTouch, a touch down pauses it and the following
 * up or cancel resumes it. setAdapter registers a DataSetObserver that forwards data changes to an
 * optional child indicator. onMeasure can derive one side from the other through an aspect ratio.
 */
package me.ele.components.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.RelativeLayout;

import java.lang.reflect.Field;

import me.ele.banner.R;

public class BannerLayout extends RelativeLayout {
  public static final int DIRECTION_LEFT = 0;
  public static final int DIRECTION_RIGHT = 1;
  /**
   * Autoplay delay in milliseconds, used when the interval attribute is absent.
   */
  public static final int DEFAULT_INTERVAL = 15000;

  ViewPager viewPager;
  private BannerIndicator indicator;

  /**
   * Width divided by height; the default of -1 disables ratio sizing in onMeasure.
   */
  private float aspectRatio;
  private boolean autoPlay;
  private int direction;
  private long interval;
  private boolean pauseOnTouch;

  private Handler handler;
  private Context context;
  /**
   * True while autoplay has been started; a touch down pauses autoplay only when this is set.
   */
  private boolean running;
  /**
   * Marks that a touch paused autoplay, so the matching up or cancel restarts it; stopAutoPlay
   * clears it.
   */
  private boolean resumeAfterTouch;
  private int pendingPosition;
  private SpeedScroller scroller;
  /**
   * On each data change, refreshes the indicator and, with autoplay on, jumps back to the middle
   * item so there is room to page both ways.
   */
  private DataSetObserver dataSetObserver = new DataSetObserver() {
    @Override
    public void onChanged() {
      if (indicator != null) {
        indicator.onDataSetChanged();
      }

      if (autoPlay) {
        resetToMiddle();
      }
    }
  };
  private Runnable autoPlayTask = new Runnable() {
    @Override
    public void run() {
      PagerAdapter pagerAdapter = viewPager.getAdapter();
      if (pagerAdapter == null) {
        return;
      }

      // Returns without reposting, so the loop ends for an adapter with zero or one item.
      int size = pagerAdapter.getCount();
      if (size <= 1) {
        return;
      }

      int next = viewPager.getCurrentItem();
      if (direction == DIRECTION_LEFT) {
        next--;
      } else {
        next++;
      }

      // Stepping left below 0 jumps to the last item, and stepping right onto size goes back to
      // the middle item; with autoPlay off, the page stays put in both cases.
      if (next < 0) {
        if (autoPlay) {
          viewPager.setCurrentItem(size - 1);
        }
      } else if (next == size) {
        if (autoPlay) {
          resetToMiddle();
        }
      } else {
        viewPager.setCurrentItem(next, true);
      }

      // Removing before reposting keeps at most one pending run, so the loop steps once per
      // interval.
      handler.removeCallbacks(this);
      handler.postDelayed(this, interval);
    }
  };
  private PageChangeDispatcher pageChangeDispatcher = new PageChangeDispatcher(this);

  public BannerLayout(Context context) {
    this(context, null);
  }

  public BannerLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public BannerLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    // The handler is bound to the main looper so each autoplay step changes the pager on the UI
    // thread.
    handler = new Handler(Looper.getMainLooper());
    this.context = context;

    initAttributes(context, attrs);
    viewPager = new ViewPager(context);
    viewPager.setOnPageChangeListener(pageChangeDispatcher);
    addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

    // This must follow creation of the pager, because the replacement scroller is installed into
    // it.
    initScroller();

    // Keeps two pages on each side of the current one alive.
    setOffscreenPageLimit(2);
  }

  private void initAttributes(Context context, AttributeSet attrs) {
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BannerLayout);
    aspectRatio = a.getFloat(R.styleable.BannerLayout_aspectRatio, -1);
    interval = a.getInt(R.styleable.BannerLayout_interval, DEFAULT_INTERVAL);
    autoPlay = a.getBoolean(R.styleable.BannerLayout_autoPlay, true);
    pauseOnTouch = a.getBoolean(R.styleable.BannerLayout_pauseOnTouch, true);
    direction = a.getInt(R.styleable.BannerLayout_direction, DIRECTION_RIGHT);
    a.recycle();
  }

  // Replaces the ViewPager's private scroller so the scroll speed can be changed.
  private void initScroller() {
    try {
      Field mInterpolator = ViewPager.class.getDeclaredField("mScroller");
      mInterpolator.setAccessible(true);
      Field sInterpolator = ViewPager.class.getDeclaredField("sInterpolator");
      sInterpolator.setAccessible(true);
      scroller = new SpeedScroller(getContext(), (Interpolator) sInterpolator.get(null));
      mInterpolator.set(viewPager, scroller);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  // Item in the middle of the looped range that maps to the first real item.
  private int getMiddleItem() {
    // With 3 real items and a count of 300, the result is 3 * (300 / 3 / 2 + 1) = 153; 153 % 3 =
    // 0, so the first real item is shown. With no real items, the count is halved instead.
    int factor = getBannerAdapter().getRealCount();
    int totalCount = getBannerAdapter().getCount();
    if (factor == 0) {
      return totalCount / 2;
    }

    return factor * (totalCount / factor / 2 + 1);
  }

  private void resetToMiddle() {
    viewPager.setCurrentItem(getMiddleItem(), false);
  }

  private void scheduleAutoPlay(long delay) {
    // Cancels any pending run first so that the delays do not stack.
    handler.removeCallbacks(autoPlayTask);
    handler.postDelayed(autoPlayTask, delay);
  }

  public void setAutoPlay(boolean autoPlay) {
    this.autoPlay = autoPlay;
    // Re-applying the adapter passes the new flag to it and, when the flag is on, recentres the
    // position.
    BannerAdapter adapter = (BannerAdapter) viewPager.getAdapter();
    if (adapter != null) {
      setAdapter(adapter);
    }
  }

  public void setInterval(long interval) {
    this.interval = interval;
  }

  public void setOffscreenPageLimit(int pages) {
    viewPager.setOffscreenPageLimit(pages);
  }

  public void setViewPagerOnTouchListener(OnTouchListener l) {
    viewPager.setOnTouchListener(l);
  }

  public void setScrollFactor(double scrollFactor) {
    scroller.setScrollFactor(scrollFactor);
  }

  public void setPauseOnTouch(boolean pauseOnTouch) {
    this.pauseOnTouch = pauseOnTouch;
  }

  public void startAutoPlay() {
    BannerAdapter pagerAdapter = (BannerAdapter) viewPager.getAdapter();
    if (pagerAdapter == null) {
      return;
    }

    // At least two real items are needed; otherwise nothing is posted and running is left
    // unchanged.
    int size = pagerAdapter.getRealCount();
    if (size <= 1) {
      return;
    }

    running = true;
    scheduleAutoPlay(interval);
  }

  /**
   * Makes the same checks as startAutoPlay, but the parameter shadows the field, so only the first
   * step waits this delay; later steps use the stored interval.
   */
  public void startAutoPlayAfter(int interval) {
    BannerAdapter pagerAdapter = (BannerAdapter) viewPager.getAdapter();
    if (pagerAdapter == null) {
      return;
    }

    int size = pagerAdapter.getRealCount();
    if (size <= 1) {
      return;
    }

    running = true;
    scheduleAutoPlay(interval);
  }

  public void stopAutoPlay() {
    running = false;
    resumeAfterTouch = false;
    handler.removeCallbacks(autoPlayTask);
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    int action = MotionEventCompat.getActionMasked(ev);
    // Pausing happens only if autoplay was running, so a touch never starts an autoplay that was
    // off.
    if (pauseOnTouch) {
      if (action == MotionEvent.ACTION_DOWN && running) {
        stopAutoPlay();
        resumeAfterTouch = true;
      } else if ((ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) &&
              resumeAfterTouch) {
        startAutoPlay();
      }
    }

    BannerAdapter adapter = getBannerAdapter();
    // With no items, the parent may intercept again and the event is not consumed.
    if (adapter == null || adapter.getRealCount() == 0) {
      getParent().requestDisallowInterceptTouchEvent(false);
      return false;
    }
    return super.dispatchTouchEvent(ev);
  }

  public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
    pageChangeDispatcher.addOnPageChangeListener(listener);
  }

  boolean beginFakeDrag() {
    return viewPager.beginFakeDrag();
  }

  void endFakeDrag() {
    viewPager.endFakeDrag();
  }

  void fakeDragBy(float xOffset) {
    viewPager.fakeDragBy(xOffset);
  }

  public BannerAdapter getBannerAdapter() {
    return (BannerAdapter) viewPager.getAdapter();
  }

  public int getCurrentPosition() {
    BannerAdapter pagerAdapter = getBannerAdapter();
    if (pagerAdapter == null) {
      return 0;
    }
    int size = pagerAdapter.getRealCount();
    if (size <= 0) {
      return 0;
    }

    // Folds the pager position into the real range; for example, item 155 with 3 real items gives
    // 2.
    return viewPager.getCurrentItem() % size;
  }

  public int getDirection() {
    // Any value other than DIRECTION_LEFT is reported as 1.
    return direction == DIRECTION_LEFT ? 0 : 1;
  }

  public long getInterval() {
    return interval;
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Drops the pending step so it no longer runs after detaching; running keeps its value.
    handler.removeCallbacks(autoPlayTask);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();

    // The indicator is looked up among the inflated children by id and stays null if it is absent;
    // setAdapter wires it only when it was found.
    indicator = (BannerIndicator) findViewById(R.id.banner_indicator);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // A positive ratio fixes one side from the other, and an exact spec is passed on.
    if (aspectRatio > 0) {
      ViewGroup.LayoutParams layoutParams = getLayoutParams();
      int width = layoutParams.width;
      // A negative width that is not MATCH_PARENT means WRAP_CONTENT; with a known height, width
      // becomes height times the ratio, so a height of 200 with ratio 2.0 gives 400.
      if (width != ViewGroup.LayoutParams.MATCH_PARENT && width < 0) {
        int height = layoutParams.height;
        if (height == ViewGroup.LayoutParams.MATCH_PARENT || height >= 0) {
          int measuredWidth = (int) (getDefaultSize(0, heightMeasureSpec) * aspectRatio);
          widthMeasureSpec = MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY);
        }
      } else {
        // Otherwise height is width divided by the ratio, so a width of 720 with ratio 2.0 gives
        // 360; getDefaultSize yields 0 for an unspecified spec.
        int measuredHeight = (int) (getDefaultSize(0, widthMeasureSpec) / aspectRatio);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY);
      }
    }
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  public ViewPager getViewPager() {
    return viewPager;
  }

  boolean isFakeDragging() {
    return viewPager.isFakeDragging();
  }

  public boolean isAutoPlay() {
    return autoPlay;
  }

  public boolean isPauseOnTouch() {
    return pauseOnTouch;
  }

  public void setAdapter(BannerAdapter adapter) {
    PagerAdapter oldAdapter = (BannerAdapter) viewPager.getAdapter();
    // Unregistering from the old adapter keeps it from still driving this banner after the swap.
    if (oldAdapter != null) {
      oldAdapter.unregisterDataSetObserver(dataSetObserver);
    }
    viewPager.setAdapter(adapter);
    // The adapter receives the autoplay flag before the middle item is computed from its counts.
    adapter.setAutoPlay(autoPlay);
    adapter.registerDataSetObserver(dataSetObserver);
    if (autoPlay) {
      resetToMiddle();
    }
    if (indicator != null) {
      indicator.setupWithBanner(this);
    }
  }

  public void setAspectRatio(float aspectRatio) {
    this.aspectRatio = aspectRatio;
  }

  public void setCurrentItem(int position) {
    BannerAdapter pagerAdapter = getBannerAdapter();
    if (pagerAdapter == null) {
      return;
    }

    // Keeps the current block of real items; for example, at item 153 with 3 real items, the block
    // offset is 0, so position 2 goes to 155.
    int centPage = viewPager.getCurrentItem();
    int itemCount = pagerAdapter.getRealCount();
    int delta = centPage % itemCount;
    viewPager.setCurrentItem(position + (centPage - delta));
  }

  void setPendingPosition(int position) {
    pendingPosition = position;
  }

  public void setDirection(int direction) {
    this.direction = direction;
  }
}
