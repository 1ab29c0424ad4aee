package me.ele.im.base;

import android.graphics.Color;
import android.text.TextUtils;

/**
 * 品牌色，由接入方配置（如 "#1A89FA"）
 */
public class BrandColorManager {
    private static final String DEFAULT_BRAND_COLOR = "#1A89FA";
    private static final BrandColorManager INSTANCE = new BrandColorManager();

    private String brandColor = DEFAULT_BRAND_COLOR;

    public static BrandColorManager getInstance() {
        return INSTANCE;
    }

    public void setBrandColor(String brandColor) {
        if (!TextUtils.isEmpty(brandColor)) {
            this.brandColor = brandColor;
        }
    }

    public String getBrandColor() {
        return brandColor;
    }

    /** The brand colour as a colour int; the default one when the configured value can't be parsed. */
    public int getParsedBrandColor() {
        try {
            return Color.parseColor(brandColor);
        } catch (IllegalArgumentException e) {
            return Color.parseColor(DEFAULT_BRAND_COLOR);
        }
    }
}
