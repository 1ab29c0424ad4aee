/*
 * Falls back to a preset resource known to ResInfoManager when nothing earlier produced a model.
 * It looks the preset up by the request's version-less uniqueId and accepts only package presets.
 * The preset is then unpacked through ResourceUnpacker into a clone of the request model that
 * takes the preset's file identity, version and checksum.
 */
package pipeline.handler;

import app.oblevel.download.DownloadErrorMessages;
import app.oblevel.download.PipelineState;
import app.oblevel.download.ResCallback;
import app.oblevel.download.ResLoader;
import app.oblevel.download.ResourceUnpacker;
import app.template.ResInfoManager;

import me.ele.android.oblevel.res.model.ResModel;

public class DowngradeResLoader implements ResLoader {

    private static final Object lock = new Object();

    @Override
    public void load(PipelineState state, ResCallback callback) {
        if (state.resModel != null) {
            callback.onSuccess(state);
            return;
        }

        ResModel model = state.model;
        if (model == null) {
            state.errorCode = -2;
            state.errorMessage = DownloadErrorMessages.getErrorMessage(-2);
            callback.onFailure(state);
            return;
        }

        if (loadDowngrade(state, model) && state.success) {
            callback.onSuccess(state);
        } else {
            callback.onFailure(state);
        }
    }

    private boolean loadDowngrade(PipelineState state, ResModel model) {
        ResourceUnpacker.ensureLoaderReady();

        ResModel preset = ResInfoManager.getInstance().getPresetResModel(model.uniqueIdWithoutVersion);
        if (preset == null) {
            state.errorCode = -300;
            state.errorMessage = DownloadErrorMessages.getErrorMessage(-300) + ": 未找到降级资源 " + model.uniqueIdWithoutVersion;
            return false;
        }

        // A missing preset and a non-package preset both report -300; only the message suffix
        // tells them apart.
        if (!preset.isMistPackage()) {
            state.errorCode = -300;
            state.errorMessage = DownloadErrorMessages.getErrorMessage(-300) + ": 不支持的降级资源类型 " + preset.type;
            return false;
        }

        // The clone keeps the request's name and other fields, but its file identity points at the
        // preset and its source is marked preset.
        ResModel unzipModel = model.clone();
        unzipModel.fileUniqueId = preset.uniqueId;
        unzipModel.fileVersion = preset.version;
        unzipModel.fileMd5 = preset.fileMd5;
        unzipModel.isPreset = true;
        unzipModel.source = "preset";

        // Unlike the disk loader, this method does not set stopped. load then reports success only
        // if unzipResource has set state.success.
        return ResourceUnpacker.unzipResource(state, unzipModel, preset, true);
    }

    @Override
    public String getName() {
        return "Downgrade";
    }
}
