/*
 * Stores and retrieves encoded image bytes in a MultiNBCache block, where each image is keyed by
 * its cache key plus an int catalog that packs width into the upper 16 bits and height into the
 * lower 16 bits. Writes go through put, either as one byte array or streamed in chunks into a
 * memory item that is committed at the end. Reads go through get. It either reads the exact
 * catalog or, when the preload or scale options allow, asks a separate index block for every
 * stored catalog of the key and picks the closest size. initialize must run before use so that the
 * block configuration exists.
 */
package com.taobao.phenix.impl;

import android.content.Context;

import com.taobao.nbcache.ConfigObject;
import com.taobao.nbcache.MultiNBCache;
import com.taobao.phenix.decode.EncodedImage;
import com.taobao.phenix.decode.ImageFormatChecker;
import com.taobao.phenix.intf.ImageInfo;
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.UrlImageInfo;
import com.taobao.phenix.toolbox.ByteArrayPool;
import com.taobao.phenix.toolbox.Logger;
import com.taobao.phenix.volley.Cache;
import com.taobao.phenix.volley.requests.Request;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class NewCache  implements Cache {

    public static final String blockName = "imageBlock";
    public static final String blockNameIndex = "imageBlockIndex";
    
    /**
     * Becomes true only once the block configuration has been accepted; while it is false, each
     * initialize call tries again.
     */
    private boolean mInitConfig = false;
    
    Context context ;

    public NewCache(Context context) {
    	if(context!=null) {
    		this.context = context.getApplicationContext();
    	}
        Logger.i("PHENIX.ALL", "[NewCache] context external cache dir:%s", this.context.getExternalCacheDir());
    }

    @Override
    public synchronized void initialize() {
		// The global store is set up at most once per process; a failed setup leaves mInitConfig
		// false, so the next call retries both steps.
		boolean isInited = MultiNBCache.isInited();
		if (!isInited) {
			isInited = MultiNBCache.init("apiCache", this.context);
		}
		if (isInited && !mInitConfig) {
			ConfigObject configObj = new ConfigObject();
			configObj.blockSize = 30;
			configObj.isCompress = true;
			configObj.isEncrypt = false;
			configObj.isRemovable = true;
			mInitConfig = MultiNBCache.setBlockConfig(blockName, configObj);
		}
		if(!mInitConfig){
			Logger.e("PHENIX.ALL", "[NewCache] init block %s failed", blockName);
		} else {
			Logger.i("PHENIX.ALL", "[NewCache] init block %s success", blockName);
		}
    }

    @Override
    public EncodedImage getEntry(Request request) {
        return getEntry(request.getUrlImageInfo());
    }

    @Override
    public EncodedImage getBestEntry(Request request) {
    	// Size-tolerant lookup: the global Phenix settings decide whether a smaller (preload) or
    	// larger (scale) cached size may stand in for the requested one.
    	return this.get(request.getUrlImageInfo(), Phenix.instance().isPreloadWithLowImage(), Phenix.instance().isScaleWithLargeImage());
    }

    @Override
    public EncodedImage getEntry(UrlImageInfo info) {
        // Exact lookup only: with both flags false, get never consults the index block.
        return this.get(info, false, false);
    }

    @Override
    public boolean put(Request request, byte[] buffer, int startIndex, int dataLength) {
    	UrlImageInfo urlInfo = request.getUrlImageInfo();
    	// Local files are never cached, so the write is reported as failed.
    	if (urlInfo.isLocalPath()) {
            return false;
        }
    	// Only the first dataLength bytes of buffer are written, under the key and catalog derived
    	// from the request URL.
    	boolean result =  MultiNBCache.writeCatalog(blockName, urlInfo.getCacheKey(), urlInfo.getCacheCatalog(), buffer, dataLength, true, -1);
        Logger.d("PHENIX.ALL", "[NewCache] put with byte array(bufferLen:%d, dataLen:%d) result:%b key:%s",
        		buffer!=null?buffer.length:0, dataLength, result, urlInfo.getCacheKey());
        return result;
    }

    @Override
    public boolean put(Request request, InputStream stream) throws Exception {
        UrlImageInfo urlInfo = request.getUrlImageInfo();
        try {
        	byte[] readBuffer;
        	if(Phenix.instance().getByteArrayPool()!=null) {
        		readBuffer = Phenix.instance().getByteArrayPool().getBuf(4096);
        	} else {
        		readBuffer = new byte[4096];
        	}
        	int readLen = 0;
            // Each chunk is appended to the memory item for this key and catalog; nothing is
            // committed until the whole stream has been read without error.
            while ((readLen = stream.read(readBuffer)) != -1) {
            	MultiNBCache.appendMemCatalogCacheItem(blockName, urlInfo.getCacheKey(), urlInfo.getCacheCatalog(), readBuffer, readLen);
            }
        } catch (IOException e) {
            // Read failures surface as a plain Exception carrying the URL, and the finally block
            // still closes the stream.
            throw new Exception("NewCache read stream from network error at " + request.getUrl());
        } finally {
            stream.close();
        }
        boolean result = MultiNBCache.commitMemCacheItemIntoCatalogCacheDB(blockName, urlInfo.getCacheKey(), urlInfo.getCacheCatalog(), true,-1);
        Logger.d("PHENIX.ALL", "[NewCache] put with input stream result:%s key:%s",
        		result, urlInfo.getCacheKey());
        // This is the same combined key getWrapEntry reads with, e.g. key "abc" and catalog
        // 32768400 (500x400) give "abc32768400".
        String key = urlInfo.getCacheKey()+urlInfo.getCacheCatalog();
        MultiNBCache.getCacheDataIntoMemCacheItem(blockName, key);
        MultiNBCache.releaseMemCacheItem(blockName, key);
        return result;
    }

    @Override
    public synchronized void remove(String key) {
    	// The key is parsed as an image URL, so removal uses the same cache key and catalog that
    	// put derived.
    	UrlImageInfo urlInfo = new UrlImageInfo(key);
		MultiNBCache.removeCatalog(blockName, urlInfo.getCacheKey(), urlInfo.getCacheCatalog());
    }

    @Override
    public synchronized void clear() {
    	MultiNBCache.removeBlock(blockNameIndex);
    	MultiNBCache.removeBlock(blockName);
    }

    @Override
    public Object hasCategorys(String key) {
    	// Lists every stored size for the URL's cache key from the index block, splitting each
    	// packed int into width and height, e.g. 32768400 becomes 500x400. A missing index yields
    	// an empty list, never null.
    	int[] catalogs = MultiNBCache.getCatalog(blockNameIndex, new UrlImageInfo(key).getCacheKey());
    	ArrayList<ImageInfo> buckets = new ArrayList<ImageInfo>();
    	if (catalogs == null) {
            return buckets;
        }
        for (int catalog : catalogs) {
        	ImageInfo imageInfo = new ImageInfo((catalog & 0xFFFF0000) >> 16, catalog & 0x0000FFFF);
            buckets.add(imageInfo);
        }
        return buckets;
    }

    /**
     * 读取缓存图片；允许时按最接近的尺寸匹配
     */
    private EncodedImage get(UrlImageInfo info, boolean adaptCache, boolean scaledCache) {
        if (info.isLocalPath()) {
            return null;
        }
        String key = info.getCacheKey();
        int catalog = info.getCacheCatalog();
        EncodedImage encodedImage = null;
        // The index is searched only for a recognized format with at least one tolerance flag;
        // otherwise the requested catalog must match exactly.
        if (info.isFormatCorrect() && (adaptCache || scaledCache)) {
        	int[] catalogs = MultiNBCache.getCatalog(blockNameIndex, key);
            // No stored sizes means a miss with null, unlike the exact path, which always returns
            // an EncodedImage that may hold no data.
            if (catalogs == null || catalogs.length == 0) {
            	Logger.i("PHENIX.ALL", "[NewCache] cache catalogs miss, key:%s", key);
                return null;
            }
            int[] resultCatalog = getAdaptBestLevelInfo(catalog, catalogs);// found catalog
            int adaptLevel = resultCatalog[0];
            // An exact hit is always taken; a smaller stored size (-1) is taken only if adaptCache
            // allows it, and a larger one (1) only if scaledCache does. Anything else is a miss
            // returning null.
            if (adaptLevel == 0 || (adaptLevel == -1 && adaptCache) || (adaptLevel == 1 && scaledCache)) {
                encodedImage = getWrapEntry(info, resultCatalog[1], adaptLevel);
                int width = (catalog & 0xFFFF0000) >> 16;
                // The index can list a catalog whose data is absent; the empty image is still
                // returned, so callers must check isAvailable.
                if (!encodedImage.isAvailable()) {
                	Logger.w("PHENIX.ALL", "[NewCache] exist cache index(%d) but no data:%s", resultCatalog[1], info.getUrl());
                } else if (adaptLevel == 1) {
                	int resultWidth = (resultCatalog[1] & 0xFFFF0000) >> 16;
                	Logger.i("PHENIX.ALL", "[NewCache] find higher cache(actual:%d target:%d):%s", resultWidth, width, info.getUrl());
                } else if (adaptLevel == -1) {
                	int resultWidth = (resultCatalog[1] & 0xFFFF0000) >> 16;
                	Logger.i("PHENIX.ALL", "[NewCache] find lower cache(actual:%d target:%d):%s", resultWidth, width, info.getUrl());
                } else {
                	Logger.i("PHENIX.ALL", "[NewCache] find exact cache(target:%d):%s", width, info.getUrl());
                }
            } else {
                Logger.w("PHENIX.ALL", "[NewCache] cache data miss, key:%s", key);
            }
        } else {
            // logical catalog should exact match
            encodedImage = getWrapEntry(info, catalog, 0);
            Logger.i("PHENIX.ALL", "[NewCache] direct exact cache result:%b for key:%s", encodedImage.isAvailable(), key);
        }
        return encodedImage;
    }

    private EncodedImage getWrapEntry(UrlImageInfo info, int catalog, int adaptLevel) {
        String key = info.getCacheKey();
        int logicCatalog = info.getCacheCatalog();
        // Data entries are keyed by the cache key with the catalog's decimal value appended,
        // matching what put wrote.
        String realKey = key + catalog;
        ByteArrayPool byteArrayPool = Phenix.instance().getByteArrayPool();
        byte[] data = null;
        int dataLength = 0;
        if(byteArrayPool!=null) {
        	// Reads into the largest pooled buffer first; the read reports the entry's full
        	// length, which may exceed the buffer.
        	byte[] readBuffer = Phenix.instance().getByteArrayPool().getMaxBuf();
        	int readLen= MultiNBCache.readWithNoEncrypt(blockName, realKey, readBuffer);
        	Logger.d("PHENIX.ALL", "[NewCache] new-cache read result %d%s, with pool buffer %dB, redundancy %dB, key:%s",
        			readLen,
        			readLen<0?" err-code":"B",
        			readBuffer.length, readBuffer.length-readLen, realKey);
        	// When the buffer is too small, it goes back to the pool and the read is repeated once
        	// into a buffer of the reported length.
        	if(readLen>readBuffer.length) {
        		// pool buffer not enough
            	Logger.i("PHENIX.ALL", "[NewCache] pool buffer size(%dB) not enough, take %dB retry, key:%s",
            			readBuffer.length, readLen, realKey);
        		Phenix.instance().getByteArrayPool().putBuf(readBuffer);
        		readBuffer = Phenix.instance().getByteArrayPool().getBuf(readLen);
        		readLen= MultiNBCache.readWithNoEncrypt(blockName, realKey, readBuffer);
        	}
        	// The pooled array may be longer than the image, so the real length travels separately
        	// in dataLength.
        	data = readBuffer;
        	dataLength = readLen;
        } else {
	        data = MultiNBCache.readWithNoEncrypt(blockName, realKey);
	        dataLength = data!=null?data.length:0;
        }
        // A negative length is an error code from the read, and the image is then built with no
        // data.
        if(dataLength<0){
            Logger.w("PHENIX.ALL", "[NewCache] cache size negative %d, invalid cache, reset, key:%s", dataLength, realKey);
            Phenix.instance().getByteArrayPool().putBuf(data);
            dataLength =0;
            data = null;
        }
        EncodedImage encodedImage = new EncodedImage(info.getUrl());
        encodedImage.setImageExt(info.getImageExt());// add ext info
        encodedImage.setDataMode(2);
        encodedImage.setInputByteArray(data);
        encodedImage.setInputLength(dataLength);
        // Uses the input length rather than the array length, because a pooled array has unused
        // trailing bytes.
        encodedImage.setWebpWithAlpha(ImageFormatChecker.isExtendedWebpHeaderWithAlpha(data, encodedImage.getInputLength()));
        EncodedImage.CacheInfo cacheInfo = new EncodedImage.CacheInfo();
        cacheInfo.adaptLevel = adaptLevel;
        encodedImage.setCacheInfo(cacheInfo);
        if(adaptLevel==1) {
        	EncodedImage.ScaleInfo scaleInfo = new EncodedImage.ScaleInfo();
        	scaleInfo.targetWidth = (logicCatalog & 0xFFFF0000) >> 16;
        	scaleInfo.targetHeight = logicCatalog & 0x0000FFFF;
        	encodedImage.setScaleInfo(scaleInfo);
        }
        return encodedImage;
    }

    /**
     * 获取最匹配的缓存目录，返回的数组为（匹配级别，目录）
     */
    private int[] getAdaptBestLevelInfo(int catalog, int[] catalogs) {
        // Picks the stored size nearest the requested one by the sum of the width and height
        // differences, and prefers sizes strictly larger in both dimensions once one is seen.
        // Trace with target 400x300 and stored [200x150, 800x600, 500x400]: 200x150 is taken at
        // delta 350. 800x600 is the first larger size and replaces it despite delta 700. 500x400
        // is also larger, with delta 200, and wins, giving {1, 500x400}.
        int targetWidth = (catalog & 0xFFFF0000) >> 16;
        int targetHeight = catalog & 0x0000FFFF;
        int closestWidth = -1;
        int adaptLevel = -1; // -1:low quality; 0:exact match; 1:high quality
        int currentDelta = Integer.MAX_VALUE;
        int catalogSize = catalogs.length;
        int i = 0;
        while (i < catalogSize) {
            int width = (catalogs[i] & 0xFFFF0000) >> 16;
            int height = catalogs[i] & 0x0000FFFF;
            int delta = Math.abs(width - targetWidth) + Math.abs(height - targetHeight);
            // An exact size ends the search at once with level 0.
            if (delta == 0) {// exact match
                adaptLevel = 0;
                closestWidth = catalogs[i];
                break;
            }
            boolean needReplace = false;
            if (adaptLevel == -1 && width - targetWidth > 0 && height - targetHeight > 0) { // first higher quality image
                adaptLevel = 1;
                needReplace = true;
            } else if (adaptLevel != 1 || (width - targetWidth >= 0 && height - targetHeight >= 0)) {
                needReplace = delta < currentDelta;
            }
            if (needReplace) {
                currentDelta = delta;
                closestWidth = catalogs[i];
            }
            i++;
        }
        // If no size is strictly larger in both dimensions, the level stays -1 and the closest
        // smaller or mixed size is returned.
        return new int[] { adaptLevel, closestWidth };
    }
}
