/*
 * Shows the members of one chat conversation. onCreate resolves the conversation id from the
 * intent or from EIMConvManager, wires the views and loaders, and then setupMemberList starts
 * fetchMemberList. The fetch goes through listAllMembersByConversationId, which hands the member
 * list, or null on any failure, to its callback through runOnUiThread, so the callback can touch
 * views. transformToGroupMember turns a non-empty result into GroupMember items carrying a sort
 * pinyin and an index letter. These go into groupMemberManager and are drawn by notifyUIUpdate,
 * after which the side bar is enabled and kept in step with scrolling. Every method and callback
 * first asks InstrumentAPI.support whether $surgeonFlag takes its numbered key; if it does, the
 * arguments go to surgeon$dispatch and the body is skipped.
 */
package me.ele.im.limoo.member_activity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.ta.utdid2.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import me.ele.im.base.EIMClient;
import me.ele.im.base.EIMRequestCallback;
import me.ele.im.base.conversation.EIMConvManager;
import me.ele.im.base.entity.EIMGroupMember;
import me.ele.im.base.exception.SDKNotInitException;
import me.ele.im.base.log.EIMLogUtil;
import me.ele.im.base.user.EIMUserManager;
import me.ele.im.base.utils.CollectionUtils;
import me.ele.im.base.utils.Utils;
import me.ele.im.limoo.member_activity.GroupMemberManager;
import me.ele.im.limoo.member_activity.MemberAdapter;
import me.ele.im.limoo.member_activity.bean.GroupMember;
import me.ele.im.limoo.member_activity.sidebar.SideBarLayout;
import me.ele.im.uikit.EIMCallback;
import me.ele.im.uikit.EIMClassLoader;
import me.ele.im.uikit.EIMImageLoaderAdapter;
import me.ele.im.uikit.service.config.EIMAPI;

import pinyin.PinyinHelper;

public class MemberListActivity extends AppCompatActivity {

    /**
     * Checked at the top of every method; when InstrumentAPI.support accepts a method's key, the
     * call is forwarded here and the method body does not run.
     */
    private static transient ISurgeon $surgeonFlag;

    private static final String TAG = "MemberListActivity";

    /**
     * Wrapper built by setupImageLoaderAdapter in onCreate; it must exist before setupMemberList
     * hands it to MemberAdapter.
     */
    private EIMImageLoaderAdapter imageLoader;
    /**
     * Resolved from the CLASS_LOADER extra and used only to instantiate the image loader adapter.
     */
    private EIMClassLoader classLoader;
    private String conversationId; // 会话ID

    private Toolbar toolbar;
    private RecyclerView memberListView;
    private MemberAdapter memberAdapter;
    private SideBarLayout sideBarLayout;
    private ProgressBar loadingView;
    private TextView errorTipView;
    /**
     * Owner of the displayed list: notifyMemberUpdate adds into it and notifyUIUpdate reads it
     * back, so the adapter shows the manager's list rather than the raw callback data.
     */
    private GroupMemberManager groupMemberManager;
    /**
     * Looked up in setupToolbar; updateTitleView needs setupToolbar to have run first.
     */
    private TextView titleView;

    /**
     * Shows the spinner, then requests members with force set to false. A null or empty result
     * hides the spinner, shows the error tip and finishes the activity. Otherwise the members are
     * converted, stored and drawn, and only then is the side bar made visible and wired, so it is
     * never set up for an empty list.
     */
    public void fetchMemberList() {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            $surgeonFlag.surgeon$dispatch("7", new Object[]{this});
            return;
        }

        showLoadingView();

        listAllMembersByConversationId(conversationId, false, new EIMCallback<List<EIMGroupMember>>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onResult(List<EIMGroupMember> eimGroupMembers) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, eimGroupMembers});
                    return;
                }

                // Null lands here as well; listAllMembersByConversationId passes null for an empty
                // id, a failed request or an uninitialised SDK.
                if (CollectionUtils.isEmpty(eimGroupMembers)) {
                    EIMLogUtil.e(TAG, "加载成员列表失败");
                    hideLoadingView();
                    showErrorTip();
                    finish();
                } else {
                    hideLoadingView();
                    List<GroupMember> groupMembers = transformToGroupMember(eimGroupMembers);
                    notifyMemberUpdate(groupMembers);
                    setupSidebar();
                }

            }
        });
    }

    /**
     * Lowercases only the first character and keeps the rest as is, e.g. "ZhangSan" becomes
     * "zhangSan"; null or empty input is returned unchanged.
     */
    public String firstCharToLower(String text) {
        if (InstrumentAPI.support($surgeonFlag, "11")) {
            return (String) $surgeonFlag.surgeon$dispatch("11", new Object[]{this, text});
        }

        if (TextUtils.isEmpty(text)) {
            return text;
        }

        String first = text.substring(0, 1).toLowerCase();
        // With one character there is no tail to append, so the lowered character is returned
        // alone.
        if (text.length() == 1) {
            return first;
        }

        return first + text.substring(1);
    }

    /**
     * Bridges the conversation service's request callback to an EIMCallback. Every path in this
     * body ends in runOnUiThread: the members on success, and null on an empty conversation id, on
     * onFailed, or when the SDK throws SDKNotInitException.
     */
    public void listAllMembersByConversationId(String conversationId, boolean force, final EIMCallback<List<EIMGroupMember>> callback) {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            $surgeonFlag.surgeon$dispatch("8", new Object[]{this, conversationId, force, callback});
            return;
        }

        if (TextUtils.isEmpty(conversationId)) {
            runOnUiThread(null, callback);
        } else {
            try {
                // Can throw SDKNotInitException, caught below; force is passed to listAllMembers
                // unchanged.
                String userId = EIMUserManager.INT().getCurrentUserId();
                EIMClient.getConversationService().listAllMembers(userId, conversationId, force).setCallback(new EIMRequestCallback<List<EIMGroupMember>>() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onSuccess(List<EIMGroupMember> eimGroupMembers) {
                        if (InstrumentAPI.support($surgeonFlag, "1")) {
                            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, eimGroupMembers});
                            return;
                        }

                        runOnUiThread(eimGroupMembers, callback);
                    }

                    @Override
                    public void onFailed(String s, String s1) {
                        if (InstrumentAPI.support($surgeonFlag, "2")) {
                            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, s, s1});
                            return;
                        }

                        runOnUiThread(null, callback);
                    }
                });
            } catch (SDKNotInitException e) {
                // The callback is notified before the trace is printed, so the screen still leaves
                // the loading state.
                runOnUiThread(null, callback);
                e.printStackTrace();
            }
        }
    }

    /**
     * Scrolls so that position ends up at the top of the list, judged against the first and last
     * laid-out children. Above the window, scrollToPosition is enough. Inside the window, the list
     * scrolls by the child's top offset. Below the window, scrollToPosition only brings the item
     * to the bottom edge, so after 100 ms the method calls itself with scrolled true; the item is
     * then normally in the window and gets scrolled to the top. The scrolled flag stops a second
     * delayed retry.
     */
    public void moveToPosition(final RecyclerView recyclerView, final int position, boolean scrolled) {
        if (InstrumentAPI.support($surgeonFlag, "16")) {
            $surgeonFlag.surgeon$dispatch("16", new Object[]{this, recyclerView, position, Boolean.valueOf(scrolled)});
            return;
        }

        if (recyclerView == null) {
            return;
        }
        // Adapter positions of the first and last attached children, i.e. the currently laid-out
        // window.
        int firstItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
        int lastItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));
        if (position < firstItem) {
            recyclerView.scrollToPosition(position);
        } else if (position <= lastItem) {
            // Example: window 10..20 and position 14 give child index 4; if its top is 320 px,
            // scrollBy(0, 320) lifts it to the top edge.
            int movePosition = position - firstItem;
            if (movePosition >= 0 && movePosition < recyclerView.getChildCount()) {
                recyclerView.scrollBy(0, recyclerView.getChildAt(movePosition).getTop());
            }
        } else {
            // On the retry pass, an item still below the window is left where it is.
            if (!scrolled) {
                recyclerView.scrollToPosition(position);
                recyclerView.postDelayed(new Runnable() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void run() {
                        if (InstrumentAPI.support($surgeonFlag, "1")) {
                            $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                            return;
                        }

                        moveToPosition(recyclerView, position, true);
                    }
                }, 100);
            }
        }
    }

    /**
     * Ignores empty input. Otherwise it refreshes the manager with type ADD_MEMBER, then redraws
     * from the manager's list.
     */
    public void notifyMemberUpdate(List<GroupMember> groupMembers) {
        if (InstrumentAPI.support($surgeonFlag, "12")) {
            $surgeonFlag.surgeon$dispatch("12", new Object[]{this, groupMembers});
            return;
        }

        if (CollectionUtils.isEmpty(groupMembers)) {
            return;
        }
        if (groupMemberManager != null) {
            groupMemberManager.refreshMemberList(groupMembers, GroupMemberManager.RefreshMemberListTypeEnum.ADD_MEMBER);
        }
        notifyUIUpdate();
    }

    /**
     * Returns early when the manager's list is empty, so the title and adapter keep their previous
     * state; otherwise it sets the title count to the list size and passes the list to the
     * adapter.
     */
    public void notifyUIUpdate() {
        if (InstrumentAPI.support($surgeonFlag, "13")) {
            $surgeonFlag.surgeon$dispatch("13", new Object[]{this});
            return;
        }

        if (groupMemberManager != null) {
            List<GroupMember> memberList = groupMemberManager.getMemberList();
            if (CollectionUtils.isEmpty(memberList)) {
                return;
            }
            updateTitleView(memberList.size());
            memberAdapter.updateDataAndRefreshUI(memberList);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, savedInstanceState});
            return;
        }

        // Order matters: the activity finishes before any view work when no conversation id can be
        // found. The image loader is built before setupMemberList creates the adapter.
        // setupToolbar runs before the fetch, because the fetch result calls updateTitleView,
        // which uses titleView.
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.im_activity_member_list);
        Intent intent = getIntent();
        this.conversationId = intent.getStringExtra("me.ele.im.extra.CONVERSATION_ID");
        if (TextUtils.isEmpty(this.conversationId)) {
            // Fallback to the conversation id held by EIMConvManager when the intent carries none.
            this.conversationId = EIMConvManager.getInstance().getCid();
        }

        if (TextUtils.isEmpty(this.conversationId)) {
            finish();
            return;
        }
        this.classLoader = setupClassLoader(intent);
        this.imageLoader = setupImageLoaderAdapter(intent, intent.getBundleExtra("me.ele.im.extra.CUSTOM_DATA"), classLoader);

        toolbar = findViewById(ViewIds.toolbar);
        memberListView = findViewById(ViewIds.member_list);
        sideBarLayout = findViewById(ViewIds.sidebarLayout);
        loadingView = findViewById(ViewIds.loading_view);
        errorTipView = findViewById(ViewIds.error_tip);

        groupMemberManager = new GroupMemberManager();

        setupToolbar();

        setupMemberList();
    }

    /**
     * Instantiates the class named by the CLASS_LOADER extra through its no-argument constructor.
     * Any exception, such as a missing extra, an unknown class or a class that is not an
     * EIMClassLoader, yields a fallback loader. The fallback uses Class.forName and returns null
     * for an empty name.
     */
    public EIMClassLoader setupClassLoader(Intent intent) {
        if (InstrumentAPI.support($surgeonFlag, "19")) {
            return (EIMClassLoader) $surgeonFlag.surgeon$dispatch("19", new Object[]{this, intent});
        }

        String className = intent.getStringExtra("me.ele.im.extra.CLASS_LOADER");
        EIMClassLoader classLoader;
        try {
            classLoader = (EIMClassLoader) Class.forName(className).newInstance();
            return classLoader;
        } catch (Exception e) {
            e.printStackTrace();
            return new EIMClassLoader() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public Class<?> loadClass(Bundle data, String className) throws Exception {
                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                        return (Class) $surgeonFlag.surgeon$dispatch("1", new Object[]{this, data, className});
                    }

                    if (!TextUtils.isEmpty(className)) {
                        return Class.forName(className);
                    }
                    return null;
                }
            };
        }
    }

    /**
     * Loads the adapter named by the IMAGE_LOADER_ADAPTER extra through classLoader; any failure
     * leaves it null. The returned wrapper always exists, so callers need no null check, and it
     * forwards only when a real adapter was loaded.
     */
    public EIMImageLoaderAdapter setupImageLoaderAdapter(Intent intent, Bundle data, EIMClassLoader classLoader) {
        if (InstrumentAPI.support($surgeonFlag, "20")) {
            return (me.ele.im.uikit.EIMImageLoaderAdapter) $surgeonFlag.surgeon$dispatch("20", new Object[]{this, intent, data, classLoader});
        }

        EIMImageLoaderAdapter imageLoaderAdapter = null;
        String className = intent.getStringExtra("me.ele.im.extra.IMAGE_LOADER_ADAPTER");

        try {
            // A null class from the fallback loader makes newInstance throw, which is caught below
            // and leaves the adapter null.
            imageLoaderAdapter = (EIMImageLoaderAdapter) classLoader.loadClass(data, className).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Set before the wrapper is returned, so it is in place before any loadImage call made
        // through it.
        Utils.setsNewImageHashEnable(EIMAPI.enableNewHash());

        final EIMImageLoaderAdapter finalImageLoader = imageLoaderAdapter;

        return new EIMImageLoaderAdapter() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void loadImage(String url, ImageView target, EIMImageLoaderAdapter.Quality quality, int placeHolder) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, url, target, quality, Integer.valueOf(placeHolder)});
                    return;
                }

                if (quality == null) {
                    // Default size used both for building the hash URL and for the forwarded call.
                    quality = new EIMImageLoaderAdapter.Quality(80, 80);
                }

                // A non-empty value without a file:, http: or https: prefix is treated as a hash
                // and turned into a sized URL, e.g. "abc" with the default quality becomes
                // getUrlFromHash("abc", 80, 80); empty values pass through unchanged.
                if (!TextUtils.isEmpty(url) && !url.startsWith("file:") && !url.startsWith("http:") && !url.startsWith("https:")) {
                    String newUrl = Utils.getUrlFromHash(url, quality.width, quality.height);
                    EIMLogUtil.d(TAG, "loadImage url: " + url + " -> " + newUrl);
                    url = newUrl;
                }
                if (finalImageLoader != null) {
                    finalImageLoader.loadImage(url, target, quality, placeHolder);
                }
            }
        };
    }

    public void setupMemberList() {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
            return;
        }

        // A LinearLayoutManager is required; the side bar's scroll listener only tracks letters
        // when it finds this type.
        memberListView.setLayoutManager(new LinearLayoutManager(this));
        memberAdapter = new MemberAdapter(imageLoader);
        memberListView.setAdapter(memberAdapter);
        // Fetch comes last so the adapter is attached when results arrive.
        fetchMemberList();
    }

    /**
     * Called only after a non-empty load, and links the list and side bar in both directions.
     * Picking a letter scrolls to the first member with that letter, and -1 means none, which is
     * ignored. Scrolling the list highlights the letter of the first visible item.
     */
    public void setupSidebar() {
        if (InstrumentAPI.support($surgeonFlag, "15")) {
            $surgeonFlag.surgeon$dispatch("15", new Object[]{this});
            return;
        }

        sideBarLayout.setVisibility(View.VISIBLE);
        sideBarLayout.setOnUpdateExternalComponentListener(new SideBarLayout.OnUpdateExternalComponentListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onUpdate(String letter) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, letter});
                    return;
                }

                int position = memberAdapter.getFirstPositionOfLetter(letter);
                if (position != -1) {
                    moveToPosition(memberListView, position, false);
                }
            }
        });

        memberListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private static transient ISurgeon $surgeonFlag;
            // Last letter sent to the side bar. It starts as an arrow, so the first real letter
            // always differs and is sent, and later scroll events with the same letter send
            // nothing.
            private String preLetter = "↑";

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (InstrumentAPI.support($surgeonFlag, "2")) {
                    $surgeonFlag.surgeon$dispatch("2", new Object[]{this, recyclerView, Integer.valueOf(dx), Integer.valueOf(dy)});
                    return;
                }

                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    int index = linearLayoutManager.findFirstVisibleItemPosition();
                    String letter = memberAdapter.getLetterInPosition(index);
                    // Empty letters and repeats of the last sent letter are skipped, so
                    // updateSideBar runs only when the top letter changes.
                    if (!TextUtils.isEmpty(letter) && !StringUtils.equals(letter, preLetter)) {
                        sideBarLayout.updateSideBar(letter);
                        this.preLetter = letter;
                    }
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, recyclerView, Integer.valueOf(newState)});
                    return;
                }

                super.onScrollStateChanged(recyclerView, newState);

            }
        });
    }

    /**
     * The navigation arrow closes the activity; titleView is also resolved here, inside the
     * toolbar.
     */
    public void setupToolbar() {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
            return;
        }

        toolbar.setNavigationIcon(DrawableIds.im_ic_location_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View v) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }

                finish();
            }
        });
        titleView = toolbar.findViewById(ViewIds.title);
    }

    /**
     * Converts SDK members into GroupMember items, skipping null entries and copying ids, nick
     * name, avatar and role type (into limit). nickNamePinyin becomes the sort key and letter the
     * index letter. Empty pinyin gives "#" with key "~". A first character that is not an ASCII
     * letter gives "#" and prefixes the key with "~", e.g. "9lives" becomes "~9lives". An
     * uppercase start keeps the letter and lowers the key's first character, e.g. "Zhang" gives
     * "Z" and "zhang". A lowercase start uppercases the letter and leaves the key alone.
     */
    public List<GroupMember> transformToGroupMember(List<EIMGroupMember> newMembers) {
        if (InstrumentAPI.support($surgeonFlag, "10")) {
            return (List) $surgeonFlag.surgeon$dispatch("10", new Object[]{this, newMembers});
        }

        List<GroupMember> members = new ArrayList<>();
        if (CollectionUtils.isEmpty(newMembers)) {
            return members;
        }

        // Helper obtained once, with the activity as context, and reused for every member.
        PinyinHelper format = PinyinHelper.getInstance(MemberListActivity.this);
        for (EIMGroupMember member : newMembers) {
            if (member != null) {
                GroupMember groupMember = new GroupMember();
                groupMember.groupId = member.getGroupId();
                groupMember.eimUserId = member.getEIMUserId();
                groupMember.nickName = member.getNickName();

                // The returned string drives both the index letter and the sort key below.
                String pinyin = format.toPinyin(member.getNickName(), "");
                if (TextUtils.isEmpty(pinyin)) {
                    groupMember.letter = "#";
                    pinyin = "~";
                } else {
                    char ch = pinyin.charAt(0);
                    boolean isUpperCase = ch >= 'A' && ch <= 'Z';
                    boolean isLowerCase = ch >= 'a' && ch <= 'z';
                    if (!isUpperCase && !isLowerCase) {
                        // non-letters sort after letters
                        pinyin = '~' + pinyin;
                        groupMember.letter = "#";
                    } else {
                        if (isUpperCase) {
                            groupMember.letter = pinyin.substring(0, 1);
                            pinyin = firstCharToLower(pinyin);
                        } else {
                            groupMember.letter = pinyin.substring(0, 1).toUpperCase();
                        }
                    }

                }

                groupMember.nickNamePinyin = pinyin;
                // Logs each member's nick name and final sort key at info level.
                Log.i(TAG, String.format("user nickName is %s，pinyin is %s", groupMember.nickName, pinyin));
                groupMember.avatar = member.getAvatar();
                groupMember.limit = member.getDDMemberRoleType();
                members.add(groupMember);
            }
        }
        return members;
    }

    public void hideLoadingView() {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{this});
            return;
        }

        // GONE rather than INVISIBLE, so the spinner also stops taking layout space.
        loadingView.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        if (InstrumentAPI.support($surgeonFlag, "18")) {
            $surgeonFlag.surgeon$dispatch("18", new Object[]{this});
            return;
        }

        super.onDestroy();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (InstrumentAPI.support($surgeonFlag, "17")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("17", new Object[]{this, menu})).booleanValue();
        }

        // Returning false keeps the options menu from being shown.
        return false;
    }

    /**
     * Overload of Activity.runOnUiThread(Runnable) that delivers eimGroupMembers, which may be
     * null, to callback on the UI thread. The platform method runs the Runnable at once when
     * already on that thread, and posts it otherwise.
     */
    public void runOnUiThread(final List<EIMGroupMember> eimGroupMembers, final EIMCallback<List<EIMGroupMember>> callback) {
        if (InstrumentAPI.support($surgeonFlag, "9")) {
            $surgeonFlag.surgeon$dispatch("9", new Object[]{this, eimGroupMembers, callback});
            return;
        }

        runOnUiThread(new Runnable() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void run() {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                    return;
                }

                callback.onResult(eimGroupMembers);
            }
        });
    }

    public void showErrorTip() {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this});
            return;
        }

        // Shown when loading fails; fetchMemberList finishes the activity right after this.
        errorTipView.setVisibility(View.VISIBLE);
    }

    public void showLoadingView() {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this});
            return;
        }

        loadingView.setVisibility(View.VISIBLE);
    }

    public void updateTitleView(int size) {
        if (InstrumentAPI.support($surgeonFlag, "14")) {
            $surgeonFlag.surgeon$dispatch("14", new Object[]{this, Integer.valueOf(size)});
            return;
        }

        // For 12 members the title reads "群成员(12)"; %s formats the int as plain decimal.
        titleView.setText(String.format("群成员(%s)", size));
    }
}
