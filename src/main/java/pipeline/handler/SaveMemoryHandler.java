/*
 * Pipeline step that stores the finished resModel in the MemoryCache, keyed by scene name and
 * fileUniqueId, then continues with onSuccess. It never calls onFailure.
 */
package pipeline.handler;

import android.text.TextUtils;

import app.oblevel.download.MemoryCache;
import app.oblevel.download.PipelineState;
import app.oblevel.download.ResCallback;
import app.oblevel.download.ResLoader;

import app.file.AppLog;

import me.ele.android.oblevel.res.model.ResModel;

/**
 * SaveMemory: save resource to memory cache.
 */
public class SaveMemoryHandler implements ResLoader {

    private static final String TAG = "SaveMemoryHandler";

    @Override
    public void load(PipelineState state, ResCallback callback) {
        // A null state or a missing resModel is not an error: nothing is cached, and onSuccess
        // still receives the state, which may be null.
        if (state != null && state.resModel != null) {
            final ResModel resModel = state.resModel;
            
            // Get scene name
            String scene = MemoryCache.getSceneName(resModel);
            
            // Check if scene and fileUniqueId are valid
            if (scene != null && resModel.fileUniqueId != null && 
                    !TextUtils.equals(resModel.source, "dev")) {
                
                // Save to memory cache
                MemoryCache.getInstance().putResource(scene, resModel.fileUniqueId, resModel);
                AppLog.info(TAG, "Saved resource to memory, scene: " + scene + ", fileUniqueId: " + resModel.fileUniqueId);
            } else {
                AppLog.warn(TAG, "Resource scene or fileUniqueId is null, skip saving to memory");
            }
        }
        
        // Continue pipeline
        if (callback != null) {
            callback.onSuccess(state);
        }
    }

    @Override
    public String getName() {
        return "SaveMemory";
    }
}
