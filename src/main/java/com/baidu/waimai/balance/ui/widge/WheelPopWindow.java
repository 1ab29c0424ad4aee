/*
 * Shows a full-screen popup with one to three scroll wheels, a title, cancel and OK buttons and a
 * tappable dimmed background. The constructor checks the wheel count, inflates the three-wheel
 * layout and hides the wheels beyond that count. setData turns each list of WheelItemModel into a
 * string array for the wheel adapters and keeps the lists so the selected model can be looked up
 * by the wheel's current index. Cancel and background taps dismiss through DismissClickListener;
 * the OK action is whatever listener the caller sets.
 */
package com.baidu.waimai.balance.ui.widge;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.waimai.balance.ui.R;
import com.baidu.waimai.balance.ui.model.WheelItemModel;
import com.baidu.waimai.rider.base.utils.Util;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class WheelPopWindow {

    protected Context mContext;
    protected View mAnchor;

    /**
     * 默认滚动轮为一个
     */
    public static final int DEFAULT_WHEEL_COUNT = 1;
    /**
     * 最大滚动轮数量3个
     */
    public static final int MAX_WHEEL_COUNT = 3;

    /**
     * Wheel counts compared with mCurrentWheelCount in initUI to decide which wheels are visible.
     */
    public static final int ONE_WHEEL = 1;
    public static final int TWO_WHEEL = 2;
    public static final int THREE_WHEEL = 3;

    private TextView mTitleView;
    View mCancelView;
    private TextView mOkView;

    private WheelView mOneWheel;
    private WheelView mTwoWheel;
    private WheelView mThreeWheel;

    /**
     * 滚动轮1的属性值
     */
    private String[] mOneValueArray = {};
    /**
     * 滚动轮2的属性值
     */
    private String[] mTwoValueArray = {};
    /**
     * 滚动轮3的属性值
     */
    private String[] mThreeValueArray = {};

    private List<WheelItemModel> mOneWheelItems = new ArrayList<>();
    private List<WheelItemModel> mTwoWheelItems = new ArrayList<>();
    private List<WheelItemModel> mThreeWheelItems = new ArrayList<>();

    /**
     * Package-visible together with mCancelView so DismissClickListener can compare the clicked
     * view to them by reference.
     */
    View mClickBg;
    /**
     * 滚动轮数量
     */
    public int mCurrentWheelCount = DEFAULT_WHEEL_COUNT;

    private PopupWindow mPopupWindow;

    //********************************* public methods *********************************//

    public void show() {
        try {
            // Shown against the anchor's window at the left edge with no offset. Any exception is
            // printed and dropped, so a failed show leaves the popup hidden and does not reach the
            // caller.
            mPopupWindow.showAtLocation(mAnchor, Gravity.LEFT, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismiss() {
        try {
            mPopupWindow.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOneWheel(int position) {
        mOneWheel.setCurrentItem(position);
    }

    public int getOneWheel() {
        return mOneWheel.getCurrentItem();
    }

    public WheelItemModel getOneWheelItemModel() {
        // Maps the wheel's current index back to the stored model, and returns null when
        // Util.isListEmpty reports the list as empty.
        return !Util.isListEmpty(mOneWheelItems) ? mOneWheelItems.get(mOneWheel.getCurrentItem()) : null;
    }

    public void setTwoWheel(int position) {
        mTwoWheel.setCurrentItem(position);
    }

    public int getTwoWheel() {
        return mTwoWheel.getCurrentItem();
    }

    public WheelItemModel getTwoWheelItemModel() {
        return !Util.isListEmpty(mTwoWheelItems) ? mTwoWheelItems.get(mTwoWheel.getCurrentItem()) : null;
    }


    public void setThreeWheel(int position) {
        mThreeWheel.setCurrentItem(position);
    }

    public int getThreeWheel() {
        return mThreeWheel.getCurrentItem();
    }

    public WheelItemModel getThreeWheelItemModel() {
        return !Util.isListEmpty(mThreeWheelItems) ? mThreeWheelItems.get(mThreeWheel.getCurrentItem()) : null;
    }


    public void setTitle(int titleRes) {
        mTitleView.setText(titleRes);
    }

    public void setTitle(String titleRes) {
        mTitleView.setText(titleRes);
    }

    public void setOkTextColor(int color) {
        mOkView.setTextColor(color);
    }

    public void setOnOkClickListener(View.OnClickListener listener) {
        mOkView.setOnClickListener(listener);
    }

    /**
     * 构造
     */
    public WheelPopWindow(Context context, View anchor, int wheelCount) {
        mContext = context;
        mAnchor = anchor;
        // Only 1 to 3 wheels are accepted; 0 or 4 throws before any view is built.
        if (wheelCount < DEFAULT_WHEEL_COUNT || wheelCount > MAX_WHEEL_COUNT) {
            throw new RuntimeException("not support wheel count");
        }
        mCurrentWheelCount = wheelCount;
        init();
    }


    private void init() {
        initUI();
    }


    private void initUI() {
        mPopupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // 0x7f000000 is ARGB black with alpha 0x7f, about half opacity, which dims the screen
        // behind the content.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x7f000000));
        // 设置pop获取焦点
        mPopupWindow.setFocusable(true);
        // 设置使pop外部点击无效
        mPopupWindow.setOutsideTouchable(false);

        // One layout holds all three wheels for every count; the count branch below only changes
        // their visibility.
        View mainView = View.inflate(mContext, R.layout.layout_three_wheel, null);
        mPopupWindow.setContentView(mainView);
        // Attaches the pull-up animation to the content view so it plays when the popup is first
        // shown.
        mainView.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.pop_pull_up));

        mClickBg = mainView.findViewById(R.id.click_bg);
        mClickBg.setOnClickListener(mOnClickListener);
        mTitleView = (TextView) mainView.findViewById(R.id.title);
        mCancelView = mainView.findViewById(R.id.cancel);
        mCancelView.setOnClickListener(mOnClickListener);
        mOkView = (TextView) mainView.findViewById(R.id.ok);

        // 初始化WheelView
        mOneWheel = (WheelView) mainView.findViewById(R.id.wv_one);
        mTwoWheel = (WheelView) mainView.findViewById(R.id.wv_two);
        mThreeWheel = (WheelView) mainView.findViewById(R.id.wv_three);

        // GONE rather than INVISIBLE, so hidden wheels take no width and the visible ones share
        // the row.
        if (mCurrentWheelCount == ONE_WHEEL) {
            mOneWheel.setVisibility(View.VISIBLE);
            mTwoWheel.setVisibility(View.GONE);
            mThreeWheel.setVisibility(View.GONE);
        } else if (mCurrentWheelCount == TWO_WHEEL) {
            mOneWheel.setVisibility(View.VISIBLE);
            mTwoWheel.setVisibility(View.VISIBLE);
            mThreeWheel.setVisibility(View.GONE);
        } else if (mCurrentWheelCount == THREE_WHEEL) {
            mOneWheel.setVisibility(View.VISIBLE);
            mTwoWheel.setVisibility(View.VISIBLE);
            mThreeWheel.setVisibility(View.VISIBLE);
        }

        // Both scroll listeners are empty, so scrolling alone changes no other wheel.
        mOneWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {

            }
        });

        mTwoWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
            }
        });
    }

    public void setData(List<WheelItemModel> oneList) {

        // Passes null for the second and third wheels, which also sets their stored item lists to
        // null.
        setData(oneList, null, null);
    }

    public void setData(List<WheelItemModel> oneList, List<WheelItemModel> twoList) {
        setData(oneList, twoList, null);
    }

    public void setData(List<WheelItemModel> oneList, List<WheelItemModel> twoList, List<WheelItemModel> threeList) {

        setOneWheelData(oneList);
        setTwoWheelData(twoList);
        setThreeWheelData(threeList);
    }

    public void setOneWheelData(List<WheelItemModel> oneModles) {
        // Stores the list itself, not a copy, so later changes to the caller's list affect
        // getOneWheelItemModel.
        mOneWheelItems = oneModles;
        mOneValueArray = list2Array(oneModles);
        if (mOneValueArray != null) {
            mOneWheel.setViewAdapter(new ArrayWheelAdapter<>(mContext, mOneValueArray, R.layout.item_wheel,
                    R.id.tv_text));
            // Resets an index that no longer fits. A wheel left at index 5 gets 0 when the new
            // list has 3 items. The second and third wheels keep their current index when their
            // data changes.
            if (mOneWheel.getCurrentItem() >= mOneValueArray.length) {
                mOneWheel.setCurrentItem(0);
            }
        }
    }

    public void setTwoWheelData(List<WheelItemModel> twoModles) {
        // When list2Array returns null, the old adapter stays in place while mTwoWheelItems
        // already holds the new list.
        mTwoWheelItems = twoModles;
        mTwoValueArray = list2Array(twoModles);
        if (mTwoValueArray != null) {
            mTwoWheel.setViewAdapter(new ArrayWheelAdapter<>(mContext, mTwoValueArray, R.layout.item_wheel,
                    R.id.tv_text));
        }
    }


    public void setThreeWheelData(List<WheelItemModel> threeModles) {
        mThreeWheelItems = threeModles;
        mThreeValueArray = list2Array(threeModles);
        if (mThreeValueArray != null) {
            mThreeWheel.setViewAdapter(new ArrayWheelAdapter<>(mContext, mThreeValueArray, R.layout.item_wheel,
                    R.id.tv_text));
        }
    }

    public WheelView getmThreeWheel() {
        return mThreeWheel;
    }

    public WheelView getmOneWheel() {
        return mOneWheel;
    }

    public WheelView getmTwoWheel() {
        return mTwoWheel;
    }

    public String[] list2Array(List<WheelItemModel> itemList) {
        String[] array = null;
        // Returns null, not an empty array, for a list that Util.isListEmpty reports as empty, and
        // callers skip the adapter update in that case.
        if (!Util.isListEmpty(itemList)) {
            array = new String[itemList.size()];

            for (int i = 0; i < itemList.size(); i++) {
                WheelItemModel itemModel = itemList.get(i);
                if (itemModel != null) {
                    // A null model leaves a null entry at the same index, so positions still line
                    // up with the item list.
                    array[i] = itemModel.getValue();
                }
            }
        }
        return array;
    }

    /**
     * Field initializers run before the constructor body, so this listener exists by the time init
     * attaches it to the background and cancel views.
     */
    private View.OnClickListener mOnClickListener = new DismissClickListener(this);

    static class DismissClickListener implements View.OnClickListener {
        final WheelPopWindow popWindow;

        DismissClickListener(WheelPopWindow window) {
            this.popWindow = window;
        }

        /**
         * Only the cancel view and the background dismiss the popup; clicks on any other view do
         * nothing here.
         */
        final void onClick$___twin___(View view) {
            if (view == this.popWindow.mCancelView) {
                this.popWindow.dismiss();
                return;
            }
            if (view == this.popWindow.mClickBg) {
                this.popWindow.dismiss();
            }
        }

        @Override
        public void onClick(View view) {
            try {
                // Routes the click through the static hook in
                // WheelPopWindow$DismissClickListener$_lancet, which then calls onClick$___twin___
                // for the dismiss handling.
                WheelPopWindow$DismissClickListener$_lancet.me_ele_trojan_lancet_LancetHook_onClick(this, view);
                return;
            } catch (Throwable throwable) {
                throw sneakyThrow(throwable);
            }
        }

        // 不声明受检异常而原样抛出
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // The unchecked cast to T lets any Throwable, checked ones included, leave onClick
            // without being declared or wrapped.
            throw (T) thrown;
        }
    }
}
