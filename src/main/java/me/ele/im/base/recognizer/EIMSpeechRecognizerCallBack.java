package me.ele.im.base.recognizer;

public interface EIMSpeechRecognizerCallBack {
    void onFail(int errorCode, String errorMessage);

    void onSuccess(String content);
}
