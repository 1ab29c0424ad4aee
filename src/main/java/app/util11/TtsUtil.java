/*
 * Plays a voice prompt, preferring spoken text-to-speech and falling back to a bundled raw audio
 * file. play checks its PlayParams and resolves the raw file name to a resource id. It then copies
 * the tag, voice type, in-call flag, priority and expiry onto whichever player request it builds.
 */
package app.util11;

import android.text.TextUtils;

import com.socks.library.KLog;

import app.config4.AppContext2;
import helmet.util.RawResourceHelper;
import voice.player.VoicePlayer;

import me.ele.hb.voice.spi.params.PlayFileParams;
import me.ele.hb.voice.spi.params.PlayTtsParams;

public class TtsUtil {
    public static void play(PlayParams params) {
        if (params == null) {
            KLog.e("[TTSUtil]", "params is empty");
            return;
        }

        // Stays 0 when no raw name is given, and a 0 here later blocks the file fallback.
        int rawId = 0;
        if (!TextUtils.isEmpty(params.rawName)) {
            rawId = RawResourceHelper.getRawResIdByName(AppContext2.getContext(), params.rawName);
        }

        // A tag is required even when text or a raw file is present; without it nothing plays.
        if (TextUtils.isEmpty(params.tag)) {
            KLog.e("[TTSUtil]", "mTag or mText is empty");
            return;
        }

        // Prefer TTS when available, otherwise fall back to the bundled raw audio file
        if (VoicePlayer.isTtsAvailable() && !TextUtils.isEmpty(params.text)) {
            PlayTtsParams voiceParams = new PlayTtsParams(params.tag, params.text, params.voiceType);
            voiceParams.setEnablePlayInCall(params.enablePlayInCall);
            voiceParams.setPriority(params.priority);
            voiceParams.setExpireTime(params.expireTime);
            VoicePlayer.playTts(voiceParams);
        } else {
            KLog.e("[TTSUtil]", "tts not available, play with file：rawId = " + rawId);
            // Example: if TTS is unavailable or the text is empty, and rawName names an existing
            // raw file, rawId is above 0 and the file plays. With no rawName, rawId stays 0 and
            // only an error is logged.
            if (rawId > 0) {
                PlayFileParams voiceParams = new PlayFileParams(params.tag, rawId, params.voiceType);
                voiceParams.setEnablePlayInCall(params.enablePlayInCall);
                voiceParams.setPriority(params.priority);
                voiceParams.setExpireTime(params.expireTime);
                VoicePlayer.playFile(voiceParams);
            } else {
                KLog.e("[TTSUtil]", "mRawId is empty");
            }
        }
    }

    public static class PlayParams {
        private final String tag;
        private final String text;
        private final String rawName;
        private int voiceType;
        private boolean enablePlayInCall;
        private int priority;
        private long expireTime;

        /**
         * The parameter order differs from the field order: priority and expireTime come before
         * enablePlayInCall.
         */
        public PlayParams(String tag, String text, String rawName, int voiceType, int priority, long expireTime, boolean enablePlayInCall) {
            this.tag = tag;
            this.text = text;
            this.rawName = rawName;
            this.voiceType = voiceType;
            this.priority = priority;
            this.expireTime = expireTime;
            this.enablePlayInCall = enablePlayInCall;
        }
    }
}
