// Stand-in for the Alibaba NUI speech SDK (com.alibaba.idst.nui): the recognizer's callback.
package com.alibaba.idst.nui;

public interface INativeNuiCallback {
    int onNuiNeedAudioData(byte[] data, int len);

    void onNuiAudioStateChanged(Constants.AudioState state);

    void onNuiAudioRMSChanged(float volume);

    void onNuiVprEventCallback(Constants.NuiVprEvent event);

    void onNuiEventCallback(Constants.NuiEvent event, int resultCode, int arg2, KwsResult kwsResult,
                            AsrResult asrResult);
}
