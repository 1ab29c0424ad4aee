/*
 * Shows a horizontal strip of @-mention chips that a chat screen places into a FrameLayout.
 * setNames hands a list of TextAtModel entries and a robot flag to the inner adapter. When a chip
 * is tapped, the adapter builds a list of TextAtModel and passes it to the OnSendAtTextListener.
 * In robot mode that list holds only the tapped entry. Otherwise it holds one model for each
 * member in MemberManager.INT() whose role name equals the chip's name. attachToParent and
 * detachFromParent move the panel into and out of a layout.
 */
package me.ele.im.uikit.text;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ColorIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;



import java.util.ArrayList;
import java.util.List;

import me.ele.im.base.user.EIMUserId;
import me.ele.im.uikit.AppUtils;
import me.ele.im.uikit.MemberInfo;
import me.ele.im.uikit.MemberManager;
import me.ele.im.uikit.drawable.BorderDrawable;
import me.ele.im.uikit.internal.Utils;
import me.ele.im.uikit.shortcut.OnSendAtTextListener;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import me.ele.im.uikit.widget.SpaceItemDecoration;

/**
 * 选中@创建的视图
 */

public class TextAtPanel extends FrameLayout {
    private RecyclerView recyclerView;
    private TextAtAdapter recyclerViewAdapter;
    private OnSendAtTextListener listener;
    /**
     * Read when a chip is tapped, not when it is bound, so it always reflects the latest setNames
     * call.
     */
    private boolean isRobots = false;
    private MemberManager memberManager;

    /**
     * Only this constructor runs setup, so only it builds the background, the list and the adapter
     * that setNames needs.
     */
    public TextAtPanel(@NonNull Context context, MemberManager memberManager) {
        super(context);
        this.memberManager = memberManager;
        setup(context);
    }

    /**
     * Leaves recyclerView and the adapter unset, because setup is not called here.
     */
    public TextAtPanel(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TextAtPanel(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public TextAtPanel(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Inflates the panel layout into this view and wires a horizontal RecyclerView to a new, empty
     * TextAtAdapter.
     */
    private void setup(Context context) {
        int transparentColor = AppUtils.getContext().getResources().getColor(ColorIds.im_color_ui_page_bg);
        int lineColor2 = AppUtils.getContext().getResources().getColor(ColorIds.im_color_ui_divided_line);
        // The border is 0.5dp in the divider color, and the fill is the page background color.
        ViewCompat.setBackground(this, new BorderDrawable(Utils.dp2pxFloat(context, 0.5F), lineColor2, transparentColor));
        inflate(context, LayoutIds.im_panel_at, this);
        this.recyclerView = this.findViewById(ViewIds.panel_at_recyclerview);
        // Keeps a gap of 8 between chips.
        this.recyclerView.addItemDecoration(new SpaceItemDecoration(8));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        recyclerViewAdapter = new TextAtAdapter();
        this.recyclerView.setAdapter(recyclerViewAdapter);
    }


    /**
     * Puts the panel at full width and 40dp high into the given layout, after taking it out of any
     * current parent, because a View can have only one parent. Any exception is printed and
     * swallowed, so a failed attach leaves the panel off screen without telling the caller.
     */
    public void attachToParent(FrameLayout layout) {
        int panelHeight = Utils.dp2px(this.getContext(), 40);
        final ViewGroup parent = (ViewGroup) getParent();
        try {
            if (parent != null) {
                parent.removeView(this);
            }
            final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, panelHeight);
            layout.addView(this, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when the panel has no parent, so calling it twice is harmless.
     */
    public void detachFromParent() {
        final ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            try {
                parent.removeView(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The list is stored by reference and redrawn in full; the flag decides how the next tap
     * builds its result.
     */
    public void setNames(List<TextAtModel> atNames, boolean isRobots) {
        this.recyclerViewAdapter.updateList(atNames);
        this.isRobots = isRobots;
    }

    /**
     * Binds each TextAtModel's display string to a chip and turns a tap into a call to the panel's
     * listener.
     */
    public class TextAtAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<TextAtModel> names;

        TextAtAdapter() {

        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, so the strip shows no chips before the first setNames
            // call.
            return names != null ? names.size() : 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return TextAtRecyclerViewItem.create(parent);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            // Skips binding when the list is null or the position falls outside it, which leaves
            // the holder showing its old text.
            if (names == null || position >= this.names.size() || position < 0) {
                return;
            }
            TextAtRecyclerViewItem item = (TextAtRecyclerViewItem) holder;
            item.bindData(names.get(position).getAtNameString());
            // A new click listener is set on each bind, so a recycled chip acts on its current
            // entry only.
            item.setOnClickListener(new OnClickListener() {
                @Override
                @SuppressLint("CheckResult")
                public void onClick(View v) {
                    if (listener != null) {
                        // Robot mode sends exactly the tapped model, wrapped in a one-element
                        // list; a null entry sends nothing.
                        if (isRobots) {
                            int adapterPosition = holder.getAdapterPosition();
                            // The holder can lose its position while the list changes, and a tap
                            // at that moment is ignored.
                            if (adapterPosition == RecyclerView.NO_POSITION) {
                                return;
                            }
                            TextAtModel atModel = names.get(adapterPosition);
                            if (atModel != null) {
                                List<TextAtModel> atModelList = new ArrayList<>();
                                atModelList.add(atModel);
                                listener.onSendAtText(atModelList);
                            }
                            return;
                        }
                        // 角色或者全部
                        if (MemberManager.INT().getMemberList() == null ||
                                MemberManager.INT().getMemberList().size() == 0) {
                            // With no members loaded, a role chip sends nothing at all, not even
                            // an empty list.
                            return;
                        }
                        final TextAtModel textAtModel = names.get(holder.getAdapterPosition());
                        // Without schedulers, the chain runs on the tap's thread and reaches the
                        // listener before onClick returns. For example, with members A and B whose
                        // role name is "X" and a chip named "X", the listener gets two models.
                        Observable.fromIterable(MemberManager.INT().getMemberList())
                                .filter(new Predicate<MemberInfo>() {
                                    @Override
                                    public boolean test(MemberInfo memberInfo) throws Exception {
                                        if (memberInfo != null &&
                                                memberInfo.roleType != null &&
                                                textAtModel != null) {
                                            // Compares the member's role name with the chip's name
                                            // exactly; members without a role never match.
                                            return memberInfo.roleType.roleName().equals(textAtModel.getName());
                                        } else {
                                            return false;
                                        }
                                    }
                                })
                                .map(new Function<MemberInfo, TextAtModel>() {
                                    @Override
                                    public TextAtModel apply(MemberInfo memberInfo) throws Exception {
                                        if (memberInfo == null) {
                                            return new TextAtModel();
                                        }
                                        // Each result keeps the role name as its name and the
                                        // member's id and domain as its user id.
                                        return new TextAtModel(memberInfo.roleType != null ? memberInfo.roleType.roleName() : "", new EIMUserId(memberInfo.id, memberInfo.domain));
                                    }
                                })
                                .toList()
                                .subscribe(new Consumer<List<TextAtModel>>() {
                                    @Override
                                    public void accept(List<TextAtModel> models) throws Exception {
                                        // May receive an empty list when no member holds the
                                        // tapped role.
                                        listener.onSendAtText(models);
                                    }
                                });
                    }
                }
            });
        }

        /**
         * Replaces the list and redraws every chip, since no per-item change is computed.
         */
        public void updateList(List<TextAtModel> names) {
            this.names = names;
            this.notifyDataSetChanged();
        }

    }

    /**
     * Passing null makes every tap do nothing, because onClick checks the listener first.
     */
    public void setListener(OnSendAtTextListener listener) {
        this.listener = listener;
    }
}
