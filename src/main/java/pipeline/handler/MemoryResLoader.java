/*
 * Looks a resource up in the in-memory cache by scene name and uniqueId, and puts a clone of the
 * hit on the state with source memory. Every hit is reported as success, but a MIST hit stops the
 * pipeline only when parsed data is cached. A miss fails with -200.
 */
package pipeline.handler;

import android.text.TextUtils;

import app.oblevel.download.DownloadErrorMessages;
import app.oblevel.download.MemoryCache;
import app.oblevel.download.PipelineState;
import app.oblevel.download.ResCallback;
import app.oblevel.download.ResLoader;

import me.ele.android.oblevel.res.model.ResModel;

public class MemoryResLoader implements ResLoader {

    @Override
    public void load(PipelineState state, ResCallback callback) {
        // A null callback is tolerated throughout, and failures are then silent.
        if (state == null || state.model == null) {
            if (callback != null) {
                if (state == null) {
                    // A fresh state is built only so the callback has something to receive.
                    state = new PipelineState(null);
                }
                state.success = false;
                state.errorCode = -5;
                state.errorMessage = DownloadErrorMessages.getErrorMessage(-5);
                callback.onFailure(state);
            }
            return;
        }

        String sceneName = MemoryCache.getSceneName(state.model);
        // Without a scene name the cache can't be keyed, so the lookup is skipped and -200 is
        // reported; the message prints the scene as null.
        if (sceneName == null) {
            state.errorCode = -200;
            state.errorMessage = DownloadErrorMessages.getErrorMessage(-200) + ", has no scene name, scene: " + sceneName + ", uniqueId: " + state.model.uniqueId;
            if (callback != null) {
                callback.onFailure(state);
            }
            return;
        }

        ResModel cachedModel = MemoryCache.getInstance().getResource(sceneName, state.model.uniqueId);
        if (cachedModel != null) {
            // Works on a clone, so the field writes below leave the object held in the cache
            // untouched.
            ResModel resModel = cachedModel.clone();
            resModel.source = "memory";
            state.resModel = resModel;
            state.success = true;
            if (TextUtils.equals(resModel.type, "mist")) {
                // MIST 资源有 templateModel 缓存时才停止，否则继续走下游 resolver
                if (state.resModel.parseData != null) {
                    state.resModel.isFromTemplateModelCache = true;
                    state.stopped = true;
                }
            } else {
                // 其它资源一旦缓存命中则停止
                state.stopped = true;
            }
            if (callback != null) {
                callback.onSuccess(state);
            }
        } else {
            state.errorCode = -200;
            state.errorMessage = DownloadErrorMessages.getErrorMessage(-200) + ", scene: " + sceneName + ", uniqueId: " + state.model.uniqueId;
            if (callback != null) {
                callback.onFailure(state);
            }
        }
    }

    @Override
    public String getName() {
        return "FindMemory";
    }
}
