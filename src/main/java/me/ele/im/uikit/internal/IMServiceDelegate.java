package me.ele.im.uikit.internal;

import com.amap.api.maps.model.LatLng;

import java.util.Map;

import me.ele.im.uikit.message.SpeechRecognizeStatus;
import me.ele.im.uikit.message.model.Message;
import me.ele.im.uikit.message.model.VoiceMessage;
import me.ele.im.uikit.voice.VoicePlayerManager;

/**
 * 聊天页为消息列表提供的能力：播放语音、预览图片、重发、转文字等
 */
public interface IMServiceDelegate {
    void checkLocationPermission(LatLng latLng, String poiTitle, String poiAddress);

    Map<String, SpeechRecognizeStatus> getVoiceTransferMap();

    void markAsRead(Message message);

    void playAudio(String path);

    void playAudio(byte[] content, String path);

    void previewImage(String path, int width, int height);

    void registerAudioListener(String key, VoicePlayerManager.OnStateChangedListener listener);

    void unregisterAudioListener(String key);

    void resendMessage(Message message);

    void speechRecognize(VoiceMessage message);
}
