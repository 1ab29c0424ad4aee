package me.ele.im.base.emoji.network;

public interface ILoadAction {
    void doAction(String action, RequestEmojiBody body, EIMEmojiResultCallBack eimEmojiResultCallBack);
}
