package voice.player;

import me.ele.hb.voice.spi.params.PlayFileParams;
import me.ele.hb.voice.spi.params.PlayFileRecognizeParams;
import me.ele.hb.voice.spi.params.PlayTtsParams;
import me.ele.hb.voice.spi.params.PlayTtsRecognizeParams;
import me.ele.omniknight.f_2;
import me.ele.soundmanager.player.playitem.PlaybackItem;
import playpriority.PriorityTypeConstants;
import recognize.RecognizeCallback;
import voicespi.IHBVoiceNewSpi;

/**
 * The app's entry to the announcement service that the route table's service map binds to
 * IHBVoiceNewSpi. While no implementation is bound, nothing plays and null is returned.
 */
public final class VoicePlayer {
    public static final int DEFAULT_PRIORITY_TYPE = PriorityTypeConstants.NEXT_PRIORITY;
    public static final int DEFAULT_RECOGNIZE_PRIORITY_TYPE = PriorityTypeConstants.IMMEDIATELY_PRIORITY;

    private VoicePlayer() {
    }

    private static IHBVoiceNewSpi service() {
        return f_2.e().m(IHBVoiceNewSpi.class);
    }

    public static PlaybackItem playFile(PlayFileParams params) {
        IHBVoiceNewSpi service = service();
        return service == null ? null : service.playFile(params);
    }

    public static PlaybackItem playTts(PlayTtsParams params) {
        IHBVoiceNewSpi service = service();
        return service == null ? null : service.playTts(params);
    }

    public static PlaybackItem play(PlayTtsParams params) {
        return playTts(params);
    }

    public static PlaybackItem playFileRecognize(PlayFileRecognizeParams params, RecognizeCallback callback) {
        IHBVoiceNewSpi service = service();
        return service == null ? null : service.playFileRecognize(params, callback);
    }

    public static PlaybackItem playTtsRecognize(PlayTtsRecognizeParams params, RecognizeCallback callback) {
        IHBVoiceNewSpi service = service();
        return service == null ? null : service.playTtsRecognize(params, callback);
    }

    public static boolean isTtsAvailable() {
        IHBVoiceNewSpi service = service();
        return service != null && service.isTtsAvailable();
    }

    public static boolean canPlayTts() {
        return isTtsAvailable();
    }

    public static boolean isAvailable() {
        return isTtsAvailable();
    }

    public static boolean isRecognizeAvailable() {
        IHBVoiceNewSpi service = service();
        return service != null && service.isRecognizeAvailable();
    }
}
