/*
 * Turns an EventTypes into an i_2 request and runs it through request.getClient().a(...). Each
 * entry point starts an i_2.b_2 builder with the URL, applies headers, and sets a new e_2 on the
 * request before the call; any IOException is rethrown wrapped in com.meizu.cloud.pushsdk.e.c.a_2.
 * execute also saves the response to getDirPath/getFileName, executeWithMethod picks the builder
 * call from getMethod, and executeWithBody sends the upload body through ProgressRequestBody.
 */
package net.jalvovia;

import com.meizu.cloud.pushsdk.e.d.e_2;
import com.meizu.cloud.pushsdk.e.d.i_2;
import com.meizu.cloud.pushsdk.e.d.j_2;
import com.meizu.cloud.pushsdk.e.d.k_2;

import network2.EventTypes;
import netutil.RequestUtils;

import java.io.File;
import java.io.IOException;

public final class RequestExecutor {

    /**
     * Read by applyHeaders only when the request has no user agent of its own. If this is null as
     * well, no User-Agent comes from this source.
     */
    private static String defaultUserAgent;

    public static k_2 execute(EventTypes request)
            throws com.meizu.cloud.pushsdk.e.c.a_2 {
        try {
            i_2.b_2 builder = new i_2.b_2()
                    .e(request.getUrl());

            applyHeaders(builder, request);

            i_2 okHttpRequest = builder
                    .i()
                    .h();

            request.setCall(new e_2());

            k_2 response = request.getClient()
                    .a(okHttpRequest);

            // The save happens before the response is returned.
            RequestUtils.saveFile(response, request.getDirPath(), request.getFileName());
            return response;

        } catch (IOException ioException) {
            // An IOException anywhere in the outer try removes whatever file sits at the target
            // path. A failure during that deletion is only printed, and the original IOException
            // is still thrown, wrapped.
            try {
                // delete the target file on failure
                File file = new File(request.getDirPath() + File.separator + request.getFileName());
                if (file.exists()) {
                    file.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            throw new com.meizu.cloud.pushsdk.e.c.a_2(ioException);
        }
    }

    /**
     * The request's own user agent takes precedence; otherwise defaultUserAgent is used and also
     * written back to the request, so the later check and other readers see it. After the custom
     * headers are added through builder.b, User-Agent is set again with the request's value when
     * headers.e() does not contain "User-Agent".
     */
    public static void applyHeaders(i_2.b_2 builder, EventTypes request) {
        if (request.getUserAgent() != null) {
            builder.g(
                    "User-Agent",
                    request.getUserAgent()
            );
        } else if (defaultUserAgent != null) {
            request.setUserAgent(defaultUserAgent);
            builder.g(
                    "User-Agent",
                    defaultUserAgent
            );
        }

        com.meizu.cloud.pushsdk.e.d.c_2 headers = request.getHeaders();
        if (headers != null) {
            builder.b(headers);

            if (request.getUserAgent() != null
                    && !headers.e().contains("User-Agent")) {
                builder.g(
                        "User-Agent",
                        request.getUserAgent()
                );
            }
        }

    }

    public static k_2 executeWithMethod(EventTypes request)
            throws com.meizu.cloud.pushsdk.e.c.a_2 {
        try {

            i_2.b_2 builder = new i_2.b_2();
            builder = builder.e(request.getUrl());

            applyHeaders(builder, request);

            // Codes 1, 2, 3 and 5 pass getRequestBody to n, o, d and j respectively, while 0 and 4
            // call i and m with no body. Any other code matches no case and leaves the builder
            // with only the URL and headers.
            switch (request.getMethod()) {
                case 0:
                    builder = builder.i();
                    break;
                case 1:
                    builder = builder.n(request.getRequestBody());
                    break;
                case 2:
                    builder = builder.o(request.getRequestBody());
                    break;
                case 3:
                    builder = builder.d(request.getRequestBody());
                    break;
                case 4:
                    builder = builder.m();
                    break;
                case 5:
                    builder = builder.j(request.getRequestBody());
                    break;
            }

            i_2 okHttpRequest = builder
                    .h();

            request.setCall(new e_2());

            return request.getClient()
                    .a(okHttpRequest);

        } catch (IOException ioException) {
            throw new com.meizu.cloud.pushsdk.e.c.a_2(ioException);
        }
    }

    public static k_2 executeWithBody(EventTypes request)
            throws com.meizu.cloud.pushsdk.e.c.a_2 {
        try {
            i_2.b_2 builder = new i_2.b_2()
                    .e(request.getUrl());

            applyHeaders(builder, request);

            // wrap with progress
            j_2 progressBody = new ProgressRequestBody(
                    request.getUploadBody(),
                    request.getUploadProgressListener()
            );

            i_2 okHttpRequest = builder
                    .n(progressBody)
                    .h();

            request.setCall(new e_2());

            return request.getClient()
                    .a(okHttpRequest);
        } catch (IOException ioException) {
            throw new com.meizu.cloud.pushsdk.e.c.a_2(ioException);
        }
    }

}
