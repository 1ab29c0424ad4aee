/*
 * Adapts one popup request to the BasePopup queue. Its show flag, level and cache and delete flags
 * come either from a route URL's query parameters or from a parameter map. The URL form shows
 * itself by opening that route through RouterUtil, and the map form runs the supplied Action0
 * instead. showNextWrap exposes the inherited showNext so MagexPopupManager can call it when a
 * tracked popup finishes.
 */
package me.ele.lpd.dynamiclib.magex.popup;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Map;
import java.util.Set;

import me.ele.hb.popmanager.BasePopup;
import router.RouterUtil;
import rx.functions.Action0;

public class HBOblevelPopupWrap extends BasePopup {
    /**
     * Defaults for any missing key: shown, level 9, not cached, not deleted.
     */
    private boolean isNeedShowPopup = true;
    private int level = 9;
    private boolean isSaveCache = false;
    private boolean isDelPop = false;

    private String routeUrl;
    private Map<String,Object> paramMap;
    private Action0 showAction;

    public HBOblevelPopupWrap(String url) {
        this.routeUrl = url;
        // A non-numeric level makes parseInt throw. The exception is caught here, and keys not yet
        // read keep their defaults.
        try {
            initParams();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public HBOblevelPopupWrap(Map<String,Object> params, Action0 action) {
        this.paramMap = params;
        this.showAction = action;
        initParamMap();
    }

    @Override
    protected boolean isNeedShowPopup() {
        return isNeedShowPopup;
    }

    @Override
    protected int getLevel() {
        return level;
    }

    @Override
    protected boolean isSaveCache() {
        return isSaveCache;
    }

    @Override
    protected boolean isDelPop() {
        return isDelPop;
    }

    @Override
    protected void showPopup(Context context) {
        // The callback is used only when both the map and the action are non-null. A map-built
        // wrap without an action falls through to routing with no URL set.
        if(paramMap != null && showAction != null){
            showAction.call();
            return;
        }
        RouterUtil.build(context, routeUrl).start();
    }

    private void initParamMap(){
        if(paramMap == null || paramMap.isEmpty()){
            return;
        }
        if(paramMap.containsKey("isNeedShowPopup")){
            // "" + value turns null into "null", which parseBoolean reads as false; only a
            // case-insensitive "true" gives true.
            isNeedShowPopup = Boolean.parseBoolean("" + paramMap.get("isNeedShowPopup"));
        }
        if(paramMap.containsKey("level")){
            // Unlike the URL path, a bad level here throws out of the constructor, and createPopup
            // catches it.
            level = Integer.parseInt("" + paramMap.get("level"));
        }
        if(paramMap.containsKey("isSaveCache")){
            isSaveCache = Boolean.parseBoolean("" + paramMap.get("isSaveCache"));
        }
        if(paramMap.containsKey("isDelPop")){
            isDelPop = Boolean.parseBoolean("" + paramMap.get("isDelPop"));
        }
    }

    private void initParams(){
        if(TextUtils.isEmpty(routeUrl)){
            return;
        }
        Uri uri = Uri.parse(routeUrl);
        Set<String> keys = uri.getQueryParameterNames();
        for (String key : keys){
            if("isNeedShowPopup".equals(key)){
                isNeedShowPopup = Boolean.parseBoolean("" + uri.getQueryParameter(key));
            }else if ("level".equals(key)){
                level = Integer.parseInt(uri.getQueryParameter(key));
            }else if ("isSaveCache".equals(key)){
                isSaveCache = Boolean.parseBoolean("" + uri.getQueryParameter(key));
            }else if ("isDelPop".equals(key)){
                isDelPop = Boolean.parseBoolean("" + uri.getQueryParameter(key));
            }
        }
    }

    public void showNextWrap(){
        showNext();
    }
}
