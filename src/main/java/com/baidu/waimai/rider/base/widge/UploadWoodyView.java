/*
 * Shows a vertical list of booking days, one AcrossDayBookItemView per date, where only one day is
 * selected. setFileDateList builds a BookDayModel for each date with the first one selected, and
 * refresh rebuilds every child view from mBookDayModels. The DayClickListener shared by all rows
 * calls setDaySelected, which rewrites the isSelected flags and rebuilds again, then forwards the
 * click to mListener. getSelectedBookDay and getBookDays read the same model list, so both return
 * nothing useful until setFileDateList has run.
 */
package com.baidu.waimai.rider.base.widge;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.waimai.rider.base.R;
import me.ele.shopcenter.model.lib.BookDayModel;
import com.baidu.waimai.rider.base.utils.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * 跨日绑行程 数据上报 UI 绑定
 */
public class UploadWoodyView extends LinearLayout {

    private Context mContext;
    /**
     * Rows are rebuilt only from this list, and getBookDays hands out this list itself, so changes
     * made by a caller reach the next refresh.
     */
    private List<BookDayModel> mBookDayModels = new ArrayList<>();
    /**
     * Package-private so DayClickListener can reach it; it may be null, which that caller checks.
     */
    OnItemViewClickListener mListener;

    public interface OnItemViewClickListener {
        void onItemViewClick(AcrossDayBookItemView did);
    }

    public void setListener(OnItemViewClickListener mListener) {
        this.mListener = mListener;
    }

    public UploadWoodyView(Context ctx) {
        super(ctx);
        mContext = ctx;
        init();
    }

    public UploadWoodyView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        mContext = ctx;
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
    }

    /**
     * 初始化列表
     *
     * @param dates 日期列表
     */
    public void setFileDateList(List<String> dates) {
        // Clearing first means a null or empty list leaves no models, and refresh then removes
        // every view.
        mBookDayModels.clear();
        if (null != dates && dates.size() > 0) {
            for (int i = 0; i < dates.size(); i++) {
                String date = dates.get(i);
                BookDayModel item = new BookDayModel();
                item.index = i;
                item.name = date;
                item.displayName = Util.str2YMDCross(date);
                // For dates [d0, d1, d2] the models get indexes 0, 1 and 2, and only index 0
                // starts selected.
                if (i == 0) {
                    item.isSelected = true;
                }
                mBookDayModels.add(item);
            }
        }
        refresh();
    }

    /**
     * 获得数据上报所选择的日期
     */
    public BookDayModel getSelectedBookDay() {
        // Returns the first selected model, or null when the list is empty or no model is
        // selected.
        BookDayModel selectedDay = null;
        for (int i = 0; i < mBookDayModels.size(); i++) {
            BookDayModel item = mBookDayModels.get(i);
            if (item != null && item.isSelected) {
                selectedDay = item;
                break;
            }
        }
        return selectedDay;
    }

    /**
     * 获得数据上报绑定的所有时间
     */
    public List<BookDayModel> getBookDays() {
        return mBookDayModels;
    }

    private void addDivider1() {
        int color = mContext.getResources().getColor(R.color.color_e2e4e7);
        int dimen = mContext.getResources().getDimensionPixelSize(R.dimen.px_1);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, dimen);
        View view = new View(mContext);
        view.setBackgroundColor(color);
        addView(view, lp);
    }

    private void addItemDivider() {
        int color = mContext.getResources().getColor(R.color.color_e2e4e7);
        int dimen = mContext.getResources().getDimensionPixelSize(R.dimen.px_1);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, dimen);
        View view = new View(mContext);
        view.setBackgroundColor(color);
        addView(view, lp);
    }

    private void refresh() {
        removeAllViews();
        // With no models the view stays empty, with no dividers at all.
        if (mBookDayModels.size() != 0) {
            mContext.getResources();
            addDivider1();
        } else {
            return;
        }
        // For n days the layout is a top divider, n rows with n-1 dividers between them, and a
        // bottom divider. For 3 days that gives 3 rows and 4 dividers.
        for (int i = 0; i < mBookDayModels.size(); i++) {
            AcrossDayBookItemView did = new AcrossDayBookItemView(mContext);
            did.setBookDay(mBookDayModels.get(i));
            did.setOnClickListener(mOnClickListener);
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            addView(did, lp);
            if (i != mBookDayModels.size() - 1) {
                addItemDivider();
            }
        }
        addDivider1();
    }

    /**
     * Matches on the model's index field, not its list position; setFileDateList makes the two
     * equal. An index that matches no model clears every selection.
     */
    final void setDaySelected(int index) {
        for (int i = 0; i < mBookDayModels.size(); i++) {
            BookDayModel item = mBookDayModels.get(i);
            if (item != null) {
                item.isSelected = (item.index == index);
            }
        }
        refresh();
    }

    /**
     * This one instance is attached to every row that refresh builds.
     */
    private View.OnClickListener mOnClickListener = new DayClickListener(this);
}
