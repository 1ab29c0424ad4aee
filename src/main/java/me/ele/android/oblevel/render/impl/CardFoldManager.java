/*
 * Snaps the first card of a RecyclerView between unfolded, level-one and level-two fold positions,
 * reading fold sizes from that card's props and fold options. The touch, fling, scroll and idle
 * callbacks share per-gesture state: the gesture's accumulated scroll, whether a finger is down,
 * whether a fling is tracked and whether a snap is running. The touch-up, idle and fling-scroll
 * paths call tryCardFolding. It picks a target status and smooth-scrolls by the distance that
 * leaves that status's fold height of the card visible. bindRecyclerView applies the options once
 * after layout and scrolls to the initial status. Every status change is pushed into the card's
 * bound component, whose content is made scrollable only at the deepest fold.
 */
package me.ele.android.oblevel.render.impl;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;

import app.holder.ObleVelCardView;

import java.util.Locale;

import me.ele.android.oblevel.PageHost;
import me.ele.android.oblevel.container.widget.NestedScrollRecyclerView;
import me.ele.android.oblevel.model.CardModel;
import me.ele.android.oblevel.model.FoldOptions;

import app.log6.ObleVelLogger;
import app.log6.ViewUtil;

import app.card.ViewCardComponent;

public class CardFoldManager {

  /**
   * Fold heights in pixels, converted from the dp values in the fold options; folding to a level
   * scrolls until that level's height of the card is left visible.
   */
  private int foldOneHeight;
  private int foldTwoHeight;
  /**
   * Single-level fold height, copied into foldOneHeight when no fold level is configured.
   */
  private int foldHeight;
  /**
   * Minimum absolute gesture scroll before a move counts as fold or unfold; while it is zero,
   * applyFoldOptions stops before reading any height.
   */
  private int foldThresholdOffset;
  private float foldAnimationDuration;
  /**
   * Current fold status, normally unfold, levelOne or levelTwo; null until options are applied.
   */
  private String foldStatus = null;

  /**
   * Deepest fold the card supports; null disables folding, and unfold makes tryCardFolding return
   * at once.
   */
  private String foldLevel = null;

  /**
   * 处于折叠区域动画运动中
   */
  private boolean isCardFolding = false;

  private final PageHost engine;
  private final RecyclerViewLayoutAdapter adapter;
  /**
   * Set after the first full application; it stops later bindRecyclerView runs and keeps the
   * initial status from overwriting the live one.
   */
  private boolean foldOptionsApplied = false;
  /**
   * True while a finger moves, so the idle callback leaves the snap to ACTION_UP.
   */
  private boolean touchInProgress = false;
  /**
   * Set when a fling starts on a foldable card, cleared when onScrolled cuts it short or a new
   * gesture begins.
   */
  private boolean flinging = false;
  private RecyclerView recyclerView;

  //单次滚动的偏移量(触摸和放开之间的滚动)
  private int singleScrollY = 0;

  /**
   * When set, scroll deltas are ignored and an idle list only re-applies the current status
   * without scrolling.
   */
  private boolean userFoldRequested = false;

  private static final String LOG_TAG = "CardAbilityManager";
  /**
   * The status strings also name fold levels and are passed to the card's bindText.
   */
  private static final String STATUS_FOLD_LEVEL_ONE = "levelOne";
  private static final String STATUS_FOLD_LEVEL_TWO = "levelTwo";
  private static final String STATUS_UNFOLD = "unfold";
  /**
   * Reasons passed to tryCardFolding; only USER_SET and ACTION_INIT change its branches, the
   * others are only logged.
   */
  private static final String REASON_TOUCH_ACTION_UP = "ACTION_UP";
  private static final String REASON_IDLE = "IDLE";
  private static final String REASON_FLING = "onScrolled";
  private static final String REASON_USER_SET = "USER_SET";
  private static final String REASON_INIT = "ACTION_INIT";

  public CardFoldManager(PageHost engine, RecyclerViewLayoutAdapter adapter) {
    this.engine = engine;
    this.adapter = adapter;
  }

  @SuppressLint("NewApi")
  public boolean onDispatchTouchEvent(NestedScrollRecyclerView recyclerView,
                                   MotionEvent e) {
    log("dispatchTouchEvent %s isCardFolding%s", e, isCardFolding + "");
    // The event is never consumed here. DOWN starts a new gesture by clearing all per-gesture
    // state; MOVE clears isCardFolding so the next touch-up or idle can snap again.
    switch (e.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        touchInProgress = false;
        isCardFolding = false;
        singleScrollY = 0;
        flinging = false;
        userFoldRequested = false;
        break;
      case MotionEvent.ACTION_MOVE:
        isCardFolding = false;
        touchInProgress = true;
        break;
      case MotionEvent.ACTION_UP:
        touchInProgress = false;
        break;
    }

    return false;
  }

  /**
   * Whether the card is folded to the deepest level it supports.
   */
  public boolean isFullyFolded() {
    // For example, with levelTwo supported and status levelOne this is false; with levelOne
    // supported, only levelOne counts.
    return STATUS_FOLD_LEVEL_TWO.equals(foldLevel) ? STATUS_FOLD_LEVEL_TWO.equals(foldStatus) :
        STATUS_FOLD_LEVEL_ONE.equals(foldStatus);
  }

  public boolean isFoldOptionsApplied() {
    return foldOptionsApplied;
  }

  public void bindRecyclerView(RecyclerView rv) {
    this.recyclerView = rv;
    // Posted so the first card is laid out and bound before its options are read; after the first
    // successful application later runs return early.
    recyclerView.post(() -> {
      CardModel firstCarModel = adapter.getCard(0);
      log("执行了 onLayoutCompleted firstCarModel:%s", firstCarModel == null ? "null" : "不为空");
      if (firstCarModel == null) {
        return;
      }

      if (foldOptionsApplied) {
        return;
      }

      if (firstCarModel.getFoldOptions() == null) {
        return;
      }

      applyFoldOptions(firstCarModel);

      // A non-unfold initial status needs the initial scroll; if initCardFold cannot schedule it,
      // the status falls back to unfold.
      if (STATUS_UNFOLD.equals(foldStatus) || initCardFold(rv)) {
        return;
      }

      foldStatus = STATUS_UNFOLD;
    });
  }

  /**
   * Called when a fling is starting.
   */
  public boolean onNestedFling(NestedScrollRecyclerView recyclerView, int velocityY) {
    log("onNestedFling ....");
    // A fling is tracked only when folding is configured; the return value tells whether one is
    // tracked.
    if (canFold()) {
      log("onNestedFling singleScrollY:%d velocityY:%d", singleScrollY, velocityY);
      flinging = true;
    }

    return flinging;
  }

  public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    log("onScrollStateChanged newState:%d  isCardFolding:%s", newState, isCardFolding + "");

    if (newState == RecyclerView.SCROLL_STATE_IDLE) {

      // A user-set status is re-applied to the card view without scrolling.
      if (userFoldRequested) {
        tryCardFolding(recyclerView, REASON_USER_SET);
        return;
      }

      // No snap while a snap scroll is still running or a finger is down.
      if (isCardFolding || touchInProgress) {
        return;
      }

      log("onScrollStateChanged tryCardFolding....");
      isCardFolding = false;
      tryCardFolding(recyclerView, REASON_IDLE);
    }
  }

  public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    if (userFoldRequested) {
      return;
    }

    // Accumulates this gesture's scroll, positive toward the end of the list; reset on
    // ACTION_DOWN.
    singleScrollY += dy;

    // Only a tracked fling that has moved at least the threshold is cut short; with a threshold of
    // 50, deltas 20, 20 and 15 stop it on the third call at 55.
    if (!flinging || Math.abs(singleScrollY) < foldThresholdOffset) {
      return;
    }

    if (isCardFolding) {
      return;
    }

    flinging = false;
    log("onScrolled fling stop scroll singleScrollY:%d", singleScrollY);
    // The fling is stopped so it does not run alongside the snap scroll that tryCardFolding
    // starts.
    recyclerView.stopScroll();
    tryCardFolding(recyclerView, REASON_FLING);
  }

  /**
   * Only the topmost attached child counts, and only when it is a card view.
   */
  private View findFoldableChild(RecyclerView recyclerView) {
    if (recyclerView.getChildCount() == 0) {
      return null;
    }

    View child = recyclerView.getChildAt(0);

    return child instanceof ObleVelCardView ? child : null;
  }

  // 处理点击事件拦截
  @SuppressLint("NewApi")
  public boolean onTouchEvent(NestedScrollRecyclerView recyclerView,
                           MotionEvent e) {
    log("onTouchEvent %s isCardFolding:%s", e, isCardFolding + "");
    // On touch-up a snap may start; while one runs the event is turned into CANCEL and consumed,
    // so children do not treat the release as a click.
    if (e.getActionMasked() == MotionEvent.ACTION_UP) {

      if (!isCardFolding) {
        tryCardFolding(recyclerView, REASON_TOUCH_ACTION_UP);
      }

      if (isCardFolding) {
        e.setAction(MotionEvent.ACTION_CANCEL);
      }

      return isCardFolding;
    }

    return false;
  }

  /**
   * Only ACTION_DOWN is checked: the card under the finger decides through its isEventThrough
   * prop, and a missing card, props or key gives false.
   */
  @RequiresApi
  private boolean checkEventThrough(NestedScrollRecyclerView recyclerView, MotionEvent e) {
    //事件触发时获取卡片，判断当前点击区域是否有卡片
    //事件穿透
    if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
      View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
      if (child instanceof ObleVelCardView) {
        CardModel card = ((ObleVelCardView) child).getCardModel();
        if (card != null && card.getProps() != null
            && card.getProps().containsKey("isEventThrough")) {
          boolean eventThrough = card.getProps().getBooleanValue("isEventThrough");
          log("tryEventThrough, eventThrough for card: %s", card.getId());
          return eventThrough;
        }
      }
    }

    return false;
  }

  public boolean dispatchEventThrough(NestedScrollRecyclerView recyclerView, MotionEvent e) {
    return checkEventThrough(recyclerView, e);
  }

  private void tryCardFolding(RecyclerView recyclerView, String reason) {
    log("tryCardFolding for reason=%s curFoldStatus=%s", reason, foldStatus);
    // The current status goes to the first card's bound component; a null card or a bind card of
    // another type throws, and the throwable is swallowed.
    if (REASON_USER_SET.equals(reason)) {
      CardModel card = adapter.getCard(0);
      try {
        applyFoldStatus((ViewCardComponent) card.getBindCard(), foldStatus);
      } catch (Throwable throwable) {

      }
      return;
    }

    // A running snap, folding turned off, unusable options or a non-card top child all skip the
    // snap.
    if (isCardFolding) {
      return;
    }

    if (STATUS_UNFOLD.equals(foldLevel)) {
      return;
    }

    CardModel firstCarModel = adapter.getCard(0);
    if (!prepareCardFold(firstCarModel)) {
      return;
    }

    View child = findFoldableChild(recyclerView);
    if (child == null) {
      return;
    }

    // When the top child is the first card, the list is snapped inside that card; otherwise it has
    // scrolled past the card and the status is only synced.
    CardModel foldCardModel = ((ObleVelCardView) child).getCardModel();
    ViewCardComponent foldCardView = (ViewCardComponent) firstCarModel.getBindCard();

    // Holds the scroll at which only the deepest fold height remains, and snapping happens only
    // below it. Example: height 600, level-one 200 gives 400; at scrollY 100, status unfold, an 80
    // px downward gesture over a 50 threshold targets levelOne with offset 600 - 200 - 100 = 300.
    int childViewHeightSubFoldHeight = 0;
    int childHeight = child.getHeight();

    //卡片发生了触摸事件
    if (foldCardModel == firstCarModel) {
      //滚动的高度
      int totalScrolledY = adapter.getScrollY();
      //folding 的时候，Card 肯定是可以滚动的，在这个情况下判断卡片是否应该折叠
      childViewHeightSubFoldHeight = child.getHeight() - (STATUS_FOLD_LEVEL_TWO.equals(foldLevel) ? foldTwoHeight : foldOneHeight);

      //卡片没有滚动到底部,不考虑在 adapter 级别对卡片进行联动
      if (totalScrolledY < childViewHeightSubFoldHeight) {
        //判断卡片当前需要折叠的状态
        String targetFoldStatus = computeTargetFoldStatus(totalScrolledY, childHeight, reason);

        //应该折叠到的scrollY 了
        int targetScrollY = computeOffsetY(targetFoldStatus, totalScrolledY, childHeight);
        log("offsetToScroll:%d tatalScrollerY:%d curFoldStatus:%s targetFoldStatus:%s ", targetScrollY, totalScrolledY, foldStatus, targetFoldStatus);

        // A non-zero offset means the card must move: the running scroll is stopped, and the
        // smooth scroll and status update are posted together so they run after the current event
        // handling.
        if (targetScrollY != 0) {
          isCardFolding = true;
          recyclerView.stopScroll();
          final ViewCardComponent cardView = foldCardView;

          recyclerView.post(() -> {
            recyclerView.smoothScrollBy(0, targetScrollY);
            log("卡片从%s到%s --- offsetToScroller:%d tatalScrollerY:%d", foldStatus, targetFoldStatus, targetScrollY, totalScrolledY);
            applyFoldStatus(cardView, targetFoldStatus);
          });
        } else if (foldCardView != null && foldCardView.getContentView() != null) {
          if (!targetFoldStatus.equals(foldStatus)) {
            isCardFolding = true;
            foldStatus = targetFoldStatus;
          }

          applyFoldStatus(foldCardView, foldStatus);
        }
      }

      log("tryFoldCard, totalScrolledY = %d singleScrollY = %d  foldThresholdOffset = %d foldHeight = %d isCardFolding = %b  foldoneHeight=%d foldTwoHeight=%d curSupportFoldStatus=%s curFoldStatus=%s",
          totalScrolledY, singleScrollY, foldThresholdOffset, foldHeight,
          isCardFolding, foldOneHeight, foldTwoHeight, foldLevel, foldStatus);
      //首个卡片没有发生触摸事件
    } else {
      // Past the first card, this proceeds only for a downward gesture of at least the first
      // card's height, or exactly the level-one height, and then forces the deepest status.
      int firstCardHeight = firstCarModel.getItemHeight();
      if (singleScrollY <= 0 || singleScrollY < firstCardHeight && this.foldOneHeight != singleScrollY) {
        return;
      }

      //递归折叠的状态
      boolean isLevelTwo = STATUS_FOLD_LEVEL_TWO.equals(foldLevel);
      boolean needSyncFoldStatus = isLevelTwo ? !STATUS_FOLD_LEVEL_TWO.equals(
          foldStatus) : !STATUS_FOLD_LEVEL_ONE.equals(foldStatus);
      if (needSyncFoldStatus) {
        isCardFolding = true;
        foldStatus = !isLevelTwo ? STATUS_FOLD_LEVEL_ONE : STATUS_FOLD_LEVEL_TWO;
      }
      applyFoldStatus(foldCardView, foldStatus);
    }
  }

  /**
   * Chooses the status from the gesture direction and, for two levels, from childScrolledY -
   * scrolledY, the card height minus the current scroll.
   */
  private String computeTargetFoldStatus(int scrolledY, int childScrolledY, String reason) {
    //当次移动是否满足 折叠 作用范围
    boolean isEffectiveFold = Math.abs(singleScrollY) >= foldThresholdOffset;

    // Gestures shorter than the threshold keep the current status, and computeOffsetY then
    // calibrates the scroll back to it.
    if (!isEffectiveFold) {
      return foldStatus;
    }

    if (STATUS_FOLD_LEVEL_ONE.equals(foldLevel)) {
      // One level: an effective downward gesture folds, an upward one unfolds.
      return singleScrollY > 0 ? STATUS_FOLD_LEVEL_ONE : STATUS_UNFOLD;
    } else if (STATUS_FOLD_LEVEL_TWO.equals(foldLevel)) {

      //请求初始化
      if (REASON_INIT.equals(reason)) {
        // An init request keeps an already folded status.
        if (STATUS_FOLD_LEVEL_ONE.equals(foldStatus)) {
          return STATUS_FOLD_LEVEL_ONE;
        } else if (STATUS_FOLD_LEVEL_TWO.equals(foldStatus)) {
          return STATUS_FOLD_LEVEL_TWO;
        }
      }

      if (STATUS_UNFOLD.equals(foldStatus)) {
        // From unfold, level two wins once less than foldOneHeight - threshold remains; with
        // height 600, level-one 200, threshold 50: scrollY 450 leaves 150, not below 150, so
        // levelOne; scrollY 460 leaves 140, so levelTwo.
        boolean isBelowfoldOneBottom = (childScrolledY - scrolledY) < (foldOneHeight - foldThresholdOffset);
        //未超过第一级折叠状态的时候，Scroller 到第二级折叠状态
        return isBelowfoldOneBottom ? STATUS_FOLD_LEVEL_TWO : STATUS_FOLD_LEVEL_ONE;
      } else if (STATUS_FOLD_LEVEL_ONE.equals(foldStatus)) {
        //当前是第一级折叠状态，往下滚动，折到第二级折叠状态，往上滚动，展开
        return singleScrollY > 0 ? STATUS_FOLD_LEVEL_TWO : STATUS_UNFOLD;
      } else if (STATUS_FOLD_LEVEL_TWO.equals(foldStatus)) {
        // From level two, more than foldOneHeight + threshold remaining unfolds, else level one;
        // with 200 and 50, 260 remaining unfolds and 240 goes to level one.
        boolean isCompleteFold = (childScrolledY - scrolledY) > (foldOneHeight + foldThresholdOffset);
        return isCompleteFold ? STATUS_UNFOLD : STATUS_FOLD_LEVEL_ONE;
      }
    }

    return foldStatus;
  }

  /**
   * Returns the delta for smoothScrollBy; childScrolledY is the card height, so a fold targets
   * scrollY childScrolledY minus that level's height and unfolding targets scrollY 0.
   */
  private int computeOffsetY(String targetStatus, int scrolledY, int childScrolledY) {

    if (targetStatus != null && !targetStatus.equals(foldStatus)) {
      //折叠状态不想等的时候，需要进行滚动偏移量计算
      if (STATUS_UNFOLD.equals(foldStatus)) {
        //至第一级折叠
        if (targetStatus.equals(STATUS_FOLD_LEVEL_ONE)) {
          return childScrolledY - foldOneHeight - scrolledY;
          //至第二级折叠
        } else if (targetStatus.equals(STATUS_FOLD_LEVEL_TWO)) {
          return childScrolledY - foldTwoHeight - scrolledY;
        }
      } else if (STATUS_FOLD_LEVEL_ONE.equals(foldStatus)) {
        //至第二级折叠
        if (targetStatus.equals(STATUS_FOLD_LEVEL_TWO)) {
          return childScrolledY - foldTwoHeight - scrolledY;
          //至展开
        } else if (targetStatus.equals(STATUS_UNFOLD)) {
          return -scrolledY;
        }
      } else if (STATUS_FOLD_LEVEL_TWO.equals(foldStatus)) {
        //至第一级折叠
        if (targetStatus.equals(STATUS_FOLD_LEVEL_ONE)) {
          return childScrolledY - foldOneHeight - scrolledY;
          //至展开
        } else if (targetStatus.equals(STATUS_UNFOLD)) {
          return -scrolledY;
        }
      }
    } else {
      //折叠状态相等的时候，需要进行偏移量的校准
      if (STATUS_UNFOLD.equals(targetStatus)) {
        // Same status unfold: back to the top, or undo just this gesture when the scroll equals
        // its size.
        if (scrolledY != Math.abs(singleScrollY)) {
          log("getOffsetY FOLD_NONE");
          return -scrolledY;
        }
        return -singleScrollY;
      } else if (STATUS_FOLD_LEVEL_ONE.equals(targetStatus)) {
        // True when the gesture started exactly at the level-one position; height 600, level-one
        // 200, scrollY 430 after a 30 px gesture gives 400 == 400 and returns -30.
        boolean isNeedStopAtHeight = childScrolledY - foldOneHeight == -singleScrollY + scrolledY;
        if (isNeedStopAtHeight) {
          return -singleScrollY;
        } else if (singleScrollY < 0) {
          log("getOffsetY FOLD_LEVEL_ONE singleScrollY<0");
          return -Math.abs(childScrolledY - scrolledY - foldOneHeight);
        } else if (singleScrollY > 0) {
          log("getOffsetY FOLD_LEVEL_ONE singleScrollY>0");
          return Math.abs(childScrolledY - foldOneHeight - scrolledY);
        } else {
          // No movement: the exact signed gap, or zero when already in place.
          if (scrolledY != childScrolledY - foldOneHeight) {
            return childScrolledY - foldOneHeight - scrolledY;
          } else {
            return -singleScrollY;
          }
        }
      } else if (STATUS_FOLD_LEVEL_TWO.equals(targetStatus)) {
        log("getOffsetY FOLD_LEVEL_TWO");
        return childScrolledY - foldTwoHeight - scrolledY;
      }
    }

    // Any other case undoes this gesture's scroll.
    return -singleScrollY;
  }

  /**
   * Without a content view the status is not stored and nothing changes.
   */
  private void applyFoldStatus(ViewCardComponent cardView, String foldStatus) {
    if (cardView == null || cardView.getContentView() == null) {
      return;
    }

    this.foldStatus = foldStatus;
    // Content scrolling is enabled only at the deepest supported fold.
    boolean supportFold = STATUS_FOLD_LEVEL_TWO.equals(foldLevel) ? STATUS_FOLD_LEVEL_TWO.equals(
        this.foldStatus) : STATUS_FOLD_LEVEL_ONE.equals(this.foldStatus);
    cardView.setScrollable(cardView.getContentView(), supportFold);
    cardView.bindText(cardView.getContentView(), this.foldStatus);
  }

  /**
   * Returns true once the initial scroll is scheduled or one is already running; false when
   * options are unusable or the top child is not a card.
   */
  private boolean initCardFold(RecyclerView recyclerView) {
    CardModel firstCarModel = adapter.getCard(0);
    if (!prepareCardFold(firstCarModel)) {
      return false;
    }

    View child = findFoldableChild(recyclerView);
    if (child == null) {
      return false;
    }

    final ViewCardComponent bindCard = (ViewCardComponent) firstCarModel.getBindCard();

    if (!isCardFolding) {
      final CardModel model = firstCarModel;
      isCardFolding = true;
      recyclerView.post(() -> {
        // Measured inside the post; a positive first-child height from the options replaces it,
        // converted from dp, when different.
        int height = child.getHeight();
        FoldOptions foldOptions = model.getFoldOptions();
        if (foldOptions != null) {
          int fistChildView = foldOptions.getFirstChildViewHeight();
          if (fistChildView > 0 && height != fistChildView) {
            log("初始化firstViewHeight需要改变 childHeight：%d firstChildViewHeight:%d", height, fistChildView);
            height = ViewUtil.dpToPxInt(fistChildView);
          }
        }
        // Scrolls past the whole card, leaving the level-one height visible when starting at
        // levelOne; height 600 and level-one 200 gives 400.
        int offsetToScroller = height;

        if (STATUS_FOLD_LEVEL_ONE.equals(foldStatus)) {
          offsetToScroller -= foldOneHeight;
        }

        recyclerView.smoothScrollBy(0, offsetToScroller);

        if (bindCard == null || bindCard.getContentView() == null) {
          return;
        }

        log("初始化折叠状态:%s offsetToScroll:%d childHeight:%d", foldStatus, offsetToScroller, height);

        // Content scrolling is enabled only for an initial levelTwo status.
        bindCard.setScrollable(bindCard.getContentView(), STATUS_FOLD_LEVEL_TWO.equals(foldStatus));
        bindCard.bindText(bindCard.getContentView(), foldStatus);
      });
    }

    return true;
  }

  private void applyFoldOptions(CardModel firstCarModel) {
    // Props are merged into the card's FoldOptions first; -1 then marks an unset height or
    // duration, and a non-positive threshold keeps the old one.
    fillFoldOptions(firstCarModel.getProps(), firstCarModel);
    FoldOptions fm = firstCarModel.getFoldOptions();
    if (fm == null) {
      return;
    }
    String foldLevel = fm.getFoldLevel();
    if (!TextUtils.isEmpty(foldLevel)) {
      this.foldLevel = foldLevel;
    }

    int foldThresholdOffset = fm.getFoldThresholdOffset();
    if (foldThresholdOffset > 0) {
      this.foldThresholdOffset = foldThresholdOffset;
    }

    // Without a threshold nothing else is read and options stay unapplied, so later calls try
    // again.
    if (this.foldThresholdOffset == 0) {
      return;
    }

    int foldHeight = fm.getFoldHeight();
    if (foldHeight != -1) {
      this.foldHeight = ViewUtil.dpToPxInt(foldHeight);
    }

    int foldOneHeight = fm.getFoldOneHeight();
    if (foldOneHeight != -1) {
      this.foldOneHeight = ViewUtil.dpToPxInt(foldOneHeight);
    }

    int foldTwoHeight = fm.getFoldTwoHeight();
    if (foldTwoHeight != -1) {
      this.foldTwoHeight = ViewUtil.dpToPxInt(foldTwoHeight);
    }

    int foldAnimationDuration = fm.getFoldAnimationDuration();
    if (foldAnimationDuration != -1) {
      this.foldAnimationDuration = foldAnimationDuration;
    }

    String initFoldStatus = fm.getInitFoldStatus();
    // The initial status is taken only on the first application so later calls do not reset a live
    // status.
    if (!TextUtils.isEmpty(initFoldStatus)) {
      if (!foldOptionsApplied) {
        this.foldStatus = initFoldStatus;
      }
    }

    // No level configured: fall back to one level with the single fold height, starting unfolded,
    // unless a snap is running.
    if (this.foldThresholdOffset > 0 && this.foldLevel == null) {
      if (!isCardFolding) {
        this.foldOneHeight = this.foldHeight;
        this.foldStatus = STATUS_UNFOLD;
        this.foldLevel = STATUS_FOLD_LEVEL_ONE;
      }
    }

    foldOptionsApplied = true;
  }

  /**
   * Returns false without touching state when the card or its props are missing; otherwise options
   * are re-applied on each call and the same condition as canFold is reported.
   */
  private boolean prepareCardFold(CardModel firstCarModel) {
    if (firstCarModel == null) {
      return false;
    }
    if (firstCarModel.getProps() == null) {
      return false;
    }
    if (!foldOptionsApplied){
      foldStatus = STATUS_UNFOLD;
    }

    applyFoldOptions(firstCarModel);

    return !(foldOneHeight == 0 && foldThresholdOffset == 0 && STATUS_FOLD_LEVEL_ONE.equals(foldLevel))
        && !(foldOneHeight == 0 && foldTwoHeight == 0 && foldThresholdOffset == 0 && STATUS_FOLD_LEVEL_TWO.equals(foldLevel))
        && foldLevel != null;
  }

  /**
   * Fills only values the options lack (negative heights or duration, non-positive threshold,
   * empty level or initial status) from the android* props; a missing or zero threshold prop
   * leaves the options untouched.
   */
  private void fillFoldOptions(JSONObject moduleProps, CardModel cardModel) {
    if (moduleProps == null) {
      return;
    }
    FoldOptions fm = cardModel.getFoldOptions();
    if (fm == null) {
      fm = new FoldOptions();
    }

    final String androidSupportFoldStatus = moduleProps.getString("androidSupportFoldStatus");
    final int androidFoldThresholdOffset = moduleProps.getIntValue("androidFoldThresholdOffset");
    if (androidFoldThresholdOffset == 0) {
      return;
    }
    final int androidFoldHeight = moduleProps.getIntValue("androidFoldHeight");
    final int androidFoldOneHeight = moduleProps.getIntValue("androidFoldLevelOneHeight");
    final int androidFoldTwoHeight = moduleProps.getIntValue("androidFoldLevelTwoHeight");
    final float foldAnimationDuration = moduleProps.getFloatValue("foldAnimationDuration");
    String initFoldStatus = moduleProps.getString("androidInitFoldStatus");

    String supportFoldStatus = androidSupportFoldStatus;
    int foldOneHeight = androidFoldOneHeight;
    int foldTwoHeight = androidFoldTwoHeight;
    int foldThresholdOffset = androidFoldThresholdOffset;

    // 如果只有高度，默认支持一级折叠
    if (supportFoldStatus == null) {
      foldOneHeight = androidFoldHeight;
      supportFoldStatus = STATUS_FOLD_LEVEL_ONE;
      initFoldStatus = "unfold";
    }

    if (fm.getFoldHeight() < 0) {
      fm.setFoldHeight(androidFoldHeight);
    }

    if (fm.getFoldThresholdOffset() <= 0) {
      fm.setFoldThresholdOffset(foldThresholdOffset);
    }

    if (fm.getFoldOneHeight() < 0) {
      fm.setFoldOneHeight(foldOneHeight);
    }

    if (fm.getFoldTwoHeight() < 0) {
      fm.setFoldTwoHeight(foldTwoHeight);
    }

    if (TextUtils.isEmpty(fm.getFoldLevel())) {
      fm.setFoldLevel(supportFoldStatus);
    }

    if (fm.getFoldAnimationDuration() < 0) {
      // The float prop is truncated to an int by the cast.
      fm.setFoldAnimationDuration((int) foldAnimationDuration);
    }

    if (TextUtils.isEmpty(fm.getInitFoldStatus())) {
      fm.setInitFoldStatus(initFoldStatus);
    }

    cardModel.setFoldOptions(fm);
  }

  /**
   * False when no level is set or every size that level uses is zero; levelOne with level-one
   * height 0 but threshold 40 can still fold.
   */
  private boolean canFold() {
    return !(foldOneHeight == 0
        && foldThresholdOffset == 0 && STATUS_FOLD_LEVEL_ONE.equals(foldLevel))
        && !(foldOneHeight == 0 && foldTwoHeight == 0 && foldThresholdOffset == 0
        && STATUS_FOLD_LEVEL_TWO.equals(foldLevel))
        && foldLevel != null;
  }

  private void log(String format, Object... params) {
    // Logging stays silent until folding is configured, so calls made before options apply print
    // nothing.
    if (!canFold()) {
      return;
    }

    String content = String.format(Locale.US, format, params);
    // The instance string in the prefix tells managers apart in the log.
    ObleVelLogger.debugLog(LOG_TAG, "[" + this + "]" + content);
  }
}
