/*
 * Bottom bar for member selection, made of a tip with the selected count, a horizontal strip of
 * the selected members' avatars and an OK button. The constructor inflates the layout and wires OK
 * to the listener registered with setOkListener. initList then gives the strip its layout manager
 * and gives the adapter its image loader. setSelectedData pushes each new selection into the tip,
 * into the OK button's clickability and into the adapter, then does a full refresh. Every
 * implemented method, constructors aside, first checks a static surgeon flag and runs
 * surgeon$dispatch instead when InstrumentAPI.support accepts its key.
 */
package me.ele.im.limoo.activity.member;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import java.util.List;

import me.ele.im.uikit.EIMImageLoaderAdapter;

public class BottomSelectView extends FrameLayout {
    private static transient ISurgeon $surgeonFlag;

    private TextView mTextTip;
    private TextView mTextOk;
    private RecyclerView mList;
    private MemberAdapter memberAdapter;
    /**
     * May be null; an OK tap is then ignored.
     */
    private onClickOkListener okListener;

    public BottomSelectView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(LayoutIds.at_member_bottom_layout, this, true);
        mList = findViewById(ViewIds.select_member_list);
        // The adapter exists from construction, so setSelectedData can feed it even before
        // initList attaches it to the list.
        memberAdapter = new MemberAdapter();

        mTextTip = findViewById(ViewIds.tv_select_tip);
        mTextOk = findViewById(ViewIds.btn_ok);
        // setOnClickListener makes the button clickable; setSelectedData later toggles that to
        // match the selection size.
        mTextOk.setOnClickListener(new OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View v) {
                ISurgeon surgeonFlag = $surgeonFlag;
                if (InstrumentAPI.support(surgeonFlag, "1")) {
                    surgeonFlag.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }

                if (okListener != null) {
                    okListener.onClick(v);
                }
            }
        });
    }

    /**
     * Call once after construction; without it the strip has no layout manager or adapter and
     * shows nothing. Any exception during setup is printed and swallowed, and a null loader leaves
     * avatars unloaded.
     */
    public void initList(EIMImageLoaderAdapter imageLoaderAdapter) {
        ISurgeon surgeonFlag = $surgeonFlag;
        if (InstrumentAPI.support(surgeonFlag, "2")) {
            surgeonFlag.surgeon$dispatch("2", new Object[]{this, imageLoaderAdapter});
            return;
        }
        try {
            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mList.setLayoutManager(manager);
            memberAdapter.setImageLoader(imageLoaderAdapter);
            mList.setAdapter(memberAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setSelectedData(List<GroupMember> list) {
        ISurgeon surgeonFlag = $surgeonFlag;
        if (InstrumentAPI.support(surgeonFlag, "3")) {
            surgeonFlag.surgeon$dispatch("3", new Object[]{this, list});
            return;
        }
        // Both views come from the inflated layout; if either is missing, the whole update is
        // skipped, including the adapter's.
        if (mTextTip == null || mTextOk == null) {
            return;
        }

        int size = list != null ? list.size() : 0;
        // A null list counts as zero; with three members selected the tip reads 已选择(3):.
        String tip = String.format("已选择(%d):", size);
        mTextTip.setText(tip);

        // With nothing selected the OK button stops responding, so the listener is reached only
        // when at least one member is chosen.
        if (size == 0) {
            mTextOk.setClickable(false);
        } else {
            mTextOk.setClickable(true);
        }
        // The adapter keeps the caller's list itself, not a copy, so later edits to that list show
        // on the next refresh.
        memberAdapter.setSelectData(list);
        memberAdapter.notifyDataSetChanged();
    }

    public void setOkListener(onClickOkListener listener) {
        ISurgeon surgeonFlag = $surgeonFlag;
        if (InstrumentAPI.support(surgeonFlag, "1")) {
            surgeonFlag.surgeon$dispatch("1", new Object[]{this, listener});
            return;
        }
        this.okListener = listener;
    }

    public interface onClickOkListener {
        void onClick(View view);
    }


    /**
     * Static, so it holds its own image loader rather than reading the view's. There is one view
     * type, and it is always a MemberViewHolder.
     */
    public static class MemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static transient ISurgeon $surgeonFlag;

        private List<GroupMember> groupMembers;
        private EIMImageLoaderAdapter imageLoader;

        public MemberAdapter() {
        }

        public void setImageLoader(EIMImageLoaderAdapter imageLoader) {
            ISurgeon surgeonFlag = $surgeonFlag;
            if (InstrumentAPI.support(surgeonFlag, "1")) {
                surgeonFlag.surgeon$dispatch("1", new Object[]{this, imageLoader});
                return;
            }
            this.imageLoader = imageLoader;
        }

        public void setSelectData(List<GroupMember> list) {
            ISurgeon surgeonFlag = $surgeonFlag;
            if (InstrumentAPI.support(surgeonFlag, "2")) {
                surgeonFlag.surgeon$dispatch("2", new Object[]{this, list});
                return;
            }
            this.groupMembers = list;
        }

        @Override
        public int getItemCount() {
            ISurgeon surgeonFlag = $surgeonFlag;
            if (InstrumentAPI.support(surgeonFlag, "3")) {
                return ((Integer) surgeonFlag.surgeon$dispatch("3", new Object[]{this})).intValue();
            }
            return groupMembers != null ? groupMembers.size() : 0;
        }

        private GroupMember getGroupMember(int position) {
            ISurgeon surgeonFlag = $surgeonFlag;
            if (InstrumentAPI.support(surgeonFlag, "4")) {
                return (GroupMember) surgeonFlag.surgeon$dispatch("4", new Object[]{this, Integer.valueOf(position)});
            }
            // Returns null for positions at or past the end instead of throwing.
            return groupMembers != null && position < groupMembers.size() ?
                    groupMembers.get(position) : null;
        }


        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ISurgeon surgeonFlag = $surgeonFlag;
            if (InstrumentAPI.support(surgeonFlag, "5")) {
                return (RecyclerView.ViewHolder) surgeonFlag.surgeon$dispatch("5", new Object[]{this, parent, Integer.valueOf(viewType)});
            }
            return MemberViewHolder.create(parent);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ISurgeon surgeonFlag = $surgeonFlag;
            if (InstrumentAPI.support(surgeonFlag, "6")) {
                surgeonFlag.surgeon$dispatch("6", new Object[]{this, holder, Integer.valueOf(position)});
                return;
            }
            GroupMember member = getGroupMember(position);
            // A null member leaves a recycled holder showing its previous avatar.
            if (member == null) {
                return;
            }
            if (holder instanceof MemberViewHolder) {
                MemberViewHolder viewHolder = (MemberViewHolder) holder;
                if (imageLoader != null) {
                    // Avatars are requested at 24 dp in both dimensions.
                    int avatarSize = me.ele.im.base.utils.Utils.dp2px(viewHolder.mIcon.getContext(), 24.0F);
                    EIMImageLoaderAdapter.Quality quality = new EIMImageLoaderAdapter.Quality(
                            avatarSize, avatarSize);
                    imageLoader.loadImage(member.avatar, viewHolder.mIcon, quality,
                            1);
                }
            }
        }
    }

    public static class MemberViewHolder extends RecyclerView.ViewHolder {
        private static transient ISurgeon $surgeonFlag;
        public ImageView mIcon;

        public MemberViewHolder(@NonNull View itemView) {
            super(itemView);
            mIcon = itemView.findViewById(ViewIds.icon);
        }

        /**
         * Inflates against the parent to get its layout params, but does not attach, because
         * RecyclerView adds the view itself.
         */
        public static MemberViewHolder create(ViewGroup parent) {
            ISurgeon surgeonFlag = $surgeonFlag;
            if (InstrumentAPI.support(surgeonFlag, "1")) {
                return (MemberViewHolder) surgeonFlag.surgeon$dispatch("1", new Object[]{parent});
            }
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(LayoutIds.at_member_bottom_item, parent, false);

            return new MemberViewHolder(view);
        }
    }
}
