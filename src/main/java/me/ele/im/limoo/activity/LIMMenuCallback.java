package me.ele.im.limoo.activity;

public interface LIMMenuCallback {

}
