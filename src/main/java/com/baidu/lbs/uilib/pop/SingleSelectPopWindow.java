/*
 * Single-choice popup that lists strings. The constructor inflates one layout holding an optional
 * title with its divider, a list backed by a PopStrAdapter, a cancel view and a background view.
 * The title and divider start hidden, and either setTitle overload shows them. Items come in
 * through setStrArray, and the caller's item-click listener handles a choice, while cancel and
 * background taps reach SingleSelectClickListener, which dismisses. show places the popup in the
 * anchor's window.
 */
package com.baidu.lbs.uilib.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.lbs.uilib.R;

import java.util.List;

public class SingleSelectPopWindow {

    private View mContentView;

    private TextView mTitleView;
    protected View mAnchor;

    private ListView mListView;
    /**
     * Created once in initUI and set on the list; setStrArray only passes new items to it through
     * setGroup.
     */
    private PopStrAdapter mStrArrayAdapter;

    private PopupWindow mPopupWindow;

    protected Context mContext;

    /**
     * Package-private so that SingleSelectClickListener can match the clicked view against these
     * fields.
     */
    View mCancelView;
    View mClickBg;
    private View mTitleDivider;

    /**
     * This initializer runs before the constructor body, so initUI can attach the listener to the
     * cancel and background views.
     */
    private View.OnClickListener mOnClickListener = new SingleSelectClickListener(this);

    public SingleSelectPopWindow(Context context, View mAnchor) {
        this.mContext = context;
        this.mAnchor = mAnchor;
        init();
    }

    public void show() {
        try {
            // Any exception is printed and the popup is not shown; the anchor only supplies the
            // window.
            mPopupWindow.showAtLocation(mAnchor, Gravity.LEFT, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismiss() {
        try {
            // A failure while dismissing is printed and ignored.
            mPopupWindow.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTitle(int titlelResId) {
        // Both overloads reveal the title and its divider together; nothing here hides them again.
        mTitleView.setText(titlelResId);
        mTitleView.setVisibility(View.VISIBLE);
        mTitleDivider.setVisibility(View.VISIBLE);
    }

    public void setTitle(String title) {
        mTitleView.setText(title);
        mTitleView.setVisibility(View.VISIBLE);
        mTitleDivider.setVisibility(View.VISIBLE);
    }

    public void setStrArray(String[] strArray) {
        mStrArrayAdapter.setGroup(strArray);
    }

    public void setStrArray(List<String> strList) {
        mStrArrayAdapter.setGroup(strList);
    }

    /**
     * The popup stays open after an item is chosen unless the listener calls dismiss itself.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        mListView.setOnItemClickListener(onItemClickListener);
    }

    public ListView getListView() {
        return mListView;
    }

    public PopupWindow getPopWindow() {
        return mPopupWindow;
    }

    private void init() {
        initUI();
    }

    private void initUI() {
        mPopupWindow = new PopupWindow(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Needed so that the focusable, outside-touchable popup closes on a touch outside it.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0X7F000000));
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);

        mContentView = View.inflate(mContext, R.layout.pop_single_select, null);
        mPopupWindow.setContentView(mContentView);
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.pop_pull_up);
        mContentView.setAnimation(animation);

        mClickBg = mContentView.findViewById(R.id.click_bg);
        mClickBg.setOnClickListener(mOnClickListener);
        mTitleView = (TextView)mContentView.findViewById(R.id.title);
        mTitleDivider = mContentView.findViewById(R.id.title_divider);
        // Hidden until a setTitle call, so an untitled list shows no empty title row or divider.
        mTitleView.setVisibility(View.GONE);
        mTitleDivider.setVisibility(View.GONE);
        mCancelView = mContentView.findViewById(R.id.cancel);
        mCancelView.setOnClickListener(mOnClickListener);

        mListView = (ListView)mContentView.findViewById(R.id.listview);
        mListView.setSelector(R.drawable.pop_selector);
        mListView.setDivider(null);
        // The adapter gets the popup's context for building its rows and starts without items
        // until setStrArray is called.
        mStrArrayAdapter = new PopStrAdapter(mContext);

        mListView.setAdapter(mStrArrayAdapter);
    }

    public void setContentAnimation(Animation animation) {
        // Replaces the pull-up animation that initUI attached to the same content view.
        mContentView.setAnimation(animation);
    }

    public View getContentView() {
        return mContentView;
    }
}
