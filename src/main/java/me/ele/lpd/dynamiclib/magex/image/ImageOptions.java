/*
 * Holds image loading options that a nested Builder collects; build() passes the builder to the
 * private constructor, which copies the flags and formats and derives quality and format.
 */
package me.ele.lpd.dynamiclib.magex.image;

import android.text.TextUtils;

import java.util.Collections;
import java.util.Set;

public class ImageOptions {

  boolean progressive; // 是否为渐进式无损压缩
  int quality;
  boolean lossless; // 是否为无损压缩
  String format;
  Set<String> formats;

  private ImageOptions() {
  }

  private ImageOptions(Builder builder) {
    this.progressive = builder.progressive;
    this.lossless = builder.lossless;
    this.formats = builder.formats;
    // Quality is derived rather than copied: 75 when the builder's lowQuality flag is set,
    // otherwise 100.
    this.quality = builder.lowQuality ? 75 : 100;
    // An unset or empty format falls back to "webp".
    this.format = TextUtils.isEmpty(builder.format) ? "webp" : builder.format;
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  public static class Builder {

    private boolean progressive;
    private boolean lowQuality;
    private boolean lossless;
    private String format;
    /**
     * Starts as an empty set, so formats stays non-null unless setFormats is given null.
     */
    private Set<String> formats = Collections.emptySet();

    private Builder() {
    }

    public ImageOptions build() {
      return new ImageOptions(this);
    }

    public Builder setLossless(boolean lossless) {
      this.lossless = lossless;
      return this;
    }

    public Builder setProgressive(boolean progressive) {
      this.progressive = progressive;
      return this;
    }

    public Builder setFormats(Set<String> formats) {
      this.formats = formats;
      return this;
    }
  }
}
