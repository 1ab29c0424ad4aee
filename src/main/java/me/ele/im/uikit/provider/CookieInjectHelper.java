/*
 * Supplies image loaders with requests that carry the WebView cookie for the IM media host.
 * providerGliderUrl turns a URL into the model Glide should load. providerOKDownloader builds one
 * Picasso downloader whose OkHttp interceptor adds the same cookie to each request. Both add it
 * only when EIMClient.useIm2() is true and isMediaHost matches the URL's host against the media
 * host for the current IM environment.
 */
package me.ele.im.uikit.provider;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.squareup.picasso.OkHttp3Downloader;

import java.io.IOException;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;

import me.ele.im.base.EIMClient;
import me.ele.im.uikit.io.FileDownloadManager;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class CookieInjectHelper {
    static OkHttp3Downloader downloader;

    public static Object providerGliderUrl(String url) {
        // Local file URLs come back as a Uri and never get headers.
        if (url != null && url.contains("file://")) {
            return Uri.parse(url);
        }
        // Returns the plain string when IM2 is off, or when a non-empty URL points at another
        // host. A null or empty URL skips isMediaHost, which would have to parse it, and falls
        // through to the cookie branch.
        if (!EIMClient.useIm2() || (!TextUtils.isEmpty(url) && !isMediaHost(url))) {
            return url;
        }

        // A null or empty URL becomes the literal "null" as the GlideUrl address, still sent with
        // the cookie header.
        return new GlideUrl(TextUtils.isEmpty(url) ? "null" : url, new LazyHeaders.Builder()
                .addHeader("Cookie", CookieManager.getInstance().getCookie(EIMClient.MediaHost.forEnv(EIMClient.getIMEnv())))
                .addHeader("Accept", "*/*")
                .build());
    }

    public static OkHttp3Downloader providerOKDownloader() {
        // Built on the first call and reused afterwards, so every caller shares one client and one
        // interceptor.
        if (downloader == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Request request = chain.request();
                            // Attach the media host cookie only when IM2 is in use and the request
                            // targets the media host
                            String cookie = EIMClient.useIm2() && isMediaHost(request.url().toString())
                                    ? CookieManager.getInstance().getCookie(EIMClient.MediaHost.forEnv(EIMClient.getIMEnv())) : null;
                            // A null cookie leaves the original request untouched, and
                            // CookieManager returns null when it has no cookie stored.
                            return chain.proceed(cookie != null ? request.newBuilder()
                                    .addHeader("Cookie", cookie)
                                    .build() : request);
                        }
                    })
                    .build();
            downloader = new OkHttp3Downloader(client);
        }
        return downloader;
    }

    private static boolean isMediaHost(String url) {
        return FileDownloadManager.isMediaHost(Uri.parse(url).getHost(),
                EIMClient.MediaHost.forEnv(EIMClient.getIMEnv()));
    }
}
