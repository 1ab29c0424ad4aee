package me.ele.im.uikit.phrase;

/**
 * 编辑常用语
 */
public interface OnEditPhraseListener {
    void onEditPhrase();
}
