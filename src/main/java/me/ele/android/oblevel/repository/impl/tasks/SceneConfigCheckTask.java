/*
 * Checks the scene config's preconditions before a page load, as an RxJava consumer step. When
 * login is required, the controller state must be loaded; when location is required, the location
 * service must report positive coordinates. A failed check throws ObleVelLoginException or
 * ObleVelLocationException, ending the stream; otherwise the state passes through unchanged.
 */
package me.ele.android.oblevel.repository.impl.tasks;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import me.ele.android.oblevel.ObleVelInitializer;
import me.ele.android.oblevel.exception.ObleVelLocationException;
import me.ele.android.oblevel.exception.ObleVelLoginException;
import me.ele.android.oblevel.model.PageStateModel;
import me.ele.android.oblevel.model.SceneConfigModel;

import app.log6.ObleVelLogger;
import app.log6.TraceUtil;

import location.LocationService;

import app.page.state.PageController;

import io.reactivex.functions.Consumer;

public class SceneConfigCheckTask implements Consumer<PageStateModel> {
    /**
     * Instrumentation hook; when it supports the method's id, the call is forwarded to it and the
     * body is skipped.
     */
    private static transient ISurgeon $surgeonFlag;

    @Override
    public void accept(PageStateModel pageStateModel) throws Exception {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, pageStateModel});
            return;
        }
        TraceUtil.beginTrace("SceneConfigCheck");
        ObleVelLogger.logStream(pageStateModel.getSceneName(), pageStateModel.getLoadType(), "start sceneConfig check");

        // The state is expected to carry a scene config, since both strategies are read from it.
        SceneConfigModel sceneConfigModel = pageStateModel.getSceneConfigModel();

        SceneConfigModel.LoginStrategy loginStrategy = sceneConfigModel.getLoginStrategy();
        // A missing strategy or a strategy that does not require login skips the login check.
        if (loginStrategy != null && loginStrategy.isNeedLogin()) {
            // Login state comes from the PageController service; a missing login raises
            // ObleVelLoginException.
            if (!ObleVelInitializer.getService(PageController.class).getState().loaded) {
                throw new ObleVelLoginException("未登录");
            }

        }

        SceneConfigModel.LocationStrategy locationStrategy = sceneConfigModel.getLocationStrategy();
        if (locationStrategy != null && locationStrategy.needLocation) {
            LocationService.Coordinate coordinate = ObleVelInitializer.getService(LocationService.class).getLocation(null);
            // Both coordinates must be strictly positive; a zero latitude or longitude is
            // rejected.
            if (coordinate.getLatitude() <= 0 || coordinate.getLongitude() <= 0) {
                throw new ObleVelLocationException("没有获取到经纬度");
            }
        }

        // Closes the trace opened at the start once both checks have passed.
        TraceUtil.endTrace();
    }
}
