/*
 * Shows the sorted member list in a RecyclerView. Each row's header letter, permission label,
 * divider and bottom line are worked out from the row's position and the row before it. New data
 * arrives through updateDataAndRefreshUI, which diffs it against the rows on screen and then
 * rebinds them all. Two lookup methods translate between an index letter and a row position, with
 * "↑" standing for members who are not NORMAL.
 */
package me.ele.im.limoo.member_activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.ta.utdid2.android.utils.StringUtils;

import app.resources.LayoutIds;

import java.util.ArrayList;
import java.util.List;

import me.ele.im.base.constant.EIMGroupMemberTypeEnum;
import me.ele.im.base.utils.CollectionUtils;
import me.ele.im.limoo.member_activity.bean.GroupMember;
import me.ele.im.uikit.EIMImageLoaderAdapter;

public class MemberAdapter extends RecyclerView.Adapter<MemberViewHolder> {
    /**
     * Replaced rather than mutated by updateDataAndRefreshUI.
     */
    private List<GroupMember> memberList = new ArrayList<>();
    private EIMImageLoaderAdapter imageLoader;

    public MemberAdapter(EIMImageLoaderAdapter imageLoader) {
        this.imageLoader = imageLoader;
    }

    @NonNull
    @Override
    public MemberViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view =
            LayoutInflater.from(parent.getContext()).inflate(LayoutIds.im_view_member_item, parent, false);
        return new MemberViewHolder(view, imageLoader);
    }

    @Override
    public void onBindViewHolder(@NonNull MemberViewHolder holder, int position) {
        GroupMember groupMember = memberList.get(position);
        boolean showLetter = false;
        boolean showDivider = false;
        boolean showLimit = false;
        // The first row shows only its permission label, whatever that permission is.
        if (position == 0) {
            showLimit = true;
            showLetter = false;
            showDivider = false;
        } else {
            // A MANAGER row after the first gets the label plus a divider, so each manager is
            // marked even when several follow each other.
            if (groupMember.limit == EIMGroupMemberTypeEnum.MANAGER) {
                showLetter = false;
                showDivider = true;
                showLimit = true;
            } else {
                GroupMember preGroupMember = memberList.get(position - 1);
                // Example: a manager followed by three NORMAL members with letters A, A, B. Row 1
                // follows the manager and shows letter A. Row 2 follows a NORMAL A and shows only
                // a divider. Row 3 shows letter B.
                if (preGroupMember.limit == EIMGroupMemberTypeEnum.NORMAL
                    && StringUtils.equals(preGroupMember.letter, groupMember.letter)) {
                    showLetter = false;
                    showDivider = true;
                    showLimit = false;

                } else {
                    showLetter = true;
                    showDivider = false;
                }
            }
        }

        boolean showBottomLine = false;
        // Only the last row gets the bottom line, which is one reason the update path rebinds
        // every row.
        if (position == getItemCount() - 1) {
            showBottomLine = true;
        }
        holder.bindData(groupMember, showLetter, showDivider, showLimit, showBottomLine);
    }

    @Override
    public int getItemCount() {
        return memberList != null ? memberList.size() : 0;
    }

    public void updateDataAndRefreshUI(List<GroupMember> newGroupMemberList) {
        if (newGroupMemberList == null) {
            return;
        }
        // detectMoves is false, so a member whose position changed is reported as a removal plus
        // an insertion. The diff is computed before memberList is swapped so that the callback
        // still sees the old rows.
        DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new MemberItemDiffCallback(memberList, newGroupMemberList),false);
        // The adapter keeps a copy, so a caller that changes its own list and hands it over again
        // is diffed against the rows shown before.
        memberList = new ArrayList<>(newGroupMemberList);
        // Dispatched only after memberList holds the new rows, because RecyclerView may query
        // getItemCount and bind rows while it applies the updates.
        diff.dispatchUpdatesTo(this);
        // A row's header, divider and bottom line depend on its neighbours, so every row is bound
        // again, including rows the diff left unchanged.
        notifyItemRangeChanged(0, getItemCount());
    }

    public int getFirstPositionOfLetter(String letter) {
        if (!TextUtils.isEmpty(letter) && !CollectionUtils.isEmpty(memberList)) {
            // "↑" always jumps to row 0.
            if (letter.equals("↑")) {
                return 0;
            } else {
                for (int i = 0; i < memberList.size(); i++) {
                    GroupMember groupMember = memberList.get(i);
                    // Only NORMAL members count, so a manager with the same letter is skipped. The
                    // method returns -1 when no row matches, the letter is empty, or the list is
                    // empty.
                    if (groupMember.limit == EIMGroupMemberTypeEnum.NORMAL && letter.equals(groupMember.letter)) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    public String getLetterInPosition(int position) {
        if (!CollectionUtils.isEmpty(memberList) && position >= 0 && position < memberList.size()) {
            GroupMember groupMember = memberList.get(position);
            // Every non-NORMAL member reports "↑", the same key that getFirstPositionOfLetter maps
            // back to row 0. A position out of range gives null.
            if (groupMember.limit != EIMGroupMemberTypeEnum.NORMAL) {
                return "↑";
            }
            return groupMember.letter;
        }
        return null;
    }
}
