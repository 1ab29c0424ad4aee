/*
 * Sends a voice message to a server-side speech-to-text request through a loader supplied by init.
 * init must run before start, or start reports failure code -111. The activity is held weakly, so
 * it may already be gone when a request body is built.
 */
package me.ele.im.uikit.voice;

import android.app.Activity;
import android.text.TextUtils;

import java.lang.ref.WeakReference;

import me.ele.im.base.message.EIMMessageContent;
import me.ele.im.base.message.content.EIMAudioContentImpl;
import me.ele.im.base.recognizer.EIMSpeechRecognizerCallBack;
import me.ele.im.base.recognizer.EIMSpeechRecognizerLoader;
import me.ele.im.base.recognizer.RequestRecognizerBody;
import me.ele.im.uikit.message.model.VoiceMessage;

/**
 * 调用服务端语音转文本
 */

public class SpeechRecognizerController {

  private WeakReference<Activity> mActivity;
  private EIMSpeechRecognizerLoader mLoader;

  public SpeechRecognizerController(Activity activity) {
    mActivity = new WeakReference<>(activity);
  }

  /**
   * Normalises the audio format by upper-casing it and stripping an "AUDIO/" prefix. When the
   * result is not AMR, MP3, WAV or PCM, it guesses the format from the URL. Example: "audio/amr "
   * becomes "AMR". Empty input, or content that is not audio, falls back to "AMR". An unrecognised
   * type such as "OGG" with a null URL is returned unchanged.
   */
  private String getMimeType(EIMMessageContent content, String url) {
    String mimeType = "";
    if (content instanceof EIMAudioContentImpl) {
      String mt = ((EIMAudioContentImpl) content).getMimeType();
      if (mt != null) {
        mimeType = mt.toUpperCase().trim();
      }
      if (mimeType.startsWith("AUDIO/")) {
        // 6 is the length of "AUDIO/".
        mimeType = mimeType.substring(6);
      }
      if (!mimeType.equals("AMR") && !mimeType.equals("MP3") && !mimeType.equals("WAV") && !mimeType
          .equals("PCM") && url != null) {
        url = url.toUpperCase();
        // Each later check overrides the earlier ones, so the last match wins. For example, a URL
        // containing both "amr" and "wav" yields "WAV".
        mimeType = url.contains("AMR") ? "AMR" : mimeType;
        mimeType = url.contains("MP3") ? "MP3" : mimeType;
        mimeType = url.contains("WAV") ? "WAV" : mimeType;
        mimeType = url.contains("PCM") ? "PCM" : mimeType;
      }
    }

    if (TextUtils.isEmpty(mimeType)) {
      mimeType = "AMR";
    }
    return mimeType;
  }

  public void start(final VoiceMessage message, EIMSpeechRecognizerCallBack callback) {
    // With no callback, nothing is sent and no failure is reported.
    if (callback == null) {
      return;
    }

    if (message != null && message.getRawMessage() != null && mLoader != null) {
      String mimeType = getMimeType(message.getRawMessage().getContent(), message.getUrl());
      // mActivity.get() returns null if the activity has been collected, and that null is passed
      // on.
      RequestRecognizerBody body = RequestRecognizerBody.createBody(mActivity.get(), message.getId(),
          message.getMediaId(), mimeType);
      mLoader.load("mtop.alsc.impaas.speechRecognizer", body, callback);
    } else {
      callback.onFail(-111, "start error");
    }
  }

  public void init(EIMSpeechRecognizerLoader loader) {
    mLoader = loader;
  }
}
