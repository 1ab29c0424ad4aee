/*
 * Describes what page-level code can ask of a page: its Android context, view and lifecycle, page
 * and global data, scrolling, loading and error display, data loading and refresh, its place among
 * parent and child pages, and its event bus and parameters.
 */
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

    LifecycleOwner getLifecycleOwner();

    Monitor getMonitor();

    void smoothScrollTo(int position);

    /**
     * Together with getCurrentChild, getParentPage and getChildControllers, this lets callers walk
     * a tree of nested pages.
     */
    PageHost getRootController();

    PageHost getCurrentChild();

    boolean isMistPage();

    void scrollToPosition(int position, int offset);

    void scrollToCard(String cardId, int offset);

    Map<String, Object> getGlobalData();

    PageModel getPageModel();

    CardModel findCardModel(String id);

    /**
     * PageEventBridge calls ensureService on this when the page appears and notifyRendered when it
     * disappears.
     */
    CardManager getPageLifecycle();

    void scrollTo(int position);

    void putGlobals(Map<String, Object> values);

    <T> T getAttr(String key);

    <T> T getGlobal(String key);

    void showErrorState(ObleVelException e);

    void showLoading();

    SceneConfigModel getSceneConfig();

    void closePage(boolean animated);

    boolean isPreviewMode();

    void setScrollVerticallyEnable(boolean enabled);

    void stopPullToRefresh();

    String getPageName();

    String getSceneName();

    PageManager getBridge();

    void smoothScrollToPosition(int position, int duration, int offset);

    PageHost getParentPage();

    /**
     * These three return an RxJava Disposable, so a caller can cancel the pending work by
     * disposing it.
     */
    io.reactivex.disposables.Disposable schedulePartialRefresh(RefreshItem item);

    io.reactivex.disposables.Disposable refresh(boolean showLoading, boolean fresh);

    io.reactivex.disposables.Disposable loadData(boolean refresh, boolean silent, String from);

    boolean isActive();

    void setLoading(boolean loading);

    void hideError();

    void hideLoading();

    List<PageHost> getChildControllers();

    int getTabIndex();

    boolean isPageVisible();

    /**
     * PageEventBridge subscribes here to on-page-appear, on-page-disappear and on-tab-changed, and
     * removes itself as owner on destroy.
     */
    MessageCenter getEventBus();

    PageParams getPageParams();

    MistPageController getMistController();

    PageCallback getPageRenderer();

    com.lorrezo.android.mist.api.ScreenInfo getMistContext();
}
