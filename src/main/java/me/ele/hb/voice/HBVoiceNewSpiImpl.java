/*
 * Turns play requests for a raw sound file or TTS text, each with or without keyword recognition,
 * into playback items and queues them on SoundManager's player. Each play method returns whatever
 * play gives back. Every play method follows the same order: log the params as JSON, track the
 * start event, build and configure the item, attach an extras Bundle, track the occurrence event,
 * report play start, then call play. The recognize variants wrap the caller's RecognizeCallback in
 * RecognitionCallbackWrapper so that results and recordings pass through it first. Two
 * availability checks read SpeechManager, and a settings flag can force TTS to be reported
 * unavailable.
 */
package me.ele.hb.voice;

import android.os.Bundle;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.socks.library.KLog;

import javax.inject.Singleton;

import app.util10.JsonUtils2;

import me.ele.foundation.Application;
import me.ele.hb.voice.spi.params.PlayFileParams;
import me.ele.hb.voice.spi.params.PlayFileRecognizeParams;
import me.ele.hb.voice.spi.params.PlayTtsParams;
import me.ele.hb.voice.spi.params.PlayTtsRecognizeParams;
import me.ele.nui.voice.recognizer.RecognizerPlaybackItem;
import me.ele.omniknight.annotation.Implementation;
import me.ele.soundmanager.player.playitem.BasePlaybackItem;
import me.ele.soundmanager.player.playitem.FilePlaybackItem;
import me.ele.soundmanager.player.playitem.PlaybackItem;

import recognize.RecognizeCallback;

import app.sound.SoundManager;

import speech.SpeechManager;

import tts.TtsFilePlaybackItem;

import ttsplay.TtsPlayListener;

import voicespi.IHBVoiceNewSpi;

import app.voice.BigHelperSettings;
import app.voice.VoiceEventReporter;
import app.voice.VoiceTracker;

/**
 * Description : 服务于新播报引擎的实现类
 */
@Implementation
@Singleton
public class HBVoiceNewSpiImpl implements IHBVoiceNewSpi {
    /**
     * Shared by every method here: when InstrumentAPI.support accepts it for a method's key, that
     * call is dispatched through it and the method's own body never runs.
     */
    private static transient ISurgeon $surgeonFlag;

    @Override
    public PlaybackItem playFile(PlayFileParams params) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (PlaybackItem) surgeon.surgeon$dispatch("5", new Object[]{this, params});
        }

        KLog.e("IHBVoiceNewSpi", "playFile param = " + JsonUtils2.toJson(params));

        // Start and occurrence events are tracked on either side of item construction. File
        // playback has no text, so an empty string fills the text slot.
        VoiceTracker.trackEvent("playFile", params.getTrackEventStart(), "", params.getTrackingIds());

        // The raw id selects the sound. Tag, player, priority type and priority, the sticky flag
        // (taken from whether play during a call is enabled) and the volume ratio are all set
        // before the item is queued.
        BasePlaybackItem item = new FilePlaybackItem(params.getRawId());
        item.setTag(params.getTag());
        item.setPlayer(SoundManager.getInstance().getPlayer());
        item.setPriorityType(params.getPriorityType());
        item.setPriority(params.getPriority());
        item.setSticky(params.isEnablePlayInCall());
        item.setVolume(params.getVolumeRatio());
        item.attachContext(Application.getApplicationContext());

        // Extras are stored under plain string keys, so any code reading expire_time or
        // tracking_ids must use exactly these spellings.
        Bundle bundle = new Bundle();
        bundle.putLong("expire_time", params.getExpireTime());
        bundle.putStringArray("tracking_ids", params.getTrackingIds());
        item.setExtras(bundle);

        VoiceTracker.trackEvent("playFile", params.getTrackEventOccr(), "", params.getTrackingIds());
        VoiceEventReporter.reportPlayStart(params);
        return SoundManager.getInstance().play(item);
    }

    @Override
    public PlaybackItem playTts(PlayTtsParams params) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (PlaybackItem) surgeon.surgeon$dispatch("7", new Object[]{this, params});
        }

        KLog.e("IHBVoiceNewSpi", "playTts param = " + JsonUtils2.toJson(params));

        VoiceTracker.trackEvent("playTts", params.getTrackEventStart(), params.getText(), params.getTrackingIds());

        // The tag and text go into the constructor, so unlike playFile there is no setTag call. A
        // TtsPlayListener built from the same params is also attached.
        BasePlaybackItem item = new TtsFilePlaybackItem(params.getTag(), params.getText());
        item.setPlayer(SoundManager.getInstance().getPlayer());
        item.setPriorityType(params.getPriorityType());
        item.setPriority(params.getPriority());
        item.setSticky(params.isEnablePlayInCall());
        item.setVolume(params.getVolumeRatio());
        item.setListener(new TtsPlayListener(params));
        item.attachContext(Application.getApplicationContext());

        Bundle bundle = new Bundle();
        bundle.putLong("expire_time", params.getExpireTime());
        // Only this TTS path stores is_play_di_at_end; the other play methods do not put that key
        // in their extras.
        bundle.putBoolean("is_play_di_at_end", params.isPlayDiAtEnd());
        bundle.putStringArray("tracking_ids", params.getTrackingIds());
        item.setExtras(bundle);

        VoiceTracker.trackEvent("playTts", params.getTrackEventOccr(), params.getText(), params.getTrackingIds());
        VoiceEventReporter.reportPlayStart(params);
        return SoundManager.getInstance().play(item);
    }

    @Override
    public PlaybackItem playFileRecognize(PlayFileRecognizeParams params, RecognizeCallback callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (PlaybackItem) surgeon.surgeon$dispatch("6", new Object[]{this, params, callback});
        }

        KLog.e("IHBVoiceNewSpi", "playFileRecognize param = " + JsonUtils2.toJson(params));

        VoiceTracker.trackEvent("playFileRecognize", params.getTrackEventStart(), "", params.getTrackingIds());

        // The recognizer item is built from the tag, the raw file id, the expected keywords and
        // SpeechManager's current recognize params. Unlike the plain playback paths, it gets no
        // sticky flag or volume setting.
        RecognizerPlaybackItem item = new RecognizerPlaybackItem(
                params.getTag(), params.getRawId(), params.getKeyWords(), SpeechManager.getInstance().getRecognizeParams()
        );
        item.setPriorityType(params.getPriorityType());
        item.setPriority(params.getPriority());
        item.setPlayer(SoundManager.getInstance().getPlayer());
        // The wrapper receives the params as well as the caller's callback. It uses the params for
        // result reporting and to decide whether the recorded audio is uploaded or deleted.
        item.setCallback(new RecognitionCallbackWrapper(callback, params));
        item.attachContext(Application.getApplicationContext());

        Bundle bundle = new Bundle();
        bundle.putLong("expire_time", params.getExpireTime());
        bundle.putStringArray("tracking_ids", params.getTrackingIds());
        item.setExtras(bundle);

        VoiceTracker.trackEvent("playFileRecognize", params.getTrackEventOccr(), "", params.getTrackingIds());
        VoiceEventReporter.reportPlayStart(params);
        return SoundManager.getInstance().play(item);
    }

    @Override
    public PlaybackItem playTtsRecognize(PlayTtsRecognizeParams params, RecognizeCallback callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (PlaybackItem) surgeon.surgeon$dispatch("8", new Object[]{this, params, callback});
        }

        KLog.e("IHBVoiceNewSpi", "playTtsRecognize param = " + JsonUtils2.toJson(params));

        // The tracking events here use the single getTrackingId value, while the extras below
        // store the getTrackingIds array.
        VoiceTracker.trackEvent("playTtsRecognize", params.getTrackEventStart(), params.getText(), params.getTrackingId());

        RecognizerPlaybackItem item = new RecognizerPlaybackItem(
                params.getTag(), params.getText(), params.getKeyWords(), SpeechManager.getInstance().getRecognizeParams()
        );
        item.setPriorityType(params.getPriorityType());
        item.setPriority(params.getPriority());
        item.setPlayer(SoundManager.getInstance().getPlayer());
        item.setCallback(new RecognitionCallbackWrapper(callback, params));
        item.attachContext(Application.getApplicationContext());

        // This bundle holds only tracking_ids; no expire_time is put in it for TTS recognition.
        Bundle bundle = new Bundle();
        bundle.putStringArray("tracking_ids", params.getTrackingIds());
        item.setExtras(bundle);

        VoiceTracker.trackEvent("playTtsRecognize", params.getTrackEventOccr(), params.getText(), params.getTrackingId());
        VoiceEventReporter.reportPlayStart(params);
        return SoundManager.getInstance().play(item);
    }

    @Override
    public boolean isRecognizeAvailable() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            return (Boolean) surgeon.surgeon$dispatch("15", new Object[]{this});
        }

        return SpeechManager.getInstance().isRecognizeAvailable();
    }
    
    @Override
    public boolean isTtsAvailable() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            return (Boolean) surgeon.surgeon$dispatch("14", new Object[]{this});
        }

        // When the tts_offline flag is enabled, TTS is reported unavailable whatever state
        // SpeechManager reports.
        if (BigHelperSettings.isFlagEnabled("tts_offline")) {
            return false;
        }

        return SpeechManager.getInstance().isTtsAvailable();
    }
}
