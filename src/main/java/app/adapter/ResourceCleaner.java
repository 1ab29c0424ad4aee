/*
 * Interface that clears resources for a namespace, key and old config version, annotated to run
 * off the main thread.
 */
package app.adapter;

import androidx.annotation.NonNull;

import com.taobao.android.annotation.NonMainThread;

public interface ResourceCleaner {

    /**
     * 清理相关资源
     */
    @NonMainThread
    void clearResource(@NonNull String nameSpace, @NonNull String key,
                       @NonNull String oldConfigVersion);
}
