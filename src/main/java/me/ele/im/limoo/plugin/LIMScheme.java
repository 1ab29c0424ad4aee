package me.ele.im.limoo.plugin;

import android.content.Context;
import android.net.Uri;

import io.reactivex.annotations.NonNull;

import java.util.Map;

import me.ele.im.base.utils.CollectionUtils;

public class LIMScheme {

    private Context context;
    private Map extParams;
    private Uri uri;

    public LIMScheme(@NonNull Context context, @NonNull String url) {
        this(context, Uri.parse(url), null);
    }

    public LIMScheme(@NonNull Context context, @NonNull String url, Map extParams) {
        this(context, Uri.parse(url), extParams);
    }

    public LIMScheme(@NonNull Context context, @NonNull Uri uri, Map extParams) {
        this.uri = uri;
        this.context = context;
        this.extParams = extParams;
    }

    public Context getContext() {
        return context;
    }

    public Map getExtParams() {
        return extParams;
    }

    public String getQueryParameter(String key, String defaultValue) {
        String value = null;
        try {
            // A missing key, or an exception from the Uri such as one thrown for a
            // non-hierarchical Uri, yields defaultValue.
            value = uri.getQueryParameter(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value != null ? value : defaultValue;
    }

    public String getQueryString() {
        return uri.getQuery();
    }

    public String getScheme() {
        return uri.getScheme();
    }

    public Uri getUri() {
        return uri;
    }

    public String getVersion() {
        return uri.getHost();
    }

    // lim://v1/chat/goToChat
    public String getModule() {
        // With no path segments, both this and getMethod return null, which excuteScheme treats as
        // no module and then does nothing.
        if (CollectionUtils.isNotEmpty(uri.getPathSegments())) {
            return uri.getPathSegments().get(0);
        }
        return null;
    }

    public String getMethod() {
        if (CollectionUtils.isNotEmpty(uri.getPathSegments())) {
            return uri.getLastPathSegment();
        }
        return null;
    }
}
