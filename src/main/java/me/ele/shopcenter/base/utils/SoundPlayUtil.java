/*
 * Plays a bundled notification sound chosen by a tag string. playSound maps the tag to a raw
 * resource id through a fixed table and logs the request. It stops early when no mapping exists,
 * and otherwise builds a file playback item handed to the shared sound manager. Failures while
 * building or playing are logged instead of thrown.
 */
package me.ele.shopcenter.base.utils;

import android.text.TextUtils;

import app.sound.SoundManager;
import logging.LogManager;
import me.ele.foundation.Application;
import me.ele.soundmanager.player.playitem.BasePlaybackItem;
import me.ele.soundmanager.player.playitem.FilePlaybackItem;
import me.ele.soundmanager.player.playitem.PlaybackPriorityType;
import resources.RawSounds;

public class SoundPlayUtil {
    /**
     * 按 soundTag 播放对应的提示音
     */
    public static void playSound(final String soundTag) {
        LogManager.getInstance().info("SoundPlayUtil", "playFile", "语音播报 soundTag=" + soundTag);
        int rawId = getSoundRawId(soundTag);
        // Tags missing from the table, including null, map to -1, so nothing is played and only a
        // log line is written.
        if (rawId < 0) {
            LogManager.getInstance().info("SoundPlayUtil", "playFile", "无音频 rawId=" + rawId);
            return;
        }
        try {
            // The item gets the tag, the sound manager's player, default priority and the
            // application context before it is queued; any exception here is logged as an info
            // message.
            BasePlaybackItem audioPlaybackItem = new FilePlaybackItem(rawId);
            audioPlaybackItem.setTag(soundTag);
            audioPlaybackItem.setPlayer(SoundManager.getInstance().getPlayer());
            audioPlaybackItem.setPriorityType(PlaybackPriorityType.DEFAULT);
            audioPlaybackItem.attachContext(Application.getApplicationContext());
            SoundManager.getInstance().play(audioPlaybackItem);
        } catch (Throwable e) {
            LogManager.getInstance().info("SoundPlayUtil", "playFile", "play error=" + e.toString());
        }
    }

    /**
     * Matches the whole tag exactly, including the ".m4a" suffix; the first match wins and any
     * other string returns -1.
     */
    private static int getSoundRawId(String soundTag) {
        int rawId = -1;
        if (TextUtils.equals(soundTag, "baozhu_new_order.m4a")) {
            rawId = RawSounds.baozhu_new_order;
        } else if (TextUtils.equals(soundTag, "baozhu_request_cancel.m4a")) {
            rawId = RawSounds.baozhu_request_cancel;
        } else if (TextUtils.equals(soundTag, "baozhu_cancel_order.m4a")) {
            rawId = RawSounds.baozhu_cancel_order;
        } else if (TextUtils.equals(soundTag, "baozhu_buy_hint.m4a")) {
            rawId = RawSounds.baozhu_buy_hint;
        } else if (TextUtils.equals(soundTag, "baozhu_need_send_self.m4a")) {
            rawId = RawSounds.baozhu_need_send_self;
        } else if (TextUtils.equals(soundTag, "baozhu_need_send_fengniao.m4a")) {
            rawId = RawSounds.baozhu_need_send_fengniao;
        } else if (TextUtils.equals(soundTag, "baozhu_rider_arrive.m4a")) {
            rawId = RawSounds.baozhu_rider_arrive;
        } else if (TextUtils.equals(soundTag, "baozhu_rider_start_send.m4a")) {
            rawId = RawSounds.baozhu_rider_start_send;
        } else if (TextUtils.equals(soundTag, "baozhu_finish_order_self.m4a")) {
            rawId = RawSounds.baozhu_finish_order_self;
        } else if (TextUtils.equals(soundTag, "baozhu_finish_order_fengniao.m4a")) {
            rawId = RawSounds.baozhu_finish_order_fengniao;
        } else if (TextUtils.equals(soundTag, "pt_cancel_message.m4a")) {
            // These two tags map to resources whose names carry a "base_" prefix that the tags
            // lack.
            rawId = RawSounds.base_pt_cancel_message;
        } else if (TextUtils.equals(soundTag, "pt_pickup_message.m4a")) {
            rawId = RawSounds.base_pt_pickup_message;
        } else if (TextUtils.equals(soundTag, "pt_new_order.m4a")) {
            rawId = RawSounds.pt_new_order;
        } else if (TextUtils.equals(soundTag, "pt_auto_accept_fail.m4a")) {
            rawId = RawSounds.pt_auto_accept_fail;
        }
        return rawId;
    }
}
