/*
 * Resolves a resource from a developer directory when debug mode is on, using file names that put
 * "eleme@" before the model's name. Page models first try a scene index file. If that yields no
 * text, the plain resource file is used: it is unpacked when it is a package and read as text
 * otherwise. Every success ends in one shared step that fills the path, data, checksum and version
 * on the state's model and marks the state successful and stopped.
 */
package pipeline.handler;

import android.text.TextUtils;

import app.oblevel.download.DownloadErrorMessages;
import app.oblevel.download.PipelineState;
import app.oblevel.download.ResCallback;
import app.oblevel.download.ResLoader;
import app.oblevel.download.ResModelGroup;
import app.oblevel.download.ResourceLoadUtils;
import app.res.ResInitialize;

import java.io.File;

import me.ele.android.oblevel.res.model.ResModel;

public class DevResLoader implements ResLoader {

    @Override
    public void load(PipelineState state, ResCallback callback) {
        // Outside debug mode it fails without setting an error code, so the state's error fields
        // stay as they were.
        if (!ResInitialize.isDebugEnabled()) {
            callback.onFailure(state);
            return;
        }

        ResModel devResModel = state.model;
        if (devResModel == null) {
            state.errorCode = -2;
            state.errorMessage = DownloadErrorMessages.getErrorMessage(-2);
            callback.onFailure(state);
            return;
        }

        File devPageFile = null;
        File devFile = null;
        Object devFileData = null;
        String unZipedFilePath = null;

        if (devResModel.isPage()) {
            // For a scene named home this is "eleme@home#index". A missing index file is not an
            // error here; the code simply falls through to the per-resource file.
            String devPageIndexName = "eleme@" + devResModel.getSceneName() + "#index";
            devPageFile = new File(ResInitialize.getDevDirectory(), devPageIndexName);
            if (devPageFile.exists()) {
                devFileData = ResourceLoadUtils.readFileText(state, devPageFile.getAbsolutePath(), devPageIndexName);
                // A null read means readFileText failed, and the state goes to onFailure as that
                // call left it.
                if (devFileData == null) {
                    callback.onFailure(state);
                    return;
                }
            }
        }

        // An index file that was absent or read as an empty string falls back to the file named
        // after the resource.
        if (devFileData == null || devFileData instanceof String && TextUtils.isEmpty((String) devFileData)) {
            String devFileName = "eleme@" + devResModel.name;
            devFile = new File(ResInitialize.getDevDirectory(), devFileName);
            if (devFile.exists()) {
                if (devResModel.isMistPackage()) {
                    ResModel resModel = devResModel.clone();
                    resModel.filePath = devFile.getAbsolutePath();
                    resModel.fileUniqueId = devResModel.uniqueId;
                    resModel.fileVersion = devResModel.version;
                    resModel.isPreset = false;
                    resModel.source = "dev";
                    // Unpacks with the fixed type "mistp" and version 1 instead of the model's own
                    // values; the checksum then comes from the group's name, not a file hash.
                    unZipedFilePath = ResModel.unZipedFilePath(devFile.getAbsolutePath(), "mistp", devResModel.name, 1);
                    ResModelGroup group = ResourceLoadUtils.unpackAndLoad(state, devFile.getAbsolutePath(), unZipedFilePath, resModel, false);
                    if (group == null) {
                        callback.onFailure(state);
                        return;
                    }
                    resModel.putAllChildRes(group.models);
                    state.resModel = resModel;
                    resModel.fileMd5 = group.name;
                    devFileData = "dev-MistPackage";
                } else {
                    devFileData = ResourceLoadUtils.readFileText(state, devFile.getAbsolutePath(), devFileName);
                    if (devFileData == null) {
                        callback.onFailure(state);
                        return;
                    }
                    state.resModel = devResModel.clone();
                    String fileMd5 = ResourceLoadUtils.computeMd5(devFile.getAbsolutePath());
                    state.resModel.fileMd5 = fileMd5;
                    state.resModel.source = "dev";
                }
            } else {
                // A missing per-resource file is always fatal, and the file name is appended to
                // the -3 message.
                state.errorCode = -3;
                state.errorMessage = DownloadErrorMessages.getErrorMessage(-3) + ": " + devFileName;
                callback.onFailure(state);
                return;
            }
        }

        ResModel resModel;
        // Reuses a model already on the state, else clones the request. The clone happens after a
        // page-index hit, since neither branch above stored a model.
        if (state.resModel == null) {
            resModel = devResModel.clone();
            state.resModel = resModel;
        } else {
            resModel = state.resModel;
        }

        if (resModel.source == null) {
            resModel.source = "dev";
        }

        if (resModel.fileMd5 == null) {
            // devFile is null only when the page index supplied the data, so the checksum falls
            // back to that index file.
            String fileMd5 = ResourceLoadUtils.computeMd5((devFile == null ? devPageFile : devFile).getAbsolutePath());
            state.resModel.fileMd5 = fileMd5;
        }

        // unZipedFilePath is null unless a package was unpacked, so non-package results carry no
        // unpack directory.
        resModel.unZipedDirPath = unZipedFilePath;
        resModel.filePath = (devFile == null ? devPageFile : devFile).getAbsolutePath();
        resModel.fileUniqueId = resModel.uniqueId;
        resModel.fileData = devFileData;
        // Every dev result gets version -1, which overwrites the version copied in the package
        // branch.
        resModel.fileVersion = -1;

        state.success = true;
        state.stopped = true;
        callback.onSuccess(state);
    }

    @Override
    public String getName() {
        return "Dev";
    }
}
