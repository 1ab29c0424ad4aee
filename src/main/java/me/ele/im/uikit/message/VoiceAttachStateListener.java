/*
 * Keeps one voice playback listener registered with the IM service for the URL the view currently
 * shows. reRegisterAudioListener swaps both the URL and the registration, attaching registers
 * again and detaching removes it. setUrl only stores a URL, which is registered at the next
 * attach.
 */
package me.ele.im.uikit.message;

import android.text.TextUtils;
import android.view.View;

import me.ele.im.uikit.internal.IMServiceDelegate;
import me.ele.im.uikit.voice.VoicePlayerManager;

public class VoiceAttachStateListener implements View.OnAttachStateChangeListener {

    private final IMServiceDelegate imService;
    private final VoicePlayerManager.OnStateChangedListener listener;
    private String url;

    VoiceAttachStateListener(IMServiceDelegate imService, VoicePlayerManager.OnStateChangedListener listener) {
        this.imService = imService;
        this.listener = listener;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        // 使用了ViewHolder,重新注册语音监听回调
        if (!TextUtils.isEmpty(url)) {
            imService.registerAudioListener(url, listener);
        }
    }

    public void reRegisterAudioListener(String url) {
        // The old URL is unregistered first, so a view rebound to another message stops getting
        // state changes for the previous one.
        imService.unregisterAudioListener(this.url);
        this.url = url;
        if (!TextUtils.isEmpty(url)) {
            imService.registerAudioListener(url, listener);
        }
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        imService.unregisterAudioListener(url);
    }

    void setUrl(String url) {
        this.url = url;
    }
}
