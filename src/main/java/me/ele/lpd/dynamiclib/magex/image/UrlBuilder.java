/*
 * Static entry point that forwards URL building to ImageUrls.resolveUrl and path lookup to
 * ImageUrls.toLocalPath, each after the InstrumentAPI check on $surgeonFlag.
 */
package me.ele.lpd.dynamiclib.magex.image;

import androidx.annotation.NonNull;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class UrlBuilder {
    private static transient ISurgeon $surgeonFlag;

    public static String buildUrl(@NonNull ImageUrlParams request) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{request});
        }
        return ImageUrls.resolveUrl(request);
    }

    /**
     * ImageUrl.getWatermarkParams uses this to get the path that is Base64-encoded into the
     * watermark segment.
     */
    public static String getOssPath(String url) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (String) surgeon.surgeon$dispatch("2", new Object[]{url});
        }
        return ImageUrls.toLocalPath(url);
    }
}
