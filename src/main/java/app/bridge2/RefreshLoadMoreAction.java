/*
 * Handles the refreshLoadMore bridge call, which overrides the load-more footer settings (texts,
 * colours, type and pull threshold) for one tab of the current page's tab card, for an embedded
 * child page, or for the page itself. It resolves a target card model and page host from tabIndex.
 * It starts from the dynamic config already set on that target, or else from a clone of the scene
 * config or a fresh default. It overwrites only the keys present in the arguments, then writes the
 * result back to the card model and the view before reporting success.
 */
package app.bridge2;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

import app.container.ContainerCard;
import me.ele.android.oblevel.PageHost;
import me.ele.android.oblevel.container.ObleVelView;
import me.ele.android.oblevel.model.CardModel;
import me.ele.android.oblevel.model.SceneConfigModel;
import bridge.BridgePlugin;
import bridge.JsApiBase;

/**
 * name: refreshLoadMore
 * params: {
 *     failTitle: string, //加载失败时的文案
 *     nomoreTitle: string, //加载无更多时的文案
 *     titleColor: string, // 提示文字文案 颜色
 *     backgroundColor: string, // 背景色
 *     tabIndex: int
 * }
 */
public class RefreshLoadMoreAction extends JsApiBase<Object> {
    @Override
    protected void doExecute(PageHost kernel, Object args, Map<String, Object> template, BridgePlugin.ActionCallback plugin) {
        // Any non-object argument, null included, fails here before any state is touched.
        if (!(args instanceof JSONObject)) {
            if (plugin != null) {
                plugin.onError(kernel, "ERROR_PARAMS", null);
            }
            return;
        }

        PageHost oblevelInAction = kernel;

        JSONObject params = (JSONObject) args;
        // -1 means no tab was asked for. A string that cannot be parsed, or a value that is
        // neither number nor string, also leaves -1, and the branches below turn that into
        // ERROR_PARAMS because the key is present.
        int tabIndex = -1;
        if (params.containsKey("tabIndex")) {
            Object tabIndexValue = params.get("tabIndex");
            if (tabIndexValue instanceof Number) {
                tabIndex = ((Number) tabIndexValue).intValue();
            } else if (tabIndexValue instanceof String) {
                try {
                    // For example "2" parses to 2, while "two" throws, is logged, and keeps -1.
                    tabIndex = Integer.parseInt((String) tabIndexValue);
                } catch (NumberFormatException e) { //防御性处理
                    e.printStackTrace();
                }
            }
        }

        CardModel component = null;

        // Tab mode: the target is the child card at tabIndex inside the first body card of type
        // tab in the current child page.
        if (tabIndex >= 0) {
            CardModel bodyCard = kernel.getCurrentChild().getPageModel().getBodyFirstCardModelByType("tab");
            if (bodyCard == null) {
                Map<String, String> errMap = new HashMap<>();
                errMap.put("errorCode", "REFRESH_TAB_NOT_FOUND_TAB");
                plugin.onError(kernel, errMap, null);
                return;
            }

            // Valid indices run from 0 to size-1, so with 3 tabs a tabIndex of 3 is rejected.
            if (tabIndex > bodyCard.getChildCardList().size() - 1) {
                Map<String, String> errMap = new HashMap<>();
                errMap.put("errorCode", "ERROR_PARAMS");
                plugin.onError(kernel, errMap, null);
                return;
            }
            component = (CardModel) bodyCard.getChildCardList().get(tabIndex);

            if (component == null) {
                Map<String, String> errMap = new HashMap<>();
                errMap.put("errorCode", "NOT_FOUND_CARD");
                plugin.onError(kernel, errMap, null);
                return;
            }

            // The page host becomes the one owned by the tab's bound container card. If the tab
            // has no bound card yet, the host is null and only the card model is updated below.
            oblevelInAction = component.getBindCard() != null ? ((ContainerCard) component.getBindCard()).getObleVelContext() : null;
        } else if(params.containsKey("tabIndex")){
            Map<String, String> errMap = new HashMap<>();
            errMap.put("errorCode", "ERROR_PARAMS");
            plugin.onError(kernel, errMap, null);
            return;
        } else if (kernel.getParentPage() != null) {
            oblevelInAction = kernel;
            CardModel cardModels = ((ObleVelView) kernel.getView()).getContainerCardModel();

            component = cardModels;
        }

        SceneConfigModel.LoadMore loadMore = null;
        // The view's dynamic config takes precedence over the card model's, so overrides from an
        // earlier call are kept and extended.
        if (oblevelInAction != null) {
            loadMore = ((ObleVelView) oblevelInAction.getView()).getDynamicLoadMoreConfig();
        } else if (component != null) {
            loadMore = component.getDynamicLoadMoreConfig();
        }

        if (loadMore == null) {
            // When neither target holds a dynamic config, start from a clone of the scene's
            // load-more config for this card, or from a default instance when the scene defines
            // none.
            SceneConfigModel.LoadMore configLoadMore = ObleVelView.findLoadMoreConfig(kernel.getSceneConfig().ui, component);
            if (configLoadMore == null) {
                loadMore = new SceneConfigModel.LoadMore();
            } else {
                loadMore = configLoadMore.clone();
            }
        }

        // Each key below overwrites its field only when present, so omitted keys keep the base
        // config's values; a key present with a null value sets the field to null.
        if (params.containsKey("failTitle")) {
            // 上拉加载失败 文案
            loadMore.failTitle = params.getString("failTitle");
        }

        if (((JSONObject) args).containsKey("nomoreTitle")) {
            //上拉加载成功但是无更多数据时的文案
            loadMore.nomoreTitle = params.getString("nomoreTitle");
        }

        if (((JSONObject) args).containsKey("loadingTitle")) {
            loadMore.loadingTitle = params.getString("loadingTitle");
        }

        if (((JSONObject) args).containsKey("titleColor")) {
            loadMore.titleColor = params.getString("titleColor");
        }

        if (((JSONObject) args).containsKey("backgroundColor")) {
            loadMore.backgroundColor = params.getString("backgroundColor");
        }
        if (params.containsKey("type")) {
            String type = params.getString("type");
            // Only "normal" and "nomorePullUp" are kept. Any other value, null included, becomes
            // "normal".
            loadMore.type = TextUtils.equals(type, "normal") || TextUtils.equals(type, "nomorePullUp") ? type : "normal";
        }

        if (params.containsKey("nomorePullTrigerThreshold")) {
            // getIntValue reads a null value as 0.
            int nomorePullTrigerThreshold = params.getIntValue("nomorePullTrigerThreshold");
            loadMore.nomorePullTrigerThreshold = nomorePullTrigerThreshold;
        }

        // The same config instance is stored on the card model and pushed to the view.
        if (component != null) {
            component.setDynamicLoadMoreConfig(loadMore);
        }
        if (oblevelInAction != null) {
            ((ObleVelView)oblevelInAction.getView()).setLoadMoreConfig(loadMore);
        }

        if (plugin != null) {
            plugin.onSuccess(kernel, null, null);
        }
    }

    @Override
    public String getName() {
        return "refreshLoadMore";
    }
}
