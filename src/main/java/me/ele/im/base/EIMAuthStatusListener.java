package me.ele.im.base;

public interface EIMAuthStatusListener {

}
