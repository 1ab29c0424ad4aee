package me.ele.im.limoo.member;

/**
 * 接入方提供的头像加载
 */
public interface EIMAvatorLoaderAdapter {
    void loadBitmap(String url, Integer token, EIMAvatorLoadCallBack callBack);
}
