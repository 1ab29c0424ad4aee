package ttsplay;

import app.voice.VoiceEventReporter;
import me.ele.hb.voice.spi.params.BasePlayParams;
import me.ele.soundmanager.player.playitem.PlaybackListener;

/**
 * Reports how a spoken announcement ended, against the request it was made for.
 */
public class TtsPlayListener implements PlaybackListener {
    private final BasePlayParams params;

    public TtsPlayListener(BasePlayParams params) {
        this.params = params;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onError(String errorCode) {
        VoiceEventReporter.reportPlayEnd(params, false, errorCode);
    }

    @Override
    public void onComplete() {
        VoiceEventReporter.reportPlayEnd(params, true, "");
    }
}
