/*
 * Declares what a route overlay listener implements: two boolean checks on showing, notices for
 * selection, showing, drawing, updating, removal and clearing, a message hook, and five getters
 * returning fastjson JSONObject data.
 */
package route.listener;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import me.ele.android.oblevel.PageHost;

public interface RouteOverlayListener {

    boolean canShowOverlay(PageHost host);

    boolean shouldShowWith(PageHost host, Map params);

    void onSelected();

    void onDeselected();

    void onOverlayShown(PageHost host);

    void onOverlayShownWithArgs(PageHost host, Map args);

    void onRemoved(PageHost host);

    void onClear();

    void onOverlayHidden();

    /**
     * latLngsMap is a raw Map, so its key and value types are left to callers and implementers.
     */
    void onDrawStart(PageHost host, Map latLngsMap);

    void onDrawEnd(PageHost host);

    void onRouteUpdate(PageHost host, Map latLngsMap);

    void onRouteRefresh(PageHost host, Map latLngsMap);

    void onMessage(PageHost host, String message);

    JSONObject getBaseInfo();

    JSONObject getExtraInfo();

    JSONObject getSummaryInfo();

    JSONObject getDetailInfo();

    JSONObject getTrafficInfo();
}
