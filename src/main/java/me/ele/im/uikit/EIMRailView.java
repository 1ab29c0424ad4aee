package me.ele.im.uikit;

public interface EIMRailView {

}
