/*
 * Handles the "setVerticallyScrollEnable" bridge action by applying one "isEnable" flag to the
 * host, its current child and its root controller, skipping those that are null. For each page,
 * applyVerticalScroll sets the scroll flag and shows pull-to-refresh only when scrolling is
 * enabled and the page model asks for it.
 */
package app.bridge2;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import bridge.BridgePlugin;
import bridge.JsApiBase;
import me.ele.android.oblevel.PageHost;
import me.ele.android.oblevel.container.ObleVelView;
import me.ele.android.oblevel.model.PageModel;
import me.ele.android.oblevel.model.PullToRefresh;

public class VerticalScrollEnableHandler extends JsApiBase<Object> {
    @Override
    protected void doExecute(PageHost pageHost, Object o, Map<String, Object> map, BridgePlugin.ActionCallback callback) {
        if(!(o instanceof JSONObject)) {
            if(callback != null) {
                callback.onError(pageHost, "ERROR_PARAMS", null);
            }
            return;
        }
        // A missing "isEnable" reads as false, so {} disables vertical scrolling.
        boolean scrollVerticallyEnable = ((JSONObject) o).getBooleanValue("isEnable");
        applyVerticalScroll(pageHost, scrollVerticallyEnable);

        PageHost currentChild = pageHost.getCurrentChild();
        if (currentChild != null) {
            applyVerticalScroll(currentChild, scrollVerticallyEnable);
        }
        PageHost rootPage = pageHost.getRootController();
        if (rootPage != null) {
            applyVerticalScroll(rootPage, scrollVerticallyEnable);
        }

        if(callback != null) {
            callback.onSuccess(pageHost, null, null);
        }
    }

    private void applyVerticalScroll(PageHost pageHost, boolean scrollVerticallyEnable) {
        pageHost.setScrollVerticallyEnable(scrollVerticallyEnable);
        // 将 pullRrefresh 的显示与纵向滚动联动
        PageModel pageModel = pageHost.getPageModel();
        // Each link of the chain is null-checked, and any missing piece counts as not showing;
        // e.g. isEnable true with page info lacking pullToRefresh gives false.
        boolean isShowPullToRefresh = pageModel != null && pageModel.getPageInfo() != null && pageModel.getPageInfo().getPullToRefresh() != null && pageModel.getPageInfo().getPullToRefresh().isShow();
        boolean newPullRefreshEnable = scrollVerticallyEnable && isShowPullToRefresh;
        // The page model's own PullToRefresh is left untouched; a new one carrying only the show
        // flag goes to the view.
        PullToRefresh pullToRefresh = new PullToRefresh();
        pullToRefresh.setShow(newPullRefreshEnable);
        ((ObleVelView) pageHost.getView()).applyPullToRefresh(pullToRefresh);
    }

    @Override
    public String getName() {
        return "setVerticallyScrollEnable";
    }
}
