/*
 * Splits an image URL of the form base_WxH.ext?query into a base URL, width, height and extension.
 * From these it derives a cache key (file name plus extension) and a packed size catalog. All
 * parsing happens in the constructor, which returns early whenever a step fails. In that case the
 * cache key stays the full URL and the catalog stays 0. Local paths stop after the extension is
 * read, and isLocalPath computes its answer once and keeps it.
 */
package com.taobao.phenix.intf;

import android.text.TextUtils;

import com.taobao.phenix.impl.StringHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 将 url 拆分成多个部分，根据不同部分进行操作
 */
public class UrlImageInfo {
    private static final char X_CONCAT_CHAR = 'x';
    private String mRequestUrl;
    private String mBaseUrl;
    private String mCacheKey;
    private int mCacheCatalog; // 描述图片大小，高16位:width,低16位:height,0:无裁剪，直接取原图
    private String mImageExt; // 图片格式解析
    private boolean mIsFormatCorrect = false; // 是否是符合通用规范的URL ，通用规范为 *_WxW.ext
    private int mWidth;
    private int mHeight;
    /**
     * Null until isLocalPath first runs, then holds its answer.
     */
    private Boolean mIsLocalPath;
    private Object mImageStrategyInfo;

    public UrlImageInfo(String requestUrl) {
        if (requestUrl == null) {
            return; // invalid
        }

        mRequestUrl = requestUrl;
        mCacheKey = requestUrl;

        // get image ext and isFormatCorrect
        int extIndex = requestUrl.lastIndexOf('.');
        if (extIndex < 0) {
            return; // invalid
        }
        // The extension runs from the last '.' up to the first '?' after it, so
        // "pic_60x60.jpg?a=1" gives ".jpg".
        int extSuffixIndex = requestUrl.indexOf('?', extIndex);
        mImageExt = extSuffixIndex < 0 ? requestUrl.substring(extIndex) : requestUrl.substring(extIndex, extSuffixIndex);
        if (isLocalPath()) {
            return; // set local flag only when there is valid ext
        }

        // The size separator is the last 'x' before the extension dot, and a '_' must precede it;
        // in "pic_120x90.jpg", xIndex is the 'x' and underlineIndex is the '_'.
        int xIndex = requestUrl.lastIndexOf(X_CONCAT_CHAR, extIndex - 1);
        if (xIndex < 0) {
            return; // width and height description not found!
        }
        int underlineIndex = requestUrl.lastIndexOf('_', xIndex - 1);
        if (underlineIndex < 0) {
            return; // "*_" description not found!
        }
        initSizeFromUrl(xIndex);
        if (mWidth == 0 && mHeight == 0) {
            return; // no size digits around the 'x'
        }
        // decode if is abn url
        mBaseUrl = decodeUrlIfAbn(requestUrl.substring(0, underlineIndex));
        // Only square non-zero sizes count as correct: 120x120 qualifies, while 120x90 and 0x0 do
        // not.
        mIsFormatCorrect = (mWidth != 0 && mWidth == mHeight);

        // get cache key and catalog
        mCacheKey = new StringBuilder(getFileNameFromBaseUrl(mBaseUrl)).append(mImageExt)
                .toString();
        // Width goes in the high 16 bits and height in the low 16: 120x90 packs to (120 << 16) |
        // 90 = 7864410.
        mCacheCatalog = ((mWidth << 16) | (mHeight & 0x0000FFFF));
    }

    private String decodeUrlIfAbn(String aimUrl) {
        if (TextUtils.isEmpty(aimUrl)) {
            return aimUrl;
        }
        // Only bases containing ".abn" are URL-decoded, and if decoding throws, the undecoded
        // string is kept.
        if (aimUrl.contains(".abn")) {
            try {
                aimUrl = URLDecoder.decode(aimUrl, "UTF-8");
            } catch (UnsupportedEncodingException e) {
            } catch (IllegalArgumentException e) {
            }
        }
        return aimUrl;
    }

    private String getFileNameFromBaseUrl(String baseUrl) {
        String fileName = baseUrl;
        int lastSlash = baseUrl.lastIndexOf('/');
        // Takes the text after the last '/'; with no slash, or a slash as the final character, the
        // whole base URL is used.
        if (lastSlash != -1 && lastSlash + 1 < baseUrl.length()) {
            fileName = baseUrl.substring(lastSlash + 1);

            // 防止碰撞，避免中间过程带参数路径变成文件名
            if (fileName.indexOf('?') != -1) {
                // A file name that still holds '?' is replaced by "a" plus its
                // StringHelper.signutf8 value, so query text does not become part of the key.
                fileName = "a" + StringHelper.signutf8(fileName);
            }
        }
        return fileName;
    }

    /**
     * 解析
     * @param xIndex width,height中间对应的'x'的index
     */
    private void initSizeFromUrl(int xIndex) {
        // Both counters start at 1 and become -1 at the first non-digit. The '_' before xIndex and
        // the '.' after it guarantee that each scan stops inside the string.
        int widthStartIndex = 1;
        int heightEndIndex = 1;
        int pow10 = 0;

        while (widthStartIndex > 0 || heightEndIndex > 0) { // from xIndex, move left for width and right for height until both end
            // width
            if (widthStartIndex > 0) {
                // Width digits are read right to left, each at the next power of ten: for
                // "_120x90." this gives 0*1 + 2*10 + 1*100 = 120.
                int tmpVal = mRequestUrl.charAt(xIndex - widthStartIndex) - '0';
                if (tmpVal < 0 || tmpVal > 9) {
                    widthStartIndex = -1;
                } else {
                    mWidth += tmpVal * (int) Math.pow(10, pow10);
                    widthStartIndex++;
                    pow10++;
                }
            }

            // height
            if (heightEndIndex > 0) {
                // Height digits are read left to right by shifting: '9' gives 9, then '0' gives
                // 90.
                int tmpVal = mRequestUrl.charAt(xIndex + heightEndIndex) - '0';
                if (tmpVal < 0 || tmpVal > 9) {
                    heightEndIndex = -1;
                } else {
                    mHeight = mHeight * 10 + tmpVal;
                    heightEndIndex++;
                }
            }
        }
    }

    public String getBaseUrl() {
        return mBaseUrl;
    }

    public int getCacheCatalog() {
        return mCacheCatalog;
    }

    public String getCacheKey() {
        return mCacheKey;
    }

    public int getHeight() {
        return mHeight;
    }

    public String getImageExt() {
        return mImageExt;
    }

    public Object getImageStrategyInfo() {
        return mImageStrategyInfo;
    }

    public String getUrl() {
        return mRequestUrl;
    }

    public int getWidth() {
        return mWidth;
    }

    public boolean isFormatCorrect() {
        return mIsFormatCorrect;
    }

    public boolean isLocalPath() {
        if (mIsLocalPath == null) {
            // A local path begins with a single '/': "/sdcard/a.jpg" is local, while
            // "//host/a.jpg" and a one-character string are not.
            mIsLocalPath = (mRequestUrl != null && mRequestUrl.length() > 1 && mRequestUrl.charAt(0) == '/' && mRequestUrl.charAt(1) != '/');
        }
        return mIsLocalPath;
    }

    public void setImageStrategyInfo(Object info) {
        mImageStrategyInfo = info;
    }

    @Override
    public String toString() {
        return "requestUrl:" + mRequestUrl + "\n"
                + "formatCorrect:" + mIsFormatCorrect + "\n"
                + "baseUrl:" + mBaseUrl + "\n"
                + "width:" + mWidth + "\n"
                + "height:" + mHeight + "\n"
                + "format:" + mImageExt + "\n"
                + "cacheKey:" + mCacheKey + "\n"
                + "catalog:" + mCacheCatalog;
    }
}
