package me.ele.im.limoo.activity.member;

import java.util.List;

import me.ele.im.uikit.text.TextAtModel;

/**
 * 选好要@的成员
 */
public interface IAddAtTextListener {
    void onAddAtText(List<TextAtModel> atModels, boolean isSelected);
}
