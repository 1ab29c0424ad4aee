package me.ele.im.base.conversation;

public interface EIMGroupCallback {

}
