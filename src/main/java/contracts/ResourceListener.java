/*
 * Callback interface receiving either a resolved ResModel with version and download details, or an
 * error with its Throwable and thread flag.
 */
package contracts;

import me.ele.android.oblevel.res.model.ResModel;

/**
 * 资源监听器接口
 */
public interface ResourceListener {
    
    void onResult(ResModel response, boolean isMainThread, String downloadType, String listenerId, long newVersion);
    
    void onError(Object dispatcher, ResModel requestId, boolean isMainThread, Throwable exception);
}
