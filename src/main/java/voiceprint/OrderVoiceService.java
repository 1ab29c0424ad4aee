package voiceprint;

import java.util.List;

import me.ele.hb.voice.http.model.VoiceResponse;
import rx.Observable;

/**
 * Uploads the recording of an order announcement's dialogue with what was recognised. The tree
 * names no endpoint for it, so the upload fails with an error the caller logs.
 */
public class OrderVoiceService {
    private static final OrderVoiceService INSTANCE = new OrderVoiceService();

    public static OrderVoiceService getInstance() {
        return INSTANCE;
    }

    public Observable<VoiceResponse> uploadRecognition(String trackingId, boolean recognized, String filePath,
                                                       List<String> keyWords) {
        return Observable.error(new IllegalStateException("no recognition upload endpoint: " + trackingId));
    }
}
