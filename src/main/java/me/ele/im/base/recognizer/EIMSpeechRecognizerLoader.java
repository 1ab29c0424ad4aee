package me.ele.im.base.recognizer;

/**
 * 接入方提供的语音转文字
 */
public interface EIMSpeechRecognizerLoader {
    void load(String url, RequestRecognizerBody body, EIMSpeechRecognizerCallBack callBack);
}
