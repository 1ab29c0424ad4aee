/*
 * Adapts speech-dialogue events to a caller's RecognizeCallback, forwarding start, stop,
 * audio-level, audio-file and result events only when a callback was supplied.
 * handleRecognizeResult converts the engine result, stores it as lastResult, reports it, and gives
 * the caller a RecognizeController that relays reply and finish to the engine's ReplyCallback.
 * When the recorded file arrives through onAudioFiled, uploadRecording uses lastResult and the
 * params' tag to choose one of three outcomes: a voice-print upload, a recognition upload keyed by
 * tracking id, or deleting the file. The recording is therefore judged by the most recent result
 * stored before it arrives.
 */
package me.ele.hb.voice;

import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.socks.library.KLog;

import dialogue.DialogueCallback;
import dialogue.ReplyCallback;

import java.util.Arrays;

import me.ele.hb.voice.config.HBVoiceConfig;
import me.ele.hb.voice.http.model.VoiceResponse;
import me.ele.hb.voice.spi.model.HBRecognizeResult;
import me.ele.hb.voice.spi.params.BaseRecognizeParams;
import me.ele.lpdfoundation.network.ErrorResponse;
import me.ele.lpdfoundation.network.rx.CommonSubscriber;
import me.ele.nui.voice.recognizer.HBRecognizerResult;

import recognize.RecognizeCallback;
import recognize.RecognizeController;

import rx.android.schedulers.AndroidSchedulers;

import app.rx.support.RxSchedulers;

import voiceprint.OrderVoiceService;
import voiceprint.VoicePrintService;

import app.voice.VoiceEventReporter;
import app.voice.VoiceFileCleaner;

/**
 * Description : 对象回调包装对象
 */

public class RecognitionCallbackWrapper implements DialogueCallback {
    /**
     * Each method, including those of the anonymous subscribers and controller with their own
     * flags, first checks this. When InstrumentAPI supports the method's key, the call is
     * dispatched through it and the body is skipped.
     */
    private static transient ISurgeon $surgeonFlag;

    private RecognizeCallback callback;
    private BaseRecognizeParams params;
    /**
     * Written only in handleRecognizeResult and read by uploadRecording. It stays null until the
     * first result arrives, and while it is null uploadRecording returns early.
     */
    private HBRecognizeResult lastResult;

    public RecognitionCallbackWrapper(RecognizeCallback callback, BaseRecognizeParams params) {
        this.callback = callback;
        this.params = params;
    }
    
    /**
     * Maps the four known engine result types one to one. Any other type, including null, falls
     * back to the success flag; for example, an unlisted type with isRecognizerSuccess true yields
     * HB_RECOGNIZER_SUCCESS.
     */
    private HBRecognizeResult.ResultType convertResultType(HBRecognizerResult.ResultType type, boolean isRecognizerSuccess) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (HBRecognizeResult.ResultType) surgeon.surgeon$dispatch("6", new Object[]{this, type, isRecognizerSuccess});
        }

        if (type == HBRecognizerResult.ResultType.HB_RECOGNIZER_SUCCESS) {
            return HBRecognizeResult.ResultType.HB_RECOGNIZER_SUCCESS;
        } else if (type == HBRecognizerResult.ResultType.HB_RECOGNIZER_FAILURE) {
            return HBRecognizeResult.ResultType.HB_RECOGNIZER_FAILURE;
        } else if (type == HBRecognizerResult.ResultType.HB_RECOGNIZER_START_DIALOGUE_FAILURE) {
            return HBRecognizeResult.ResultType.HB_RECOGNIZER_START_DIALOGUE_FAILURE;
        } else if (type == HBRecognizerResult.ResultType.HB_RECOGNIZER_TIMEOUT) {
            return HBRecognizeResult.ResultType.HB_RECOGNIZER_TIMEOUT;
        } else {
            if (isRecognizerSuccess) {
                return HBRecognizeResult.ResultType.HB_RECOGNIZER_SUCCESS;
            } else {
                return HBRecognizeResult.ResultType.HB_RECOGNIZER_FAILURE;
            }
        }
    }
    
    private void uploadRecording(String filePath) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, filePath});
            return;
        }

        // Without a stored result, params or a non-empty path, the file is left in place, neither
        // uploaded nor deleted.
        if (lastResult == null || params == null || TextUtils.isEmpty(filePath)) {
            return;
        }

        String tag = params.getTag();

        boolean isRecognizerSuccess = lastResult.isRecognizerSuccess();
        //判断开关是否开启：声音识别上报开启了，且为 NuiExperience 的语音播报、且识别成功，再使用声音识别上报接口上报
        boolean isVoicePrintingOpen = TextUtils.equals("NuiExperience", tag) && HBVoiceConfig.isVoicePrintOpen() && isRecognizerSuccess;
        // For example, a result under tag NuiExperience with voice print enabled goes to
        // VoicePrintService. A failed result under the same tag goes to the else branch instead.
        if (isVoicePrintingOpen) {
            // The upload runs on the IO scheduler and its outcome is observed on the main thread.
            // Success and failure are only logged after the base subscriber handles them, and this
            // branch deletes no file.
            VoicePrintService.getInstance().uploadVoice(filePath)
                    .subscribeOn(RxSchedulers.getIoScheduler())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CommonSubscriber<String>() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void onSuccess(String voiceResponse) {
                            ISurgeon surgeon = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon, "1")) {
                                surgeon.surgeon$dispatch("1", new Object[]{this, voiceResponse});
                                return;
                            }

                            super.onSuccess(voiceResponse);
                            KLog.e("RecognitionCallbackWrapper", "uploadVoice result = " + voiceResponse);
                        }

                        @Override
                        public void onFailure(ErrorResponse ex) {
                            ISurgeon surgeon = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon, "2")) {
                                surgeon.surgeon$dispatch("2", new Object[]{this, ex});
                                return;
                            }

                            super.onFailure(ex);
                            KLog.e("RecognitionCallbackWrapper", "uploadVoice error = " + ex);
                        }
                    });
        } else {
            // When the upload-voice switch is off, the recording is deleted and nothing is sent;
            // this is the only place in this class that deletes the file.
            boolean isOrangeUploadVoiceOpen = HBVoiceConfig.isUploadVoiceOpen();
            if (!isOrangeUploadVoiceOpen) {
                KLog.e("RecognitionCallbackWrapper", "isOrangeUploadVoiceOpen = " + isOrangeUploadVoiceOpen);
                VoiceFileCleaner.deleteFile(filePath);
                return;
            }

            String trackingId = params.getTrackingId();
            String[] keyWords = params.getKeyWords();
            // On success with a matched keyword, only that keyword is sent instead of the expected
            // list; for example, expected {a, b} with match b sends [b].
            if (isRecognizerSuccess && !TextUtils.isEmpty(lastResult.getKeyWord())) {
                String[] actualKeyWords = new String[]{lastResult.getKeyWord()};
                keyWords = actualKeyWords;
            }

            // Without a tracking id the method returns before uploading, and the file is kept.
            if (TextUtils.isEmpty(trackingId)) {
                return;
            }

            // keyWords must be non-null here, because Arrays.asList rejects a null array with
            // NullPointerException.
            OrderVoiceService.getInstance().uploadRecognition(trackingId, isRecognizerSuccess, filePath, Arrays.asList(keyWords))
                    .subscribeOn(RxSchedulers.getIoScheduler())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CommonSubscriber<VoiceResponse>() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void onSuccess(VoiceResponse voiceResponse) {
                            ISurgeon surgeon = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon, "1")) {
                                surgeon.surgeon$dispatch("1", new Object[]{this, voiceResponse});
                                return;
                            }

                            super.onSuccess(voiceResponse);
                            KLog.e("RecognitionCallbackWrapper", "uploadVoice result = " + voiceResponse.toString());
                        }

                        @Override
                        public void onFailure(ErrorResponse ex) {
                            ISurgeon surgeon = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon, "2")) {
                                surgeon.surgeon$dispatch("2", new Object[]{this, ex});
                                return;
                            }

                            super.onFailure(ex);
                            KLog.e("RecognitionCallbackWrapper", "uploadVoice error = " + ex);
                        }
                    });
        }
    }
    
    /**
     * Like the other forwarding events, this one is logged first and passed on only if a callback
     * was supplied; with a null callback it is dropped.
     */
    @Override
    public void onStartSpeechDialogue() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }

        KLog.e("RecognitionCallbackWrapper", "onStartSpeechDialogue");
        if (callback != null) {
            callback.onStartSpeechDialogue();
        }
    }

    @Override
    public void onStopSpeechDialogue() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this});
            return;
        }

        KLog.e("RecognitionCallbackWrapper", "onStopSpeechDialogue");
        if (callback != null) {
            callback.onStopSpeechDialogue();
        }
    }

    @Override
    public void onAudioFiled(String file) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, file});
            return;
        }

        KLog.e("RecognitionCallbackWrapper", "onNuiAudioFiled file = " + file);
        // The upload step depends on a callback being present. With a null callback the file is
        // not forwarded, uploaded or deleted. The caller is notified before uploadRecording runs,
        // which may then delete the same file.
        if (callback != null) {
            callback.onAudioFiled(file);
            uploadRecording(file);
        }
    }

    @Override
    public void handleRecognizeResult(HBRecognizerResult result, final ReplyCallback replyCallback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, result, replyCallback});
            return;
        }

        // With a null callback the result is not converted, stored or reported, so lastResult
        // stays unset and a later onAudioFiled skips the upload.
        if (callback != null) {
            HBRecognizeResult res = new HBRecognizeResult(
                    result.getKeyWord(), result.isRecognizerSuccess(),
                    convertResultType(result.getResultType(), result.isRecognizerSuccess())
            );
            res.setCode(result.getCode());
            // Stored before the caller is notified, so that an onAudioFiled arriving afterwards
            // sees this result.
            lastResult = res;

            KLog.e("RecognitionCallbackWrapper", "handleRecognizeResult res = " + res);
            VoiceEventReporter.reportRecognizeResult(params, result);
            // The anonymous controller keeps the engine's replyCallback, which is declared final
            // for this capture. This lets the caller reply with a message and close delay, or
            // finish, even after this method returns.
            callback.onRecognizeResult(res, new RecognizeController() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void reply(String message, int delayCloseSeconds) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        surgeon.surgeon$dispatch("1", new Object[]{this, message, delayCloseSeconds});
                        return;
                    }

                    replyCallback.reply(message, delayCloseSeconds);
                }

                @Override
                public void finish() {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "2")) {
                        surgeon.surgeon$dispatch("2", new Object[]{this});
                        return;
                    }

                    replyCallback.finish();
                }
            });
        }
    }

    @Override
    public void onNuiAudioRMSChanged(float value) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, value});
            return;
        }

        // Audio level changes are forwarded without logging, unlike the other dialogue events.
        if (callback != null) {
            callback.onAudioRMSChanged(value);
        }
    }
}
