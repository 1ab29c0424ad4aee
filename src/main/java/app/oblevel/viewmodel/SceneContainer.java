package app.oblevel.viewmodel;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import java.util.Map;

import me.ele.android.oblevel.exception.ObleVelCardNotFoundException;
import me.ele.android.oblevel.model.PullToRefresh;
import me.ele.android.oblevel.model.RectOffset;
import me.ele.android.oblevel.model.SceneConfigModel;

/**
 * Operations a view model calls on the view that hosts a scene: pull-to-refresh, card rendering,
 * errors and scrolling.
 */
public interface SceneContainer {

    void setRefreshEnable(boolean enable);

    void scrollToPosition(int position, int offset);

    View getContainerView();

    void applyPullToRefresh(PullToRefresh pullToRefresh);

    void applyScenePullToRefresh(SceneConfigModel.PullToRefresh pullToRefresh);

    void applySceneUi(SceneConfigModel.UI ui);

    /**
     * Declares ObleVelCardNotFoundException, so every caller must handle a templateId that has no
     * matching card.
     */
    void renderCard(String templateId, int row, int column) throws ObleVelCardNotFoundException;

    void renderData(Map<String, Object> data, RectOffset rectOffset);

    void onError(Throwable error);

    void showError(Throwable error, RectOffset pagePadding);

    void scrollToCard(String cardId, int offset);

    void startRefresh();

    void onPageLoaded();

    void stopPullToRefresh();

    LifecycleOwner getLifecyleOwner();

    void setScrollVerticallyEnable(boolean enable);

    boolean isDataReady();

    void setLayoutBackgroundColor(int color);

    void smoothScrollToPosition(int position, int duration, int offset);
}
