/*
 * Builds a selectable list row in code, with a title on the left and a check icon on the right,
 * both sized from dimension resources. setBookDay stores a BookDayModel and redraws from it right
 * away, so the row's text, selected state and check visibility follow the last model passed in.
 * getBookDay returns that same model.
 */
package com.baidu.waimai.rider.base.widge;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.waimai.rider.base.R;
import me.ele.shopcenter.model.lib.BookDayModel;

public class AcrossDayBookItemView extends RelativeLayout {

    private BookDayModel mBookDayModel;
    private Context mContext;

    private TextView mTitleView;
    private ImageView mCheckView;

    private int mTextSize;

    private int mItemHeight;

    private int mEdgeMargin;

    public AcrossDayBookItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // mContext must be set before init(), which reads resources and creates the child views
        // through it.
        mContext = context;
        init();
    }

    public AcrossDayBookItemView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public void setBookDay(BookDayModel item) {
        mBookDayModel = item;
        refresh();
    }

    public BookDayModel getBookDay() {
        return mBookDayModel;
    }

    private void init() {
        setBackgroundResource(R.drawable.com_list_selector_bw);
        Resources res = mContext.getResources();
        mTextSize = res.getDimensionPixelSize(R.dimen.dp_15);
        mEdgeMargin = res.getDimensionPixelSize(R.dimen.dp_15);
        mItemHeight = res.getDimensionPixelSize(R.dimen.dp_50);

        mTitleView = new TextView(mContext);
        mTitleView.setGravity(Gravity.CENTER_VERTICAL);
        mTitleView.setTextColor(res.getColor(R.color.red));
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        // The title is the only child with a fixed height (50dp), so it sets the row's height when
        // the row wraps its content. The check icon is vertically centred within that height.
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, mItemHeight);
        lp.leftMargin = mEdgeMargin;
        addView(mTitleView, lp);

        mCheckView = new ImageView(mContext);
        mCheckView.setImageResource(R.drawable.icon_finish_options_checked);

        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.rightMargin = mEdgeMargin;
        addView(mCheckView, lp);
    }

    private void refresh() {
        // A null model changes nothing, so the row keeps showing whatever the previous model set.
        if (mBookDayModel != null) {

            mTitleView.setText(mBookDayModel.displayName);

            if (mBookDayModel.isSelected) {
                // Both the row and the title get the selected state, so the row's selector
                // background follows the model's isSelected flag.
                setSelected(true);
                mTitleView.setSelected(true);
                mCheckView.setVisibility(View.VISIBLE);
            } else {
                setSelected(false);
                mTitleView.setSelected(false);
                // INVISIBLE rather than GONE keeps the icon's measured size in the layout.
                mCheckView.setVisibility(View.INVISIBLE);
            }
        }
    }

}
