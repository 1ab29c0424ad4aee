/*
 * Tracks paging state for a list screen: the next start value, the page size, and whether all data
 * has loaded. Callers configure it with start, size and mode, then call setRefresh before a
 * request and send getPageStart and getPageSize. They then pass the previous and the new page
 * model to refreshData, which advances the start and merges items on append. In MODE1 the start
 * grows by the number of items received, and in MODE2 it grows by one.
 */
package com.baidu.waimai.rider.base.utils.helper;

import me.ele.shopcenter.model.lib.BasePageModel;

import java.util.List;

public class PageHelper<BaseItemModel> {

    public static final int MODE1 = 1;
    public static final int MODE2 = 2;


    /**
     * setRefresh(true) resets the start to this value, and start() changes it.
     */
    private int mDefaultPageStart = 1;
    private int mPageStart = mDefaultPageStart;
    private int mPageSize = 20;
    private int mPageType = 0;
    private boolean mAllDataLoaded = false;
    private boolean mIsRefresh = true;
    private int mPageMode = 1;


    /**
     * Pass true before a reload so the start returns to the default and loading more is
     * re-enabled. Pass false so the next refreshData call appends.
     */
    public void setRefresh(boolean isRefresh) {
        this.mIsRefresh = isRefresh;
        if (mIsRefresh) {
            mPageStart = mDefaultPageStart;
            setCanLoadMore(true);
        }
    }

    public BasePageModel<BaseItemModel> refreshData(BasePageModel<BaseItemModel> orgModel, BasePageModel<BaseItemModel> model) {

        if (model != null) {
            List<BaseItemModel> list = model.getList();
            // On refresh the new model replaces the old one. For example, in MODE1 starting at 1
            // with 20 items the start moves to 21, and in MODE2 it moves to 2.
            if (mIsRefresh) {//刷新
                if (!isListEmpty(list)) {
                    if (MODE1 == mPageMode) {
                        mPageStart = mPageStart + list.size();
                    } else if (MODE2 == mPageMode) {
                        mPageStart = mPageStart + 1;
                    }
                }
                // On refresh only an empty page ends loading, so a short first page still allows
                // one more request.
                if (isListEmpty(list)) {
                    setCanLoadMore(false);
                } else {
                    setCanLoadMore(true);
                }

            } else {//加载
                // When there is no previous model, the new model is returned as is and no paging
                // state changes.
                if (orgModel != null) {

                    if (!isListEmpty(list)) {
                        if (MODE1 == mPageMode) {
                            mPageStart = mPageStart + list.size();
                        } else if (MODE2 == mPageMode) {
                            mPageStart = mPageStart + 1;
                        }
                    }
                    orgModel.addItems(list);


                    // On append a short page ends loading: with size 20, a page of 12 items marks
                    // all data loaded. A null list does too.
                    if (list != null && list.size() >= getPageSize()) {
                        setCanLoadMore(true);
                    } else {
                        setCanLoadMore(false);
                    }

                    model = orgModel;

                }

            }
        } else {
            // A null new model keeps the old one and leaves all paging state untouched.
            model = orgModel;
        }

        return model;
    }

    private void setCanLoadMore(boolean flag) {
        mAllDataLoaded = !flag;
    }

    public int getPageStart() {
        return mPageStart;
    }

    public int getPageSize() {
        return mPageSize;
    }

    public int getPageType() {
        return mPageType;
    }

    public boolean isAllDataLoaded() {
        return mAllDataLoaded;
    }

    public void setAllDataLoaded(boolean loaded) {
        mAllDataLoaded = loaded;
    }

    public boolean isIsRefresh() {
        return mIsRefresh;
    }

    /**
     * Sets both the default that setRefresh(true) restores and the current start.
     */
    public PageHelper<BaseItemModel> start(int pageStart) {
        mDefaultPageStart = pageStart;
        mPageStart = mDefaultPageStart;
        return this;
    }

    public PageHelper<BaseItemModel> size(int pageSize) {
        mPageSize = pageSize;
        return this;
    }

    public PageHelper<BaseItemModel> mode(int pageMode) {
        mPageMode = pageMode;
        return this;
    }


    public <T> boolean isListEmpty(List<T> list) {
        return list == null || list.size() <= 0;
    }

}
