/*
 * Describes one image request, a source URL plus target size, quality, format, crop and watermark
 * settings, and turns it into a final URL. getUrl settles the format, fills an ImageUrlParams,
 * picks the quality by network type and hands the request to UrlBuilder.buildUrl. It then stores
 * the result in cachedUrl and sets loadState to 1, so later calls return that same string. An
 * instance can also serve as a watermark: getWatermarkParams encodes its own processed path into a
 * segment that CdnStrategy appends to the host image's x-oss-process query.
 */
package me.ele.lpd.dynamiclib.magex.image;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.config4.AppContext2;
import network3.NetworkUtil;
import app.text.StringUtils2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

public class ImageUrl {
    private static transient ISurgeon $surgeonFlag;
    private static ExpiringFlag flags = new ExpiringFlag(0, false);
    /**
     * Shared options, built with lossless and progressive off and an empty format set;
     * resolveFormat, shouldForceFormat and the quality initializer all read from it.
     */
    private static ImageOptions defaults = ImageOptions.newBuilder().setLossless(false).setProgressive(false)
            .setFormats(Collections.<String>emptySet()).build();
    private Gravity gravity = Gravity.RIGHT_BOTTOM;
    /**
     * 0 until getUrl has built and cached a URL, then 1. Nothing here resets it, so later field
     * changes or network switches do not change the returned URL.
     */
    private AtomicInteger loadState = new AtomicInteger(0);

    private boolean shard;
    private String url;
    private int width;
    private int height;
    private int resizeWidth;
    private int resizeHeight;
    /**
     * Takes 75 when defaults.progressive is set, otherwise defaults.quality; it is evaluated once,
     * when the object is created.
     */
    private int quality = defaults.progressive ? 75 : defaults.quality;
    /**
     * Watermark placement values used by getWatermarkParams, which produce x_4, y_4 and t_90
     * unless changed.
     */
    private int offsetX = 4;
    private int offsetY = 4;
    private int transparency = 90;
    private boolean crop = false;
    private boolean typed = false;
    /**
     * When false, getUrl on Wi-Fi or on an "Unknown" network type sends quality 100 instead of
     * this.quality.
     */
    private boolean qualityEnabled = false;
    public String scene = "Default";
    private String cachedUrl;
    private String format;
    private ImageUrl watermark;

    ImageUrl() {
    }

    private String encode(String url) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "50")) {
            return (String) surgeon.surgeon$dispatch("50", new Object[]{this, url});
        }
        // URL-safe Base64 of the string's default-charset bytes, with no line breaks and no '='
        // padding.
        return new String(Base64.encode(url.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING));
    }

    private String buildResizeParams() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "49")) {
            return (String) surgeon.surgeon$dispatch("49", new Object[]{this});
        }
        // Needs both resize sides: 40 and 20 give "/resize,m_fill,w_40,h_20/format,webp", and if
        // either is 0 the fixed "/resize,P_28" is used.
        if (this.resizeWidth != 0 && this.resizeHeight != 0) {
            return "/resize,m_fill,w_" + this.resizeWidth + ",h_" + this.resizeHeight + "/format,webp";
        }
        return "/resize,P_28";
    }

    private void resolveFormat() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "36")) {
            surgeon.surgeon$dispatch("36", new Object[]{this});
            return;
        }
        // Fills an empty format from defaults.format for non-gif URLs, and clears the format for
        // gif URLs whatever value was set.
        if (TextUtils.isEmpty(this.format)
                && !TextUtils.isEmpty(defaults.format)
                && !isGifUrl(url))
            this.format = defaults.format;
        else if (isGifUrl(url))
            this.format = "";
    }

    private int resolveQuality() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "35")) {
            return (Integer) surgeon.surgeon$dispatch("35", new Object[]{this});
        }
        return this.qualityEnabled ? (quality > 0 ? quality : 100) : 100;
    }

    private boolean isGifUrl(String url) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "37")) {
            return (Boolean) surgeon.surgeon$dispatch("37", new Object[]{this, url});
        }
        // False for any http or https URL, so only other strings ending in "gif", compared
        // case-insensitively, count. The test looks at the last three letters, not at ".gif".
        return !TextUtils.isEmpty(url) && !isHttpUrl(url) && url.toLowerCase().endsWith("gif");
    }

    private boolean isLocalUri(String url) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "40")) {
            return (Boolean) surgeon.surgeon$dispatch("40", new Object[]{this, url});
        }
        // Case-sensitive prefix test. Matching URLs skip all building in getUrl and are returned
        // verbatim.
        return url.startsWith("res")
                || url.startsWith("data")
                || url.startsWith("file")
                || url.startsWith("asset")
                || url.startsWith("content");
    }

    private boolean shouldForceFormat() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "39")) {
            return (Boolean) surgeon.surgeon$dispatch("39", new Object[]{this});
        }
        // Forces png only for a gif URL, and only while defaults.lossless is on and
        // defaults.formats does not list this URL.
        return defaults.lossless
                && isGifUrl(url)
                && !defaults.formats.contains(url);
    }

    public String getWatermarkParams() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "48")) {
            return (String) surgeon.surgeon$dispatch("48", new Object[]{this});
        }
        // An empty source gives "", so buildWatermarkParam contributes nothing.
        if (StringUtils2.isEmpty(this.url)) return "";
        // Builds the watermark image's own processed path first, then Base64-encodes it. With the
        // default field values the result reads /watermark,image_<encoded>,t_90,g_se,x_4,y_4.
        String imageParams = UrlBuilder.getOssPath(this.url)
                + "?x-oss-process=image" + buildResizeParams();
        return "/watermark,image_" + encode(imageParams)
                + ",t_" + transparency
                + ",g_" + gravity.value
                + ",x_" + offsetX + ",y_" + offsetY;
    }

    public String getUrl() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "34")) {
            return (String) surgeon.surgeon$dispatch("34", new Object[]{this});
        }
        if (StringUtils2.isEmpty(this.url)) return "";
        if (isLocalUri(this.url)) return this.url;
        // The format is settled before the cache check, so these two steps run on every call, even
        // after a URL has been cached.
        resolveFormat();
        if (shouldForceFormat()) format = "png";
        if (loadState.get() == 1) return cachedUrl;
        try {
            String url;
            // The two branches differ only in quality. On a known non-Wi-Fi network the raw
            // quality field is sent; otherwise resolveQuality is used, which gives 100 unless
            // qualityEnabled is set.
            if (!NetworkUtil.isWifi(AppContext2.getApplication())
                    && !"Unknown".equalsIgnoreCase(NetworkUtil.getNetworkType(AppContext2.getApplication()))) {
                url = UrlBuilder.buildUrl(new ImageUrlParams()
                        .setScene(scene)
                        .setUrl(this.url)
                        .setWidth(width)
                        .setHeight(height)
                        .setQuality(quality)
                        .setFormat(format)
                        .setImage(watermark)
                        .setCrop(crop)
                        .setTyped(typed));
            } else {
                url = UrlBuilder.buildUrl(new ImageUrlParams()
                        .setScene(scene)
                        .setUrl(this.url)
                        .setWidth(width)
                        .setHeight(height)
                        .setQuality(resolveQuality())
                        .setFormat(format)
                        .setImage(watermark)
                        .setCrop(crop)
                        .setTyped(typed));
            }
            // Adds a "shard" query parameter with an empty value to the built URL.
            if (shard) {
                url = Uri.parse(url).buildUpon().appendQueryParameter("shard", "").toString();
            }
            cachedUrl = url;
            loadState.set(1);
            return url;
        } catch (Exception e) {
            return "";
        }
    }

    private static boolean isHttpUrl(String url) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "38")) {
            return (Boolean) surgeon.surgeon$dispatch("38", new Object[]{url});
        }
        // Case-sensitive, so a scheme written in upper case is not treated as http.
        return url.startsWith("http://") || url.startsWith("https://");
    }

    @Override
    public String toString() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "41")) {
            return (String) surgeon.surgeon$dispatch("41", new Object[]{this});
        }
        // Printing or concatenating an instance builds and caches its URL.
        return getUrl();
    }

    /**
     * The value "se" becomes the g_ option of the watermark segment.
     */
    public enum Gravity {
        RIGHT_BOTTOM("se");

        private final String value;

        Gravity(String value) {
            this.value = value;
        }
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ViewType {
    }

    /**
     * Holds a timestamp and an on/off flag; the static flags instance is created with 0 and false.
     */
    private static class ExpiringFlag {
        long timestamp;
        boolean enabled;

        ExpiringFlag(long timestamp, boolean enabled) {
            this.timestamp = timestamp;
            this.enabled = enabled;
        }
    }
}
