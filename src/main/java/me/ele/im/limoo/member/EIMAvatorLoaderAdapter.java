package me.ele.im.limoo.member;

public interface EIMAvatorLoaderAdapter {

}
