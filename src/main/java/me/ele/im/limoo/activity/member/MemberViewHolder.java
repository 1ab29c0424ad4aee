/*
 * Holds the views of one member row and fills them from a GroupMember plus layout flags that
 * MemberAdapter computes. bindData sets the letter header, divider, role label, nickname, avatar
 * and bottom line. refreshMulti separately shows or hides the selection checkbox, so the adapter
 * calls it after bindData on every bind.
 */
package me.ele.im.limoo.activity.member;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.resources.DrawableIds;
import app.resources.ViewIds;

import me.ele.im.uikit.EIMImageLoaderAdapter;

public class MemberViewHolder extends RecyclerView.ViewHolder {
    // hotpatch hook
    private static transient ISurgeon $surgeonFlag;
    private TextView letterView;
    private ImageView avatarView;
    private TextView nicknameView;
    private TextView limitView;
    private View whiteSpaceView;
    private View dividerView;
    private TextView bottomLineView;
    private View checkBox;

    private EIMImageLoaderAdapter imageLoader;


    /**
     * Each child view is looked up once here and reused on every bind. Any id missing from the
     * inflated layout leaves its field null, and bindData would then throw on it.
     */
    public MemberViewHolder(@NonNull View itemView, EIMImageLoaderAdapter imageLoader) {
        super(itemView);
        this.imageLoader = imageLoader;
        letterView = (TextView) itemView.findViewById(ViewIds.letter);
        avatarView = (ImageView) itemView.findViewById(ViewIds.avatar);
        nicknameView = (TextView) itemView.findViewById(ViewIds.nickname);
        limitView = (TextView) itemView.findViewById(ViewIds.limit);
        whiteSpaceView = itemView.findViewById(ViewIds.white_space);
        dividerView = itemView.findViewById(ViewIds.divider);
        bottomLineView = (TextView) itemView.findViewById(ViewIds.bottom_line);
        checkBox = itemView.findViewById(ViewIds.add_checkbox);
    }


    public void bindData(GroupMember groupMember, boolean displayLetter, boolean displayDivider, boolean displayBottomLine) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, groupMember, displayLetter, displayDivider, displayBottomLine});
            return;
        }
        //letter view
        if (displayLetter) {
            // The header shows the isXiaoE title first, then the manager title, then the letter.
            // If none applies, the header keeps whatever text this recycled view showed before.
            letterView.setVisibility(View.VISIBLE);
            if (groupMember.isXiaoE()) {
                letterView.setText(groupMember.getXiaoETitle());//小E群秘书
            } else if (groupMember.isManager()) {
                letterView.setText(groupMember.getManagerTitle());//群主
            } else if (!TextUtils.isEmpty(groupMember.letter)) {
                letterView.setText(groupMember.letter); //普通成员
            }

        } else {
            letterView.setVisibility(View.GONE);
        }
        //分割线，divider
        if (displayDivider) {
            //设置分割线上的white_space
            whiteSpaceView.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);

        } else {
            whiteSpaceView.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        }
        //角色,只有群主和管理员有
        if (groupMember.isManager()) {
            limitView.setVisibility(View.VISIBLE);
            // With a null limit the label is still shown, but its text is left as set by an
            // earlier bind.
            if (groupMember.limit != null) {
                limitView.setText(groupMember.limit.getDesc());
            }
        } else {
            limitView.setVisibility(View.GONE);
        }
        //昵称
        if (!TextUtils.isEmpty(groupMember.nickName)) {
            nicknameView.setText(groupMember.nickName);
        } else {
            // A null or empty nickname shows a fixed placeholder text.
            nicknameView.setText("(空)");
        }
        //头像
        if (Utils.isAllMember(groupMember)) {
            // The all-members entry uses a bundled icon. Other rows load their avatar at a 40dp
            // square size, and when no loader was given the recycled image stays in place.
            avatarView.setImageResource(DrawableIds.at_all_icon);
        } else if (imageLoader != null) {
            final int padding = me.ele.im.base.utils.Utils.dp2px(avatarView.getContext(), 40.0F);
            EIMImageLoaderAdapter.Quality quality = new EIMImageLoaderAdapter.Quality(padding, padding);
            imageLoader.loadImage(groupMember.avatar, avatarView, quality, 1);
        }
        //底部线条
        if (displayBottomLine) {
            bottomLineView.setVisibility(View.VISIBLE);
        } else {
            bottomLineView.setVisibility(View.GONE);
        }
    }

    public void refreshMulti(int multiCheckState, boolean isInSelect) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, multiCheckState, isInSelect});
            return;
        }
        // A state of 0 hides the checkbox; any other value shows it with the selected or
        // unselected background.
        if (multiCheckState == 0) {
            checkBox.setVisibility(View.GONE);
        } else {
            checkBox.setVisibility(View.VISIBLE);
            if (isInSelect) {
                checkBox.setBackgroundResource(DrawableIds.member_select_icon);
            } else {
                checkBox.setBackgroundResource(DrawableIds.member_un_select_icon);
            }
        }
    }
}
