/*
 * Loads a downloaded resource from the download directory, where each file is named by the model's
 * uniqueId. It passes straight through when an earlier step already produced a model. Only package
 * resources are supported: the file is unpacked, its child resources are attached to a clone of
 * the request model, and the state is marked successful and stopped.
 */
package pipeline.handler;

import app.oblevel.download.DownloadErrorMessages;
import app.oblevel.download.PipelineState;
import app.oblevel.download.ResCallback;
import app.oblevel.download.ResLoader;
import app.oblevel.download.ResModelGroup;
import app.oblevel.download.ResourceLoadUtils;
import app.res.ResInitialize;

import java.io.File;

import me.ele.android.oblevel.res.model.ResModel;

public class DiskResLoader implements ResLoader {

    @Override
    public void load(PipelineState state, ResCallback callback) {
        // A model already on the state counts as success without touching disk.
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

        if (loadFromDisk(state, model) && state.success) {
            state.stopped = true;
            callback.onSuccess(state);
        } else {
            callback.onFailure(state);
        }
    }

    private boolean loadFromDisk(PipelineState state, ResModel model) {
        // For uniqueId abc this is the download directory followed by /abc.
        String filePath = ResInitialize.getDownloadDirectory() + "/" + model.uniqueId;
        File targetFile = new File(filePath);

        if (!targetFile.exists()) {
            state.errorCode = -400;
            state.errorMessage = DownloadErrorMessages.getErrorMessage(-400) + ": " + filePath;
            return false;
        }

        ResModel targetModel = model.clone();
        targetModel.filePath = filePath;
        targetModel.fileUniqueId = model.uniqueId;
        targetModel.fileVersion = model.version;
        targetModel.isPreset = false;
        targetModel.source = "disk";

        // Any non-package type ends with -402, with the type appended to the message.
        if (model.isMistPackage()) {
            return extractPackage(state, targetModel, model, filePath, targetFile);
        }

        state.errorCode = -402;
        state.errorMessage = DownloadErrorMessages.getErrorMessage(-402) + ": 不支持的资源类型 " + model.type;
        return false;
    }

    private boolean extractPackage(PipelineState state, ResModel targetModel, ResModel model, String filePath, File targetFile) {
        // The unpack directory is derived from the file path together with the request model's
        // type, name and version.
        String unZipedFilePath = ResModel.unZipedFilePath(filePath, model.type, model.name, model.version);
        ResModelGroup group = ResourceLoadUtils.unpackAndLoad(state, filePath, unZipedFilePath, targetModel, false);
        if (group == null) {
            return false;
        }
        targetModel.unZipedDirPath = unZipedFilePath;
        // fileData holds a marker string, not content, and the checksum is taken from the unpacked
        // group's name.
        targetModel.fileData = "disk_dir";
        targetModel.fileMd5 = group.name;
        targetModel.putAllChildRes(group.models);
        state.resModel = targetModel;
        state.success = true;
        return true;
    }

    @Override
    public String getName() {
        return "Disk";
    }
}
