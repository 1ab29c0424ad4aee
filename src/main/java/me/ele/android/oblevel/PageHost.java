package me.ele.android.oblevel;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import java.util.List;
import java.util.Map;

import app.card.PageManager;
import card.CardManager;
import app.event.MessageCenter;
import app.mist.lifecycle.PageCallback;
import me.ele.android.oblevel.exception.ObleVelException;
import me.ele.android.oblevel.mist.MistPageController;
import me.ele.android.oblevel.model.CardModel;
import me.ele.android.oblevel.model.Monitor;
import me.ele.android.oblevel.model.PageModel;
import me.ele.android.oblevel.model.PageStateModel;
import me.ele.android.oblevel.model.RefreshItem;
import me.ele.android.oblevel.model.SceneConfigModel;

/**
 * Contract a page implements. PageEventBridge calls getEventBus() when it is constructed and again
 * in destroy(). It calls getPageLifecycle() on every appear and disappear. Both must therefore
 * return usable objects for the page's whole life.
 */
public interface PageHost {
    Context getContext();

    Bundle getExtras();

    View getView();

    Lifecycle getLifecycle();

    int getScrollOffset();

    boolean isSticky();

    Map<String, Object> getPageData();

    void setPageData(Map<String, Object> data);

    void setRefreshing(boolean refreshing);

    PageStateModel getPageState();

    String getBizId();

    LifecycleOwner getStateStore();

    Monitor getMonitor();

    void selectTab(int position);

    PageHost getRootPage();

    PageHost getCurrentChild();

    boolean isRendering();

    void onScroll(int deltaX, int deltaY);

    void fireEvent(String name, int pos);

    Map<String, Object> getPageAttrs();

    PageModel getPageModel();

    CardModel getCard(String key);

    /**
     * Named getPageLifecycle but typed CardManager. PageEventBridge calls ensureService() and
     * notifyRendered() on the result.
     */
    CardManager getPageLifecycle();

    void setScrollOffset(int scrollOffset);

    void updateData(Map<String, Object> updateData);

    <T> T getAttr(String key);

    <T> T getParam(String attr);

    void reportError(ObleVelException e);

    void reload();

    SceneConfigModel getSceneConfig();

    void setPullToRefreshEnable(boolean enabled);

    boolean isFirstScreen();

    void setScrollVerticallyEnable(boolean enabled);

    void stopPullToRefresh();

    String getPageName();

    PageManager getBridge();

    void onTabChanged(int currentPos, int oldPos, int newPos);

    PageHost getParentPage();

    io.reactivex.disposables.Disposable refreshItem(RefreshItem refreshItem);

    io.reactivex.disposables.Disposable loadTemplate(boolean pull, boolean forceLoadTemplate);

    io.reactivex.disposables.Disposable loadData(boolean refresh, boolean silent, String from);

    boolean isActive();

    void setVisible(boolean visible);

    void onPageVisible();

    void onPageInvisible();

    List<PageHost> getChildPages();

    int getPageCount();

    boolean isPageVisible();

    MessageCenter getEventBus();

    PageParams getPageParams();

    MistPageController getMistController();

    PageCallback getPageRenderer();

    com.lorrezo.android.mist.api.ScreenInfo getMistContext();
}
