package voicespi;

import me.ele.hb.voice.spi.params.PlayFileParams;
import me.ele.hb.voice.spi.params.PlayFileRecognizeParams;
import me.ele.hb.voice.spi.params.PlayTtsParams;
import me.ele.hb.voice.spi.params.PlayTtsRecognizeParams;
import me.ele.soundmanager.player.playitem.PlaybackItem;
import recognize.RecognizeCallback;

/**
 * The announcement service: plays a raw sound or a text, optionally followed by speech
 * recognition. The route table's service map binds it to its implementation.
 */
public interface IHBVoiceNewSpi {
    PlaybackItem playFile(PlayFileParams params);

    PlaybackItem playTts(PlayTtsParams params);

    PlaybackItem playFileRecognize(PlayFileRecognizeParams params, RecognizeCallback callback);

    PlaybackItem playTtsRecognize(PlayTtsRecognizeParams params, RecognizeCallback callback);

    boolean isRecognizeAvailable();

    boolean isTtsAvailable();
}
