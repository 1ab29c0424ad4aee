/*
 * Loads a child resource that lives inside an already unpacked package, reading it from app assets
 * or from a file path. The model's parent must be a package whose child map holds the model's
 * name. Content whose first bytes are 'M','S','T' stays as raw bytes and anything else is decoded
 * as UTF-8 text. A clone of the child, carrying the data and its hash, becomes the state's model.
 * Every failure path marks the state stopped.
 */
package pipeline.handler;

import android.text.TextUtils;

import app.file.AppLog;
import app.file.FileUtil;
import app.file.Md5Util;
import app.oblevel.download.DownloadErrorMessages;
import app.oblevel.download.PipelineState;
import app.oblevel.download.ResCallback;
import app.oblevel.download.ResLoader;
import app.res.ResInitialize;

import java.io.File;
import java.io.InputStream;

import me.ele.android.oblevel.res.model.ResModel;

public class PackageResLoader implements ResLoader {

    @Override
    public void load(PipelineState state, ResCallback callback) {
        // A model already on the state passes through as success.
        if (state.resModel != null) {
            callback.onSuccess(state);
            return;
        }

        ResModel model = state.model;
        if (model == null) {
            state.errorCode = -2;
            state.errorMessage = DownloadErrorMessages.getErrorMessage(-2);
            state.stopped = true;
            callback.onFailure(state);
            return;
        }

        // A child without a package parent, or whose name is absent from the parent's child map,
        // fails with -600.
        if (model.parent == null || !model.parent.isMistPackage()) {
            state.errorCode = -600;
            state.errorMessage = DownloadErrorMessages.getErrorMessage(-600) + ": 不是包的子资源";
            state.stopped = true;
            callback.onFailure(state);
            return;
        }

        if (!model.parent.getChildResMap().containsKey(model.name)) {
            state.errorCode = -600;
            state.errorMessage = DownloadErrorMessages.getErrorMessage(-600) + ": 包内子资源不存在, name: " + model.name;
            state.stopped = true;
            callback.onFailure(state);
            return;
        }

        if (loadChildRes(state, model) && state.success) {
            callback.onSuccess(state);
        } else {
            callback.onFailure(state);
            state.stopped = true;
        }
    }

    private boolean loadChildRes(PipelineState state, ResModel childRes) {
        Object fileData = null;
        // isAsset selects the app's assets, where filePath is an asset-relative name; otherwise
        // filePath is a path on disk.
        if (childRes.isAsset) {
            try {
                InputStream inputStream = ResInitialize.getApplication().getAssets().open(childRes.filePath);
                fileData = FileUtil.readStreamBytes(inputStream);
            } catch (Throwable t) {
                state.errorCode = -4;
                state.errorMessage = DownloadErrorMessages.getErrorMessage(-4) + ": asset文件不存在: " + childRes.filePath + ", " + AppLog.throwableToString(t);
                return false;
            }
        } else {
            String filePath = childRes.filePath;
            File file = new File(filePath);
            if (!file.exists()) {
                state.errorCode = -3;
                state.errorMessage = DownloadErrorMessages.getErrorMessage(-3) + ": 文件不存在: " + filePath;
                return false;
            }
            fileData = FileUtil.readFileBytes(filePath);
        }
        if (!isMistBytes(fileData)) {
            try {
                // Data without the MST header is decoded as UTF-8. A null read also lands in the
                // catch, since the String constructor throws on a null array and gives -4.
                fileData = new String((byte[]) fileData, "utf-8");
            } catch (Throwable t) {
                state.errorCode = -4;
                state.errorMessage = DownloadErrorMessages.getErrorMessage(-4) + ": asset字符串文件读取失败: " + childRes.filePath + ", " + AppLog.throwableToString(t);
                return false;
            }
        }
        // Only decoded text can be empty here; raw header-tagged bytes skip this check.
        if (fileData instanceof String && TextUtils.isEmpty((String) fileData)) {
            state.errorCode = -100;
            state.errorMessage = DownloadErrorMessages.getErrorMessage(-100) + ": 文件内容为空";
            return false;
        }
        ResModel cloned = childRes.clone();
        cloned.fileData = fileData;
        // The hash is taken over the in-memory data, whether string or bytes, rather than over the
        // file.
        cloned.fileMd5 = Md5Util.hashObject(fileData);
        state.resModel = cloned;
        state.success = true;
        return true;
    }

    // True when the data is a byte array starting with the bytes 'M', 'S', 'T'
    private static boolean isMistBytes(Object fileBytes) {
        if (!(fileBytes instanceof byte[])) {
            return false;
        }
        byte[] bytes = (byte[]) fileBytes;
        // At least four bytes are required, so a file holding exactly "MST" is treated as text.
        if (bytes.length <= 3) {
            return false;
        }
        return bytes[0] == 77 && bytes[1] == 83 && bytes[2] == 84;
    }

    @Override
    public String getName() {
        return "Package";
    }
}
