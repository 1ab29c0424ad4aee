package me.ele.im.uikit.shortcut;

import java.util.List;

import me.ele.im.uikit.text.TextAtModel;

/**
 * 发送带@的文本
 */
public interface OnSendAtTextListener {
    void onSendAtText(List<TextAtModel> atModels);

    void onShowAtOther();
}
