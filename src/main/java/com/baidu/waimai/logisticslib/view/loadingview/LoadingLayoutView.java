/*
 * A RelativeLayout that inflates loading_view_layout into itself, finds five image views and loads
 * their animations. The two wheel animations are merged into one set, which both wheels share.
 * startLoading and stopLoading are driven by CustomProgressDialog's show and dismiss. Each view is
 * null-checked, so a layout missing an id simply skips that part.
 */
package com.baidu.waimai.logisticslib.view.loadingview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.waimai.logisticslib.R;

public class LoadingLayoutView extends RelativeLayout {

    private ImageView mLoadingBear;
    private ImageView mLoadingWheelLeft;
    private ImageView mLoadingWheelRight;
    private ImageView mLoadingTreeLeft;
    private ImageView mLoadingTreeRight;
    /**
     * Loaded once in initViews and reused on every startLoading, so a restart plays the same
     * instances again.
     */
    private Animation mLoadingBearAnim, mLoadingWheelAnim, mLoadingTreeLeftAnim
                        , mLoadingTreeRightAnim, mLoadingWheelYAnim;
    private AnimationSet mWheelAnimSet;
    private Context mContext;
    private View mLoadingLayout;

    public LoadingLayoutView(Context context) {
        super(context);
        this.mContext = context;

        initViews();
    }

    public LoadingLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;

        initViews();
    }

    private void initViews() {
        // Passing this as the root attaches the inflated children directly to this layout.
        this.inflate(mContext, R.layout.loading_view_layout, this);
        mLoadingLayout = this.findViewById(R.id.loading_layout);
        // findViewById returns null when the layout lacks the id, which is why every use below is
        // null-checked.
        mLoadingBear = (ImageView) findViewById(R.id.loading_bear_iv);
        mLoadingWheelLeft = (ImageView) findViewById(R.id.loading_wheel_left);
        mLoadingWheelRight = (ImageView) findViewById(R.id.loading_wheel_right);
        mLoadingTreeLeft = (ImageView) findViewById(R.id.loading_tree_left);
        mLoadingTreeRight = (ImageView) findViewById(R.id.loading_tree_right);

        mLoadingBearAnim = AnimationUtils.loadAnimation(mContext, R.anim.loading_bear_anim);
        mLoadingWheelAnim = AnimationUtils.loadAnimation(mContext, R.anim.loading_wheel_anim);
        mLoadingTreeLeftAnim = AnimationUtils.loadAnimation(mContext, R.anim.loading_tree_left);
        mLoadingTreeRightAnim = AnimationUtils.loadAnimation(mContext, R.anim.loading_tree_right);
        mLoadingWheelYAnim = AnimationUtils.loadAnimation(mContext, R.anim.loading_wheel_anim_y);

        // true makes the children share the set's interpolator instead of each keeping its own.
        mWheelAnimSet = new AnimationSet(true);
        // The two wheel animations added here run together as one combined motion.
        mWheelAnimSet.addAnimation(mLoadingWheelAnim);
        mWheelAnimSet.addAnimation(mLoadingWheelYAnim);
    }

    public void startLoading() {
        if(mLoadingBear != null) {
            mLoadingBear.startAnimation(mLoadingBearAnim);
        }
        if(mLoadingWheelLeft != null) {
            // Both wheels start the same set instance, so they move in step.
            mLoadingWheelLeft.startAnimation(mWheelAnimSet);
        }
        if(mLoadingWheelRight != null) {
            mLoadingWheelRight.startAnimation(mWheelAnimSet);
        }
        if(mLoadingTreeLeft != null) {
            mLoadingTreeLeft.startAnimation(mLoadingTreeLeftAnim);
        }
        if(mLoadingTreeRight != null) {
            mLoadingTreeRight.startAnimation(mLoadingTreeRightAnim);
        }
    }

    /**
     * clearAnimation stops each view's animation; calling it before startLoading is harmless.
     */
    public void stopLoading() {
        if(mLoadingBear != null) {
            mLoadingBear.clearAnimation();
        }
        if(mLoadingWheelLeft != null) {
            mLoadingWheelLeft.clearAnimation();
        }
        if(mLoadingWheelRight != null) {
            mLoadingWheelRight.clearAnimation();
        }
        if(mLoadingTreeLeft != null) {
            mLoadingTreeLeft.clearAnimation();
        }
        if(mLoadingTreeRight != null) {
            mLoadingTreeRight.clearAnimation();
        }
    }
}
