package me.ele.im.limoo.member_activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.resources.ViewIds;
import me.ele.im.base.constant.EIMGroupMemberTypeEnum;
import me.ele.im.base.user.EIMUserId;
import me.ele.im.limoo.member_activity.bean.GroupMember;

/**
 * The group member list: a manager on top, then the members under their letter headers.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberAdapterTest {

    private static GroupMember member(String uid, String name, EIMGroupMemberTypeEnum limit, String letter) {
        GroupMember member = new GroupMember();
        member.eimUserId = new EIMUserId(uid);
        member.groupId = "group-1";
        member.nickName = name;
        member.limit = limit;
        member.letter = letter;
        return member;
    }

    private static RecyclerView shownList(MemberAdapter adapter) {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        list.setAdapter(adapter);
        return list;
    }

    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    @Test
    public void aMemberLeavingAboveAnotherGivesThatOneTheLetterHeader() {
        GroupMember manager = member("1", "Max", EIMGroupMemberTypeEnum.MANAGER, "M");
        GroupMember alice = member("2", "Alice", EIMGroupMemberTypeEnum.NORMAL, "A");
        GroupMember amy = member("3", "Amy", EIMGroupMemberTypeEnum.NORMAL, "A");
        MemberAdapter adapter = new MemberAdapter(null);
        RecyclerView list = shownList(adapter);
        adapter.updateDataAndRefreshUI(new ArrayList<>(Arrays.asList(manager, alice, amy)));
        layout(list);

        adapter.updateDataAndRefreshUI(new ArrayList<>(Arrays.asList(manager, amy)));
        layout(list);

        TextView letter = list.findViewHolderForAdapterPosition(1).itemView.findViewById(ViewIds.letter);
        assertEquals(View.VISIBLE, letter.getVisibility());
        assertEquals("A", letter.getText().toString());
    }

    @Test
    public void aMemberRemovedFromTheManagersListLeavesTheList() {
        GroupMember manager = member("1", "Max", EIMGroupMemberTypeEnum.MANAGER, "M");
        GroupMember alice = member("2", "Alice", EIMGroupMemberTypeEnum.NORMAL, "A");
        GroupMember amy = member("3", "Amy", EIMGroupMemberTypeEnum.NORMAL, "A");
        MemberAdapter adapter = new MemberAdapter(null);
        RecyclerView list = shownList(adapter);
        // As the member screen does: the manager hands over its own list each time it changes it.
        List<GroupMember> members = new ArrayList<>(Arrays.asList(manager, alice, amy));
        adapter.updateDataAndRefreshUI(members);
        layout(list);

        members.remove(alice);
        adapter.updateDataAndRefreshUI(members);
        layout(list);

        TextView name = list.findViewHolderForAdapterPosition(1).itemView.findViewById(ViewIds.nickname);
        assertEquals("Amy", name.getText().toString());
    }
}
