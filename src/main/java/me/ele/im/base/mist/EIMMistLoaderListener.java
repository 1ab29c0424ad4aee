package me.ele.im.base.mist;

public interface EIMMistLoaderListener {
    void load(String templateId, RequestMistBody requestMistBody, EIMMistResultCallBack callBack);
}
