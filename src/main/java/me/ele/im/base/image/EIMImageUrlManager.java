/*
 * Turns image hashes into full image URLs on the host of the currently selected environment,
 * optionally appending image-processing parameters for resizing, format and quality. The getUrl
 * helpers fill an AliOSSUrlBuilder, whose build first lays the hash out as a path under the host
 * and then joins the processing segments into one query string. The environment is a static shared
 * value, so changing it affects all later builds on any thread.
 */
package me.ele.im.base.image;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class EIMImageUrlManager {
    private static final String MIST_NULL = "null";
    /**
     * Volatile so a switch made by setEnv on one thread is visible to URL builds on other threads;
     * starts at PRODUCTION.
     */
    private static volatile EIMImageEnv env = EIMImageEnv.PRODUCTION;

    public static void setEnv(EIMImageEnv env) {
        EIMImageUrlManager.env = env;
    }

    public static class AliOSSUrlBuilder {
        private String hash;
        private int width;
        private int height;
        private String format;
        private int quality;

        public void setWidth(int width) {
            this.width = width;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setQuality(int quality) {
            this.quality = quality;
        }

        public void setFormat(String format) {
            this.format = format;
        }

        public void setHash(String hash) {
            this.hash = hash;
        }

        /**
         * The three segments are always added, even when empty, so the processing prefix is always
         * appended. For example, width 100, height 0, no format and quality 0 give the hash URL
         * plus ?x-oss-process=image/resize,m_fill,w_100.
         */
        public String build() {
            String url = buildUrlFromHash(hash);
            List<String> processes = new ArrayList<String>();
            processes.add(buildSize(width, height));
            processes.add(buildFormat(format));
            processes.add(buildQuality(quality));
            String OSSProcess = buildOSSProcess(processes);
            if (!TextUtils.isEmpty(OSSProcess)) {
                url = url + "?" + OSSProcess;
            }
            return url;
        }

    }

    private static String buildOSSProcess(List<String> processes) {
        if (processes == null || processes.size() == 0) {
            return "";
        }
        StringBuilder processBuilder = new StringBuilder("x-oss-process=image");
        for (String process : processes) {
            processBuilder.append(process);
        }
        return processBuilder.toString();
    }

    //图片质量, 百分之几,最大100
    private static String buildQuality(int quality) {
        // Values outside 1 to 100 drop the quality segment entirely rather than being clamped.
        if (quality <= 0 || quality > 100) {
            return "";
        }
        return "/quality,q_" + quality;
    }

    private static String buildFormat(String format) {
        if (TextUtils.isEmpty(format)) {
            return "";
        }
        return "/format," + format;
    }

    private static String buildSize(int width, int height) {
        // Sizes are clamped to 0..4096 first. For example, width 5000 and height -1 become 4096
        // and 0, yielding /resize,m_fill,w_4096 with no height part.
        width = checkImageSize(width);
        height = checkImageSize(height);
        if (width == 0 && height == 0) {
            return "";
        }
        StringBuilder processBuilder = new StringBuilder();
        processBuilder.append("/resize,m_fill");
        if (width > 0) {
            processBuilder.append(",w_").append(width);
        }
        if (height > 0) {
            processBuilder.append(",h_").append(height);
        }
        return processBuilder.toString();
    }

    public static String buildUrlFromHash(String urlHash) {
        if (TextUtils.isEmpty(urlHash)) {
            return "";
        }
        if (isHttpUrl(urlHash)) {
            return urlHash;
        }
        if (urlHash.charAt(0) == '/') {
            urlHash = urlHash.substring(1);
        }
        // Expects at least 32 characters after the optional leading slash, or subSequence throws.
        // For example, 0123456789abcdef0123456789abcdefpng becomes
        // host/0/12/3456789abcdef0123456789abcdefpng.png, where the part from index 32 is the
        // extension.
        return new StringBuilder(env.getHost()).append('/').append(
                urlHash.subSequence(0, 1)).append('/')
                .append(urlHash.subSequence(1, 3)).append('/').append(
                        urlHash.subSequence(3, urlHash.length())).append('.').append(
                        urlHash.subSequence(32, urlHash.length())).toString();
    }

    public static String getUrl(String hash, int imageSize) {
        return getUrl(hash, imageSize, imageSize);
    }

    public static String getUrl(String hash) {
        return getUrl(hash, 0, 0);
    }

    /**
     * @param hash   eg: a73bd2892c00887dd9f9ed26d355c23/1/a7/3bd2892c00887dd9
     *               f9ed26d355c23.jpg
     * @param width  the width of image.
     * @param height the height of image.
     */
    public static String getUrl(String hash, int width, int height) {
        AliOSSUrlBuilder builder = new AliOSSUrlBuilder();
        builder.setHash(hash);
        builder.setWidth(width);
        builder.setHeight(height);
        // Quality 0 is outside the accepted range, so URLs from getUrl never carry a quality
        // segment.
        builder.setQuality(0);
        return builder.build();
    }

    private static int checkImageSize(int size) {
        if (size < 0) {
            return 0;
        }
        if (size > 4096) {
            return 4096;
        }
        return size;
    }

    private static boolean isHttpUrl(String urlString) {
        return urlString.startsWith("http://") || urlString
                .startsWith("https://");
    }

    /**
     * 根据hash获取图片不含host的路径
     */
    public static String hashDecodeWithoutHost(String hash) {
        if (TextUtils.isEmpty(hash)) {
            return "";
        }

        if (isHttpUrl(hash)) {
            // Unlike buildUrlFromHash, which returns a full http or https URL unchanged, this
            // yields the empty string for one.
            return "";
        }

        if (hash.charAt(0) == '/') {
            hash = hash.substring(1);
        }

        // Uses the same slash-separated layout and length precondition as buildUrlFromHash, just
        // without the host prefix.
        return new StringBuilder().append(
                hash.substring(0, 1)).append('/')
                .append(hash.substring(1, 3)).append('/').append(hash.substring(3)).append('.').append(hash.substring(32))
                .toString();
    }
}
