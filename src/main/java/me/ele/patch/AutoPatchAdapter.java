/*
 * Base class for the adapter passed to setAutoPatchAdapter: subclasses name the patch type and
 * receive each patch, while env() derives the environment.
 */
package me.ele.patch;

import androidx.annotation.NonNull;

import me.ele.foundation.EnvManager;
import me.ele.patch.exposed.PatchType;
import me.ele.patch.manager.PatchEnv;
import me.ele.patch.model.PatchInfo;

/**
 * 为自动加载补丁提供监听
 *
 */
public abstract class AutoPatchAdapter {
    /**
     * @return 当前 app 使用的补丁环境
     */
    public PatchEnv env() {
        // When EnvManager reports production this gives PRODUCTION, and otherwise BETA.
        return EnvManager.isProduction() ? PatchEnv.PRODUCTION : PatchEnv.BETA;
    }

    /**
     * @return 此处为返回当前自动加载监听的补丁类型
     */
    public abstract PatchType type();

    /**
     * @param info 需要执行的 patch
     */
    public abstract void onPatch(@NonNull PatchInfo info);
}
