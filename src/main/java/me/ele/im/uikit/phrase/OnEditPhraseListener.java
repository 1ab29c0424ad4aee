package me.ele.im.uikit.phrase;

public interface OnEditPhraseListener {

}
