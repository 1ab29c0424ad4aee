/*
 * Handles the "imsdkShowPictures" action by parsing a start index and a list of picture strings
 * from the payload and opening the picture preview at that index. invoke filters by action name,
 * parseData builds PictureData, and isValid decides whether the preview starts. The image loader
 * class name given at construction is passed along to the preview on every launch.
 */
package me.ele.im.limoo.dynamic;

import android.util.Log;

import action.BaseAction;

import action.ActionCallback;

import app.action.context.NodeEvent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import me.ele.im.uikit.EIMImageLoaderAdapter;
import me.ele.im.uikit.picture.PreviewPictureActivity;

public class LimooShowPictureAction extends BaseAction {
    public static final String TAG = LimooShowPictureAction.class.getSimpleName();
    private static String ACTION_NAME = "imsdkShowPictures";
    private static String ACTION_KEY_INDEX = "index";
    private static String ACTION_KEY_PICS = "pictures";

    /**
     * Only the class name is kept, because startPreview takes the loader as a string.
     */
    private String sImageLoader;

    public class PictureData{
        public int index = 0;
        public List<String> picsArray = new ArrayList<>();

        /**
         * The index is parsed before any picture is copied, so a missing or non-numeric index
         * throws at once, leaves picsArray empty and makes isValid fail. For example, "2" with
         * three entries gives index 2 and a three-item list.
         */
        public void set(String indexStr, JSONArray pics){
            try {
                index = Integer.parseInt(indexStr);
                int size = pics.size();
                for (int i = 0; i < size; ++i) {
                    String pic = pics.getString(i);
                    picsArray.add(pic);
                }
            }catch(Exception e){
            }
        }


        public boolean isValid(){
            // The index must point inside the list: index 3 with three pictures is rejected, index
            // 2 passes.
            return picsArray != null && picsArray.size() > 0 && index < picsArray.size();
        }
    }

    public LimooShowPictureAction(Class<? extends EIMImageLoaderAdapter> imageLoader){
        this.sImageLoader = imageLoader.getName();
    }
    @Override
    public void invoke(NodeEvent event, String action, Object payload, ActionCallback callback) {
        Log.e(TAG, "ACTION:" + action);
        if (!ACTION_NAME.equals(action)){
            return;
        }

        if (payload == null) {
            return;
        }
        try {
            PictureData data = parseData(payload);
            if (data != null && data.isValid()) {
                // The event's view supplies the context used to start the preview.
                PreviewPictureActivity.startPreview(event.view.getContext(), data.index, data.picsArray, sImageLoader);
            }
        }catch (Exception e){
        }
    }

    private PictureData parseData(Object payload) {
       if (payload == null)
           return null;
       try {
           JSONObject value = (JSONObject) JSON.toJSON(payload);
           // The index is read as a string, so both a number and a numeric string in the payload
           // parse the same way.
           String indexStr = value.getString(ACTION_KEY_INDEX);
           JSONArray pics = value.getJSONArray(ACTION_KEY_PICS);
           // An absent or empty picture array stops here before any PictureData is built.
           if (pics == null || pics.size() == 0)
               return null;
           PictureData data = new PictureData();
           data.set(indexStr, pics);
           return data;
       }catch(Exception e){
           return null;
       }
    }

    @Override
    public String name() {
        return ACTION_NAME;
    }
}
