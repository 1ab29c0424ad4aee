/*
 * Hosts a nested page inside an ObleVelView as one tab of a parent card, and keeps it loaded as
 * the outer page's visibility and the tab selection change. onCreateView builds the view around a
 * tab refresh item, and bindContent fills it: through refreshPageData while the outer page is
 * visible, or through a pre-render while it is hidden and the nested page is empty. onPageBind
 * listens for "on-tab-changed", works out whether this card is the chosen tab, calls setSelected
 * and passes the result on to the nested page's own event bus. setSelected then loads data if the
 * page is still empty (hidden host) or refreshes it (visible host).
 */
package app.container;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;

import java.util.Collections;
import java.util.Map;

import app.card.CardContainer;
import app.card2.ViewCard;
import app.event.Message2;
import app.event.MessageSubscriber;
import app.log6.ObleVelLogger;

import me.ele.android.oblevel.ObleVelController;
import me.ele.android.oblevel.PageHost;
import me.ele.android.oblevel.container.ObleVelView;
import me.ele.android.oblevel.container.widget.NestedScrollRecyclerView;
import me.ele.android.oblevel.model.CardModel;
import me.ele.android.oblevel.model.PageLayoutModel;
import me.ele.android.oblevel.model.PageModel;
import me.ele.android.oblevel.model.RefreshItem;

/**
 * Card that hosts a nested page in an ObleVelView and acts as a tab. It renders the page while the
 * host is visible and preloads it while hidden.
 */
public class ContainerCard extends ViewCard<ObleVelView> {
  @Override
  protected ObleVelView onCreateView(ViewGroup parent) {
    // The refresh item is built from the outer controller and this card's converted page model, so
    // getHost() must be an ObleVelController.
    RefreshItem refreshItem = ObleVelController.createTabRefreshItem((ObleVelController) getHost(), getCardModel().getConvertedPageModel());

    ObleVelView view = new ObleVelView(parent.getContext());
    // The view receives the host, refresh item and card model before ensureViewCreated builds its
    // inner views.
    view.attachCard(getHost(), refreshItem, getCardModel());

    view.ensureViewCreated();

    Log.w("TEST", "onCreateView " + parent+" , " );
    JSONObject props = getCardModel().getProps();
    if (props != null) {
      String color = props.getString("backgroundColor");
      // A backgroundColor prop is applied only when it is non-empty; a missing props object or an
      // empty value keeps the view's default.
      if(!TextUtils.isEmpty(color)) {
        view.applyBackgroundColor(color, 0);
      }
    }
    return view;
  }

  @Override
  protected void applySticky(ObleVelView view, boolean isSticky) {
    // The sticky flag is stored on the nested controller, where loadDataIfEmpty reads it back to
    // decide which page model to inspect.
    if (view != null) {
      ((ObleVelController) view.getObleVelContext()).setSticky(isSticky);
    }
  }

  /**
   * Always returns true. While the outer page is visible it defers to refreshPageData, which does
   * nothing for an unselected card. While the page is hidden it pre-renders only when the nested
   * page has no model or no body cards. It passes whether this card is the parent's current child:
   * a current index of 2 and a card index of 2 give isShown true.
   */
  @Override
  protected boolean bindContent(ObleVelView view, CardModel m) {
    Log.w("TEST", "updateview " );
    PageModel pageModel = view.getObleVelContext().getPageModel();
    ObleVelLogger.logStream(view.getObleVelContext().getBizId(), "realTime", "container card updateView tabIndex" + view.getObleVelContext().getTabIndex());
    if (getHost().isPageVisible()) {
      refreshPageData();
    } else if(pageModel == null || pageModel.getBodyCardList().size() == 0){
      boolean isShown = m.getParentCard().getCurrentChildIndex() == m.getIndex();
      ((ObleVelController) view.getObleVelContext()).refreshPageWithPreRender(m.getConvertedPageModel(), isShown);
    }
    return true;
  }

  @Override
  protected void onCardUnbind(CardModel model) {
    // The nested view is destroyed only if onCreateView has already made it.
    if (getContentView() != null) {
      getContentView().destroy();
    }
  }

  @Override
  protected void onPageBind(PageHost context) {
    // Messages that arrive before the card has a model or a view are ignored.
    getHost().getEventBus().subscribe(this, "on-tab-changed", new MessageSubscriber() {
      @Override
      public void onMessage(PageHost pageHost, Message2 message2) {
        CardModel cardModel = getCardModel();
        if (cardModel == null) {
          return;
        }
        if (getContentView()== null) {
          return;
        }
        // The message data must be a Map holding an Integer under "index"; the unboxed int is
        // compared with this card's index, so index 1 selects the card at index 1 only.
        boolean selected = (Integer) ((Map) message2.getData()).get("index") == cardModel.getIndex();
        setSelected(selected);
        // 向子页面广播当前 tab 的选中状态
        getContentView().getObleVelContext().getEventBus().post(Message2.ofLocal("on-tab-select-changed", Collections.singletonMap("isSelected", selected)));
      }
    });
  }

  /**
   * Selecting does the work: loadDataIfEmpty acts only while the outer page is hidden and
   * refreshPageData only while it is visible. Deselecting only updates the base state.
   */
  @Override
  public void setSelected(boolean selected) {
    super.setSelected(selected);
    if (selected) {
      loadDataIfEmpty();
      if (getHost().isPageVisible()) {
        refreshPageData();
      }
    }
  }

  /**
   * No data is fetched here; the method only logs and returns null.
   */
  @Override
  protected Object loadData() throws Exception {
    ObleVelLogger.debugLog("PreRenderCheck","ContainerCard prerender");
    Log.w("TEST", "checkRefreshData onUpdateCardModel onPreRender");
    return null;
  }

  @Override
  protected void onCardBind(CardModel m) {
    Log.w("TEST", "checkRefreshData onUpdateCardModel " );
  }

  /**
   * When the tab is sticky, the nested controller's current page model is checked; otherwise the
   * card's converted model is. initPageData runs when the checked model is null or has no body
   * cards.
   */
  private void loadDataIfEmpty() {
    if (getHost().isPageVisible()) {
      return;
    }
    if (getContentView() != null && getCardModel() != null) {
      PageModel pageModel;
      if (((ObleVelController) getContentView().getObleVelContext()).isSticky()) {
        pageModel = getContentView().getObleVelContext().getPageModel();
      } else {
        pageModel = getCardModel().getConvertedPageModel();
      }
      if (pageModel == null || pageModel.getBodyCardList().size() == 0) {
        loadPageData();
      }
    }
  }

  private void loadPageData() {
    if (getContentView() != null && getCardModel() != null) {
      ObleVelLogger.infoLog("PreCreateObleVelView", "container card loadData");
      ((ObleVelController) getContentView().getObleVelContext()).initPageData();
    }
  }

  /**
   * Runs only for a selected card on a visible outer page whose view and model exist. The first
   * fill goes through the bridge's refresh; later fills go through setPageModel.
   */
  private void refreshPageData() {
    if (!getHost().isPageVisible()) {
      return;
    }
    // An unselected card does not refresh.
    if (!getSelected()) {
      return;
    }
    CardModel model = getCardModel();
    ObleVelView view = getContentView();
    if (view == null || model == null) {
      return;
    }
    PageModel pageModel = ((ObleVelController) getContentView().getObleVelContext()).getPageModel();
    // Reference comparison: nothing is done when the nested page already holds this very model
    // instance.
    if (pageModel == model.getConvertedPageModel()) {
      return;
    }
    if (model.getConvertedPageModel() == null) {
      return;
    }
    if (pageModel == null) {
      PageModel m = model.getConvertedPageModel();
      boolean canScrollSeparated = isCanScrollSeparated(getHost());
      ObleVelLogger.infoLog("ContainerCard","checkRefreshData isCanScrollSeparated: "+canScrollSeparated );
      // On a scroll-separated outer layout, the nested body list stops nested scrolling and takes
      // the computed minimum height. A missing list or any other error is caught and logged, so
      // the refresh below still runs.
      if (canScrollSeparated) {
        // 滚动分离时，关闭子列表的嵌套滚动并设置最小高度
        try {
          if (view.getObleVelContext() != null) {
            NestedScrollRecyclerView nestedScrollRecyclerView = findRecyclerView(view.getObleVelContext());
            nestedScrollRecyclerView.setNestedScrollingEnabled(false);
            int h = computeMinHeight(getHost());
            ObleVelLogger.infoLog("ContainerCard","checkRefreshData  try to set false:  "+nestedScrollRecyclerView+" , "+view.getObleVelContext().getParentPage()+", minHeight: "+h );
            // A height of 0 means there is no layout or no minimum height, so the list's layout
            // params are left alone.
            if (h > 0) {
              ViewGroup.LayoutParams layoutParams = nestedScrollRecyclerView.getLayoutParams();
              if(layoutParams!=null){
                layoutParams.height = h;
                nestedScrollRecyclerView.setLayoutParams(layoutParams);
              }
            }
          }
        } catch (Throwable e) {
          e.printStackTrace();
          ObleVelLogger.infoLog("ContainerCard","checkRefreshData is error" );
        }
      }
      view.getObleVelContext().getBridge().refresh(m);

      // The page model is known to be non-null here, so this turns on the refreshing state
      // whenever the model has no loading setting.
      if (m == null || m.getLoading() == null) {
        view.getObleVelContext().setRefreshing(true);
      }
    } else {
      view.getObleVelContext().getBridge().setPageModel(model.getConvertedPageModel());
    }
  }

  /**
   * Reads childScrollMinHeight from the outer page's layout and scales it by screen density with
   * half-up rounding. For example, 101 × 1.5 = 151.5, plus 0.5, gives 152 px. Without a context
   * the value is returned unscaled.
   */
  private int computeMinHeight(PageHost host) {
    int height = 0;
    if (host != null) {
      PageLayoutModel layout = getPageLayout(host);
      if (layout != null) {
        height += layout.getChildScrollMinHeight();
      }
      Context context = host.getContext();
      if (context != null) {
        float density = context.getResources().getDisplayMetrics().density;
        height = (int) (height * density + 0.5f);
      }
    }
    return height;
  }

  /**
   * Returns the nested page's body container view only when it is a NestedScrollRecyclerView. It
   * returns null otherwise, or when any step throws.
   */
  private NestedScrollRecyclerView findRecyclerView(PageHost host) {
    NestedScrollRecyclerView nestedScrollRecyclerView = null;

    if (host != null) {
      try {
        CardContainer cardContainer = host.getBridge().getBodyContainer();
        if (cardContainer != null) {
          ViewGroup container = cardContainer.getContainerView();
          if (container instanceof NestedScrollRecyclerView) {
            nestedScrollRecyclerView = (NestedScrollRecyclerView) container;
          }
        }
      } catch (Throwable ignore) {
      }
    }
    return nestedScrollRecyclerView;
  }

  /**
   * Returns null when the host, its page model or the page info is missing.
   */
  private PageLayoutModel getPageLayout(PageHost host) {
    PageLayoutModel layout = null;
    if (host != null) {
      PageModel pageModel = host.getPageModel();
      if (pageModel != null && pageModel.getPageInfo() != null) {
        layout = pageModel.getPageInfo().getLayout();
      }
    }
    return layout;
  }

  /**
   * Stays false unless the host's page layout exists and marks scrolling as separated.
   */
  private boolean isCanScrollSeparated(PageHost host) {
    boolean canScroll = false;
    if (host != null) {
      PageLayoutModel layout = getPageLayout(host);
      if (layout != null) {
        canScroll = layout.isScrollSeparated();
      }
    }

    return canScroll;
  }

  /** Binds the nested page view to this card's data, as the list does when the card shows. */
  public void attachView(ObleVelView view) {
    // Nothing happens while the view is null or the card has no model.
    if (view != null && getCardModel() != null) {
      bindContent(view, getCardModel());
    }
  }

  /**
   * Returns null until the nested view has been created.
   */
  public PageHost getObleVelContext() {
    if (getContentView() != null) {
      return getContentView().getObleVelContext();
    }
    return null;
  }
}
