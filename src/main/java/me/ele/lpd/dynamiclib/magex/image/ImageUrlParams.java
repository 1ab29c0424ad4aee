/*
 * A mutable, chainable holder for one image request, which ImageUrl.getUrl fills and
 * UrlBuilder.buildUrl and CdnStrategy.rewriteUrl read. Each setter stores its argument without
 * checks and returns the same instance, so calls can be chained. No validation or defaulting
 * happens here beyond Java's own zero, null and false. Every accessor first lets the static
 * $surgeonFlag handler answer for its id through InstrumentAPI.
 */
package me.ele.lpd.dynamiclib.magex.image;

import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class ImageUrlParams {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Source URL; null or empty makes CdnStrategy.rewriteUrl return it unchanged.
     */
    @Nullable
    private String url;
    /**
     * Requested size in pixels, stored raw. CdnStrategy clamps each side to 0..4096 for the resize
     * segment, and 0 on both sides stops the whitelist rewrite.
     */
    private int width;
    private int height;
    /**
     * 0 means unset: the CDN branch of rewriteUrl substitutes 90, and other values outside 1..100
     * drop the quality segment there.
     */
    private int quality;
    /**
     * Output format such as webp; null or empty adds no format segment.
     */
    @Nullable
    private String format;
    /**
     * rewriteUrl does not read this value.
     */
    @Nullable
    private String scene;
    /**
     * Watermark image; its getWatermarkParams output is appended as the last process segment, and
     * null adds none.
     */
    @Nullable
    private ImageUrl image;

    /**
     * Allows a .gif URL to be processed when the matching gif downgrade switch is off; without it,
     * gifs come back as they are.
     */
    private boolean crop = false;

    /**
     * Adds ",type_6" to the resize segment that CdnStrategy builds.
     */
    private boolean typed = false;

    /**
     * Stored as given. ImageUrl passes its resolved format, which is empty for any URL its
     * isGifUrl accepts.
     */
    public ImageUrlParams setFormat(@Nullable String format) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (ImageUrlParams) surgeon.surgeon$dispatch("5", new Object[]{this, format});
        }
        this.format = format;
        return this;
    }

    @Nullable
    public String getFormat() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            return (String) surgeon.surgeon$dispatch("14", new Object[]{this});
        }
        return format;
    }

    public int getHeight() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            return (Integer) surgeon.surgeon$dispatch("12", new Object[]{this});
        }
        return height;
    }

    public int getQuality() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            return (Integer) surgeon.surgeon$dispatch("13", new Object[]{this});
        }
        return quality;
    }

    @Nullable
    public String getUrl() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            return (String) surgeon.surgeon$dispatch("10", new Object[]{this});
        }
        return url;
    }

    @Nullable
    public String getScene() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17")) {
            return (String) surgeon.surgeon$dispatch("17", new Object[]{this});
        }
        return scene;
    }

    @Nullable
    public ImageUrl getImage() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18")) {
            return (ImageUrl) surgeon.surgeon$dispatch("18", new Object[]{this});
        }
        return image;
    }

    public int getWidth() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            return (Integer) surgeon.surgeon$dispatch("11", new Object[]{this});
        }
        return width;
    }

    public ImageUrlParams setCrop(boolean crop) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (ImageUrlParams) surgeon.surgeon$dispatch("6", new Object[]{this, crop});
        }
        this.crop = crop;
        return this;
    }

    public ImageUrlParams setHeight(int height) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (ImageUrlParams) surgeon.surgeon$dispatch("3", new Object[]{this, height});
        }
        this.height = height;
        return this;
    }

    public boolean isCrop() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            return (Boolean) surgeon.surgeon$dispatch("15", new Object[]{this});
        }
        return crop;
    }

    public boolean isTyped() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            return (Boolean) surgeon.surgeon$dispatch("16", new Object[]{this});
        }
        return typed;
    }

    /**
     * No range check here. ImageUrl passes either its raw quality or 100, and rewriteUrl decides
     * what to do with 0 or out-of-range values.
     */
    public ImageUrlParams setQuality(int quality) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (ImageUrlParams) surgeon.surgeon$dispatch("4", new Object[]{this, quality});
        }
        this.quality = quality;
        return this;
    }

    public ImageUrlParams setTyped(boolean typed) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (ImageUrlParams) surgeon.surgeon$dispatch("7", new Object[]{this, typed});
        }
        this.typed = typed;
        return this;
    }

    public ImageUrlParams setUrl(@Nullable String url) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (ImageUrlParams) surgeon.surgeon$dispatch("1", new Object[]{this, url});
        }
        this.url = url;
        return this;
    }

    public ImageUrlParams setScene(@Nullable String scene) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (ImageUrlParams) surgeon.surgeon$dispatch("8", new Object[]{this, scene});
        }
        this.scene = scene;
        return this;
    }

    public ImageUrlParams setImage(@Nullable ImageUrl image) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (ImageUrlParams) surgeon.surgeon$dispatch("9", new Object[]{this, image});
        }
        this.image = image;
        return this;
    }

    /**
     * Negative values are accepted and only become 0 when the resize segment is built.
     */
    public ImageUrlParams setWidth(int width) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (ImageUrlParams) surgeon.surgeon$dispatch("2", new Object[]{this, width});
        }
        this.width = width;
        return this;
    }
}
