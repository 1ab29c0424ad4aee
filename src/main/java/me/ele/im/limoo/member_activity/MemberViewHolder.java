/*
 * Holds one member row's views and fills them in bindData from a GroupMember and the four flags
 * the adapter computes for the row's position. The views are looked up once in the constructor.
 * Each bind sets the visibility of every optional view explicitly, so a recycled row keeps no
 * visibility from the member it showed before. Avatars are loaded through the injected image
 * loader.
 */
package me.ele.im.limoo.member_activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ViewIds;

import me.ele.im.base.utils.Utils;
import me.ele.im.limoo.member_activity.bean.GroupMember;
import me.ele.im.uikit.EIMImageLoaderAdapter;

public class MemberViewHolder extends RecyclerView.ViewHolder {
    private TextView letterView;
    private ImageView avatarView;
    private TextView nicknameView;
    private TextView limitView;

    private View whiteSpaceView;
    private View dividerView;

    private TextView bottomLineView;

    private EIMImageLoaderAdapter imageLoader;

    /**
     * Each lookup runs once per holder, not once per bind; the ids must exist in the layout the
     * adapter inflates.
     */
    public MemberViewHolder(@NonNull View itemView, EIMImageLoaderAdapter imageLoader) {
        super(itemView);
        this.imageLoader = imageLoader;
        this.letterView = itemView.findViewById(ViewIds.letter);
        this.avatarView = itemView.findViewById(ViewIds.avatar);
        this.nicknameView = itemView.findViewById(ViewIds.nickname);
        this.limitView = itemView.findViewById(ViewIds.limit);

        this.whiteSpaceView = itemView.findViewById(ViewIds.white_space);
        this.dividerView = itemView.findViewById(ViewIds.divider);
        this.bottomLineView = itemView.findViewById(ViewIds.bottom_line);
    }

    /**
     * 绑定成员数据
     */
    public void bindData(GroupMember groupMember, boolean showLetter, boolean showDivider, boolean showLimit,
                         boolean showBottomLine) {
        if (showLetter) {
            letterView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(groupMember.letter)) {
                letterView.setText(groupMember.letter);
            }
        } else {
            letterView.setVisibility(View.GONE);
        }
        if (showDivider) {
            // The white space and the divider always appear and disappear together.
            whiteSpaceView.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
        } else {
            whiteSpaceView.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        }
        if (showLimit) {
            limitView.setVisibility(View.VISIBLE);
            if (groupMember.limit != null) {
                limitView.setText(groupMember.limit.getDesc());
            }
        } else {
            limitView.setVisibility(View.GONE);
        }

        // An empty nickname clears the text.
        if (!TextUtils.isEmpty(groupMember.nickName)) {
            nicknameView.setText(groupMember.nickName);
        } else {
            nicknameView.setText("");
        }

        // Without an image loader the avatar is not requested at all.
        if (imageLoader != null) {
            // The request asks for a 24 dp square in pixels for the current density, for example
            // 72 by 72 px at 3x density.
            int defaultSizdpx = Utils.dp2px(avatarView.getContext(), 24.0F);
            EIMImageLoaderAdapter.Quality quality = new EIMImageLoaderAdapter.Quality(defaultSizdpx, defaultSizdpx);
            imageLoader.loadImage(groupMember.avatar,avatarView,quality,-1);
        }
        if (showBottomLine) {
            bottomLineView.setVisibility(View.VISIBLE);
        } else {
            bottomLineView.setVisibility(View.GONE);
        }
    }
}
