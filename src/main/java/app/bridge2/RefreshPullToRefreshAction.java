/*
 * Handles the refreshPullToRefresh bridge call, which overrides the pull-to-refresh header
 * settings (visibility, titles, colours, margins, trigger threshold and event handling) for one
 * tab of the current page's tab card, for an embedded child page, or for the page itself. The
 * target is resolved from tabIndex in the same way as for refreshLoadMore. The dynamic config
 * already on the target is reused, or else a clone of the scene config or a new default. Only keys
 * present in the arguments are written, with margins and threshold converted from dp to pixels.
 * The config is then stored on the card model and applied through the page host's controller.
 */
package app.bridge2;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

import app.container.ContainerCard;
import me.ele.android.oblevel.ObleVelController;
import me.ele.android.oblevel.PageHost;
import me.ele.android.oblevel.container.ObleVelView;
import me.ele.android.oblevel.model.CardModel;
import me.ele.android.oblevel.model.SceneConfigModel;
import bridge.BridgePlugin;
import bridge.JsApiBase;
import app.log6.ViewUtil;

/**
 * name: refreshPullToRefresh
 * params: {
 *     //标题
 *     title: string,
 *     //标题颜色
 *     titleColor:string
 *     //背景色
 *     backgroundColor: string
 *     tabIndex: int
 * }
 *
 */
public class RefreshPullToRefreshAction extends JsApiBase<Object> {
    @Override
    protected void doExecute(PageHost kernel, Object args, Map<String, Object> template, BridgePlugin.ActionCallback plugin) {
        if (!(args instanceof JSONObject)) {
            if (plugin != null) {
                plugin.onError(kernel, "ERROR_PARAMS", null);
            }
            return;
        }

        PageHost oblevelInAction = kernel;

        JSONObject params = (JSONObject) args;
        // -1 marks no tab. An unparseable string or a non-numeric value also stays -1, and then
        // fails with ERROR_PARAMS because the key is present.
        int tabIndex = -1;
        if (params.containsKey("tabIndex")) {
            Object tabIndexValue = params.get("tabIndex");
            if (tabIndexValue instanceof Number) {
                tabIndex = ((Number) tabIndexValue).intValue();
            } else if (tabIndexValue instanceof String) {
                try {
                    tabIndex = Integer.parseInt((String) tabIndexValue);
                } catch (NumberFormatException e) { //防御性处理
                    e.printStackTrace();
                }
            }
        }
        CardModel cardModel = null;
        // Tab mode picks the child of the first body card of type tab. The index must lie in
        // 0..size-1, so 4 tabs allow 0 to 3.
        if (tabIndex >= 0) {
            CardModel bodyCard = kernel.getCurrentChild().getPageModel().getBodyFirstCardModelByType("tab");
            if (bodyCard == null) {
                Map<String, String> errMap = new HashMap<>();
                errMap.put("errorCode", "REFRESH_TAB_NOT_FOUND_TAB");
                plugin.onError(kernel, errMap, null);
                return;
            }

            if (tabIndex > bodyCard.getChildCardList().size() - 1) {
                Map<String, String> errMap = new HashMap<>();
                errMap.put("errorCode", "ERROR_PARAMS");
                plugin.onError(kernel, errMap, null);
                return;
            }
            cardModel = (CardModel) bodyCard.getChildCardList().get(tabIndex);

            if (cardModel == null) {
                Map<String, String> errMap = new HashMap<>();
                errMap.put("errorCode", "NOT_FOUND_CARD");
                plugin.onError(kernel, errMap, null);
                return;
            }

            // If the tab has no bound card yet the host is null, and the config is only stored on
            // the card model.
            oblevelInAction = cardModel.getBindCard() != null ? ((ContainerCard) cardModel.getBindCard()).getObleVelContext() : null;
        } else if (params.containsKey("tabIndex")){
            Map<String, String> errMap = new HashMap<>();
            errMap.put("errorCode", "ERROR_PARAMS");
            plugin.onError(kernel, errMap, null);
            return;
        } else if (kernel.getParentPage() != null) {
            oblevelInAction = kernel;
            CardModel cardModels = ((ObleVelView)kernel.getView()).getContainerCardModel();
            cardModel = cardModels;
        }

        SceneConfigModel.PullToRefresh pullToRefresh  = null;
        // The host view's dynamic config wins over the card model's, so overrides from earlier
        // calls accumulate.
        if (oblevelInAction != null) {
            pullToRefresh= ((ObleVelView)oblevelInAction.getView()).getDynamicPullToRefreshConfig();
        } else if (cardModel != null) {
           pullToRefresh= cardModel.getDynamicPullToRefreshConfig();
        }

        if (pullToRefresh  == null) {
            // Fall back to a clone of the scene's pull-to-refresh config for this card, or to a
            // default instance when the scene has none.
            SceneConfigModel.PullToRefresh config = ObleVelView.findPullToRefreshConfig(kernel.getSceneConfig().ui, cardModel);
            if (config == null) {
                pullToRefresh  = new SceneConfigModel.PullToRefresh();
            } else {
                pullToRefresh  = config.clone();
            }
        }

        // Every override below applies only when its key is present; getBooleanValue reads a null
        // value as false.
        if (params.containsKey("show")) { //是否渲染下拉刷新
            pullToRefresh.show = params.getBooleanValue("show");
        }

        if (params.containsKey("title")) {
            // 下拉刷新文案
            pullToRefresh.title = params.getString("title");
        }

        if (params.containsKey("backgroundColor")) {
            pullToRefresh.backgroundColor = params.getString("backgroundColor");
        }

        if (params.containsKey("titleColor")) {
            pullToRefresh.titleColor = params.getString("titleColor");
        }

        if (params.containsKey("normalTitle")) {
            pullToRefresh.normalTitle = params.getString("normalTitle");
        }

        if (params.containsKey("loosenRefreshTitle")) {
            pullToRefresh.loosenRefreshTitle = params.getString("loosenRefreshTitle");
        }

        if (params.containsKey("refreshingTitle")) {
            pullToRefresh.refreshingTitle = params.getString("refreshingTitle");
        }

        if (params.containsKey("leftMargin")) {
            // Margins and threshold arrive in dp and are stored in pixels; a null value is read as
            // 0 before conversion.
            pullToRefresh.leftMargin = ViewUtil.dpToPxInt(params.getIntValue("leftMargin"));
        }

        if (params.containsKey("rightMargin")) {
            pullToRefresh.rightMargin = ViewUtil.dpToPxInt(params.getIntValue("rightMargin"));
        }

        if (params.containsKey("trigerThreshold")) {
            pullToRefresh.trigerThreshold = ViewUtil.dpToPxInt(params.getIntValue("trigerThreshold"));
        }

        if (params.containsKey("handleByEventAction")) {
            pullToRefresh.handleByEventAction = params.getBooleanValue("handleByEventAction");
        }

        // The same instance is stored on the card model and handed to the controller.
        if (cardModel != null) {
            cardModel.setDynamicPullToRefreshConfig(pullToRefresh);
        }

        // Applied through the controller, so the page host here must be an ObleVelController.
        if (oblevelInAction != null) {
            ((ObleVelController)oblevelInAction).setPullToRefresh(pullToRefresh);
        }

        if (plugin != null) {
            plugin.onSuccess(kernel, null, null);
        }
    }

    @Override
    public String getName() {
        return "refreshPullToRefresh";
    }
}
