package voiceprint;

import rx.Observable;

/**
 * Uploads the recording of a recognised dialogue for voiceprint training. The tree names no
 * endpoint for it, so the upload fails with an error the caller logs.
 */
public class VoicePrintService {
    private static final VoicePrintService INSTANCE = new VoicePrintService();

    public static VoicePrintService getInstance() {
        return INSTANCE;
    }

    public Observable<String> uploadVoice(String filePath) {
        return Observable.error(new IllegalStateException("no voiceprint upload endpoint: " + filePath));
    }
}
