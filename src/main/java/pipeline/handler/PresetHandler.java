/*
 * Pipeline step that, when no earlier step produced a resModel, tries to satisfy the requested
 * model from a bundled preset. validatePreset looks the preset up by uniqueIdWithoutVersion. It
 * requires the preset to be at least the target version and a Mist package, then unpacks it
 * through ResourceUnpacker. Each refusal sets code -300 with a reason. On success the state is
 * marked stopped.
 */
package pipeline.handler;

import app.template.ResInfoManager;

import app.oblevel.download.DownloadErrorMessages;
import app.oblevel.download.PipelineState;
import app.oblevel.download.ResCallback;
import app.oblevel.download.ResLoader;
import app.oblevel.download.ResourceUnpacker;

import me.ele.android.oblevel.res.model.ResModel;

/**
 * Preset handler: unpack preset resource.
 */
public class PresetHandler implements ResLoader {

    private static final Object LOCK = new Object();

    private boolean validatePreset(PipelineState state, ResModel target) {
        final ResModel presetResModel;

        ResourceUnpacker.ensureLoaderReady();

        presetResModel = ResInfoManager.getInstance().getPresetResModel(target.uniqueIdWithoutVersion);

        if (presetResModel != null) {
            // Equal versions are accepted: a preset at version 5 serves a target at 5 but not one
            // at 6.
            if (presetResModel.version >= target.version) {
                if (presetResModel.isMistPackage()) {
                    // The preset's id, version and md5 are written only onto the clone as its file
                    // fields, so the target object is not modified by these assignments.
                    final ResModel fileResModel = target.clone();
                    fileResModel.fileUniqueId = presetResModel.uniqueId;
                    fileResModel.fileVersion = presetResModel.version;
                    fileResModel.fileMd5 = presetResModel.fileMd5;
                    fileResModel.isPreset = true;
                    fileResModel.source = "preset";
                    return ResourceUnpacker.unzipResource(state, fileResModel, presetResModel, false);
                } else {
                    state.errorCode = -300;
                    state.errorMessage = DownloadErrorMessages.getErrorMessage(-300)
                            + ": 不支持的预置资源类型 " + presetResModel.type;
                    return false;
                }
            } else {
                state.errorCode = -300;
                state.errorMessage = DownloadErrorMessages.getErrorMessage(-300)
                        + ": 预置资源版本过低，预置版本 " + presetResModel.version
                        + "，目标版本 " + target.version;
                return false;
            }
        } else {
            state.errorCode = -300;
            state.errorMessage = DownloadErrorMessages.getErrorMessage(-300)
                    + ": 未找到预置资源 " + target.uniqueIdWithoutVersion;
            return false;
        }
    }

    @Override
    public void load(PipelineState state, ResCallback callback) {
        // A resModel set by an earlier step means no preset is needed, and the step passes without
        // any lookup.
        if (state.resModel != null) {
            callback.onSuccess(state);
            return;
        }
        final ResModel target = state.model;
        if (target == null) {
            state.errorCode = -2;
            state.errorMessage = DownloadErrorMessages.getErrorMessage(-2);
            callback.onFailure(state);
            return;
        }
        // Both the unpack result and state.success must be true. Only on that path is stopped set
        // before onSuccess.
        if (validatePreset(state, target) && state.success) {
            state.stopped = true;
            callback.onSuccess(state);
        } else {
            callback.onFailure(state);
        }
    }

    @Override
    public String getName() {
        return "Preset";
    }
}
