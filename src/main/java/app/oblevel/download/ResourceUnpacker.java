/*
 * Installs a preset resource from app assets into a parent ResModel, either by unpacking a gzip
 * package into the preset directory or by reading an asset folder directly. unzipResource chooses
 * the path from resource.gzip. On success both paths attach the children to model, set fileData to
 * a preset or downgrade tag according to migration, and set state.resModel and state.success.
 */
package app.oblevel.download;

import java.io.File;
import java.util.Map;

import app.res.ResInitialize;
import app.template.ResInfoManager;
import me.ele.android.oblevel.res.model.ResModel;

public class ResourceUnpacker {

    private static final Object initLock = new Object();

    /**
     * Double-checked: only one thread runs syncAssetInfo at a time, and later callers skip it once
     * presets are loaded.
     */
    public static void ensureLoaderReady() {
        if (!ResInfoManager.getInstance().isPresetLoaded()) {
            synchronized (initLock) {
                if (!ResInfoManager.getInstance().isPresetLoaded()) {
                    ResInfoManager.getInstance().syncAssetInfo();
                }
            }
        }
    }

    public static boolean unzipGzipPackage(PipelineState state, final ResModel model, ResModel resource, String unZipedDirPath,
                                           boolean migration) {
        // remote is true, and since the package name ends in ".mistp", the asset read is
        // model.name + ".mistp".
        ResModelGroup resModelGroup = ResourceLoadUtils.unpackAndLoad(state, resource.name + ".mistp", unZipedDirPath, model, true);
        if (resModelGroup == null) {
            return false;
        }

        model.unZipedDirPath = unZipedDirPath;
        model.fileData = migration ? "downgrade_gzip" : "preset_gzip";
        // The group's name carries the digest of the unpacked package.
        model.fileMd5 = resModelGroup.name;
        model.putAllChildRes(resModelGroup.models);
        model.gzip = true;


        state.resModel = model;
        state.success = true;
        return true;
    }

    public static boolean unzipResource(PipelineState state, final ResModel model, ResModel resource, boolean migration) {
        // The target path under the preset directory is built from resource type, name and
        // version.
        String unZipedDirPath = ResModel.unZipedFilePath(new File(ResInitialize.getPresetDirectory()), resource.type, resource.name, resource.version);
        boolean success;

        if (resource.gzip) {
            success = unzipGzipPackage(state, model, resource, unZipedDirPath, migration);
        } else {
            success = unzipDirectory(state, model, resource, unZipedDirPath, migration);
        }

        return success;
    }

    public static boolean unzipDirectory(PipelineState state, final ResModel model, ResModel resource, String unZipedDirPath,
                                         boolean migration) {
        String targetUniqueId = resource.name;
        model.isAsset = true;
        Map<String, ResModel> childResMap = ResourceLoadUtils.loadAssetChildRes(state, model, targetUniqueId);
        if (childResMap == null) {
            return false;
        }
        model.unZipedDirPath = unZipedDirPath;
        model.fileData = migration ? "downgrade_dir" : "preset_dir";
        model.fileMd5 = resource.fileMd5;
        model.putAllChildRes(childResMap);

        state.resModel = model;
        state.success = true;
        return true;
    }
}
