/*
 * Keeps a single process-wide registry that turns magex popup requests into HBOblevelPopupWrap
 * instances. pushFromUrl builds a wrap from a matching route URL, enqueues it on PopupManager and
 * records it under its popupId query parameter. onPopupFinished later removes that entry and moves
 * the queue on through the wrap. createPopup builds a map-driven wrap but neither enqueues nor
 * records it, which leaves both to the caller.
 */
package me.ele.lpd.dynamiclib.magex.popup;

import android.net.Uri;
import android.text.TextUtils;

import com.socks.library.KLog;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import me.ele.hb.popmanager.PopupManager;
import rx.functions.Action0;

public class MagexPopupManager {

    private static String TAG = "HBOblevelPopupManager";
    private static String SCHEME = "lpd://magex_popup";
    private Map<String, HBOblevelPopupWrap> popupWraps = new HashMap<>();

    /**
     * volatile lets the double-checked lock in getInstance publish a fully constructed instance.
     */
    private static volatile MagexPopupManager instance;

    public static MagexPopupManager getInstance() {
        if (instance == null){
            synchronized (MagexPopupManager.class){
                if (instance == null){
                    instance = new MagexPopupManager();
                }
            }
        }
        return instance;
    }

    private MagexPopupManager(){
    }

    /**
     * Returns the first value of the popupId query parameter, or null when the URL is empty or has
     * no popupId.
     */
    private String parsePopupId(String url){
        String popupId = null;
        if(!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            Set<String> keys = uri.getQueryParameterNames();
            for (String key:keys){
                if("popupId".equals(key)){
                    popupId = uri.getQueryParameter(key);
                    break;
                }
            }
        }
        return popupId;
    }

    public boolean pushFromUrl(String url){
        // The scheme may appear anywhere in the URL, not only at its start.
        boolean matchHBLuser = !TextUtils.isEmpty(url) && url.contains(SCHEME);
        if(matchHBLuser){
            HBOblevelPopupWrap hblPopupWrap = new HBOblevelPopupWrap(url);
            PopupManager.getInstance().pushPopup(hblPopupWrap);
            String popupId = parsePopupId(url);
            // A URL without popupId is still enqueued but can't be finished through
            // onPopupFinished. A repeated popupId replaces the earlier wrap in the map.
            if(!TextUtils.isEmpty(popupId)) {
                popupWraps.put(popupId, hblPopupWrap);
            }
        }
        return matchHBLuser;
    }

    /**
     * Called when the popup page opened for popupId closes: the tracked wrap is dropped and the
     * queue moves on to the next popup.
     */
    public void onPopupFinished(String popupId) {
        if (TextUtils.isEmpty(popupId)) {
            return;
        }
        HBOblevelPopupWrap wrap = popupWraps.remove(popupId);
        if (wrap != null) {
            wrap.showNextWrap();
        }
    }

    /**
     * 创建弹框和对应的show相应，一个接口，标准化流程
     * @param map 传入弹框属性参数，以及个性化业务数据
     * @param showAction 回调方法
     * @return 创建的弹框，不需要入队时为 null
     */
    public HBOblevelPopupWrap createPopup(Map<String, Object> map, Action0 showAction){
        try{
            if(map != null && map.containsKey("enqueue")){
                // Only an "enqueue" value of true, in any case, creates a wrap. A missing key,
                // false, or a construction failure such as a non-numeric level returns null.
                boolean pushBasePopup = Boolean.parseBoolean("" + map.get("enqueue"));
                if(pushBasePopup){
                    HBOblevelPopupWrap hlbAtlasPopupWrap = new HBOblevelPopupWrap(map,showAction);
                    KLog.d(TAG,"createBasePopup params:" + map);
                    return hlbAtlasPopupWrap;
                }
            }
        }catch (Exception e){
            KLog.e(TAG,e);
        }
        return null;
    }

}
