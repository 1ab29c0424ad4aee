/*
 * Flattens a list of sections into one RecyclerView adapter: each section takes a header row, its
 * item rows and, when hasFooterInSection says so, a footer row. setupIndices walks the sections
 * once and fills four parallel arrays keyed by adapter position. getItemViewType, onBindViewHolder
 * and the click wiring then answer by array lookup instead of walking the sections again. The
 * arrays are rebuilt on attach, in onChanged, and on first use while still null. After a
 * subclass's section data changes, onChanged must run before positions are looked up, or the old
 * layout is used.
 */
package com.baidu.waimai.logisticslib.view.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public abstract class SectionedRecyclerViewAdapter<H extends RecyclerView.ViewHolder,VH extends RecyclerView.ViewHolder,F extends RecyclerView.ViewHolder> extends BaseRecyclerAdapter {
    /**
     * Default view types. onCreateViewHolder tells headers and footers apart by these exact
     * values, so types from getSectionItemViewType must not be 1 or 2.
     */
    protected static final int TYPE_SECTION_HEADER = 1;
    protected static final int TYPE_SECTION_FOOTER = 2;
    protected static final int TYPE_ITEM = 3;
    /**
     * Parallel arrays indexed by adapter position, all of length count; they stay null until
     * setupIndices first runs.
     */
    private int [] sectionForPosition   = null;
    /**
     * Index of the item inside its section; always 0 for header and footer rows.
     */
    private int [] positionWithinSection = null;
    private boolean [] isHeader         = null;
    private boolean [] isFooter         = null;
    /**
     * Total rows across all sections; getItemCount reports it, so it stays 0 until setupIndices
     * has run.
     */
    private int count = 0;
    private OnItemSectionClickListener mOnItemSectionClickListener;
    /**
     * Each BaseSectionViewHolder receives this listener when it is bound, so a new listener only
     * reaches rows bound after this call.
     */
    public void setOnItemClickListener(OnItemSectionClickListener onItemSectionClickListener) {
        this.mOnItemSectionClickListener = onItemSectionClickListener;
    }
    protected abstract int getSectionCount();
    protected abstract int getItemCountForSection(int section);
    protected abstract boolean hasFooterInSection(int section);
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Builds the index arrays before the RecyclerView asks for getItemCount, which would
        // otherwise report 0 rows.
        setupIndices();
    }
    @Override
    public int getItemCount() {
        return count;
    }
    private void setupIndices() {
        // countItems sizes all four arrays and precomputeIndices fills them. Both must follow the
        // same header, items, footer order, because precomputeIndices writes exactly count
        // entries.
        count                   = countItems();
        sectionForPosition      = new int [count];
        positionWithinSection   = new int [count];
        isHeader                = new boolean[count];
        isFooter                = new boolean[count];
        precomputeIndices();
    }
    /**
     * Example: two sections with 2 and 1 items, and a footer only in section 0, give (1+2+1) +
     * (1+1) = 6 rows.
     */
    private int countItems() {
        int itemCount = 0;
        int sections = getSectionCount();
        for (int section = 0; section < sections; section++) {
            // 头部1个 + 数据条数
            itemCount += (1 + getItemCountForSection(section));
            if (hasFooterInSection(section)) {
                itemCount++;
            }
        }
        return itemCount;
    }
    private void precomputeIndices() {
        // Running adapter position, advanced once for every row written.
        int offset = 0;
        int sections    = getSectionCount();
        for (int section = 0; section < sections; section++) {
            // The header takes the section's first position, and its within-section index is
            // recorded as 0.
            setPrecomputedItem(offset++, true, false, section, 0);
            // 实际数据数量
            int itemCount = getItemCountForSection(section);
            for (int itemIndex = 0; itemIndex < itemCount; itemIndex++) {
                setPrecomputedItem(offset++, false, false, section, itemIndex);
            }
            if (hasFooterInSection(section)) {
                // The footer comes last in its section, also with index 0. In the example,
                // positions become 0 header s0, 1 and 2 items s0, 3 footer s0, 4 header s1, 5 item
                // s1.
                setPrecomputedItem(offset++, false, true, section, 0);
            }
        }
    }
    private void setPrecomputedItem(int index, boolean isSectionHeader, boolean isSectionFooter,
                                    int section, int sectionIndex){
        isHeader[index]                 = isSectionHeader;
        isFooter[index]                 = isSectionFooter;
        sectionForPosition[index]       = section;
        positionWithinSection[index]    = sectionIndex;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type alone decides which factory runs. A subclass that makes
        // getSectionHeaderViewType or getSectionFooterViewType return other numbers must override
        // the matching is...ViewType check, or those rows are created through
        // onCreateItemViewHolder.
        if (isSectionHeaderViewType(viewType)) {
            return onCreateSectionHeaderViewHolder(parent, viewType);
        }
        else if (isSectionFooterViewType(viewType)) {
            return onCreateSectionFooterViewHolder(parent, viewType);
        }
        else {
            return onCreateItemViewHolder(parent, viewType);
        }
    }
    /**
     * The unchecked casts rely on onCreateViewHolder having built H, F or VH for this position's
     * view type; a mismatch throws ClassCastException here.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        int section         = sectionForPosition[position];
        int sectionIndex    = positionWithinSection[position];
        if (isSectionHeaderPosition(position)) {
            onBindSectionHeaderViewHolder((H) viewHolder, section);
        }
        else if (isSectionFooterPosition(position)) {
            onBindSectionFooterViewHolder((F) viewHolder, section);
        }
        else {
            onBindItemViewHolder((VH) viewHolder, section, sectionIndex);
        }
        // Runs for every kind of row after binding, so recycled holders always carry the section
        // and index of their current position; headers and footers pass index 0.
        onSectionClick(viewHolder, section, sectionIndex);
    }
    public void onSectionClick(RecyclerView.ViewHolder viewHolder, int section, int sectionIndex) {
        // Only BaseSectionViewHolder instances are wired, and only once a listener has been set;
        // other holders are left untouched.
        if(viewHolder instanceof BaseSectionViewHolder && mOnItemSectionClickListener != null){
            BaseSectionViewHolder baseViewHolder = (BaseSectionViewHolder)viewHolder;
            baseViewHolder.setOnItemClickListenerAndSectionPosition(mOnItemSectionClickListener,section,sectionIndex);
        }
    }
    @Override
    public int getItemViewType(int position) {
        // Building here on first use covers a type request that arrives before
        // onAttachedToRecyclerView.
        if (sectionForPosition == null) {
            setupIndices();
        }
        int section = sectionForPosition[position];
        int sectionIndex = positionWithinSection[position];
        if (isSectionHeaderPosition(position)) {
            return getSectionHeaderViewType(section);
        }
        else if (isSectionFooterPosition(position)) {
            return getSectionFooterViewType(section);
        }
        else {
            return getSectionItemViewType(section, sectionIndex);
        }
    }
    /**
     * Subclasses may override these to return per-section view types; see onCreateViewHolder for
     * the rule they must keep.
     */
    protected int getSectionHeaderViewType(int section) {
        return TYPE_SECTION_HEADER;
    }
    protected int getSectionFooterViewType(int section) {
        return TYPE_SECTION_FOOTER;
    }
    protected int getSectionItemViewType(int section, int position) {
        return TYPE_ITEM;
    }
    public boolean isSectionHeaderPosition(int position) {
        if (isHeader == null) {
            setupIndices();
        }
        return isHeader[position];
    }
    public boolean isSectionFooterPosition(int position) {
        if (isFooter == null) {
            setupIndices();
        }
        return isFooter[position];
    }
    protected boolean isSectionHeaderViewType(int viewType) {
        return viewType == TYPE_SECTION_HEADER;
    }
    protected boolean isSectionFooterViewType(int viewType) {
        return viewType == TYPE_SECTION_FOOTER;
    }
    protected abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);
    protected abstract H onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType);
    protected abstract F onCreateSectionFooterViewHolder(ViewGroup parent, int viewType);
    protected abstract void onBindItemViewHolder(VH holder, int section, int position);
    protected abstract void onBindSectionHeaderViewHolder(H holder, int section);
    protected abstract void onBindSectionFooterViewHolder(F holder, int section);
    @Override
    public void onChanged() {
        // Rebuilds every index array from the subclass's current section counts.
        setupIndices();
    }
    public int getItemPosition(int rvItemPosition){
        // Returns the within-section index for an adapter position, and 0 for header and footer
        // rows. In the example, position 2 gives 1.
        return positionWithinSection [rvItemPosition];
    };
}
