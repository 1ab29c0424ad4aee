/*
 * Shows a bottom dialog listing a group conversation's members so the user can pick one or several
 * to mention, then hands the picks to a registered listener as text-mention models. show() builds
 * the dialog and its view tree once, resets the selection state, plays an entry animation and
 * starts an asynchronous member fetch. The fetched list is sorted, loaded into the adapter and
 * used to build the letter sidebar. Search text passes through a DelayPostUtil into the adapter,
 * whose search callback toggles the sidebar and the empty view. A single tap, the bottom bar's OK
 * and the edit panel's OK each deliver the selection with mIsDelAt and dismiss; dismissing clears
 * the query and pending posts.
 */
package me.ele.im.limoo.activity.member;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ta.utdid2.android.utils.StringUtils;

import app.resources.AnimResources;
import app.resources.ViewIds;
import app.resources.LayoutIds;
import app.resources.DialogStyles;

import java.util.List;

import me.ele.im.base.EIMClient;
import me.ele.im.base.EIMRequestCallback;
import me.ele.im.base.entity.EIMGroupMember;
import me.ele.im.base.exception.SDKNotInitException;
import me.ele.im.base.log.EIMLogUtil;
import me.ele.im.base.utils.CollectionUtils;
import me.ele.im.limoo.activity.member.sidebar.SideBarLayout;
import me.ele.im.location.SearchView;
import me.ele.im.uikit.EIMCallback;
import me.ele.im.uikit.EIMImageLoaderAdapter;
import me.ele.im.uikit.internal.UI;
import me.ele.im.uikit.text.TextAtModel;

public class AtMemberView {

    public static final String TAG = "AtMemberView";
    /**
     * Image loaded into the empty-state icon by showEmptyView whenever a search or list turns up
     * no members.
     */
    private static String EMPTY_ICON_URL = "https://images.example/empty_member.png";

    /**
     * Created by the first show() and reused afterwards, so the view tree and all listeners below
     * are built only once.
     */
    private MyDialog mMemberDialog;
    /**
     * Root content view of the dialog and target of the enter and exit animations; null until the
     * first show().
     */
    private View mParentView;

    private EIMImageLoaderAdapter mImageLoader;

    private SideBarLayout sideBarLayout;
    private ProgressBar loadingView;
    private TextView errorTipView;
    private MemberAdapter memberAdapter;
    private EditSelectItemView editSelectItemView;
    private DelayPostUtil delayPostUtil;
    private SearchView searchMemberView;

    /**
     * Label shown while multi-select is off; tvMultiTip switches to CANCEL_MULTI_TIP when the
     * adapter reports multi-select switched on.
     */
    private static String MULTI_TIP = "多选";
    private static String CANCEL_MULTI_TIP = "取消多选";
    private TextView tvMultiTip;
    private RecyclerView memberListView;

    private Context mContext;

    private View mEmptyView;
    private ImageView mEmptyViewIcon;

    /**
     * Receives the chosen members; if it is null, confirming a selection still closes the dialog
     * but delivers nothing.
     */
    private IAddAtTextListener mAddAtTextListener;
    //判断是否可对@的文字进行删减
    private boolean mIsDelAt;

    /**
     * Only stores its arguments; no views exist until show() calls initShareDialog.
     */
    public AtMemberView(Context context, EIMImageLoaderAdapter imageLoader) {
        mContext = context;
        mImageLoader = imageLoader;
    }

    /**
     * If the parent view is not visible, for example during showAnimation's 60 ms delay, the
     * dialog is dismissed at once instead of animating a view that is not shown.
     */
    private void hideAnimation(final Dialog dialog) {
        if (mParentView == null || dialog == null) {
            return;
        }
        if (mParentView.getVisibility() != View.VISIBLE) {
            dialog.dismiss();
            return;
        }
        Animation animation = AnimationUtils.loadAnimation(mParentView.getContext(),
                AnimResources.dialog_exit_ex);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {
            }

            // Dismissal waits for the end of the exit animation; dismiss() then fires the dialog's
            // dismiss listener, which resets the search.
            @Override public void onAnimationEnd(Animation animation) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override public void onAnimationRepeat(Animation animation) {
            }
        });
        mParentView.startAnimation(animation);
    }

    private void hideEditSelectView() {
        if (editSelectItemView != null) {
            editSelectItemView.hideView();
        }
    }

    private void hideEmptyView() {
        if (mEmptyView != null) {
            mEmptyView.setVisibility(View.GONE);
        }
    }

    private void initSearchView(View view) {
        // Needs mMemberDialog and memberAdapter already assigned; initView creates the adapter
        // first and runs inside initShareDialog after the dialog exists.
        delayPostUtil = new DelayPostUtil(mMemberDialog.getContext());
        delayPostUtil.setOnPostListener(new DelayPostUtil.OnPostDataListener() {
            @Override public void onAction(Object o) {
                // A null or non-string payload is treated as an empty search key.
                if (o != null && o instanceof String) {
                    memberAdapter.onSearch((String) o);
                } else {
                    memberAdapter.onSearch("");
                }
            }
        });
        searchMemberView = view.findViewById(ViewIds.search_member_view);
        searchMemberView.setHint("搜索成员名称");

        searchMemberView.setOnClearQueryListener(new SearchView.ClearQueryListener() {
            @Override
            public void onClear() {
                // Clearing goes through the same DelayPostUtil as typed text, so the adapter
                // always receives searches by one path.
                delayPostUtil.sendPostData("");
            }
        });

        searchMemberView.setQueryChangeListener(new SearchView.QueryChangeListener() {
            @Override public boolean onQueryTextChange(String key) {
                delayPostUtil.sendPostData(key);
                return true;
            }
        });

        searchMemberView.setOnSearchClickListener(new SearchView.SearchClickListener() {
            @Override
            public void onClick(View v) {
                UTTrackUtils.ClickMemberSearchUT(v);
            }
        });

        memberAdapter.setSearchView(searchMemberView);
    }

    /**
     * The dismiss listener is bound here, so only the listener passed to the first show() is ever
     * called, because later calls reuse the dialog.
     */
    private void initShareDialog(final onDismissListener dismissListener) {
        mMemberDialog = new MyDialog(mContext, DialogStyles.dialog_bottom_full);
        // Outside touches do not cancel the dialog directly; MyDialog's outside-click listener
        // below decides what happens.
        mMemberDialog.setCanceledOnTouchOutside(false);

        mMemberDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (searchMemberView != null) {
                    searchMemberView.setQuery("", false);
                }
                if (delayPostUtil != null) {
                    delayPostUtil.clear();
                }
                if (dismissListener != null) {
                    dismissListener.dismiss();
                }
            }
        });

        mMemberDialog.setOnOutSideClickListener(new MyDialog.onOutSideClickListener() {
            @Override
            public void onClick() {
                // An outside click first closes the edit-selection panel when it is showing; only
                // a further outside click animates the dialog away.
                if (isEditViewShow()) {
                    hideEditSelectView();
                } else {
                    hideAnimation(mMemberDialog);
                }
            }
        });
        mMemberDialog.setCancelable(true);
        Window win = mMemberDialog.getWindow();
        win.setGravity(Gravity.BOTTOM);
        // Must run after mMemberDialog is assigned, because initView ends in initSearchView, which
        // reads mMemberDialog.getContext().
        mParentView = initView(mContext);
        win.setContentView(mParentView);
        // Full width, height wrapping its content, anchored to the bottom by the gravity set
        // above.
        win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Runs on every show() because the dialog is reused, so the toggle label, adapter state, edit
     * panel and empty view from the previous session are reset.
     */
    private void initState() {
        tvMultiTip.setText(MULTI_TIP);
        memberAdapter.initState();
        editSelectItemView.setVisibility(View.GONE);
        hideEmptyView();
    }

    private View initView(Context context) {
        View rootView = View.inflate(context, LayoutIds.at_member_layout, null);
        tvMultiTip = rootView.findViewById(ViewIds.tv_check);
        tvMultiTip.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // refreshMultiCheckState returns the new mode: true means multi-select is now on,
                // so the label offers to cancel it.
                if (memberAdapter.refreshMultiCheckState()) {
                    tvMultiTip.setText(CANCEL_MULTI_TIP);
                    UTTrackUtils.showMemberSelectUT(tvMultiTip);
                } else {
                    tvMultiTip.setText(MULTI_TIP);
                }
                UTTrackUtils.ClickMemberMultiUT(tvMultiTip);
            }
        });

        memberListView = (RecyclerView) rootView.findViewById(ViewIds.member_list);
        loadingView = rootView.findViewById(ViewIds.loading_view);
        errorTipView = rootView.findViewById(ViewIds.error_tip);
        sideBarLayout = (SideBarLayout) rootView.findViewById(ViewIds.sidebarLayout);
        mEmptyView = rootView.findViewById(ViewIds.view_empty);
        mEmptyViewIcon = rootView.findViewById(ViewIds.view_empty_img);
        // Setting a listener makes the empty view clickable, so taps on it are consumed instead of
        // reaching the views behind it.
        mEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
            }
        });
        memberListView.setLayoutManager(new LinearLayoutManager(mContext));
        memberAdapter = new MemberAdapter(mImageLoader);
        memberListView.setAdapter(memberAdapter);
        memberAdapter.setMemberClickListener(new IMemberClickListener() {
            // Single-tap path: the adapter hands over the selection, which is delivered at once
            // and closes the dialog.
            @Override public void onItemClick(View view, List<GroupMember> selected) {
                if (mAddAtTextListener != null) {
                    mAddAtTextListener.onAddAtText(Utils.transformToTextAtModel(selected), mIsDelAt);
                }
                mMemberDialog.dismiss();
            }
        });
        memberAdapter.setOnSearchStateChangelistener(new MemberAdapter.onSearchChangelistener() {
            @Override public void onChange(String searchKey, List<GroupMember> currentList) {
                // The sidebar is hidden while a search key is present and restored when the key is
                // empty; an empty result list shows the empty view.
                if (!TextUtils.isEmpty(searchKey)) {
                    sideBarLayout.setVisibility(View.GONE);
                } else {
                    sideBarLayout.setVisibility(View.VISIBLE);
                }
                if (CollectionUtils.isEmpty(currentList)) {
                    showEmptyView();
                } else {
                    hideEmptyView();
                }
            }
        });
        BottomSelectView bottomselectView = rootView.findViewById(ViewIds.bottom_select_view);
        bottomselectView.initList(mImageLoader);
        bottomselectView.setOkListener(new BottomSelectView.onClickOkListener() {
            @Override public void onClick(View rootView) {
                onOKSendClick();
            }
        });
        bottomselectView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                showEditSelectView(view.getContext());
            }
        });
        // The adapter is given the bottom bar; tapping the bar opens the edit-selection panel, and
        // its OK sends the selection.
        memberAdapter.setBottomView(bottomselectView);

        editSelectItemView = (EditSelectItemView) rootView.findViewById(ViewIds.edit_select_view);
        editSelectItemView.setImageLoader(mImageLoader);
        // The edit panel is given the adapter's selected-member list; its onChange asks the
        // adapter to refresh after edits there.
        editSelectItemView.setSelectItems(memberAdapter.getSelectMember());
        editSelectItemView.setOnDataChanger(new EditSelectItemView.onDataChangeListener() {
            @Override
            public void onChange() {
                if (memberAdapter != null) {
                    memberAdapter.onSelectDataChange();
                }
            }

            @Override
            public void onOkClick() {
                onOKSendClick();
            }
        });
        initSearchView(rootView);
        return rootView;
    }

    private boolean isEditViewShow() {
        return editSelectItemView != null && editSelectItemView.getVisibility() == View.VISIBLE;
    }

    private void notifyMemberUpdate(List<GroupMember> dataList, boolean isManager) {
        // Sorted in place before the adapter gets it, so adapter positions and letter lookups
        // follow the sorted order.
        Utils.sortByLimitAndPinyin(dataList);
        memberAdapter.updateDataAndRefreshUI(dataList, isManager);
    }

    /**
     * Shared by the bottom bar's OK and the edit panel's OK; the tracked count is 0 when the
     * converted list is null, and the dialog closes even with no listener.
     */
    private void onOKSendClick() {
        if (mAddAtTextListener != null) {
            List<TextAtModel> list = Utils.transformToTextAtModel(memberAdapter.getSelectMember());
            mAddAtTextListener.onAddAtText(list, mIsDelAt);
            UTTrackUtils.ClickMemberBottomBarOKButtonUT(mParentView, list != null ? list.size() : 0);
        }
        mMemberDialog.dismiss();
    }

    private void setupSidebar(List<String> letters) {
        sideBarLayout.setVisibility(View.VISIBLE);
        sideBarLayout.setLetters(letters);
        sideBarLayout.setOnUpdateExternalComponentListener(new SideBarLayout.OnUpdateExternalComponentListener() {
            @Override
            public void onUpdate(String letter) {
                // getFirstPositionOfLetter returns -1 when no member falls under the letter, in
                // which case the list is not moved.
                int index = memberAdapter.getFirstPositionOfLetter(letter);
                if (index != -1) {
                    Utils.moveToPosition(memberListView, index, false);
                }
                UTTrackUtils.ClickMemberSideBarUT(sideBarLayout, letter);
                UTTrackUtils.showMemberLetterBarUT(sideBarLayout, letter);
            }
        });

        memberListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Starts as "↑" so the first real letter seen always differs; later the sidebar is
            // updated only when the section letter of the first visible row changes, not on every
            // scroll step.
            private String preLetter = "↑";

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
                    int findFirstVisibleItemPosition = manager.findFirstVisibleItemPosition();
                    String letter = memberAdapter.getLetterInPosition(findFirstVisibleItemPosition);
                    // An empty letter for the first visible position is skipped and leaves the
                    // highlighted letter unchanged.
                    if (!TextUtils.isEmpty(letter) && !StringUtils.equals(letter, preLetter)) {
                        sideBarLayout.updateSideBar(letter);
                        preLetter = letter;
                    }
                }
            }
        });
    }

    private void showAnimation() {
        if (mParentView == null) {
            return;
        }
        // The view stays GONE for 60 ms and then becomes visible with the enter animation; during
        // that window hideAnimation dismisses without the exit animation.
        mParentView.setVisibility(View.GONE);
        UI.postDelay(new Runnable() {
            @Override
            public void run() {
                try {
                    Animation animation = AnimationUtils.loadAnimation(mParentView.getContext(),
                            AnimResources.dialog_enter_ex);
                    mParentView.setAnimation(animation);
                    mParentView.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 60);
    }

    private void showEditSelectView(Context context) {
        if (editSelectItemView != null) {
            editSelectItemView.show();
        }
    }

    private void showEmptyView() {
        if (mEmptyView != null) {
            mEmptyView.setVisibility(View.VISIBLE);
            if (mEmptyViewIcon != null && mImageLoader != null) {
                // Requests the empty-state image at 360 by 270.
                EIMImageLoaderAdapter.Quality quality = new EIMImageLoaderAdapter.Quality(360, 270);
                mImageLoader.loadImage(EMPTY_ICON_URL, mEmptyViewIcon, quality, -1);
            }
        }
    }

    // 异步获取群成员列表
    public void fetchMemberList(final String bizType, String conversationId) {
        // The loading view is shown and any earlier error tip hidden before each request, so
        // reopening the dialog starts from a clean state.
        showLoadingView();
        hideErrorTip();
        listAllMembersByConversationId(bizType, conversationId, new EIMCallback<List<EIMGroupMember>>() {
            @Override
            public void onResult(List<EIMGroupMember> list) {
                // A null or empty list is the single failure signal: empty conversation id, failed
                // request, uninitialised SDK and a conversation with no members all end here with
                // the error tip.
                if (CollectionUtils.isEmpty(list)) {
                    EIMLogUtil.e(TAG, "加载成员列表失败");
                    hideLoadingView();
                    showErrorTip();
                    return;
                }
                // 移除loadingView
                hideLoadingView();
                // 转换成显示数据List
                String uid = EIMClient.getCurrentUserId();
                // Conversion and the manager check both take the current user's id; isManager is
                // worked out from the raw SDK list, not from the converted one.
                List<GroupMember> groupMemberList = Utils.transformToGroupMemberExCurUid(mContext, list, uid);
                boolean isManager = Utils.isManager(list, uid);

                // 更新UI
                notifyMemberUpdate(groupMemberList, isManager);
                // Letters are read after notifyMemberUpdate has sorted groupMemberList in place,
                // so the sidebar order matches the list order.
                List<String> letters = Utils.getLettersFromMember(groupMemberList);
                setupSidebar(letters);
            }
        });
    }

    public void hideErrorTip() {
        if (errorTipView != null) {
            errorTipView.setVisibility(View.GONE);
        }
    }

    public void hideLoadingView() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    public void listAllMembersByConversationId(final String bizType, final String conversationId, final EIMCallback<List<EIMGroupMember>> callback) {
        //conversationID 为空，直接回调空结果
        if (TextUtils.isEmpty(conversationId)) {
            // An empty conversation id skips the SDK and delivers null.
            runOnUiThread(null, callback);
        } else {
            //conversationID 不为空，加载成员列表
            try {
                // Success and failure both hop to the UI thread through runOnUiThread; on failure
                // the error code and message are not passed on, only null.
                EIMClient.getConversationService().listAllMembers(bizType, conversationId, false).setCallback(new EIMRequestCallback<List<EIMGroupMember>>() {
                    @Override public void onSuccess(List<EIMGroupMember> members) {
                        runOnUiThread(members, callback);
                    }

                    @Override public void onFailed(String errorCode, String errorMessage) {
                        runOnUiThread(null, callback);
                    }
                });
            } catch (SDKNotInitException e) {
                // An uninitialised SDK is reported to the caller the same way as a failed request,
                // with null.
                runOnUiThread(null, callback);
                e.printStackTrace();
            }
        }
    }

    public void show(final String bizType,
                     final String conversationId,
                     onDismissListener listener,
                     boolean isDelAt) {
        // The dialog and views are built on the first call only; the later steps need the views
        // created there.
        if (mMemberDialog == null) {
            initShareDialog(listener);
        }
        // Set before any selection can be delivered, since every delivery path passes mIsDelAt to
        // the listener.
        mIsDelAt = isDelAt;
        mMemberDialog.show();
        showAnimation();
        initState();
        // The member list is fetched again on every show(), so members changed since the last
        // opening are picked up.
        fetchMemberList(bizType, conversationId);
        UTTrackUtils.showMemberListUT(mParentView);
        UTTrackUtils.showMemberMultiUT(mParentView);
        UTTrackUtils.showMemberSearchUT(searchMemberView);
        UTTrackUtils.showMemberSideBarUT(sideBarLayout);
    }

    public void showErrorTip() {
        if (errorTipView != null) {
            errorTipView.setVisibility(View.VISIBLE);
        }
    }

    public void showLoadingView() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    // 获取View
    public View getParentView() {
        return mParentView;
    }

    public void runOnUiThread(final List<EIMGroupMember> members, final EIMCallback<List<EIMGroupMember>> callback) {
        // Handler.post queues the callback even when already on the main thread, so onResult
        // always runs after the current call returns; callback must not be null.
        UI.getHandler().post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(members);
            }
        });
    }

    public void setOnAddAtTextListener(IAddAtTextListener ADDAtTextListener) {
        // Replaces any earlier listener; only the latest one receives selections.
        mAddAtTextListener = ADDAtTextListener;
    }

    /**
     * Called from the dialog's dismiss handler after the search query and pending posts have been
     * cleared.
     */
    public interface onDismissListener {
        void dismiss();
    }
}
