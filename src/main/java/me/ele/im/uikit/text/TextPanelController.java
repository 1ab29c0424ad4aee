/*
 * Keeps the @ panel in step with the conversation's members. setup must run first: it builds the
 * TextAtPanel, reads the conversation and user ids from the Intent, and registers a conversation
 * listener. attach places the panel and fills it. Later member changes refresh MemberManager off
 * the main thread and refill the panel on it. updateMemberNames offers robots in large groups and
 * one chip per role otherwise, detaching the panel when nothing qualifies. destory unregisters the
 * listener and disposes a pending refresh.
 */
package me.ele.im.uikit.text;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.FrameLayout;


import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.ele.im.base.EIMConversationAdapter;
import me.ele.im.base.EIMConversationListener;
import me.ele.im.base.conversation.EIMConversation;
import me.ele.im.base.group.EIMGroup;
import me.ele.im.base.log.EIMLogManager;
import me.ele.im.base.user.EIMUserId;
import me.ele.im.base.utils.CollectionUtils;
import me.ele.im.uikit.EIMManager;
import me.ele.im.uikit.MemberInfo;
import me.ele.im.uikit.MemberManager;
import me.ele.im.uikit.internal.Utils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import me.ele.im.uikit.shortcut.OnSendAtTextListener;



public class TextPanelController {
    public static final String TEXT_START_FLAG = "@";
    /**
     * Marks where a mention ends; parseAtContent relies on it to cut the name out of message text.
     */
    public final static String TEXT_END_FLAG = Utils.convertUnicode("\\u2004");
    private TextAtPanel atPanel;
    private MemberManager memberManager;
    /**
     * Listens only for events about the user id read in setup, and reacts to dismissal and member
     * changes.
     */
    private EIMConversationListener conversationListener = new EIMConversationAdapter() {
        @Override
        public void onDismiss(List<EIMGroup> list) {
            super.onDismiss(list);
            // Unregisters itself once the dismissed groups include this conversation, so later
            // member events stop refreshing the panel.
            for (EIMGroup item : list) {
                if (conversationId.equals(item.getId())) {
                    EIMManager.removeConversationListener(this);
                }
            }
        }

        @Override
        @SuppressLint("CheckResult")
        public void onMemberChanged(List<EIMConversation> conversations) {
            // Reloads the member infos on a computation thread, then rebuilds the chips on the
            // main thread, because they touch views.
            super.onMemberChanged(conversations);

            // 更新成员列表
            memberManager
                    .refreshMemberInfos()
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            // Keeps the subscription so that destory can cancel a refresh that is
                            // still running.
                            memberDisposable = disposable;
                        }
                    })
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ArrayList<MemberInfo>>() {
                        @Override
                        public void accept(ArrayList<MemberInfo> memberInfos) throws Exception {
                            // The emitted list is ignored; updateMemberNames reads the refreshed
                            // data back from the member manager.
                            updateMemberNames();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            throwable.printStackTrace();
                            // A failed refresh is logged and reported, and the panel keeps its
                            // previous chips.
                            EIMLogManager.getInstance().reportIMError("", throwable);
                        }
                    });
        }

        @Override
        public void onOnRefreshed(List<EIMConversation> conversations) {
        }

        @Override
        public String getEimUserId() {
            return mUserId;
        }
    };
    private String conversationId;
    private String mUserId;
    private Disposable memberDisposable;

    public static List<String> parseAtContent(String messageContent) {
        if (TextUtils.isEmpty(messageContent)) {
            return null;
        }
        // The lazy group stops at the first end flag after each @, so two mentions in one message
        // give two names, not one long span.
        Pattern pattern = Pattern.compile("\\@(.*?)\\" + TEXT_END_FLAG);
        Matcher matcher = pattern.matcher(messageContent);
        List<String> atNames = new ArrayList(3);
        while (matcher.find()) {
            atNames.add(matcher.group(1));
        }
        return atNames;
    }

    private void updateMemberNames() {
        // In large groups the chips offer robot members by name, and a tap sends that robot alone.
        if (MemberManager.INT().isLargeGroup()) {
            List<MemberInfo> robotsAtModels = memberManager.getRobotsMembers();
            if (robotsAtModels == null || robotsAtModels.size() == 0) {
                // 没有机器人成员
                detach();
            } else {
                List<TextAtModel> textAtModels = new ArrayList<>();
                for (MemberInfo info : robotsAtModels) {
                    if (info == null) {
                        continue;
                    }
                    // Robots are shown under their own name, not a role name.
                    TextAtModel atModel = new TextAtModel(info.name, new EIMUserId(info.id, info.domain));
                    textAtModels.add(atModel);
                }
                // Detaches when every robot entry was null, as it does for an empty robot list.
                if (CollectionUtils.isEmpty(textAtModels)) {
                    detach();
                    return;
                }
                atPanel.setNames(textAtModels, true);
            }
        } else {
            // 角色
            List<MemberInfo> roles = memberManager.getMemberListWithoutMine();
            // A null list returns early without detaching, so the panel keeps whatever it showed
            // before.
            if (roles == null) {
                return;
            }

            // Keyed by role name, so only the last member seen for each role survives; members
            // with roles X, X and Y give two chips. HashMap order is unspecified, so chip order
            // may vary.
            Map<String, MemberInfo> roleMap = new HashMap<>();
            for (MemberInfo role : roles) {
                if (role == null) continue;
                roleMap.put(role.roleType != null ? role.roleType.roleName() : "", role);
            }

            List<TextAtModel> atModels = new ArrayList<>(roleMap.size());
            for (MemberInfo info : roleMap.values()) {
                if (info == null) {
                    return;
                }

                // Members without a role name go into the map under "" but get no chip.
                if (info.roleType == null || TextUtils.isEmpty(info.roleType.roleName())) {
                    continue;
                }
                TextAtModel atModel = new TextAtModel(info.roleType.roleName(), new EIMUserId(info.id, info.domain));
                atModels.add(atModel);
            }
            if (CollectionUtils.isEmpty(atModels)) {
                detach();
                return;
            }
            // The model carries one member's id, but a tap on a role chip sends every member with
            // that role.
            atPanel.setNames(atModels, false);
        }
    }

    /**
     * Does nothing before setup, because the panel does not exist yet.
     */
    public void attach(FrameLayout fl) {
        if (atPanel != null) {
            atPanel.attachToParent(fl);
            updateMemberNames();
        }
    }

    /**
     * Expects setup to have run, since it uses the panel directly; after this call, taps on the
     * panel do nothing.
     */
    public void destory() {
        removeGroupListener();
        atPanel.setListener(null);
        if (memberDisposable != null && !memberDisposable.isDisposed()) {
            memberDisposable.dispose();
        }
    }

    public void detach() {
        if (atPanel != null) {
            atPanel.detachFromParent();
        }
    }

    /**
     * Builds a new panel each time it is called, and registers the conversation listener under the
     * user id from the Intent.
     */
    public void setup(Context context, Intent intent, MemberManager memberManager, OnSendAtTextListener listener) {
        atPanel = new TextAtPanel(context, memberManager);
        atPanel.setListener(listener);
        this.memberManager = memberManager;
        // Both extras may be absent, in which case the ids are null.
        this.conversationId = intent.getStringExtra("me.ele.im.extra.CONVERSATION_ID");
        this.mUserId = intent.getStringExtra("me.ele.im.extra.EIM_USER_ID");
        addGroupListener();
    }

    private void addGroupListener() {
        EIMManager.addConversationListener(mUserId, conversationListener);
    }

    private void removeGroupListener() {
        EIMManager.removeConversationListener(conversationListener);
    }
}
