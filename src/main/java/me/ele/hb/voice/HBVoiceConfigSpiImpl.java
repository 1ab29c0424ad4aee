/*
 * Bridges the voice config SPI to the speech and sound singletons. applyConfig copies a
 * VoiceEngineConfig's fields into a SpeechConfig built by its Builder and applies it to
 * SpeechManager. isEnabled reports whether SoundManager is enabled.
 */
package me.ele.hb.voice;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import javax.inject.Singleton;

import me.ele.omniknight.annotation.Implementation;

import app.sound.SoundManager;

import speech.SpeechConfig;
import speech.SpeechManager;

import voicespi.IHBVoiceConfigSpi;
import voicespi.VoiceEngineConfig;

/**
 * Description : 服务于新播报引擎的配置实现类
 */
@Implementation
@Singleton
public class HBVoiceConfigSpiImpl implements IHBVoiceConfigSpi {
    /**
     * Checked at the start of each method: when InstrumentAPI supports it for the method's key,
     * the call is dispatched through it and the body below is skipped.
     */
    private static transient ISurgeon $surgeonFlag;

    @Override
    public void applyConfig(VoiceEngineConfig config) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, config});
            return;
        }

        // A null config is ignored, so SpeechManager receives no new configuration from this call.
        if (config != null) {
            SpeechConfig speechConfig = new SpeechConfig.Builder(config.appKey)
                    .setToken(config.token)
                    .setUrl(config.url)
                    .setServiceMode(config.serviceMode)
                    .setDeviceId(config.deviceId)
                    .setWorkspace(config.workspace)
                    .build();
            SpeechManager.getInstance().applyConfig(speechConfig);
        }
    }

    @Override
    public boolean isEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "22")) {
            // The dispatched result is cast and unboxed to boolean, so a null return would throw
            // NullPointerException.
            return (Boolean) surgeon.surgeon$dispatch("22", new Object[]{this});
        }

        return SoundManager.getInstance().isEnabled();
    }
}
