/*
 * Decides camera and microphone permission requests when the client does not handle them.
 * handleRequest denies empty or unsupported requests and applies decisions remembered per origin
 * in two static maps, one for video capture and one for audio capture. It shows an allow/deny
 * dialog only if some requested resource has no remembered decision. The dialog's buttons call
 * grantRequest or denyRequest, which record the choice for every requested resource and then
 * answer the request.
 */
package com.uc.sdk_glue.webkit;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.uc.webview.export.PermissionRequest;

import java.util.HashMap;

import org.chromium.base.UCStringResources;

final class MediaPermissionHandler {
    /**
     * Keyed by the request's origin with Boolean.TRUE or FALSE values and shared by all handlers.
     * Each map is created in handleRequest when a resource of its kind is first seen, which
     * happens before a dialog for that request can reach grantRequest or denyRequest.
     */
    private static HashMap audioPermissions;
    private static HashMap videoPermissions;
    /**
     * Set to true in the static block, so both checks that read it pass and the AssertionError
     * branches are not reached.
     */
    private static final boolean assertionsOff;
    private Context context;

    static {
        assertionsOff = true;
    }

    /**
     * Every non-video resource is recorded in the audio map. Only video and audio capture requests
     * get as far as a dialog, so the two maps cover every case that reaches here.
     */
    static void grantRequest(PermissionRequest permissionRequest) {
        for (String resource : permissionRequest.getResources()) {
            if ("android.webkit.resource.VIDEO_CAPTURE".equals(resource)) {
                videoPermissions.put(permissionRequest.getOrigin(), Boolean.TRUE);
            } else {
                audioPermissions.put(permissionRequest.getOrigin(), Boolean.TRUE);
            }
        }
        // The whole resource list is granted, including resources that were already remembered as
        // allowed.
        permissionRequest.grant(permissionRequest.getResources());
    }

    static void denyRequest(PermissionRequest permissionRequest) {
        for (String resource : permissionRequest.getResources()) {
            if ("android.webkit.resource.VIDEO_CAPTURE".equals(resource)) {
                videoPermissions.put(permissionRequest.getOrigin(), Boolean.FALSE);
            } else {
                audioPermissions.put(permissionRequest.getOrigin(), Boolean.FALSE);
            }
        }
        permissionRequest.deny();
    }

    MediaPermissionHandler(Context context) {
        this.context = context;
    }

    final void handleRequest(PermissionRequest permissionRequest) {
        boolean needsPrompt = false;
        String[] resources = permissionRequest.getResources();
        // A request for no resources is denied before either map is touched.
        if (resources.length == 0) {
            permissionRequest.deny();
            return;
        }
        // Resources with a remembered decision are not asked again; any remembered denial denies the request.
        for (String resource : resources) {
            if ("android.webkit.resource.VIDEO_CAPTURE".equals(resource)) {
                if (videoPermissions == null) {
                    videoPermissions = new HashMap();
                }
                Boolean bool = (Boolean) videoPermissions.get(permissionRequest.getOrigin());
                if (bool != null) {
                    if (!bool.booleanValue()) {
                        permissionRequest.deny();
                        return;
                    }
                    continue;
                }
            } else if ("android.webkit.resource.AUDIO_CAPTURE".equals(resource)) {
                if (audioPermissions == null) {
                    audioPermissions = new HashMap();
                }
                Boolean bool2 = (Boolean) audioPermissions.get(permissionRequest.getOrigin());
                if (bool2 != null) {
                    if (!bool2.booleanValue()) {
                        permissionRequest.deny();
                        return;
                    }
                    continue;
                }
            } else {
                // Any resource other than video or audio capture denies the whole request, even if
                // other resources were remembered as allowed.
                org.chromium.base.o0_2.a("PermissionRequest", com.uc.core.rename.androidx.appcompat.widget.o_2.a("Unsupported ").append(resources).append(" permission request").toString(), new Object[0]);
                permissionRequest.deny();
                return;
            }
            // Reached only for a supported resource with no remembered decision. For example,
            // video remembered as allowed plus audio never seen sets this flag, and the dialog
            // then asks about both, since it lists every resource.
            needsPrompt = true;
        }
        // When every resource was remembered as allowed, the loop ends with this flag false and
        // the request is granted below without a dialog.
        if (needsPrompt) {
            boolean hasAudio = false;
            boolean hasVideo = false;
            // Rescans the resources to pick the message text, with a different string for video
            // and audio, video only, or audio only.
            for (String resource : permissionRequest.getResources()) {
                if ("android.webkit.resource.VIDEO_CAPTURE".equals(resource)) {
                    hasVideo = true;
                } else if (assertionsOff || "android.webkit.resource.AUDIO_CAPTURE".equals(resource)) {
                    hasAudio = true;
                } else {
                    throw new AssertionError();
                }
            }
            if (assertionsOff || hasAudio || hasVideo) {
                String allowText = UCStringResources.a(39660);
                String denyText = UCStringResources.a(39661);
                // The message starts with the origin's host and a space, followed by one of three
                // strings chosen by the two flags.
                String message = permissionRequest.getOrigin().getHost() + " ";
                if (hasVideo) {
                    message = hasAudio
                            ? com.uc.core.rename.androidx.appcompat.widget.o_2.a(message).append(UCStringResources.a(39664)).toString()
                            : com.uc.core.rename.androidx.appcompat.widget.o_2.a(message).append(UCStringResources.a(39662)).toString();
                } else {
                    message = com.uc.core.rename.androidx.appcompat.widget.o_2.a(message).append(UCStringResources.a(39663)).toString();
                }
                // Cancelling the dialog denies the request without calling either listener,
                // and nothing is remembered.
                final PermissionRequest cancelRequest = permissionRequest;
                // The title joins the deny and allow texts with a slash and ends with a question
                // mark.
                new AlertDialog.Builder(this.context, 3).setTitle(denyText + "/" + allowText + "?").setCancelable(true).setIcon(android.R.drawable.ic_menu_camera).setMessage(message).setPositiveButton(allowText, new PermissionGrantListener(this, permissionRequest)).setNegativeButton(denyText, new PermissionDenyListener(this, permissionRequest)).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        cancelRequest.deny();
                    }
                }).create().show();
                return;
            }
            throw new AssertionError();
        }
        permissionRequest.grant(permissionRequest.getResources());
    }
}
