package me.ele.im.base.log;

public interface EIMErrorReporter {

}
