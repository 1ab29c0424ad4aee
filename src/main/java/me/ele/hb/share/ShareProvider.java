/*
 * A public entry point that hands out the shared default ShareData and fresh content builders,
 * each by delegating to a ShareManager method in the same package. No state lives here. Every
 * method first lets the $surgeonFlag hook answer for its key and otherwise returns ShareManager's
 * value.
 */
package me.ele.hb.share;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import me.ele.hb.share.content.HBSharedMiniProgram;
import me.ele.hb.share.content.ImageShareContent;
import me.ele.hb.share.content.LinkShareContent;
import me.ele.hb.share.content.TextShareContent;

/**
 * Facade instance for Share SDK
 */
public class ShareProvider {
    private static transient ISurgeon $surgeonFlag;

    /**
     * 默认参数
     */
    public static ShareData getDefaultData() {
        final ISurgeon $change = $surgeonFlag;
        if (InstrumentAPI.support($change, "1")) {
            return (ShareData) $change.surgeon$dispatch("1", new Object[0]);
        }
        // Returns the single ShareManager.defaultData object, so a change made through it, such as
        // withTitle, is seen by every caller.
        return ShareManager.defaultData;
    }

    /**
     * 使用图片分享Builder
     */
    public static TextShareContent.Builder getImageShareParams() {
        final ISurgeon $change = $surgeonFlag;
        if (InstrumentAPI.support($change, "2")) {
            return (TextShareContent.Builder) $change.surgeon$dispatch("2", new Object[0]);
        }
        // Returns a new TextShareContent builder on each call, taken from
        // ShareManager.createImageShareParams, so two calls never share a builder.
        return ShareManager.createImageShareParams();
    }

    /**
     * 使用Web分享Builder
     */
    public static ImageShareContent.Builder getWebShareParams() {
        final ISurgeon $change = $surgeonFlag;
        if (InstrumentAPI.support($change, "3")) {
            return (ImageShareContent.Builder) $change.surgeon$dispatch("3", new Object[0]);
        }
        // Returns a fresh ImageShareContent builder from ShareManager.createWebShareParams.
        return ShareManager.createWebShareParams();
    }

    /**
     * 使用蜂鸟小程序分享Builder
     */
    public static HBSharedMiniProgram.Builder getMiniProgramParams() {
        final ISurgeon $change = $surgeonFlag;
        if (InstrumentAPI.support($change, "4")) {
            return (HBSharedMiniProgram.Builder) $change.surgeon$dispatch("4", new Object[0]);
        }
        // Returns a fresh HBSharedMiniProgram builder from ShareManager.createMiniProgramParams.
        return ShareManager.createMiniProgramParams();
    }

    /**
     * 使用视频分享Builder
     */
    public static LinkShareContent.Builder getVideoShareParams() {
        final ISurgeon $change = $surgeonFlag;
        if (InstrumentAPI.support($change, "5")) {
            return (LinkShareContent.Builder) $change.surgeon$dispatch("5", new Object[0]);
        }
        // Returns a fresh LinkShareContent builder from ShareManager.createVideoShareParams.
        return ShareManager.createVideoShareParams();
    }

}
