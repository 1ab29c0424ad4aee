package route.listener;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import me.ele.android.oblevel.ObleVelHost;

/**
 * Callbacks a route overlay gives its host for selection, showing and hiding, drawing, route
 * updates and messages, plus JSON getters for its info sections.
 */
public interface RouteOverlayListener {

    boolean canShowOverlay(ObleVelHost host);

    boolean shouldShowWith(ObleVelHost host, Map params);

    void onSelected();

    void onDeselected();

    void onOverlayShown(ObleVelHost host);

    void onOverlayShownWithArgs(ObleVelHost host, Map args);

    void onRemoved(ObleVelHost host);

    void onClear();

    void onOverlayHidden();

    void onDrawStart(ObleVelHost host, Map latLngsMap);

    void onDrawEnd(ObleVelHost host);

    void onRouteUpdate(ObleVelHost host, Map latLngsMap);

    void onRouteRefresh(ObleVelHost host, Map latLngsMap);

    void onMessage(ObleVelHost host, String message);

    JSONObject getBaseInfo();

    JSONObject getExtraInfo();

    JSONObject getSummaryInfo();

    JSONObject getDetailInfo();

    JSONObject getTrafficInfo();
}
