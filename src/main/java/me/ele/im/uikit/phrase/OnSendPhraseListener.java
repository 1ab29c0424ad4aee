package me.ele.im.uikit.phrase;

/**
 * 发送常用语
 */
public interface OnSendPhraseListener {
    void onSendPhrase(String phrase, int position);
}
