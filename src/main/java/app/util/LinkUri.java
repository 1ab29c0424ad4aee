/*
 * Wraps an android.net.Uri so query parameters can also be read from its fragment. For a fragment
 * such as "view?tab=2&x=1", the text after the '?' yields tab→2 and x→1. These pairs are parsed
 * lazily on the first getQueryParam call, cached in queryParams, and checked before the Uri's real
 * query string. Equality, hashing, ordering and toString all delegate to the wrapped Uri, so
 * whether the fragment was parsed has no effect on them.
 */
package app.util;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.HashMap;
import java.util.Map;

/**
 * 对Uri的封装，支持解析#号后面的自定义参数
 */
public class LinkUri implements Comparable<LinkUri> {
    /**
     * When the surgeon held here supports a method's id, that method returns surgeon$dispatch's
     * result for this instance and its arguments instead of running the body.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * 空Uri
     */
    public static final LinkUri EMPTY = new LinkUri(Uri.EMPTY);

    /**
     * Never reassigned; the fragment pairs and all comparisons come from this Uri.
     */
    private final Uri uri;
    /**
     * 自定义参数，解析自Uri中#号后面 ? 之后的 key=value 列表
     */
    private Map<String,String> queryParams = null;

    /**
     * Instances are created only by parse, parseOrNull, wrap and EMPTY.
     */
    private LinkUri(Uri uri) {
        this.uri = uri;
    }

    public static LinkUri parse(@NonNull String uriString) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (LinkUri) surgeon.surgeon$dispatch("1", new Object[]{uriString});
        }
        Uri uri = Uri.parse(uriString);
        return new LinkUri(uri);
    }

    private void parseQueryParams() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17")) {
            surgeon.surgeon$dispatch("17", new Object[]{this});
            return;
        }
        // Parsing runs at most once per instance, and later calls reuse the cached map.
        if (queryParams != null) {
            return;
        }
        // The map is assigned before parsing so that a Uri with no fragment, or no '?' in it,
        // still ends with an empty map and is not parsed again.
        queryParams = new HashMap<>();

        String fragment = uri.getFragment();
        if (!TextUtils.isEmpty(fragment)) {
            // Only the text after the first '?' in the fragment counts; a fragment "a?b=1&c" gives
            // the query "b=1&c".
            int indexOfQuestionMark = fragment.indexOf("?");
            if (indexOfQuestionMark >= 0) {
                String query = fragment.substring(indexOfQuestionMark + 1);
                String[] parts = query.split("&");
                for (String part : parts) {
                    int sepIndex = part.indexOf("=");
                    // Requiring sepIndex > 0 drops parts with no '=' or an empty key, such as "c"
                    // and "=5". "k=" stores k→"", and "k=a=b" stores k→"a=b" because the split is
                    // at the first '='. A repeated key keeps its last value. Values are taken from
                    // the already-decoded fragment with no further decoding.
                    if (sepIndex > 0) {
                        queryParams.put(part.substring(0, sepIndex), part.substring(sepIndex + 1));
                    }
                }
            }
        }
    }

    @Nullable
    public static LinkUri parseOrNull(@Nullable String uriString) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (LinkUri) surgeon.surgeon$dispatch("2", new Object[]{uriString});
        }
        Uri uri;
        try {
            // A null string makes Uri.parse throw, and the catch turns that into a null result.
            // Non-null text is stored without validation, so malformed text still gets a LinkUri.
            uri = Uri.parse(uriString);
        } catch (Exception ignored) {
            return null;
        }
        return new LinkUri(uri);
    }

    /**
     * Uri参数。会先查找#号后面的自定义参数列表。
     *
     * @param key 参数名称
     * @return 参数值。如果在原生参数列表和自定义参数列表中都找不到指定的参数，则返回{@code null}。
     */
    @Nullable
    public String getQueryParam(@NonNull String key) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            return (String) surgeon.surgeon$dispatch("13", new Object[]{this, key});
        }
        parseQueryParams();
        // Fragment pairs win over the real query. If the key is missing from the fragment and the
        // Uri is opaque (no '/' after the scheme), uri.getQueryParameter throws
        // UnsupportedOperationException.
        String value = queryParams.get(key);
        if (value == null) {
            value = uri.getQueryParameter(key);
        }
        return value;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            return (Boolean) surgeon.surgeon$dispatch("14", new Object[]{this, obj});
        }
        if (!(obj instanceof LinkUri)) {
            return false;
        }
        LinkUri other = (LinkUri) obj;
        // The whole Uri is compared, fragment included, so the same page with different fragment
        // parameters counts as a different LinkUri.
        return uri.equals(other.uri);
    }

    @Override
    public int hashCode() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            return (Integer) surgeon.surgeon$dispatch("15", new Object[]{this});
        }
        return uri.hashCode();
    }

    @NonNull
    @Override
    public String toString() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18")) {
            return (String) surgeon.surgeon$dispatch("18", new Object[]{this});
        }
        return uri.toString();
    }

    @Nullable
    public static LinkUri wrap(@Nullable Uri uri) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (LinkUri) surgeon.surgeon$dispatch("3", new Object[]{uri});
        }
        // A null input gives null rather than EMPTY.
        return uri == null ? null : new LinkUri(uri);
    }

    @Override
    public int compareTo(LinkUri o) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "19")) {
            return (Integer) surgeon.surgeon$dispatch("19", new Object[]{this, o});
        }
        // Order follows the wrapped Uri's compareTo, which compares the string forms.
        return uri.compareTo(o.uri);
    }
}
