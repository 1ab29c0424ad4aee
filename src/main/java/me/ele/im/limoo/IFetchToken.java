package me.ele.im.limoo;

import me.ele.im.base.user.EIMAuthResultCallback;
import me.ele.im.limoo.network.RequestTokenBody;

public interface IFetchToken {
    void onFetch(String userId, RequestTokenBody requestTokenBody, EIMAuthResultCallback eimAuthResultCallback);
}
