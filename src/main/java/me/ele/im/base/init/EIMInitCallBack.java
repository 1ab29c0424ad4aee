package me.ele.im.base.init;

public interface EIMInitCallBack {

}
