/*
 * Spaces and backgrounds card views in a grid or staggered-grid RecyclerView. getItemOffsets takes
 * the page layout's padding and margins and, through applyGridOffsets or applyStaggeredOffsets,
 * hands each item's position and span to applyCardOffsets, which picks the four gaps and also
 * writes them onto the CardModel. onDraw runs before the items are drawn and paints card
 * backgrounds behind them: a colour drawable spread over the vertical extent of the owning card's
 * visible children, then a fixed-size image drawable at that extent's top. Nothing is spaced until
 * setPageLayout has supplied a layout.
 */
package me.ele.android.oblevel.render.impl;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.card2.ViewCard;
import app.holder.ObleVelCardView;
import app.log6.ObleVelLogger;
import app.log6.ViewUtil;

import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;

import me.ele.android.oblevel.model.CardModel;
import me.ele.android.oblevel.model.PageLayoutModel;

public class CardItemDecoration extends RecyclerView.ItemDecoration  {

    /**
     * Until this is set, getItemOffsets leaves every offset at zero.
     */
    private PageLayoutModel pageLayout;
    /**
     * Its value is added to child positions before they are stored in a BackgroundInfo and
     * subtracted again before drawing.
     */
    private final OffsetProvider offsetProvider;

    public interface OffsetProvider {
        int getOffset();
    }

    public CardItemDecoration(OffsetProvider offsetProvider) {
        super();
        this.offsetProvider = offsetProvider;
    }


    /**
     * Vertical extent and drawables of one background owner, keyed by card id; -1 in top or bottom
     * marks an unset edge.
     */
    private static class BackgroundInfo {
        int top = -1;
        int bottom = -1;
        int topOffset;
        Drawable backgroundDrawable;
        Drawable backgroundColorDrawable;

        boolean drawn;
        boolean decorated;
    }

    /**
     * backgroundDrawables and visibleBackgrounds are per-frame scratch maps, cleared at the start
     * and end of onDraw; backgroundInfos keeps one entry per card id across frames.
     */
    private final LinkedHashMap<String, Drawable> backgroundDrawables = new LinkedHashMap<>();
    private final LinkedHashMap<String, BackgroundInfo> visibleBackgrounds = new LinkedHashMap<>();
    private final LinkedHashMap<String, BackgroundInfo> backgroundInfos = new LinkedHashMap<>();

    /**
     * Accepts a Boolean or the exact string "true"; null props, a missing key, "TRUE" or any other
     * type all give false.
     */
    private boolean getBooleanProp(JSONObject props, String key) {
        if (props == null) {
            return false;
        }
        Object property = props.get(key);
        if (property instanceof Boolean) {
            return (Boolean) property;
        } else if (property instanceof String) {
            return TextUtils.equals("true", (String) property);
        }
        return false;
    }

    /**
     * Leaves the rect untouched when the view has no grid layout params; a card counts as
     * full-span here when its span size equals the span count.
     */
    private void applyGridOffsets(GridLayoutManager layoutManager, Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (!(lp instanceof  GridLayoutManager.LayoutParams)) {
            return;
        }

        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) lp;
        int spanCount = layoutManager.getSpanCount();
        int spanIndex = layoutParams.getSpanIndex();
        int childIndex = parent.getChildAdapterPosition(view);
        int itemCount = parent.getAdapter().getItemCount();
        boolean isFullSpan = layoutParams.getSpanSize() == spanCount;

        applyCardOffsets(outRect, view, childIndex, spanIndex, spanCount, isFullSpan, itemCount);
    }

    /**
     * Page padding is applied on the outer edges of the grid, while half the column margin goes on
     * each inner side, so two neighbouring cards end up one full column margin apart; for example,
     * a column margin of 12 gives 6 dp on each side.
     */
    private void applyCardOffsets(Rect rect, View view, int index, int spanIndex, int spanCount, boolean isFullSpan, int itemCount) {
        int pageTopPadding = ViewUtil.dpToPxInt(pageLayout.getPadding().getTop());
        int pageBottomPadding = ViewUtil.dpToPxInt(pageLayout.getPadding().getBottom());
        // When the layout sets this flag, page left and right padding add nothing to the offsets.
        int pageLeftPadding = pageLayout.isLayoutLRUsePadding()? 0 : ViewUtil.dpToPxInt(pageLayout.getPadding().getLeft());
        int pageRightPadding = pageLayout.isLayoutLRUsePadding() ? 0 : ViewUtil.dpToPxInt(pageLayout.getPadding().getRight());
        int pageLeftMargin = ViewUtil.dpToPxInt((int) (pageLayout.getColumnMargin()/2f));
        int pageRightMargin = ViewUtil.dpToPxInt((int) (pageLayout.getColumnMargin()/2f));
        int pageTopMargin = ViewUtil.dpToPxInt(pageLayout.getRowMargin());

        ObleVelCardView cardView = (ObleVelCardView) view;
        CardModel cardModel = cardView.getCardModel();


        CardModel parentCardModel = cardModel.getParentCard();
        JSONObject props = cardModel.getProps();
        boolean hideRowMargin = false;
        // A card inside a "list" parent takes the parent's hideListRowMargin unless it is the
        // parent's first child, which uses its own hideRowMargin; either way, nothing is read when
        // the card's own props are null.
        if (parentCardModel != null && TextUtils.equals(parentCardModel.getType(), "list")) {
            if (props != null) {
                hideRowMargin = cardModel.getIndex() != 0 ? getBooleanProp(parentCardModel.getProps(), "hideListRowMargin") : getBooleanProp(props, "hideRowMargin");
            }
        } else if (props != null) {
            hideRowMargin = getBooleanProp(props, "hideRowMargin");
        }

        boolean isHorizontalFullScreen = cardModel.isHorizontalFullScreen();

        ViewCard card = (ViewCard) cardView.getBindCard();
        boolean isCardFullSpan = card != null ? card.isFloatingEnabled() : false;

        // first row gets the page top padding, following rows the row margin
        int top;
        // Every card in the first row gets the top padding; for example, with spanCount 2, the
        // item at index 1 in span 1 with columnSize 1 counts as part of the first row.
        if (index == 0 || (spanIndex != 0 && index < spanCount && cardModel.getColumnSize() < spanCount)) {
            top = pageTopPadding;
        } else if (hideRowMargin || TextUtils.equals(cardModel.getType(), "loadMore")) {
            top = 0;
        } else {
            top = pageTopMargin;
        }

        // only the last row gets the page bottom padding
        int bottom = 0;
        // A card spanning the whole width gets the bottom padding only when it is the last item;
        // otherwise any of the last spanCount items does, for example indices 8 and 9 when
        // itemCount is 10 and spanCount is 2.
        if (isCardFullSpan || isHorizontalFullScreen || cardModel.getColumnSize() == spanCount) {
            if (index == itemCount - 1) {
                bottom = pageBottomPadding;
            }
        } else {
            if (index > itemCount - 1 - spanCount) {
                bottom = pageBottomPadding;
            }
        }

        int left = pageLeftMargin;
        // Floating cards keep the half column margin on the left even in the first span.
        if (spanIndex == 0 && !isCardFullSpan) {
            left = pageLeftPadding;
        }

        int right = pageRightPadding;
        // Only a card in the last span, or a full-span one, gets the page right padding, unless
        // the card is floating, which always keeps the half margin.
        if ((!isFullSpan && spanIndex != spanCount - 1) || isCardFullSpan) {
            right = pageRightMargin;
        }

        if (isHorizontalFullScreen) {
            left = 0;
            right = 0;
        }

        rect.left = left;
        rect.right = right;
        rect.top = top;
        rect.bottom = bottom;

        // The same offsets are copied onto the model's decorate fields.
        cardModel.decorateLeft = left;
        cardModel.decorateTop = top;
        cardModel.decorateRight = right;
        cardModel.decorateBottom = bottom;

        ObleVelLogger.verboseLog("RecyclerViewItemDecoration", "CardModel = " + cardModel.getId() + ", index = " + index +", spanCount = " + spanCount + ", spanIndex = " + spanIndex + ", isFullSpan = " +
                        isFullSpan + ", isCardFullSpan = " + isCardFullSpan + ", isHorizontalFullScreen = " + isHorizontalFullScreen + ", \nrect = " + rect);
    }

    private void applyStaggeredOffsets(StaggeredGridLayoutManager layoutManager, Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (!(lp instanceof StaggeredGridLayoutManager.LayoutParams)) {
            return;
        }

        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) lp;
        int spanCount = layoutManager.getSpanCount();
        int spanIndex = layoutParams.getSpanIndex();
        int childIndex = parent.getChildAdapterPosition(view);
        int itemCount = parent.getAdapter().getItemCount();
        boolean isFullSpan = layoutParams.isFullSpan();

        applyCardOffsets(outRect, view, childIndex, spanIndex, spanCount, isFullSpan, itemCount);
    }

    /**
     * Drops the drawable references and resets both flags, but keeps the entries along with their
     * top, bottom and topOffset values.
     */
    public void clearBackgroundInfos() {
        for (BackgroundInfo backgroundInfo: backgroundInfos.values()) {
            backgroundInfo.backgroundDrawable = null;
            backgroundInfo.backgroundColorDrawable = null;
            backgroundInfo.drawn = false;
            backgroundInfo.decorated = false;
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // With no page layout, the rect stays as the superclass set it, which is all zeros.
        if (pageLayout == null) {
            return;
        }

        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            applyGridOffsets((GridLayoutManager) layoutManager, outRect, view, parent, state);
        } else {
            // Any layout manager that is not a GridLayoutManager is cast as a staggered one.
            applyStaggeredOffsets((StaggeredGridLayoutManager) layoutManager, outRect, view, parent, state);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);

        backgroundDrawables.clear();
        visibleBackgrounds.clear();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View innerChild = parent.getChildAt(i);
            // Every child must be an ObleVelCardView, or the cast throws.
            ObleVelCardView cardView = (ObleVelCardView) innerChild;
            CardModel cardModel = cardView.getCardModel();

            // A child card's background belongs to its parent, so all children of one parent share
            // a single BackgroundInfo.
            CardModel importantCardModel = cardModel;
            boolean isInnerCard = cardModel.getParentCard() != null;
            if (isInnerCard) {
                importantCardModel = cardModel.getParentCard();
            }

            if (importantCardModel.backgroundDrawable == null && importantCardModel.backgroundColorDrawable == null) {
                continue;
            }

            BackgroundInfo backgroundInfo = backgroundInfos.get(importantCardModel.getId());
            if (backgroundInfo == null) {
                backgroundInfo = new BackgroundInfo();
                backgroundInfos.put(importantCardModel.getId(), backgroundInfo);
            }
            backgroundInfo.backgroundDrawable = importantCardModel.backgroundDrawable;
            backgroundInfo.backgroundColorDrawable = importantCardModel.backgroundColorDrawable;

            // Both flags are true for a card that has no parent; for a parent at renderIndex 5
            // with 3 children, the child at 5 is the top one and the child at 8 is the bottom one.
            boolean isInnerCardTop = !(isInnerCard && cardModel.getRenderIndex() - importantCardModel.getRenderIndex() != 0);
            boolean isInnerCardBottom = !(isInnerCard && cardModel.getRenderIndex() != importantCardModel.getRenderIndex() + importantCardModel.getChildCardList().size());

            int childTop = innerChild.getTop();
            int childBottom = innerChild.getBottom();
            int offsetTop = childTop + offsetProvider.getOffset();
            // The extent grows to the smallest top and the largest bottom seen so far, in offset
            // coordinates.
            if (backgroundInfo.top == -1 || offsetTop < backgroundInfo.top) {
                backgroundInfo.top = offsetTop;
            }
            int offsetBottom = childBottom + offsetProvider.getOffset();
            if (backgroundInfo.bottom == -1 || offsetBottom > backgroundInfo.bottom) {
                backgroundInfo.bottom = offsetBottom;
            }

            int topOffset = 0;
            // When the owner's top child is visible, its own top replaces the stored top;
            // otherwise, when the bottom child is visible, its bottom replaces the stored bottom.
            if (isInnerCardTop) {
                backgroundInfo.top = offsetTop;
            } else if (isInnerCardBottom) {
                backgroundInfo.bottom = offsetBottom;
            }

            JSONObject props = importantCardModel.getProps();
            if (props != null) {
                topOffset = ViewUtil.dpToPxInt(props.getIntValue("backgroundTopOffset"));
                backgroundInfo.topOffset = topOffset;
            }

            if (importantCardModel.backgroundColorDrawable != null) {
                // Later children of an owner that is already recorded skip the rest of the loop,
                // the image step included, which the first child has already handled.
                if (visibleBackgrounds.get(importantCardModel.getId()) != null) {
                    continue;
                }
                visibleBackgrounds.put(importantCardModel.getId(), backgroundInfo);
            }

            if (importantCardModel.backgroundDrawable != null) {
                Drawable existed = backgroundDrawables.get(importantCardModel.getId());
                if (existed == null) {
                    Drawable drawable = importantCardModel.backgroundDrawable;
                    int backgroundTop = backgroundInfo.top - offsetProvider.getOffset();
                    // The image keeps its model width and height and sits at the owner's top minus
                    // the offset, shifted down by backgroundTopOffset.
                    drawable.setBounds(0, backgroundTop + topOffset, importantCardModel.backgroundWidth, backgroundTop + importantCardModel.backgroundHeight + topOffset);
                    backgroundDrawables.put(importantCardModel.getId(), drawable);
                }
            }
        }

        // Colour backgrounds span the full RecyclerView width and are drawn before the images, so
        // the images appear on top of them.
        for (BackgroundInfo backgroundInfo: visibleBackgrounds.values()) {
            Drawable backgroundColorDrawable = backgroundInfo.backgroundColorDrawable;
            int backgroundTop = backgroundInfo.top - offsetProvider.getOffset();
            backgroundTop += backgroundInfo.topOffset;
            int backgroundRight = parent.getWidth();
            int backgroundBottom;
            // An unset bottom stretches the colour down to the RecyclerView's bottom edge, unless
            // its top already lies below that edge.
            if (backgroundInfo.bottom == -1) {
                if (backgroundTop > parent.getHeight()) {
                    continue;
                }

                backgroundBottom = parent.getHeight();
            } else {
                backgroundBottom = backgroundInfo.bottom - offsetProvider.getOffset();
            }
            backgroundColorDrawable.setBounds(0, backgroundTop, backgroundRight, backgroundBottom);
            backgroundColorDrawable.draw(c);
        }
        visibleBackgrounds.clear();

        for (Drawable drawable: backgroundDrawables.values()) {
            drawable.draw(c);
        }
        backgroundDrawables.clear();
    }

    public CardItemDecoration setPageLayout(PageLayoutModel pageLayout) {
        this.pageLayout = pageLayout;
        return this;
    }
}
