/*
 * Chooses, on every call, between two resource loading paths. When FreshResManager.isEnabled() is
 * true, the FreshResManager pipeline loads synchronously and its PipelineState carries the result.
 * Otherwise the ResManager path, or MistPageResController for package resources, is used. Both
 * loaders log success or failure through ObleVelLogger and return a model that may be null on
 * failure. The wrapper keeps no state besides its lazily created singleton.
 */
package app.res;

import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.oblevel.download.FreshResManager;
import app.oblevel.download.PipelineState;

import me.ele.android.oblevel.exception.ObleVelException;
import me.ele.android.oblevel.mist.MistPageResController;
import me.ele.android.oblevel.model.TemplateModel;
import me.ele.android.oblevel.res.model.ResModel;

import app.log6.ObleVelLogger;

/**
 * 封装单例ResManager类，
 * 用于判断走FreshResManager模式还是走原ResManager模式
 */
public class ResManagerWrapper {
    private transient static  ISurgeon $surgeonFlag;
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile ResManagerWrapper instance;

    private ResManagerWrapper() {}

    public static ResManagerWrapper getInstance() {
        if(InstrumentAPI.support($surgeonFlag, "1")) {
            return (ResManagerWrapper)$surgeonFlag.surgeon$dispatch("1",new Object[]{});
        }
        // The outer check avoids locking once the instance exists. The inner check, inside the
        // lock, stops two racing threads from each creating one.
        if (instance == null) {
            synchronized (ResManagerWrapper.class) {
                if (instance == null) {
                    instance = new ResManagerWrapper();
                }
            }
        }
        return instance;
    }

    /**
     * 获取子资源的ResModel
     * @param parentModel 父资源ResModel
     * @param childRes 子资源名称
     * @return 子资源ResModel
     */
    @Nullable
    public ResModel getChildRes(ResModel parentModel, String childRes) {
        if(InstrumentAPI.support($surgeonFlag, "3")) {
            return (ResModel)$surgeonFlag.surgeon$dispatch("3",new Object[]{this, parentModel, childRes});
        }
        // 使用FreshResManager
        if (FreshResManager.isEnabled()) {
            // parentModel must be non-null, because its getChildRes is called before any loading
            // starts.
            ResModel resModel = parentModel.getChildRes(childRes);
            // Blocks the calling thread until the pipeline finishes. The value returned is
            // state.resModel rather than the local resModel, so it can differ from that local
            // model or be null on failure.
            PipelineState state = FreshResManager.getInstance().loadModelSync(resModel);
            if (state.success) {
                ObleVelLogger.infoLog(ResManagerWrapper.class.getSimpleName(),
                        "Get getChildRes success by FreshResManager: childRes:" + childRes);
            } else {
                ObleVelLogger.logErrorMessage(ResManagerWrapper.class.getSimpleName(),
                        "Get getChildRes failed by FreshResManager, errorType:" + state.errorCode + ", errorMessage:" + state.errorMessage);
            }
            return state.resModel;
        } else {
            // 走原ResManager
            ResModel resModel = parentModel.getChildRes(childRes);
            // The local resModel is returned whatever success is; the boolean only chooses which
            // message is logged.
            boolean success = ResManager.getInstance().getLocalResSimple(resModel);
            if (success) {
                ObleVelLogger.infoLog(ResManagerWrapper.class.getSimpleName(),
                        "Get getChildRes success by ResManager: childRes:" + childRes);
            } else {
                ObleVelLogger.logErrorMessage(ResManagerWrapper.class.getSimpleName(),
                        "Get getChildRes failed by ResManager, success is false");
            }
            return resModel;
        }
    }

    /**
     * 加载 mistp包资源
     * @param sceneName 资源sceneName
     * @return mistp包的TemplateModel
     */
    @Nullable
    public ResModel getMistPackageRes(String sceneName) {
        if(InstrumentAPI.support($surgeonFlag, "2")) {
            return (ResModel)$surgeonFlag.surgeon$dispatch("2",new Object[]{this, sceneName});
        }
        // 走FreshResManager模式
        if (FreshResManager.isEnabled()) {
            // Loads by scene name alone and blocks until done. As in getChildRes, the caller
            // receives state.resModel, which may be null when state.success is false.
            PipelineState state = FreshResManager.getInstance().loadByNameSync(sceneName, false);
            if (state.success) {
                ObleVelLogger.infoLog(ResManagerWrapper.class.getSimpleName(),
                        "Get getMistPackageRes success by FreshResManager: sceneName:" + sceneName);
            } else {
                ObleVelLogger.logErrorMessage(ResManagerWrapper.class.getSimpleName(),
                        "Get getMistPackageRes failed by FreshResManager, errorType:" + state.errorCode + ", errorMessage:" + state.errorMessage);
            }
            return state.resModel;
        } else {
            // 走原ResManager模式
            try {
                // Only ObleVelException is caught and turned into null; other exceptions propagate.
                TemplateModel mistPackageTemplate = MistPageResController.getInstance()
                        .loadResBySceneName(sceneName, null, null, null, null);
                if (mistPackageTemplate != null) {
                    ObleVelLogger.infoLog(ResManagerWrapper.class.getSimpleName(),
                            "Get getMistPackageRes success by ResManager: sceneName:" + sceneName);
                } else {
                    ObleVelLogger.logErrorMessage(ResManagerWrapper.class.getSimpleName(),
                            "Get getMistPackageRes failed by ResManager, mistPackageTemplate is null");
                }
                // The TemplateModel is returned directly as a ResModel and is null when nothing
                // was found for the scene.
                return mistPackageTemplate;
            } catch (ObleVelException e) {
                ObleVelLogger.logError(ResManagerWrapper.class.getSimpleName(),
                        "Get skin mistp failed by ResManager", e);
                return null;
            }
        }
    }
}
