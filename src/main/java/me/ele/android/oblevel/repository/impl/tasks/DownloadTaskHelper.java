/*
 * Downloads single resources and derives extra template models from query parameters in a template
 * URL. downloadResource first looks for a DownloadHandler registered for the resource type and
 * falls back to ResDownloader. Both paths work on a clone, and only the fallback copies the gzip
 * flag and error fields back onto the caller's model. The two create methods return null unless
 * the type matches and the URL carries both a URL parameter and an MD5 parameter.
 */
package me.ele.android.oblevel.repository.impl.tasks;

import android.net.Uri;
import android.text.TextUtils;

import app.download.DownloadRequest2;
import app.download.DownloadResponse;
import app.download.ResDownloader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.res.ResManager;

import me.ele.android.oblevel.model.TemplateModel;
import me.ele.android.oblevel.res.model.ResModel;

public class DownloadTaskHelper {
    /**
     * Maps a resource type string to its handler. findHandler looks up by exact type only and
     * never calls canHandle.
     */
    private static final Map<String, DownloadHandler> handlers = new ConcurrentHashMap<>();


    /**
     * Builds a single-model request under bizCode "ObleVel" and uses the resource type as the file
     * name.
     */
    private static DownloadResponse downloadModel(ResModel resModel) {
        DownloadRequest2 downloadRequest2 = new DownloadRequest2();
        downloadRequest2.callback = new DownloadRequest2.DownloadParam();
        downloadRequest2.callback.bizCode = "ObleVel";
        downloadRequest2.callback.fileName = resModel.type;

        List<ResModel> models = new ArrayList<>();
        models.add(resModel);
        downloadRequest2.models = models;
        return ResDownloader.getInstance().load(downloadRequest2);
    }



    public static DownloadResponse downloadResource(ResModel res) {
        // The clone is what gets downloaded, so the caller's model is not changed by the request
        // itself.
        ResModel resClone = res.clone();
        DownloadHandler handler = findHandler(resClone);
        if (handler != null) {
            // Results from a handler are returned as they are. No fields are copied back onto res
            // in this path.
            return handler.download(resClone);
        }
        DownloadResponse response = downloadModel(resClone);
        // These three fields are the only state carried back from the clone. AsyncDownloadTask
        // reads the error code and message afterwards.
        res.isResponseGzip = resClone.isResponseGzip;
        res.downloadErrorCode = resClone.downloadErrorCode;
        res.downloadErrorMessage = resClone.downloadErrorMessage;
        return response;
    }


    public static TemplateModel createMistbModel(TemplateModel res) {
        String name = res.name;
        TemplateModel mistbModel = null;

        // Applies only when the type is "mist" and ResManager reports the name as a mistb
        // template. Otherwise the result is null.
        if (TextUtils.equals(res.type, "mist") && ResManager.getInstance().isMistbTemplate(name)) {
            Uri uri = Uri.parse(res.url);
            String mistbUrl = uri.getQueryParameter("mistburl");
            String mistbMd5 = uri.getQueryParameter("mistbMd5");
            // Both query values must be non-empty. If either is missing, the method returns null
            // even when the type checks passed.
            if (!TextUtils.isEmpty(mistbUrl) && !TextUtils.isEmpty(mistbMd5)) {
                mistbModel = res.clone();
                mistbModel.type = "mistb";
                // The clone gets type "mistb", its ids are rebuilt from that type, and it takes
                // its URL and MD5 from the query values.
                mistbModel.uniqueId = ResModel.uniqueId("mistb", res.name, res.version);
                mistbModel.uniqueIdWithoutVersion = ResModel.uniqueIdWithoutVersion("mistb", res.name);
                mistbModel.url = mistbUrl;
                mistbModel.md5 = mistbMd5;
            }
        }

        return mistbModel;
    }

    public static TemplateModel createCovModel(TemplateModel res) {
        String name = res.name;
        TemplateModel covModel = null;
        if (TextUtils.equals(res.type, "mist") || TextUtils.equals(res.type, "mistp")) {
            Uri uri = Uri.parse(res.url);
            String covUrl = uri.getQueryParameter("covUrl");
            String covMd5 = uri.getQueryParameter("covMd5");
            if (!TextUtils.isEmpty(covUrl) && !TextUtils.isEmpty(covMd5)) {
                covModel = res.clone();
                // Unlike the mistb model, this one keeps the original type. Its ids are rebuilt
                // from that same type, name and version, and only the URL and MD5 are taken from
                // the covUrl and covMd5 parameters.
                covModel.type = res.type;
                covModel.uniqueId = ResModel.uniqueId(res.type, res.name, res.version);
                covModel.uniqueIdWithoutVersion = ResModel.uniqueIdWithoutVersion(res.type, res.name);
                covModel.url = covUrl;
                covModel.md5 = covMd5;
            }
        }

        return covModel;
    }

    public static DownloadHandler findHandler(ResModel res) {
        if (res == null) {
            return null;
        } else {
            DownloadHandler handler = handlers.get(res.type);
            return handler;
        }
    }

    public interface DownloadHandler {

        boolean canHandle(ResModel res);

        DownloadResponse download(ResModel res);
    }
}
