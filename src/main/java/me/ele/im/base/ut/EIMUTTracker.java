package me.ele.im.base.ut;

public interface EIMUTTracker {

}
