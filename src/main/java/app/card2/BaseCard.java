/*
 * Abstract base for a page card that stores its PageHost and CardModel and hands each binding step
 * to subclass hooks. bindHost also subscribes to "on-tab-select-changed" messages, which update
 * the selected flag. Refresh requests flow fetchData → refreshCardWithCallback →
 * refreshCardWithOptions, which builds a RefreshItem. startRefresh then stamps it with the card's
 * identity and passes it, through the overridable prepareRefresh, to the host's
 * schedulePartialRefresh. destroy unsubscribes from the event bus, dispatches "destroyComponent"
 * for models that have a template, and calls onCardUnbind. bindHost must run before destroy,
 * startRefresh or dispatchEvent, since they dereference the host without a null check.
 */
package app.card2;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import app.card.CardComponent;
import app.event.Message2;
import app.event.MessageSubscriber;
import app.loader.DataCallback;
import app.log6.ObleVelLogger;
import me.ele.android.oblevel.ObleVelInitializer;
import me.ele.android.oblevel.PageHost;
import me.ele.android.oblevel.model.CardModel;
import me.ele.android.oblevel.model.PageStateModel;
import me.ele.android.oblevel.model.RefreshItem;

public abstract class BaseCard implements CardComponent {

  private PageHost page;
  private CardModel cardModel;
  private boolean selected;


  /**
   * A null or empty eventName leaves the item's default event name in place, and a null params
   * adds nothing to the item.
   */
  public void refreshCardWithOptions(String eventName, JSONObject params, boolean forbidDefaultProcess, boolean collectBlock, RefreshItem.Callback callback){
    RefreshItem refreshItem = RefreshItem.refreshCurrentCard(getCardModel());
    refreshItem.setCallback(callback);
    refreshItem.setForbidDefaultProcess(forbidDefaultProcess);
    refreshItem.setCollectExtendBlock(collectBlock);
    if(!TextUtils.isEmpty(eventName)){
      refreshItem.setEventName(eventName);
    }
    if(params != null){
      if(params.containsKey("isForbidAutoScroll")){
        //isForbidAutoScroll 单独设置到 refreshItem，不随其余参数一起放入
        refreshItem.setForbidAutoScroll(params.getBooleanValue("isForbidAutoScroll"));
        // The removal mutates the caller's JSONObject, so a caller that reuses params will no
        // longer find isForbidAutoScroll in it.
        params.remove("isForbidAutoScroll");
      }
      refreshItem.putAll(params);
    }
    // If no card model is bound, startRefresh returns early and the item, with its callback, never
    // reaches the host.
    startRefresh(refreshItem);
  }

  @Override
  public void destroy() {
    if (ObleVelInitializer.isDevToolsEnabled()) {
      ObleVelLogger.debugLog("watchDestroy",
          "Card destroy " + getClass().getSimpleName() + ", cardName is " + (getCardModel() == null
              ? "null" : getCardModel().getId()));
    }
    // The same key, this, was used by bindHost to subscribe, so this removes that subscription.
    page.getEventBus().unsubscribe(this);
    CardModel cardModel = getCardModel();
    if (cardModel != null && cardModel.getTemplate() != null) {
      // Models without a template get no destroyComponent event. The Extra passed is an empty
      // anonymous instance.
      page.getPageLifecycle().dispatchComponentEvent(cardModel, new DataCallback.Extra() {
      }, "destroyComponent", null);
    }
    // Receives null when bindCard never stored a model.
    onCardUnbind(getCardModel());
  }


  @Override
  public void startRefresh(RefreshItem refreshItem) {
    CardModel cardModel = getCardModel();
    if (cardModel == null) {
      return;
    }
    refreshItem.setCardName(cardModel.getId());
    // Assumes the bound model has a parent page with page info; either being null throws here.
    refreshItem.setLogicPageId(cardModel.getParentPage().getPageInfo().getLogicPageId());
    refreshItem.setParentBlockItem(cardModel.getParentBlockItem());
    // Subclasses can adjust or replace the item in prepareRefresh; the default returns it
    // unchanged.
    getHost().schedulePartialRefresh(prepareRefresh(refreshItem));
  }

  @Override
  public final void bindHost(PageHost host) {
    this.page = host;
    host.getEventBus().subscribe(this, "on-tab-select-changed", new MessageSubscriber() {
      @Override
      public void onMessage(PageHost pageHost, Message2 message) {
        // The message data is cast to Map, so non-Map data throws ClassCastException. A missing
        // isSelected entry leaves selected unchanged.
        Boolean selected = (Boolean) ((Map) message.getData()).get("isSelected");
        if (null != selected) {
          BaseCard.this.setSelected(selected);
        }
      }
    });
    // The subclass hook runs after page is set, so it can already use getHost.
    onPageBind(host);
  }

  protected abstract void onPageBind(PageHost host);

  @Override
  public final void bindCard(CardModel cardModel) {
    // A null model is ignored: the previously bound model stays and onCardBind is not called.
    if (cardModel == null) {
      return;
    }
    this.cardModel = cardModel;
    onCardBind(cardModel);
  }

  protected abstract void onCardBind(CardModel cardModel);

  protected abstract void onCardUnbind(CardModel cardModel);

  public RefreshItem prepareRefresh(RefreshItem item) {
    return item;
  }

  protected abstract Object loadData() throws Exception;

  public void setSelected(boolean selected) {
    this.selected = selected;
  }

  public void refreshCardWithCallback(String eventName, JSONObject params,
                                      boolean forbidDefaultProcess, RefreshItem.Callback callback) {
    refreshCardWithOptions(eventName, params, forbidDefaultProcess, false, callback);
  }

  public void dispatchEvent(String eventName, Map<String, Object> params) {
    getHost().getMistController().dispatchCardEvent(this, eventName, params);
  }

  @Override
  public final CardModel getCardModel() {
    return cardModel;
  }

  @Override
  public final PageHost getHost() {
    return page;
  }

  @Override
  public boolean isRefreshing() {
    // Always false here, whatever refresh the host may be running for this card.
    return false;
  }

  @Override
  public void fetchData(String eventName, JSONObject params, RefreshItem.Callback callback) {
    refreshCardWithCallback(eventName, params, false, callback);
  }

  @Override
  public void onRefreshSuccess(PageStateModel pageStateModel, RefreshItem refreshItem) {

  }

  @Override
  public void onRefreshFailed(Throwable throwable, RefreshItem refreshItem) {

  }

  @Override
  public void onRefreshCancel(PageStateModel pageStateModel, RefreshItem refreshItem) {

  }


  @Override
  public final Object getData() throws Exception {
    return loadData();
  }

  @Override
  public boolean isSameContent(CardModel prevModel, CardModel nextModel) {
    // Always false, so every pair of models is treated as changed content.
    return false;
  }

  public boolean getSelected() {
    return selected;
  }
}
