package me.ele.im.base.phrase;

public interface EIMPhraseResultCallBack {
    void onSuccess(Object t);

    void onFail(int code, String msg);
}
