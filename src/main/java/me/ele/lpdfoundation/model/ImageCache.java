/*
 * Holds an image's url, link and path as a serializable value object. Each getter first asks
 * InstrumentAPI whether a handler exists for its own id ("1" to "3"). If one does, the handler's
 * result is returned; otherwise the getter returns the stored field.
 */
package me.ele.lpdfoundation.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;

public class ImageCache implements Serializable {
    private static /* synthetic */ transient ISurgeon $surgeonFlag;
    String link;
    String path;
    String url;

    /**
     * Takes the URL first, then the link and the path; callers must keep this order, since all
     * three are Strings.
     */
    public ImageCache(String imgUrl, String link, String path) {
        this.url = imgUrl;
        this.link = link;
        this.path = path;
    }

    public String getUrl() {
        if (InstrumentAPI.support(ImageCache.$surgeonFlag, "1")) {
            return (String)ImageCache.$surgeonFlag.surgeon$dispatch("1", new Object[] { this });
        }
        return this.url;
    }

    public String getLink() {
        if (InstrumentAPI.support(ImageCache.$surgeonFlag, "2")) {
            return (String)ImageCache.$surgeonFlag.surgeon$dispatch("2", new Object[] { this });
        }
        return this.link;
    }

    public String getPath() {
        if (InstrumentAPI.support(ImageCache.$surgeonFlag, "3")) {
            return (String)ImageCache.$surgeonFlag.surgeon$dispatch("3", new Object[] { this });
        }
        return this.path;
    }
}
