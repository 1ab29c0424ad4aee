package me.ele.im.base.emoji.network;

public interface IMEmojiloadListener {
    void loadEnd(boolean isSuccess);
}
