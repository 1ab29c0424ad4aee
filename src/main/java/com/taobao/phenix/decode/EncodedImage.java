/*
 * Holds one image's encoded input for decoding, either as a MemoryFile or as a byte array slice
 * given by offset and length, together with its URL, extension, WebP alpha flag, scale target and
 * cache hit info. The data mode decides which input isAvailable checks, so callers set the mode
 * together with the matching input. getCompressFormat sniffs the byte array once, falls back to
 * the extension, and caches the answer. release closes the memory file, hands the byte array back
 * to the shared pool and resets offset and length; finalize calls it as a last resort.
 */
package com.taobao.phenix.decode;

import android.os.MemoryFile;

import com.taobao.phenix.intf.Phenix;

/**
 * 图片解码输入、输出
 *
 * Note : 本类非线程安全
 * */
public class EncodedImage {
    /**
     * 文件在内存中
     */
    public static final int MEMORY_FILE_MODE = 1;
    /**
     * 字节数据在内存中
     */
    public static final int BYTE_ARRAY_MODE = 2;

    private String mUrl;
    private String mImageExt;
    private MemoryFile mInputMemoryFile;
    private byte[] mInputByteArray;
    private int mInputOffset;
    private int mInputLength;
    private boolean mIsWebpWithAlpha;
    /**
     * Starts at 0, which matches neither mode, so isAvailable stays false until setDataMode is
     * called.
     */
    private int mDataMode;

    private ScaleInfo mScaleInfo;

    /**
     * Lazily filled by getCompressFormat and never cleared, not even by release or by setting new
     * input.
     */
    private ImageFormatChecker.ImageType compressFormat;

    private CacheInfo mCacheInfo;

    /**
     * 构造方法
     *
     * @param url 原始图片URL链接
     */
    public EncodedImage(String url) {
        // Only the URL is set here; the mode, inputs and all other fields keep their defaults.
        mUrl = url;
    }

    /**
     * 对象回收时释放资源
     * */
    @Override
    protected void finalize() {
        // release runs before super.finalize, and any throwable from either is caught and printed
        // so it never leaves finalize.
        try {
            release();
            super.finalize();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取原始图片URL链接
     *
     * @return 图片URL链接
     */
    public String getUrl() {
        return mUrl;
    }

    /**
     * 获取结果保存的内存文件内存地址
     *
     * @return MemoryFile对象
     */
    public MemoryFile getInputMemoryFile() {
        return mInputMemoryFile;
    }

    /**
     * 返回URL后缀名
     *
     * @return URL链接后缀名
     */
    public String getImageExt() {
        return mImageExt;
    }

    /**
     * 获取图片内容字节流
     *
     * @return 字节流
     * */
    public byte[] getInputByteArray() {
        return mInputByteArray;
    }

    /**
     * 获取图片内容实际字节数目
     *
     * @return 字节数
     * */
    public int getInputLength() {
        return mInputLength;
    }

    /**
     * 获取图片内容开始偏移字节索引
     *
     * @return 字节索引
     * */
    public int getInputOffset() {
        return mInputOffset;
    }

    /**
     * 设定是否包含alpha通道（透明度）
     * @param isWebpWithAlpha 含义同上
     * */
    public void setWebpWithAlpha(boolean isWebpWithAlpha) {
        this.mIsWebpWithAlpha = isWebpWithAlpha;
    }

    /**
     * 判断是否带有alpha通道
     *
     * @return 含义同上
     * */
    public boolean isWebpWithAlpha() {
        return this.mIsWebpWithAlpha;
    }

    /**
     * 获取图片内容缩放的目标信息
     *
     * @return 图片缩放信息
     * */
    public ScaleInfo getScaleInfo() {
        return mScaleInfo;
    }

    /**
     * 获取图片内容数据模式（MEMORY_FILE_MODE/BYTE_ARRAY_MODE）
     *
     * @return 内容数据模式
     * */
    public int getDataMode() {
        return mDataMode;
    }

    /**
     * 判定目前是否含有有效的输入数据
     *
     * @return 是否可用
     * */
    public boolean isAvailable() {
        // Memory-file mode needs a file with positive length; a zero-length file counts as
        // unavailable.
        if (mDataMode == MEMORY_FILE_MODE && mInputMemoryFile != null && mInputMemoryFile.length() > 0) {
            return true;
        }
        // Byte-array mode needs a non-null array and a positive length; the offset is not
        // examined, so a 100-byte array with length 0 is unavailable.
        if (mDataMode == BYTE_ARRAY_MODE && mInputByteArray != null && mInputLength > 0) {
            return true;
        }
        return false;
    }

    /**
     * 设定内存文件内容地址
     *
     * @param file MemoryFile对象
     */
    public void setInputMemoryFile(MemoryFile file) {
        this.mInputMemoryFile = file;
    }

    /**
     * 设定后缀名
     *
     * @param ext 含义同上
     * */
    public void setImageExt(String ext) {
        mImageExt = ext;
    }

    /**
     * 设定内容的字节流
     *
     * @param bytes 含义同上
     * */
    public void setInputByteArray(byte[] bytes) {
        mInputByteArray = bytes;
    }

    /**
     * 设定图片内容实际字节数目
     *
     * @param length bytes字段需要解析的字节数量
     * */
    public void setInputLength(int length) {
        mInputLength = length;
    }

    /**
     * 设定图片内容开始偏移字节索引
     *
     * @param offset bytes字段需要解析的起始偏移位置
     * */
    public void setInputOffset(int offset) {
        mInputOffset = offset;
    }

    /**
     * 设定图片缩放信息
     *
     * @param scaleInfo 缩放信息
     * */
    public void setScaleInfo(ScaleInfo scaleInfo) {
        mScaleInfo = scaleInfo;
    }

    /**
     * 设定数据模式
     * 
     * @param mode 数据模式
     * */
    public void setDataMode(int mode) {
        mDataMode = mode;
    }

    /**
     * 获取图片命中缓存的信息
     * 
     * @return 缓存信息
     * */
    public CacheInfo getCacheInfo() {
        return mCacheInfo;
    }

    /**
     * 外部设置图片命中缓存的信息
     * 
     * @param cacheInfo 缓存信息
     * */
    public void setCacheInfo(CacheInfo cacheInfo) {
        mCacheInfo = cacheInfo;
    }

    /**
     * 判定是否需要进行进一步缩放
     * @return 是否需要
     * */
    public boolean needScale() {
        // After release this returns false, because the input is cleared even when a ScaleInfo is
        // still set.
        return isAvailable() && mScaleInfo != null;
    }

    /**
     * 获取图片的格式
     * 
     * @return 当前图片的格式： WEBP、 JPEG、PNG等
     * */
    public ImageFormatChecker.ImageType getCompressFormat() {
        if (compressFormat == null) {
            // Sniffing reads the whole byte array from index 0 and ignores both the data mode and
            // the offset.
            compressFormat = ImageFormatChecker.getType(mInputByteArray);
            if (compressFormat == ImageFormatChecker.ImageType.UNKNOWN) {
                // The extension is matched with its leading dot and ignoring case, so ".WEBP"
                // matches but "webp" does not; any other extension leaves UNKNOWN cached.
                if (".webp".equalsIgnoreCase(mImageExt)) {
                    compressFormat = ImageFormatChecker.ImageType.WEBP;
                } else if (".png".equalsIgnoreCase(mImageExt)) {
                    // A .png extension maps to PNG_A.
                    compressFormat = ImageFormatChecker.ImageType.PNG_A;
                } else if (".jpg".equalsIgnoreCase(mImageExt)
                        || ".jpeg".equalsIgnoreCase(mImageExt)) {
                    compressFormat = ImageFormatChecker.ImageType.JPEG;
                }
            }
        }
        // Later calls return this cached value even if the input bytes have changed.
        return compressFormat;
    }

    /**
     * 释放输入的内存文件和字节流资源
     * */
    public void release() {
        if (mInputMemoryFile != null) {
            MemoryFileHelper.safelyCloseMemoryFile(mInputMemoryFile);
        }
        // Without a pool the array is simply dropped; with one it is handed back.
        if (mInputByteArray != null && Phenix.instance().getByteArrayPool() != null) {
            Phenix.instance().getByteArrayPool().putBuf(mInputByteArray);
        }
        // The fields are cleared only after closing and pooling, so a second release finds nulls
        // and does nothing; data mode, URL, alpha flag, scale and cache info are left as they
        // were.
        mInputMemoryFile = null;
        mInputByteArray = null;
        mInputOffset = 0;
        mInputLength = 0;
    }

    /**
     * 判断本图片内容是否来自缓存
     * @return 是否来自缓存
     * */
    public boolean isFromCache() {
        // Any non-null CacheInfo counts as a cache hit, whatever its adaptLevel.
        return mCacheInfo != null;
    }

    /**
     * 图片命中缓存的信息
     * */
    public static class CacheInfo {
        /**
         * 完全匹配策略
         * */
        public static final int EXACT_LEVEL = 0;
        /**
         * 高清优先策略
         * */
        public static final int HIGH_LEVEL = 1;
        /**
         * 低清优先策略
         * */
        public static final int LOW_LEVEL = -1;

        /**
         * 图片命中缓存的方式
         * */
        public int adaptLevel;
    }

    /**
     * 解析图片缩放操作的基本信息，目标宽度和高度
     * */
    public static class ScaleInfo {
        /**
         * 解码图片的目标宽度
         * */
        public int targetWidth;
        /**
         * 解码图片的目标高度
         * */
        public int targetHeight;
    }
}
