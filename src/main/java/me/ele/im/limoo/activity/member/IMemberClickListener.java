package me.ele.im.limoo.activity.member;

import android.view.View;

import java.util.List;

/**
 * 点选成员
 */
public interface IMemberClickListener {
    void onItemClick(View view, List<GroupMember> selected);
}
