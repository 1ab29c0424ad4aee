package me.ele.im.base.user;

public interface EIMAuthTokenCallback {

}
