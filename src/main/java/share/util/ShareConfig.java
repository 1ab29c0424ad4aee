/*
 * Reads the share module's channel switches and thumbnail limits from ConfigReader under the
 * HBShare namespace. Each getter uses a fixed key and a default that is returned when config holds
 * no value. Every getter first offers the call to the static $surgeonFlag hook and returns the
 * hook's boxed result when the hook supports that getter's key.
 */
package share.util;

import androidx.annotation.RestrictTo;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import config.ConfigReader;

/**
 * 分享模块配置读取
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class ShareConfig {
    /**
     * Shared by all static getters; each getter is matched to the hook by its own key string, so a
     * hook entry replaces only that one getter.
     */
    private static transient ISurgeon $surgeonFlag;

    public static boolean isWechatShareEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Boolean) surgeon.surgeon$dispatch("1", new Object[0]);
        }
        // All four channel switches default to true, so each channel reads as enabled unless the
        // HBShare config sets its key to false.
        return ConfigReader.getBoolean("HBShare", "isWechatShareEnabled", true);
    }

    public static boolean isAlipayShareEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (Boolean) surgeon.surgeon$dispatch("2", new Object[0]);
        }
        return ConfigReader.getBoolean("HBShare", "isAlipayShareEnabled", true);
    }

    public static boolean isSmsShareEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Boolean) surgeon.surgeon$dispatch("3", new Object[0]);
        }
        return ConfigReader.getBoolean("HBShare", "isSmsShareEnabled", true);
    }

    public static boolean isSystemShareEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (Boolean) surgeon.surgeon$dispatch("4", new Object[0]);
        }
        return ConfigReader.getBoolean("HBShare", "isSystemShareEnabled", true);
    }

    public static int getWechatThumbnailMaxLength() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (Integer) surgeon.surgeon$dispatch("5", new Object[0]);
        }
        // The thumbnail length limits for WeChat images, WeChat web pages and Alipay images all
        // default to 200 when config holds no value.
        return ConfigReader.getInt("HBShare", "wechatShareImageThumbnailMaxLength", 200);
    }

    public static int getWechatWebPageThumbnailMaxLength() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (Integer) surgeon.surgeon$dispatch("7", new Object[0]);
        }
        return ConfigReader.getInt("HBShare", "wechatShareWebPageThumbnailMaxLength", 200);
    }

    public static int getAlipayThumbnailMaxLength() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (Integer) surgeon.surgeon$dispatch("8", new Object[0]);
        }
        return ConfigReader.getInt("HBShare", "alipayShareImageThumbnailMaxLength", 200);
    }

    public static int getWechatMiniProgramThumbnailMaxSize() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (Integer) surgeon.surgeon$dispatch("6", new Object[0]);
        }
        // A single value under one key covers both width and height of the mini-program thumbnail;
        // it defaults to 500, larger than the 200 used by the other thumbnail limits.
        return ConfigReader.getInt("HBShare", "wechatShareMiniProgramThumbnailMaxWidthAndHeight", 500);
    }

    public static boolean isSharingCheckEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (Boolean) surgeon.surgeon$dispatch("9", new Object[0]);
        }
        // The value comes from the key isSharingCheck, which differs from the method name, and
        // defaults to true.
        return ConfigReader.getBoolean("HBShare", "isSharingCheck", true);
    }
}
