package me.ele.im.base.recognizer;

public interface EIMSpeechRecognizerLoader {

}
