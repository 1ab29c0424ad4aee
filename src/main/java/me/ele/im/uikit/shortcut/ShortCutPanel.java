/*
 * Runs the horizontal shortcut list shown with the chat input bar and fills its "@" entries from
 * chat members. setupInputFunction must run first, since it creates the adapter and stores the
 * member manager; until then setShortCutData, showAtRole and onMemberChanged do nothing. List
 * visibility follows the chat type, the silence flag and whether an adapter exists.
 * onMemberChanged refreshes members on an io thread, then calls updateMemberNames on the main
 * thread. In large groups the "@" entries are an optional group-members entry plus robots;
 * otherwise they are one entry per distinct role name.
 */
package me.ele.im.uikit.shortcut;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.ele.im.base.log.EIMLogManager;
import me.ele.im.base.user.EIMUserId;
import me.ele.im.base.utils.CollectionUtils;
import me.ele.im.base.utils.LimooSwitchManager;
import me.ele.im.uikit.MemberInfo;
import me.ele.im.uikit.MemberManager;
import me.ele.im.uikit.MessageController;
import me.ele.im.uikit.bean.ShortCutBean;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import me.ele.im.uikit.text.TextAtModel;



public class ShortCutPanel {
    private Context mContext;
    private ShortCutAdapter mShortCutAdapter;
    private MemberManager mMemberManager;
    private String conversationId;
    /**
     * When true, onEnableInputBar leaves visibility as it is; only setSilence changes it.
     */
    private boolean beSilence = false;
    private RecyclerView rvFunction;
    /**
     * Subscription from the latest onMemberChanged call; each call overwrites it, so destory
     * cancels only the most recent refresh.
     */
    private Disposable memberDisposable;
    /**
     * Copied from setupInputFunction; while false, updateMemberNames does nothing.
     */
    private boolean mBeShowAt;

    public ShortCutPanel(Context context, RecyclerView rvFunction, String conversationId) {
        this.rvFunction = rvFunction;
        this.mContext = context;
        this.conversationId = conversationId;
    }

    /**
     * Cancels a pending member refresh so its result cannot reach updateMemberNames afterwards;
     * the isDisposed check makes repeated calls harmless.
     */
    public void destory() {
        if (memberDisposable != null && !memberDisposable.isDisposed()) {
            memberDisposable.dispose();
        }
    }

    public void hide() {
        if (rvFunction != null) {
            rvFunction.setVisibility(View.GONE);
        }
    }

    /**
     * Can only hide the list, never show it: hides when there is no adapter yet or it holds no
     * items.
     */
    public void hideIfEmpty() {
        if (mShortCutAdapter == null || mShortCutAdapter.getItemCount() <= 0) {
            if (rvFunction != null) {
                rvFunction.setVisibility(View.GONE);
            }
        }
    }

    /**
     * An existing adapter means setupInputFunction has run, so the list is shown; in silence mode
     * the current visibility is kept.
     */
    public void onEnableInputBar() {
        if (beSilence) {
            return;
        }
        if (mShortCutAdapter != null) {
            rvFunction.setVisibility(View.VISIBLE);
        } else {
            rvFunction.setVisibility(View.GONE);
        }
    }

    public void onMemberChanged() {
        // No member manager exists before setupInputFunction, so there is nothing to refresh.
        if (mMemberManager == null) {
            return;
        }
        mMemberManager
                .refreshMemberInfos()
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Captures the subscription so destory can cancel it.
                        memberDisposable = disposable;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ArrayList<MemberInfo>>() {
                    @Override
                    public void accept(ArrayList<MemberInfo> result) throws Exception {
                        updateMemberNames();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failures are printed and reported; the "@" entries keep their previous
                        // contents.
                        throwable.printStackTrace();
                        EIMLogManager.getInstance().reportIMError("", throwable);
                    }
                });
    }

    /**
     * Dropped silently until setupInputFunction has created the adapter; the whole list is
     * redrawn.
     */
    public void setShortCutData(List<ShortCutBean> datas) {
        if (mShortCutAdapter == null) {
            return;
        }
        mShortCutAdapter.setShortCutData(datas);
        mShortCutAdapter.notifyDataSetChanged();
    }

    /**
     * Manager and "@" flag are replaced on every call, but the adapter, layout manager and
     * at-click listener are built only on the first call, so later controllers or listeners are
     * not applied. Group chats show the list and one-to-one chats hide it.
     */
    public void setupInputFunction(
            MessageController messageController,
            MemberManager memberManager,
            boolean isP2P,
            boolean beShowAt,
            OnSendAtTextListener listener) {
        mMemberManager = memberManager;
        mBeShowAt = beShowAt;
        if (mShortCutAdapter == null) {
            mShortCutAdapter = new ShortCutAdapter(mContext, messageController);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvFunction.setLayoutManager(linearLayoutManager);
            rvFunction.setAdapter(mShortCutAdapter);
            mShortCutAdapter.setOnAtClickListener(listener);
        }
        if (!isP2P) {
            if (rvFunction != null) {
                rvFunction.setVisibility(View.VISIBLE);
            }
        } else {
            if (rvFunction != null) {
                rvFunction.setVisibility(View.GONE);
            }
        }
    }

    /**
     * No effect before setupInputFunction has created the adapter.
     */
    public void showAtRole(String atRole) {
        if (mShortCutAdapter != null) {
            mShortCutAdapter.showAtRole(atRole);
        }
    }

    /**
     * Needs the new "@" panel switch on, mBeShowAt true and a member manager; otherwise the
     * current entries stay untouched.
     */
    public void updateMemberNames() {
        if (!LimooSwitchManager.beUseNewAtPanel()) {
            return;
        }
        if (!mBeShowAt) {
            return;
        }
        if (mMemberManager == null) {
            return;
        }

        // Large groups list no people by role: the optional group-members entry comes first, then
        // each non-null robot in list order.
        if (MemberManager.INT().isLargeGroup()) {
            List<TextAtModel> models = new ArrayList<>();
            if (isOpenAtMember()) {
                // A null user id together with the OTHER name is what TextAtModel.isAtOther
                // recognises.
                models.add(new TextAtModel(TextAtModel.OTHER, null));
            }
            List<MemberInfo> robotsMembers = mMemberManager.getRobotsMembers();
            if (robotsMembers != null && robotsMembers.size() > 0) {
                for (MemberInfo memberInfo : robotsMembers) {
                    if (memberInfo == null) {
                        continue;
                    }
                    models.add(new TextAtModel(memberInfo.name, new EIMUserId(memberInfo.id, memberInfo.domain)));
                }
            }
            mShortCutAdapter.setAtBeanData(models);
            mShortCutAdapter.notifyDataSetChanged();
        } else {
            List<MemberInfo> memberInfoList = mMemberManager.getMemberListWithoutMine();
            if (memberInfoList == null) {
                return;
            }
            //去重，避免出现相同角色名称
            Map<String, MemberInfo> memberInfoMap = new HashMap<>();
            // Keyed by role name, so a later member with the same role replaces an earlier one:
            // members A and B with role X and C with role Y leave X→B and Y→C, giving two entries.
            // Members without a role share the key "" and are dropped below.
            for (MemberInfo memberInfo : memberInfoList) {
                if (memberInfo == null) {
                    return;
                }
                memberInfoMap.put(memberInfo.roleType != null ? memberInfo.roleType.roleName() : "", memberInfo);
            }
            // Entry order follows HashMap iteration, not the member list order.
            List<TextAtModel> models = new ArrayList<TextAtModel>(memberInfoMap.size());
            for (MemberInfo memberInfo : memberInfoMap.values()) {
                if (memberInfo == null) {
                    return;
                }
                if (memberInfo.roleType == null || TextUtils.isEmpty(memberInfo.roleType.roleName())) {
                    continue;
                }
                TextAtModel atm = new TextAtModel(memberInfo.roleType.roleName(),
                        new EIMUserId(memberInfo.id, memberInfo.domain));
                models.add(atm);
            }
            // An empty list is still handed to the adapter so stale "@" entries are cleared.
            if (CollectionUtils.isEmpty(models)) {
                mShortCutAdapter.setAtBeanData(new ArrayList<TextAtModel>());
            } else {
                mShortCutAdapter.setAtBeanData(models);
            }
            mShortCutAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Remote switch deciding whether large groups offer the group-members entry.
     */
    private boolean isOpenAtMember() {
        return LimooSwitchManager.getInstance().getSwitchValue("new_at_member_switch");
    }

    public boolean isEmpty() {
        return rvFunction == null;
    }

    /**
     * Only affects later onEnableInputBar calls; the current visibility is not changed here.
     */
    public void setSilence(boolean beSilence) {
        this.beSilence = beSilence;
    }
}
