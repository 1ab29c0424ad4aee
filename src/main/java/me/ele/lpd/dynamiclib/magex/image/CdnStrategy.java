/*
 * Rewrites an image URL taken from an ImageUrlParams into a processed CDN URL, or returns it
 * unchanged. rewriteUrl applies its checks in a fixed order: first the global downgrade switch,
 * then the static and config-driven blacklists, then signed URLs. Next comes the elemeCdnPattern
 * branch, which appends an x-oss-process query built from resize, format, quality and watermark
 * segments, and last the whitelist branch, which hands the URL to ImageStrategyDecider. Host lists
 * and on/off switches come from the hb_oblevel config group and are queried on every call. Each
 * method first asks InstrumentAPI whether the static $surgeonFlag handler supports its id; if it
 * does, the handler's result is returned and the method body is skipped.
 */
package me.ele.lpd.dynamiclib.magex.image;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.socks.library.KLog;
import com.taobao.tao.image.ImageStrategyConfig;
import com.taobao.tao.util.ImageStrategyDecider;

import config.ConfigReader;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * eleme cdn 拼接 x-oss-process 参数，支持输出格式调整、质量压缩、裁切、水印等功能。
 * <p>白名单内的 cdn 走 ImageStrategyDecider 处理
 * <p>其余cdn 不做处理,直接走原图
 *
 */

public class CdnStrategy {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Matched with find() against scheme, authority and path only. It succeeds when one of the two
     * listed host fragments appears somewhere after an "http"; the lazy tail stops at the first
     * .jpg, .jpeg or .png, or at the end.
     */
    private static Pattern elemeCdnPattern = Pattern.compile("(?<=http).*?(elemecdn.com|elenet.me).*?(?=(\\.jpg|\\.jpeg|\\.png|$))");
    /**
     * Static whitelist, tested the same way. A hit sends the URL through ImageStrategyDecider, but
     * only once the width, gif and apng checks before it have passed.
     */
    public static Pattern whitelistPattern = Pattern.compile("(?<=http).*?(ossgw.alicdn.com|.tbcdn.cn|.taobaocdn.com|.wimg.taobao.com|img.taobao.com|i.mmcdn.cn|gw.alicdn.com|img.alicdn.com|gtms03.alicdn.com|ilce.alicdn.com).*?(?=(\\.jpg|\\.jpeg|\\.png|$))");

    /**
     * Static blacklist. A find() hit on the host-and-path string returns the URL untouched before
     * the signature, CDN or whitelist rules run.
     */
    public static Pattern blacklistPattern = Pattern.compile("(?<=http).*?(koubei-cateogory.alicdn.com|gw.alipayobjects.com|mdn.alipayobjects.com|django.t).*?(?=(|$))");

    /**
     * Prefixes the concatenated segments with "x-oss-process=image". Each segment carries its own
     * leading slash, so ["/resize,m_fill,w_300", "", "/quality,q_90"] gives
     * "x-oss-process=image/resize,m_fill,w_300/quality,q_90", and empty segments add nothing. A
     * null or empty list gives "", which rewriteUrl treats as a failed build.
     */
    private static String joinParams(@Nullable List<String> paramsList) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            return (String) surgeon.surgeon$dispatch("11", new Object[]{paramsList});
        }
        if (paramsList != null && !paramsList.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            builder.append("x-oss-process=image");
            for (String p : paramsList) {
                builder.append(p);
            }
            return builder.toString();
        }
        return "";
    }

    /**
     * Returns "/format,<format>", so "webp" gives "/format,webp". Null or empty gives "", and the
     * segment then drops out in joinParams.
     */
    private static String formatParam(String format) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (String) surgeon.surgeon$dispatch("9", new Object[]{format});
        }
        if (TextUtils.isEmpty(format)) {
            return "";
        }
        return "/" + "format" + "," + format;
    }

    /**
     * Clamps each side to 0..4096 before building the resize segment. A side that ends up 0 is
     * left out, and both at 0 give "". Example: 300 by -5 with typed true becomes
     * "/resize,m_fill,w_300,type_6".
     */
    private static String buildResizeParam(int width, int height, boolean typed) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (String) surgeon.surgeon$dispatch("7", new Object[]{width, height, typed});
        }
        width = clampDimension(width);
        height = clampDimension(height);
        if (width == 0 && height == 0) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        builder.append("/resize,m_fill");
        if (width > 0) {
            builder.append(",w_").append(width);
        }
        if (height > 0) {
            builder.append(",h_").append(height);
        }
        if (typed) {
            builder.append(",type_6");
        }
        return builder.toString();
    }

    /**
     * Reads the pipe-separated host list under key image_cdn_block_urls, so "a.com|b.com" gives
     * {"a.com", "b.com"}; an unset or empty value gives null. Entries are not trimmed, and
     * isHostInList compares them exactly, so surrounding spaces prevent a match.
     */
    @Nullable
    private static String[] getCdnBlockUrls() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            return (String[]) surgeon.surgeon$dispatch("14", new Object[0]);
        }
        String urls = ConfigReader.getString("hb_oblevel", "image_cdn_block_urls", null);
        if (!TextUtils.isEmpty(urls)) {
            return urls.split("\\|");
        }
        return null;
    }

    /**
     * Same as getCdnBlockUrls but reads key image_cdn_white_urls; rewriteUrl consults it only
     * after the static whitelist misses.
     */
    @Nullable
    private static String[] getCdnWhiteUrls() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            return (String[]) surgeon.surgeon$dispatch("15", new Object[0]);
        }
        String urls = ConfigReader.getString("hb_oblevel", "image_cdn_white_urls", null);
        if (!TextUtils.isEmpty(urls)) {
            return urls.split("\\|");
        }
        return null;
    }

    /**
     * Returns either a rewritten URL or the exact input string. Every rejection path returns the
     * input, as does any exception, for example java.net.URL rejecting a string without a known
     * protocol. A null or empty URL comes back as is.
     */
    public static String rewriteUrl(@NonNull ImageUrlParams request) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (String) surgeon.surgeon$dispatch("5", new Object[]{request});
        }
        String url = request.getUrl();
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        // Global switch, off by default; when it is on, no URL is rewritten.
        if (isAllIconCdnDowngrade()) {
            return url;
        }

        int w = request.getWidth();
        int h = request.getHeight();
        // 0 means unset. The CDN branch turns it into 90, while the whitelist branch passes it
        // straight to ImageQualityMapper.
        int q = request.getQuality();
        ImageUrl watermark = request.getImage();
        String format = request.getFormat();
        boolean crop = request.isCrop();
        boolean typed = request.isTyped();

        try {
            //截取 host 和 path
            URL uri = new URL(url);
            String temp;
            try {
                // Drops the query and fragment, so the patterns see only scheme, authority and
                // path. If assembling these throws, the full URL is matched instead.
                temp = uri.getProtocol() + "://" + uri.getAuthority() + uri.getPath();
            } catch (Exception e) {
                temp = url;
            }

            // 黑名单模式
            String hostPath = temp;
            Pattern pattern = blacklistPattern;
            Matcher matcher;
            if (pattern.matcher(hostPath).find()) {
                logDebug(url, "match black");
                return url;
            }

            // The config-driven blacklist compares the exact host of the full URL. It runs after
            // the static blacklist and before the signature check.
            String[] blackUrlArray = getCdnBlockUrls();
            if (blackUrlArray != null && blackUrlArray.length > 0) {
                if (isHostInList(blackUrlArray, url)) {
                    logDebug(url, "match dynamic black");
                    return url;
                }
            }

            // 有权限已签名,不处理
            if (isSignedUrl(url)) {
                return url;
            }

            // eleme cdn
            matcher = elemeCdnPattern.matcher(hostPath);
            // The switch is read before the pattern runs. When it is on, CDN hosts skip this
            // branch and fall through to the downgrade, size and whitelist checks below.
            if (!isEleCdnDowngrade() && matcher.find()) {
                //已经接入，不处理
                if (url.contains("x-oss-process")) {
                    logDebug(url, "x-oss-process");
                    return url;
                }

                //gif && !crop 不处理
                if (url.endsWith(".gif")) {
                    // is_ele_crop_downgrade defaults to true, so unless config turns it off, every
                    // .gif on this CDN is returned unchanged; with it off, only crop requests go
                    // on. endsWith tests the whole URL, so a .gif followed by a query string is
                    // not treated as a gif here.
                    if (isEleCropDowngrade()) {
                        logDebug(url, "gif not crop");
                        return url;
                    }

                    if (!crop) {
                        logDebug(url, "gif not crop");
                        return url;
                    } else {
                        logDebug(url, "gif crop");
                    }
                }

                //apng
                if (url.endsWith(".apng")) {
                    return url;
                }

                // Segments always go in the order resize, format, quality, watermark, and empty
                // ones vanish in joinParams. Example: w 300, h 0, format webp, q 0 and no
                // watermark give x-oss-process=image/resize,m_fill,w_300/format,webp/quality,q_90.
                List<String> paramList = new ArrayList<>();
                paramList.add(buildResizeParam(w, h, typed));
                paramList.add(formatParam(format));
                // Only 0 is replaced; another out-of-range value such as 150 produces no quality
                // segment.
                paramList.add(buildQualityParam(q == 0 ? 90 : q));
                //watermark
                paramList.add(buildWatermarkParam(watermark));

                String cdnParams = joinParams(paramList);
                if (TextUtils.isEmpty(cdnParams)) {
                    logDebug(url, "eleme cdn build faild");
                    return url;
                }

                // Appends with "&" if the URL already has a query, otherwise with "?". An input
                // ending in a.jpg gains ?x-oss-process=image/..., and one ending in a.jpg?v=1
                // gains &x-oss-process=image/....
                String newUrl = String.format("%s%s%s",
                        url,
                        url.contains("?") ? "&" : "?",
                        cdnParams);
                logDebug(newUrl, "eleme cdn build success");
                return newUrl;
            }

            // Switch for the whitelist path only, off by default. CDN-branch URLs have already
            // returned before this point, so it does not affect them.
            if (isTfsOssDowngrade()) {
                logDebug(url, "downgrade");
                return url;
            }

            //未指定宽高不处理
            if (w == 0 && h == 0) {
                logDebug(url, "width == 0 && height == 0");
                return url;
            }

            //gif && !crop 不处理
            if (url.endsWith(".gif")) {
                // is_gif_crop_downgrade also defaults to true, so with default config a gif is
                // returned here before reaching ImageStrategyDecider.
                if (isGifCropDowngrade()) {
                    logDebug(url, "gif not crop");
                    return url;
                }

                if (!crop) {
                    logDebug(url, "gif not crop");
                    return url;
                } else {
                    logDebug(url, "gif crop");
                }
            }

            //apng
            if (url.endsWith(".apng")) {
                return url;
            }

            //开启 webp
            final ImageStrategyConfig config = ImageStrategyConfig.newBuilderWithName("default")
                    .enableWebP(true)
                    .setFinalImageQuality(ImageQualityMapper.toImageQuality(q))
                    .build();

            // 白名单模式
            //白名单
            pattern = whitelistPattern;
            // decideUrl receives the raw, unclamped w and h and the config built above, with WebP
            // enabled and quality taken from ImageQualityMapper. Its result then passes through
            // justConvergeAndWebP.
            if (pattern.matcher(hostPath).find()) {
                //走 ImageStrategyDecider
                String webpUrl = ImageStrategyDecider.justConvergeAndWebP(ImageStrategyDecider.decideUrl(url, w, h, config));
                logDebug(webpUrl, "match white list success");
                return webpUrl;
            }

            // Read only after the static whitelist misses, and matched on the exact host of the
            // full URL.
            String[] whiteUrlArray = getCdnWhiteUrls();
            if (whiteUrlArray != null && whiteUrlArray.length > 0) {
                // 判断url host 是否在动态白名单
                if (isHostInList(whiteUrlArray, url)) {
                    //走 ImageStrategyDecider
                    String webpUrl = ImageStrategyDecider.justConvergeAndWebP(ImageStrategyDecider.decideUrl(url, w, h, config));
                    logDebug(webpUrl, "match dynamic white list");
                    return webpUrl;
                }
            }

            logDebug(url, "match white list faild");
            return url;
        } catch (Exception e) {
            // 异常时返回原 url
        }

        // Reached only through the catch above, which drops the exception without logging it.
        return url;
    }


    /**
     * Compares the parsed host with each entry exactly and case-sensitively, with no subdomain or
     * wildcard matching: host img.x.com matches entry img.x.com but not x.com. An empty URL counts
     * as a hit, while a null list or a URL with no host gives false.
     */
    public static boolean isHostInList(@Nullable String[] urlArray, @Nullable String url) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            return (Boolean) surgeon.surgeon$dispatch("13", new Object[]{urlArray, url});
        }
        if (TextUtils.isEmpty(url)) {
            // url 为空 视为命中
            return true;
        }
        if (urlArray != null) {
            Uri uri = Uri.parse(url);
            String host = null;
            if (uri != null) {
                host = uri.getHost();
            }
            if (TextUtils.isEmpty(host)) {
                return false;
            }
            for (String s : urlArray) {
                if (s.equals(host)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Appends each part followed by two spaces and logs the result at debug level under tag
     * CdnStrategy. Null elements print as "null", and a null or empty array logs nothing.
     */
    public static void logDebug(@Nullable String... array) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{array});
            return;
        }
        if (array != null && array.length > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (String s : array) {
                stringBuilder.append(s).append("  ");
            }
            KLog.d("CdnStrategy", stringBuilder.toString());
        }
    }

    /**
     * Only 1..100 yields "/quality,q_N"; any other value drops the segment.
     */
    private static String buildQualityParam(int quality) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (String) surgeon.surgeon$dispatch("8", new Object[]{quality});
        }
        if (quality > 0 && quality <= 100) {
            return "/quality,q_" + quality;
        }
        return "";
    }

    /**
     * Delegates to the watermark image's own ImageUrl.getWatermarkParams, whose "/watermark,..."
     * string becomes the last segment; null gives "".
     */
    private static String buildWatermarkParam(@Nullable ImageUrl watermark) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            return (String) surgeon.surgeon$dispatch("10", new Object[]{watermark});
        }
        if (watermark != null) {
            return watermark.getWatermarkParams();
        }
        return "";
    }

    /**
     * Keeps resize sides within 0..4096, so 5000 becomes 4096 and -1 becomes 0.
     */
    private static int clampDimension(int dimension) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (Integer) surgeon.surgeon$dispatch("6", new Object[]{dimension});
        }
        if (dimension < 0) {
            return 0;
        }
        if (dimension > 4096) {
            return 4096;
        }
        return dimension;
    }

    /**
     * A plain substring test on the whole URL, so either marker anywhere, path included, makes the
     * URL count as signed.
     */
    private static boolean isSignedUrl(String url) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            return (Boolean) surgeon.surgeon$dispatch("16", new Object[]{url});
        }
        return url.contains("Expires=") || url.contains("OSSAccessKeyId=");
    }


    /**
     * Each switch here is read from the hb_oblevel group on every call, with the default given as
     * the last argument.
     */
    private static boolean isTfsOssDowngrade() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17")) {
            return (Boolean) surgeon.surgeon$dispatch("17", new Object[0]);
        }
        return ConfigReader.getBoolean("hb_oblevel", "is_tfs_oss_downgrade", false);
    }

    private static boolean isEleCdnDowngrade() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18")) {
            return (Boolean) surgeon.surgeon$dispatch("18", new Object[0]);
        }
        return ConfigReader.getBoolean("hb_oblevel", "is_eleme_cdn_downgrade", false);
    }

    private static boolean isEleCropDowngrade() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "20")) {
            return (Boolean) surgeon.surgeon$dispatch("20", new Object[0]);
        }
        return ConfigReader.getBoolean("hb_oblevel", "is_ele_crop_downgrade", true);
    }

    private static boolean isGifCropDowngrade() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "19")) {
            return (Boolean) surgeon.surgeon$dispatch("19", new Object[0]);
        }
        return ConfigReader.getBoolean("hb_oblevel", "is_gif_crop_downgrade", true);
    }

    private static boolean isAllIconCdnDowngrade() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "21")) {
            return (Boolean) surgeon.surgeon$dispatch("21", new Object[0]);
        }
        return ConfigReader.getBoolean("hb_oblevel", "is_all_icon_cdn_downgrade", false);
    }
}
