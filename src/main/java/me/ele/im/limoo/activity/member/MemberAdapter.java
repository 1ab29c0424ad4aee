/*
 * Drives a RecyclerView of group members from two lists: allMemberList keeps the last full data
 * set, and subShowMemberList holds the rows actually shown, either the whole set or a search
 * result. The refresh paths (updateDataAndRefreshUI, onSearch, item clicks and
 * refreshMultiCheckState) rebuild or adjust subShowMemberList, call refreshAllMemberData to place
 * or drop a synthetic all-members entry at index 0, and then notify the adapter. In single-select
 * mode a click hands a list of members to the IMemberClickListener. In multi-select mode a click
 * toggles the member in mSelectMember, and the bottom selection bar is visible only while that
 * list is non-empty. Each method first hands the call to the static ISurgeon hook and returns, if
 * the hook supports that method's key.
 */
package me.ele.im.limoo.activity.member;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.ta.utdid2.android.utils.StringUtils;

import app.resources.LayoutIds;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import me.ele.im.base.constant.EIMGroupMemberTypeEnum;
import me.ele.im.base.utils.CollectionUtils;
import me.ele.im.location.SearchView;
import me.ele.im.uikit.EIMImageLoaderAdapter;

public class MemberAdapter extends RecyclerView.Adapter<MemberViewHolder> {
    // hotpatch hook
    private static transient ISurgeon $surgeonFlag;
    /**
     * The rows are bound from this list, and index 0 may hold the synthetic all-members entry, so
     * its positions do not line up with allMemberList.
     */
    private List<GroupMember> subShowMemberList = new CopyOnWriteArrayList<>();
    /**
     * Full data from the last updateDataAndRefreshUI call; searches filter from it and never
     * modify it.
     */
    private List<GroupMember> allMemberList = new CopyOnWriteArrayList<>();
    private IMemberClickListener memberClickListener;
    private EIMImageLoaderAdapter imageLoader;
    private BottomSelectView bottomSelectView;
    private SearchView searchMemberView;

    /**
     * Only 0 and 1 are ever assigned, and refreshMultiCheckState flips between them; 0 is
     * single-select.
     */
    private int mMultiState = 0;//1：多选状态
    /**
     * Newest selection first, without duplicates because addSelectMember checks contains;
     * getSelectMember hands out this same list object.
     */
    private List<GroupMember> mSelectMember = new CopyOnWriteArrayList<>();
    private boolean mBeManager;
    /**
     * A non-empty value puts the adapter in search state; see isInSearchState.
     */
    private String mSearchKey;
    private onSearchChangelistener searchChangelistener;

    /**
     * Inserts at the front so the newest selection comes first, and skips null and members already
     * present; the bottom bar is synced even when nothing was added.
     */
    private void addSelectMember(GroupMember member) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, member});
            return;
        }
        if (member != null && !mSelectMember.contains(member)) {
            mSelectMember.add(0, member);
        }
        refreshBottomData();
    }

    private void clearSearchView() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this});
            return;
        }
        if (searchMemberView != null) {
            searchMemberView.setQuery("", false);
        }
    }

    private void hideBottomView() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "21")) {
            surgeon.surgeon$dispatch("21", new Object[]{this});
            return;
        }
        if (bottomSelectView != null) {
            bottomSelectView.setVisibility(View.GONE);
        }
    }

    /**
     * In single-select mode the listener normally gets just the clicked member. When searching and
     * the clicked row is the all-members entry, it instead gets every other shown row, so a search
     * showing [all, A, B] clicked at row 0 yields [A, B]. In multi-select mode the click toggles
     * the member's selection. Afterwards an active search is ended; otherwise the all-members
     * entry is recomputed and every row is redrawn.
     */
    private void onItemClick(View view, final GroupMember member) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, view, member});
            return;
        }
        //单选状态
        if (mMultiState == 0) {
            final List<GroupMember> list = new ArrayList<>();
            if (isInSearchState() && Utils.isAllMember(member)) {//如果在搜索状态增加全体人员过滤逻辑
                for (GroupMember item : subShowMemberList) {
                    if (!Utils.isAllMember(item)) {
                        list.add(item);
                    }
                }
            } else {//正常逻辑
                list.add(member);
            }
            if (memberClickListener != null) {
                memberClickListener.onItemClick(view, list);
            }
            //ut 单选
            String ext = UTTrackUtils.getMemberExt(member);
            // The tracking event depends on whether the click came from search results or from the
            // plain list.
            if (isInSearchState()) {
                UTTrackUtils.ClickMemberSearchResultUT(view, ext);
            } else {
                UTTrackUtils.ClickMemberListUT(view, ext);
            }
        } else {
            //多选状态
            if (isInSelect(member)) {
                // Tracking gets "2" on the path that removes a selection and "1" on the path that
                // adds one.
                UTTrackUtils.ClickMemberSelectUT(view, "2");
                removeSelectMember(member);
            } else {
                UTTrackUtils.ClickMemberSelectUT(view, "1");
                addSelectMember(member);
            }
        }
        // onSearch("") clears mSearchKey, refilters, recomputes the all-members entry and notifies
        // by itself, so only the other branch needs the explicit refresh.
        if (isInSearchState()) {
            onSearch("");
            clearSearchView();
        } else {
            refreshAllMemberData();
            notifyDataSetChanged();
        }
    }


    //warning.必须在其他处理完成后调用
    private void refreshAllMemberData() {
        // Drops any all-members entry at index 0. It adds a fresh one only when more than one
        // member remains and multi-select is off: from the shown rows with SINGLE_ALL_PEOPLE while
        // searching, otherwise from allMemberList with ALL_PEOPLE, and only for a manager.
        // Example: shown [all, A] becomes [A]; shown [A, B] while searching becomes [all, A, B].
        // Only index 0 is checked, so the entry must never sit anywhere else.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "19")) {
            surgeon.surgeon$dispatch("19", new Object[]{this});
            return;
        }
        if (subShowMemberList.size() == 0) return;
        if (Utils.isAllMember(subShowMemberList.get(0))) {
            subShowMemberList.remove(0);
        }
        if (subShowMemberList.size() == 1) return;
        if (mMultiState == 1) return;
        if (isInSearchState()) {
            // The entry is built before it is inserted, so it covers only the real search hits.
            subShowMemberList.add(0, Utils.createAllMember(Utils.SINGLE_ALL_PEOPLE, subShowMemberList));
        } else if (mBeManager) {
            subShowMemberList.add(0, Utils.createAllMember(Utils.ALL_PEOPLE, allMemberList));
        }
    }

    @Override
    @NonNull
    public MemberViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (MemberViewHolder) surgeon.surgeon$dispatch("1", new Object[]{this, parent, viewType});
        }
        // Every row uses the same layout, so viewType is ignored; each holder receives the
        // adapter's image loader.
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.at_im_member_item_view, parent, false);
        return new MemberViewHolder(view, imageLoader);
    }

    @Override
    public void onBindViewHolder(@NonNull MemberViewHolder holder, int position) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, holder, position});
            return;
        }
        // Row 0 gets a letter header only if it is a normal member, and a manager row after it
        // always gets a divider. Any other row gets a header when the previous row is not a normal
        // member or has a different letter, and a divider when the letters match. Example: rows
        // [manager, A "L", B "L", C "M"] give the manager neither, A a header, B a divider and C a
        // header.
        final GroupMember groupMember = subShowMemberList.get(position);
        boolean displayLetter = false;
        boolean displayDivider = false;
        if (position == 0) {

            if (groupMember.limit == EIMGroupMemberTypeEnum.NORMAL) {
                displayLetter = true;
            }
        } else if (position > 0) {
            //不是群主
            if (groupMember.limit != EIMGroupMemberTypeEnum.MANAGER) {
                final GroupMember preMember = subShowMemberList.get(position - 1);
                //如果上一个是普通成员
                if (preMember.limit == EIMGroupMemberTypeEnum.NORMAL) {
                    //如果上一个Member和当前Currentmember的letter相同，则显示Divider不显示Letter
                    if (StringUtils.equals(preMember.letter, groupMember.letter)) {
                        displayDivider = true;
                    } else {
                        //否则显示Letter
                        displayLetter = true;
                    }
                } else {
                    displayLetter = true;
                }
            } else {
                displayDivider = true;
            }
        }

        boolean displayBottomLine = false;

        // Only the final row, measured against the current item count, shows the bottom line.
        if (position == getItemCount() - 1) {
            displayBottomLine = true;
        }

        holder.bindData(groupMember, displayLetter, displayDivider, displayBottomLine);
        // The listener captures the member bound here, so a click acts on that member without
        // looking up a position later.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(v, groupMember);
            }
        });
        // Runs after bindData so the checkbox reflects the current mode and whether this member is
        // in mSelectMember.
        holder.refreshMulti(mMultiState, isInSelect(groupMember));
    }

    private boolean isInSelect(GroupMember member) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (Boolean) surgeon.surgeon$dispatch("7", new Object[]{this, member});
        }
        if (member == null) return false;
        // Membership uses List.contains, so it follows GroupMember's equals.
        return mSelectMember.contains(member);
    }

    @Override
    public int getItemCount() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            return (Integer) surgeon.surgeon$dispatch("11", new Object[]{this});
        }
        return subShowMemberList == null ? 0 : subShowMemberList.size();
    }

    public int getFirstPositionOfLetter(String letter) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            return (Integer) surgeon.surgeon$dispatch("16", new Object[]{this, letter});
        }
        // An empty letter, an empty list or no match gives -1, and "↑" always gives row 0. Rows
        // that are not normal members are skipped even when their letter matches.
        if (TextUtils.isEmpty(letter) || CollectionUtils.isEmpty(subShowMemberList)) {
            return -1;
        }
        if (letter.equals("↑")) {
            return 0;
        }

        for (int i = 0; i < subShowMemberList.size(); i++) {
            GroupMember groupMember = subShowMemberList.get(i);
            if (groupMember.limit != EIMGroupMemberTypeEnum.NORMAL) {
                continue;
            }

            if (letter.equals(groupMember.letter)) {
                return i;
            }
        }
        return -1;
    }

    public String getLetterInPosition(int index) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17")) {
            return (String) surgeon.surgeon$dispatch("17", new Object[]{this, index});
        }
        // An empty list or an out-of-range index gives null. Any row that is not a normal member
        // maps to "↑", the same value that getFirstPositionOfLetter sends to row 0.
        if (CollectionUtils.isEmpty(subShowMemberList) || index < 0 || index >= subShowMemberList.size()) {
            return null;
        }

        GroupMember groupMember = subShowMemberList.get(index);
        if (groupMember.limit != EIMGroupMemberTypeEnum.NORMAL) {
            return "↑";
        }

        return groupMember.letter;
    }

    public void setMemberClickListener(IMemberClickListener itemClickListener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, itemClickListener});
            return;
        }
        this.memberClickListener = itemClickListener;
    }

    public void setBottomView(BottomSelectView bottomSelectView) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "23")) {
            surgeon.surgeon$dispatch("23", new Object[]{this, bottomSelectView});
            return;
        }
        this.bottomSelectView = bottomSelectView;
    }

    public MemberAdapter(EIMImageLoaderAdapter imageLoader) {
        // The loader may be null, in which case holders skip avatar loading.
        this.imageLoader = imageLoader;
    }

    public void initState() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "20")) {
            surgeon.surgeon$dispatch("20", new Object[]{this});
            return;
        }
        // Resets to single-select with no selection and no search key, and hides the bottom bar;
        // it neither rebuilds subShowMemberList nor notifies the adapter.
        mMultiState = 0;
        mSelectMember.clear();
        hideBottomView();
        mSearchKey = "";
    }

    public void onSearch(String key) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            surgeon.surgeon$dispatch("15", new Object[]{this, key});
            return;
        }
        // The key is stored first because refreshAllMemberData reads isInSearchState to decide
        // which all-members entry to add.
        mSearchKey = key;
        subShowMemberList.clear();
        final List<GroupMember> list = Utils.findName(allMemberList, key);
        subShowMemberList.addAll(list);
        refreshAllMemberData();
        notifyDataSetChanged();
        // The listener gets the raw search hits, without the all-members entry that
        // subShowMemberList may now start with.
        onSearchChangelistener tmp = this.searchChangelistener;
        if (tmp != null) {
            tmp.onChange(key, list);
        }
        // Search-result exposure is tracked only for a non-empty key with at least one hit.
        if (!TextUtils.isEmpty(key) && !CollectionUtils.isEmpty(list)) {
            UTTrackUtils.showMemberSearchResultUT(searchMemberView);
        }
    }

    public void onSelectDataChange() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "25")) {
            surgeon.surgeon$dispatch("25", new Object[]{this});
            return;
        }
        // Redraws the rows and syncs the bottom bar with mSelectMember when the selection changed
        // without going through a click.
        notifyDataSetChanged();
        refreshBottomData();
    }

    private void refreshBottomData() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "24")) {
            surgeon.surgeon$dispatch("24", new Object[]{this});
            return;
        }
        // Does nothing until setBottomView is called. After that, an empty selection hides the bar
        // and a non-empty one shows it with the selected list.
        if (bottomSelectView == null) return;
        if (mSelectMember.size() == 0) {
            hideBottomView();
        } else {
            showBottomView();
            bottomSelectView.setSelectedData(mSelectMember);
        }
    }

    public void setSearchView(SearchView searchView) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, searchView});
            return;
        }
        this.searchMemberView = searchView;
    }

    public boolean refreshMultiCheckState() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18")) {
            return (Boolean) surgeon.surgeon$dispatch("18", new Object[]{this});
        }
        // Returns true when multi-select is now on. Leaving multi-select discards the selection.
        // Entering it removes the all-members entry, because refreshAllMemberData skips re-adding
        // it while mMultiState is 1.
        mMultiState = mMultiState == 0 ? 1 : 0;
        if (mMultiState == 0) {
            mSelectMember.clear();
            hideBottomView();
        } else {
            refreshBottomData();
        }
        refreshAllMemberData();
        notifyDataSetChanged();

        return mMultiState == 1;
    }


    public void updateDataAndRefreshUI(List<GroupMember> data, boolean beManager) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{this, data, beManager});
            return;
        }
        // A null list leaves the previous data shown. Otherwise both lists are refilled from
        // data's elements, and the manager flag is stored before refreshAllMemberData reads it.
        if (data == null) return;
        mBeManager = beManager;
        allMemberList.clear();
        allMemberList.addAll(data);
        subShowMemberList.clear();
        subShowMemberList.addAll(allMemberList);
        refreshAllMemberData();
        notifyDataSetChanged();
    }

    public boolean isInSearchState() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            return (Boolean) surgeon.surgeon$dispatch("13", new Object[]{this});
        }
        return !TextUtils.isEmpty(mSearchKey);
    }

    @SuppressWarnings("unchecked")
    public List<GroupMember> getSelectMember() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (List<GroupMember>) surgeon.surgeon$dispatch("6", new Object[]{this});
        }
        // This is the live list, not a copy; changes made through it reach the bottom bar and rows
        // only after onSelectDataChange.
        return mSelectMember;
    }

    private void removeSelectMember(GroupMember member) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this, member});
            return;
        }
        // Removal follows GroupMember's equals, and the bottom bar hides once the last selection
        // is gone.
        if (member != null) {
            mSelectMember.remove(member);
        }
        refreshBottomData();
    }


    private void showBottomView() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "22")) {
            surgeon.surgeon$dispatch("22", new Object[]{this});
            return;
        }
        if (bottomSelectView != null) {
            // Exposure is tracked only on a hidden-to-visible change, so further selections while
            // the bar is showing add no event.
            if (bottomSelectView.getVisibility() != View.VISIBLE) {
                UTTrackUtils.showMemberBottomBarOKButtonUT(bottomSelectView);
            }
            bottomSelectView.setVisibility(View.VISIBLE);
        }
    }


    public void setOnSearchStateChangelistener(onSearchChangelistener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            surgeon.surgeon$dispatch("14", new Object[]{this, listener});
            return;
        }
        this.searchChangelistener = listener;
    }

    /**
     * onSearch calls this on every search, including an empty key, passing the key and the
     * filtered members.
     */
    public interface onSearchChangelistener {
        void onChange(String searchKey, List<GroupMember> searchData);
    }
}
