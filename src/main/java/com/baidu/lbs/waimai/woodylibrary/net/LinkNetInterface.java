/*
 * Builds log-file uploads as multipart POST requests that carry service, cuid and timestamp query
 * parameters. The instance path takes the base builder from BaseNetInterface, adds those
 * parameters, and hands the request to execute() with the caller's callback. The static path
 * builds the same request without an instance, using the upload host and port from MetaDataUtil,
 * and returns it for the caller to send. Both paths swallow any exception: the instance method
 * then sends nothing, and the static method returns null.
 */
package com.baidu.lbs.waimai.woodylibrary.net;

import android.content.Context;

import com.baidu.lbs.waimai.woodylibrary.utils.MetaDataUtil;

import java.io.File;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;

/**
 * Common interface to op link server.
 * 
 */

public class LinkNetInterface extends BaseNetInterface {
    public static final String TAG = "LinkNetInterface";

    private static final String PARAM_CUID = "cuid";

    private static final String PATH_LOG_UPLOAD = "/upload";

    private static final String TIMESTAMP = "T";

    public LinkNetInterface(Context context) {
        super(context);
    }

    /**
     * The three parameters are appended after whatever the base builder already holds. The
     * timestamp is read on each call, so every request built here gets its own "T" value.
     */
    @Override
    protected NetRequest.Builder createLogPostBuilder(String urlPath) {
        // add parameters to the query.
        NetRequest.Builder builder = super.createLogPostBuilder(urlPath);
        builder.addQueryParameter("service", MetaDataUtil.getAppId());
        builder.addQueryParameter(PARAM_CUID, MetaDataUtil.getCuid());
        builder.addQueryParameter(TIMESTAMP, String.valueOf(System.currentTimeMillis()));
        return builder;
    }

    public void uploadLogFile(Context ctx, Callback callback, File file) {
        try {
            // Any failure while building, including an unreadable file, lands in the empty catch
            // below, so the callback is never invoked in that case.
            NetRequest.Builder logParamsBuilder = createLogPostBuilder(PATH_LOG_UPLOAD);
            MultipartEntity multiEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
            multiEntity.addPart("content", new FileBody(file, "text/plain"));
            // Passing true makes NetRequest keep the multipart entity; a non-upload build drops
            // it.
            NetRequest request = logParamsBuilder.build(true, multiEntity);
            execute(ctx, request, callback);
        } catch (Exception e) {
        }
    }

    /**
     * Build the log upload request.
     * 
     * @param file Log file to upload.
     * @return The request, or null if it could not be built.
     */
    public static NetRequest getUploadLogNetRequest(File file) {
        // This stays null if the builder, the metadata lookups or the body construction throws.
        NetRequest request = null;
        try {
            // Create builder.
            NetRequest.Builder logParamsBuilder = new NetRequest.Builder(MetaDataUtil.getUploadHost(), PATH_LOG_UPLOAD)
                    .protocol("http", MetaDataUtil.getUploadPort()).method("POST");

            // Add parameters to the query.
            logParamsBuilder.addQueryParameter("service", MetaDataUtil.getAppId());
            // These mirror createLogPostBuilder, so requests from either path carry the same query
            // parameters.
            logParamsBuilder.addQueryParameter(PARAM_CUID, MetaDataUtil.getCuid());
            logParamsBuilder.addQueryParameter(TIMESTAMP, String.valueOf(System.currentTimeMillis()));

            // Make body.
            MultipartEntity multiEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
            // The file is sent as a single part named "content" with a text/plain type.
            multiEntity.addPart("content", new FileBody(file, "text/plain"));

            // Build log post request.
            request = logParamsBuilder.build(true, multiEntity);
        } catch (Exception e) {
        }
        // Callers must check for null before sending.
        return request;
    }
}
