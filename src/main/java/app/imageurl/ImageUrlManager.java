/*
 * Turns an image identifier into a full image URL by filling in a URL template. Each method first
 * asks InstrumentAPI whether $surgeonFlag supports that method's string id; if it does, it returns
 * the result of surgeon$dispatch and skips its own body. The buildUrl family packs size, quality,
 * format and ignore flags into a string map and hands it to renderUrl. renderUrl returns absolute
 * URLs unchanged. Otherwise it chooses the path template when the identifier contains '/', or the
 * hash template when it does not. The chosen template is parsed on first use into literal strings
 * and UrlExpression objects, cached under its own lock, and rendered by renderParts. setEnv swaps
 * the host and empties both caches, so the next render reparses with the new host.
 */
package app.imageurl;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import androidx.collection.ArrayMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.ele.im.base.image.EIMImageEnv;

public class ImageUrlManager {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Splits a template into literal strings and UrlExpression objects, using brace depth so
     * nested braces stay inside one expression. For example, "a{b}c" gives ["a", expr "b", "c"],
     * and "x{optional:/w/{width}}" gives ["x", expr "optional:/w/{width}"]; that expression then
     * parses its inner text through this same method. Unbalanced braces return an empty list.
     * renderUrl treats an empty list as not yet parsed, and renderParts turns it into "".
     */
    @NonNull
    static List<Object> parseTemplate(String template) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            return (List) surgeon.surgeon$dispatch("14", new Object[]{template});
        }
        // if part is a string
        //   1. add to taggedParts
        // else
        //   1. parse to UrlExpression
        //   2. add to taggedParts
        List<Object> taggedParts = new ArrayList<>();
        Log.d(MODULE, "parseUrlFormat: " + template);
        // tail is the index of the first character not yet consumed; it moves past each closing
        // brace.
        int tail = 0;
        int size = template.length();
        while (true) {
            int leftBracketPos = template.indexOf('{', tail /* start */);
            if (leftBracketPos == -1) {
                break;
            }
            int rightBracketPos = leftBracketPos + 1;
            int depth = 1; // 左括号的个数-右括号的个数
            // Scans forward from just after the '{' until depth falls back to 0, which marks the
            // matching '}'.
            for (; rightBracketPos < size; ++rightBracketPos) {
                if (template.charAt(rightBracketPos) == '{') {
                    ++depth;
                } else if (template.charAt(rightBracketPos) == '}') {
                    if (--depth == 0) {
                        break;
                    }
                }
            }
            // If the loop ran past the end without depth reaching 0, the braces are unbalanced.
            // The parts collected so far are discarded.
            if (depth != 0) {
                Log.w(MODULE, "parseUrlFormat: brackets not match: " + template);
                return new ArrayList<>();
            }

            // Literal text between the previous expression and this '{'. It is empty when two
            // expressions are adjacent, and such empty text is not added.
            String part = template.substring(tail, leftBracketPos);
            // Expression text without its outer braces, for example "optional:/q/{quality=100}".
            String expression = template.substring(leftBracketPos + 1, rightBracketPos);
            if (!part.isEmpty()) {
                taggedParts.add(part);
            }
            taggedParts.add(new UrlExpression(expression));

            // 跳过 "}"
            tail = rightBracketPos + 1;
        }
        // Text after the last closing brace, or the whole template when it has no braces.
        String last = template.substring(tail /* skip } */);
        if (!last.isEmpty()) {
            taggedParts.add(last);
        }

        return taggedParts;
    }

    /**
     * Template for identifiers that contain a slash: the host, the identifier as the path, then
     * the query. Each "optional:" group disappears when a variable inside it has no value. Because
     * of the "name=default" syntax, "/q/" falls back to 100 and "/format/" falls back to webp when
     * those params are absent.
     */
    private static String pathTemplateUrl() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            return (String) surgeon.surgeon$dispatch("13", new Object[0]);
        }
        return env.getHost()
                + "/"
                + "{hash}"
                + "?"
                + "{optional:imageMogr2/thumbnail/!{width}x{height}r%7C}"
                + "imageView2/0"
                + "{optional:/w/{width}/h/{height}}"
                + "{optional:/q/{quality=" + DEFAULT_QUALITY + "}}"
                + "{optional:/format/{format=" + DEFAULT_FORMAT + "}}";
    }

    /**
     * Template for bare hashes. The hash is split into the segments hash[0], hash[1..2] and
     * hash[3..end], followed by "." and hash[32..end]. For a hash of 32 characters or fewer,
     * "{hash[32:]}" evaluates to "". That empty value is a plain variable, not an optional group,
     * so renderParts returns "" for the whole URL.
     */
    private static String hashTemplateUrl() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            return (String) surgeon.surgeon$dispatch("12", new Object[0]);
        }
        return env.getHost()
                + "/"
                + "{hash[:1]}"
                + "/"
                + "{hash[1:3]}"
                + "/"
                + "{hash[3:]}"
                + "."
                + "{hash[32:]}"
                + "?"
                + "{optional:imageMogr2/thumbnail/!{width}x{height}r%7C}"
                + "imageView2/0"
                + "{optional:/w/{width}/h/{height}}"
                + "{optional:/q/{quality=" + DEFAULT_QUALITY + "}}"
                + "{optional:/format/{format=" + DEFAULT_FORMAT + "}}";
    }

    /**
     * Parsed hash template. An empty list means it has not been parsed (or parsed to nothing) and
     * triggers a parse. It is read and replaced only while holding hashLock.
     */
    private static volatile List<Object> hashTemplate = new ArrayList<>();
    private static final Object hashLock = new Object();

    /**
     * Parsed path template. It follows the same empty-means-unparsed rule as the hash template and
     * is guarded by pathLock.
     */
    private static volatile List<Object> pathTemplate = new ArrayList<>();
    private static final Object pathLock = new Object();

    private static boolean isAbsoluteUrl(String url) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return ((Boolean) surgeon.surgeon$dispatch("6", new Object[]{url})).booleanValue();
        }
        return url.startsWith("http://") || url.startsWith("https://");
    }


    /**
     * Concatenates the parts. An optional group that evaluates empty is simply dropped, but an
     * empty plain variable aborts the whole URL. Unless params holds ignore-error with a value
     * other than "true" (compared case-insensitively), "ignore-error/1" is appended to any
     * non-empty result. A slash is added before it only if the result does not already end in one;
     * for example, ".../format/webp" becomes ".../format/webp/ignore-error/1".
     */
    private static String renderParts(Map<String, String> params, List<Object> parts) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (String) surgeon.surgeon$dispatch("8", new Object[]{params, parts});
        }
        String ignoreError = params.get(IGNORE_ERROR);
        boolean addForwardSlash = ignoreError != null ? Boolean.valueOf(ignoreError).booleanValue() : true;
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            if (part instanceof String) {
                builder.append((String) part);
            } else {
                UrlExpression expression = (UrlExpression) part;
                String evaluated = expression.evaluate(params);
                if (!TextUtils.isEmpty(evaluated)) {
                    builder.append(evaluated);
                } else if (!expression.hasParts()) {
                    // 当某个变量求值为空字符串时, 整个URL为空字符串
                    return "";
                }
            }
        }
        if (addForwardSlash && builder.length() > 0) {
            if (builder.charAt(builder.length() - 1) != '/') {
                builder.append('/');
            }
            builder.append("ignore-error/1");
        }
        return builder.toString();
    }


    /**
     * Writes "hash" into the caller's params map as a side effect. A leading slash is stripped in
     * the path case, so "/a/b.png" is stored as "a/b.png". The absolute-URL check runs before the
     * slash check, so full URLs are never templated.
     */
    public static String renderUrl(String hash, Map<String, String> params) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (String) surgeon.surgeon$dispatch("7", new Object[]{hash, params});
        }
        if (TextUtils.isEmpty(hash)) {
            return "";
        } else if (isAbsoluteUrl(hash)) {
            return hash;
        } else if (hash.contains("/")) {
            params.put("hash", hash.charAt(0) == '/' ? hash.substring(1) : hash);
            List<Object> template;
            // Holding the lock makes check-parse-store a single step, so only one thread parses,
            // and setEnv cannot clear the cache in between.
            synchronized (pathLock) {
                template = pathTemplate;
                // A template that parses to an empty list (unbalanced braces) is never cached, so
                // it is reparsed on every call.
                if (template == null || template.isEmpty()) {
                    template = parseTemplate(pathTemplateUrl());
                    pathTemplate = template;
                }
            }
            return renderParts(params, template);
        } else {
            params.put("hash", hash);
            List<Object> template;
            synchronized (hashLock) {
                template = hashTemplate;
                if (template == null || template.isEmpty()) {
                    template = parseTemplate(hashTemplateUrl());
                    hashTemplate = template;
                }
            }
            return renderParts(params, template);
        }
    }


    /**
     * An empty format sets ignore-format=true, which makes UrlExpression drop the whole "/format/"
     * group. A null format is stored as a null value, so the template default "webp" is used.
     * Width and height are added only when both are positive; otherwise the thumbnail and
     * "/w/…/h/…" groups drop out. A quality outside 1..100 is left out, so the default 100
     * applies. For example, (hash, 200, 100, 0, "jpg") renders
     * "…imageMogr2/thumbnail/!200x100r%7CimageView2/0/w/200/h/100/q/100/format/jpg/ignore-error/1".
     */
    public static String buildUrl(String id, int w, int h, int quality, String format) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (String) surgeon.surgeon$dispatch("9", new Object[]{id, Integer.valueOf(w), Integer.valueOf(h), Integer.valueOf(quality), format});
        }
        ArrayMap<String, String> arrayBackedMap = new ArrayMap<>();
        boolean ignoreFormat = "".equals(format);
        arrayBackedMap.put(ignoreFormat ? IGNORE_FORMAT : "format", ignoreFormat ? "true" : format);
        arrayBackedMap.put(IGNORE_ERROR, String.valueOf(true));
        if (w > 0 && h > 0) {
            arrayBackedMap.put("width", String.valueOf(w));
            arrayBackedMap.put("height", String.valueOf(h));
        }
        if (quality > 0 && quality <= 100) {
            arrayBackedMap.put("quality", String.valueOf(quality));
        }
        return renderUrl(id, arrayBackedMap);
    }

    /**
     * Shortcut for a webp URL with the default quality.
     */
    public static String buildWebp(String hash, int width, int height) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (String) surgeon.surgeon$dispatch("5", new Object[]{hash, Integer.valueOf(width), Integer.valueOf(height)});
        }
        return buildUrlWithFormat(hash, width, height, "webp");
    }

    /**
     * Passes quality 0, which buildUrl leaves out of params, so the template's default quality of
     * 100 is used.
     */
    public static String buildUrlWithFormat(String hash, int width, int height, String format) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            return (String) surgeon.surgeon$dispatch("10", new Object[]{hash, Integer.valueOf(width), Integer.valueOf(height), format});
        }
        return buildUrl(hash, width, height, 0, format);
    }

    public static final int DEFAULT_INDEX = 0;
    /**
     * Baked into the template strings when they are built, as the fallback for "{quality=…}".
     */
    public static final int DEFAULT_QUALITY = 100;
    /**
     * Params key read by renderParts to decide whether to append "ignore-error/1".
     */
    public static final String IGNORE_ERROR = "ignore-error";
    /**
     * Equals "ignore-" plus the expression name "format", which is the key
     * UrlExpression.evaluateParts checks to drop the format group.
     */
    public static final String IGNORE_FORMAT = "ignore-format";
    static final String MODULE = "image_url_manager";
    /**
     * Prefix that marks an expression as a nested template rendered all-or-nothing.
     */
    static final String OPTIONAL = "optional:";
    /**
     * When true, UrlExpression logs a warning for failed range or optional evaluations.
     */
    protected static boolean debug = false;
    /**
     * Source of the host at the start of both templates. The host is read only when a template is
     * parsed, so a change takes effect through the cache reset in setEnv.
     */
    private static volatile EIMImageEnv env = EIMImageEnv.PRODUCTION;

    /**
     * The host is assigned before the caches are cleared, so any parse triggered after clearing
     * picks up the new host.
     */
    public static void setEnv(EIMImageEnv imageEnv) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{imageEnv});
            return;
        }
        env = imageEnv;
        synchronized (hashLock) {
            hashTemplate = new ArrayList<>();
        }
        synchronized (pathLock) {
            pathTemplate = new ArrayList<>();
        }
    }

    /**
     * Fallback for the "{format=…}" expression when params has no format value.
     */
    private static final String DEFAULT_FORMAT = "webp";
}
