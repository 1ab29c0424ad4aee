// Stand-in for the Taobao image CDN strategy settings (Taobao image SDK, not served).
package com.taobao.tao.image;

import com.taobao.tao.util.TaobaoImageUrlStrategy;

public class ImageStrategyConfig {

    public final String name;
    public final boolean webP;
    public final TaobaoImageUrlStrategy.ImageQuality quality;

    private ImageStrategyConfig(Builder builder) {
        this.name = builder.name;
        this.webP = builder.webP;
        this.quality = builder.quality;
    }

    public static Builder newBuilderWithName(String name) {
        return new Builder(name);
    }

    public static class Builder {
        private final String name;
        private boolean webP;
        private TaobaoImageUrlStrategy.ImageQuality quality;

        Builder(String name) {
            this.name = name;
        }

        public Builder enableWebP(boolean enabled) {
            this.webP = enabled;
            return this;
        }

        public Builder setFinalImageQuality(TaobaoImageUrlStrategy.ImageQuality quality) {
            this.quality = quality;
            return this;
        }

        public ImageStrategyConfig build() {
            return new ImageStrategyConfig(this);
        }
    }
}
