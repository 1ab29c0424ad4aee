/*
 * Supplies a SceneContainer that draws nothing: most callbacks have empty bodies, isDataReady
 * reports false, getContainerView returns null, and getLifecyleOwner builds a new
 * PageLifecycleOwner on each call. WorkerManager passes one into the PageParams of a data-only
 * worker, so that page controller runs with no view attached.
 */
package me.ele.android.oblevel.worker;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import java.util.Map;

import app.oblevel.viewmodel.SceneContainer;
import me.ele.android.oblevel.exception.ObleVelCardNotFoundException;
import me.ele.android.oblevel.model.PullToRefresh;
import me.ele.android.oblevel.model.RectOffset;
import me.ele.android.oblevel.model.SceneConfigModel;

public class ContainerCallbackImpl implements SceneContainer {
    @Override
    public void renderData(Map<String, Object> data, RectOffset conf) {
    }

    @Override
    public void scrollToPosition(int position, int offset) {
    }

    @Override
    public void renderCard(String id, int from, int until) throws ObleVelCardNotFoundException {
    }

    @Override
    public void showError(Throwable error, RectOffset conf) {
    }

    @Override
    public void onError(Throwable throwable) {
    }

    @Override
    public void stopPullToRefresh() {
    }

    @Override
    public void onPageLoaded() {
    }

    /**
     * Always false, whatever has been passed to renderData, since no data is kept.
     */
    @Override
    public boolean isDataReady() {
        return false;
    }

    @Override
    public LifecycleOwner getLifecyleOwner() {
        // logCall has an empty body, so nothing is recorded. A fresh owner is built on every call,
        // so two calls never return the same object.
        logCall("getLifecyleOwner");
        return new PageLifecycleOwner();
    }

    @Override
    public View getContainerView() {
        // No view backs this container, so callers always get null here.
        return null;
    }

    @Override
    public void setLayoutBackgroundColor(int color) {
    }

    @Override
    public void startRefresh() {
    }

    @Override
    public void applyPullToRefresh(PullToRefresh pullToRefresh) {
    }

    @Override
    public void setScrollVerticallyEnable(boolean enable) {
    }

    @Override
    public void setRefreshEnable(boolean enable) {
    }

    @Override
    public void applySceneUi(SceneConfigModel.UI ui) {
    }

    @Override
    public void smoothScrollToPosition(int position, int duration, int offset) {
    }

    @Override
    public void applyScenePullToRefresh(SceneConfigModel.PullToRefresh prt) {
    }

    @Override
    public void scrollToCard(String cardId, int offset) {
    }

    private void logCall(String log) {
    }
}
