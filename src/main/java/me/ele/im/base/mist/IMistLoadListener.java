package me.ele.im.base.mist;

public interface IMistLoadListener {
    void loadEnd(String businessType, String msgJson);
}
