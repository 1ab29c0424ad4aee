package me.ele.im.uikit.shortcut;

public interface EIMShortCutClickListener {

}
