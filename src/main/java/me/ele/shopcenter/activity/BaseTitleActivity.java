/*
 * A base screen that wraps every page in one fixed frame: a title bar, a content container, an
 * empty or retry view, and a loading overlay. In onCreate the frame is inflated and its views are
 * looked up, then the title bar is set up from a style followed by overridable getters. Subclasses
 * place their page through setContentLayout or attachContent, which bind views with ButterKnife,
 * and change the bar by overriding getters that use -1, NO_COLOR or "" to mean no change.
 */
package me.ele.shopcenter.activity;

import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.ButterKnife;

import com.baidu.waimai.logisticslib.view.TitleView;
import com.baidu.waimai.rider.base.utils.Util;

import me.ele.shopcenter.R;

public abstract class BaseTitleActivity extends BaseActivity {

    /**
     * A sentinel the color getters return to mean that TitleView's current color is left
     * unchanged.
     */
    private static final int NO_COLOR = Integer.MIN_VALUE;
    /**
     * This initializer calls the overridable defaultTitleStyle during construction, before a
     * subclass's own fields are set, so an override should return a constant rather than read
     * instance state.
     */
    private TitleStyle titleStyle = defaultTitleStyle();
    public enum TitleStyle {
        TITLE_STYLE_NO,
        TITLE_STYLE_DEEP_BG,
        TITLE_STYLE_LIGHT_BG
    }

    private TitleView titleView;
    private ViewGroup rootView;
    private ViewGroup contentContainer;
    private Button retryButton;
    private ViewGroup emptyView;
    private View contentView;
    private ViewGroup loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The frame layout becomes the whole window content; a subclass's page goes inside
        // contentContainer instead of replacing this frame.
        rootView = (ViewGroup) View.inflate(this,
                                            R.layout.activity_base_title, null);
        setContentView(rootView);

        contentContainer = (ViewGroup) rootView.findViewById(R.id.title_rootview);
        retryButton = (Button) findViewById(R.id.btn_retry);
        emptyView = (ViewGroup) findViewById(R.id.rl_empty_view);
        loadingView = (ViewGroup) findViewById(R.id.fl_loading_view);

        // titleView must be found before setupTitleBar, which writes to it. At this point
        // contentView is still null, so the overridden $ searches the whole window.
        initTitleView();

        setupTitleBar();
    }

    /**
     * Makes both the retry button and the empty view visible; hideEmptyView hides only the empty
     * view and leaves the button as it is.
     */
    public void showErrorView() {
        retryButton.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.VISIBLE);
    }

    public void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
    }

    protected void showLoadingView() {
        loadingView.setVisibility(View.VISIBLE);
    }

    protected void hideLoadingView() {
        loadingView.setVisibility(View.GONE);
    }

    public void setRetryClickListener(View.OnClickListener clickListener) {
        retryButton.setOnClickListener(clickListener);
    }

    /**
     * Once content is attached, lookups search only the content view, so the title bar and
     * overlays are no longer found through $. Before that, the whole window is searched.
     */
    @Override
    protected <T extends View> T $(int resId) {
        return (T) (getContentView() != null ? getContentView().findViewById(resId) : super.findViewById(resId));
    }

    protected void setContentLayout(int layoutResId) {
        // Inflated with no parent, so the layout's own root parameters are not used, and
        // MATCH_PARENT in both directions is applied instead.
        contentView = View.inflate(this, layoutResId, null);
        attachContent(contentView, new ViewGroup.LayoutParams((int) ViewGroup.LayoutParams.MATCH_PARENT,
                (int) ViewGroup.LayoutParams.MATCH_PARENT));
        ButterKnife.bind(this, contentView);
    }

    protected void attachContent(View view) {
        this.contentView = view;
        attachContent(contentView, new ViewGroup.LayoutParams((int) ViewGroup.LayoutParams.MATCH_PARENT,
                (int) ViewGroup.LayoutParams.MATCH_PARENT));
        ButterKnife.bind(this, contentView);
    }

    protected void attachContent(View view, ViewGroup.LayoutParams params) {
        this.contentView = view;
        // Each call adds another child to the container while contentView tracks only the latest,
        // so $ searches just the last attached view.
        contentContainer.addView(this.contentView, params);
        ButterKnife.bind(this, contentView);
    }

    private void initTitleView() {
        titleView = (TitleView) $(R.id.title_view);
    }

    private void setupTitleBar() {
        // The style is applied first and the getter overrides after it, so a subclass value wins.
        // For example, with the deep style, a getTitleTextColor that is not NO_COLOR replaces the
        // light title color the style set.
        applyTitleStyle();

        if (getTitleBgResource() > -1) {
            titleView.setBackgroundResource(getTitleBgResource());
        }

        titleView.setMidText(getTitleText());
        titleView.getmMidView().setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.pt_com_title_text_size));
        if (getTitleTextColor() != NO_COLOR) {
            titleView.getmMidView().setTextColor(getTitleTextColor());
        }

        titleView.getmRightView().getmTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.pt_com_title_text_size));
        if (getRightTextColor() != NO_COLOR) {
            titleView.setRightTextColor(getRightTextColor());
        }

        titleView.getmLeftView().getmTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.pt_com_title_text_size));
        if (getLeftTextColor() != NO_COLOR) {
            titleView.setLeftTextColor(getLeftTextColor());
        }

        // Left text takes precedence: the background resource is used only when getLeftText is
        // empty and getLeftTextBgRes is above -1. The right side follows the same rule.
        if (!Util.isEmpty(getLeftText())) {
            titleView.setLeftText(getLeftText());
        } else if (getLeftTextBgRes() > -1) {
            titleView.setLeftTextBg(getLeftTextBgRes());
        }
        if (!Util.isEmpty(getRightText())) {
            titleView.setRightText(getRightText());
        } else if (getRightTextBgRes() > -1) {
            titleView.setRightTextBg(getRightTextBgRes());
        }
        // By default the left button finishes the screen through mOnBackClickListener, and the
        // right button gets a null listener.
        titleView.setLeftClickListener(getLeftClickListener());
        titleView.setRightClickListener(getRightClickListener());
    }

    public ViewGroup getContentContainer() {
        return contentContainer;
    }

    public TitleView getTitleView() {
        return titleView;
    }

    public View getContentView() {
        return contentView;
    }

    private void applyTitleStyle() {
        updateTitleVisibility();
        if (titleStyle == TitleStyle.TITLE_STYLE_DEEP_BG) {
            applyDeepBgStyle();
        } else if (titleStyle == TitleStyle.TITLE_STYLE_LIGHT_BG) {
            applyLightBgStyle();
        }
    }

    private void updateTitleVisibility() {
        // A null style is treated the same as TITLE_STYLE_NO, so the bar is hidden and no colors
        // are applied.
        if (titleStyle == null || titleStyle == TitleStyle.TITLE_STYLE_NO) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A gradient background with light text colors. The back arrow appears only when there is no
     * left text, and the divider is made invisible.
     */
    private void applyDeepBgStyle() {
        setTitleBackgroundResource(R.drawable.shape_pt_gradient_bg);
        setTitleTextColor(Util.getColor(R.color.pt_com_title_text_color_light));
        setLeftTextColor(Util.getColor(R.color.pt_com_title_text_color_light));
        setRightTextColor(Util.getColor(R.color.pt_com_title_text_color_light));
        if (!Util.isEmpty(getLeftText())) {
            setLeftText(getLeftText());
        } else {
            setLeftTextBg(R.drawable.pt_com_title_left_back_arrow_light);
        }
        hideDivider();
    }

    /**
     * A white background with deep text colors and the deep back arrow unless there is left text;
     * the divider is shown.
     */
    private void applyLightBgStyle() {
        setTitleBackgroundColor(Util.getColor(R.color.white));
        setTitleTextColor(Util.getColor(R.color.pt_com_title_text_color_deep));
        setLeftTextColor(Util.getColor(R.color.pt_com_title_text_color_deep));
        setRightTextColor(Util.getColor(R.color.pt_com_title_text_color_deep));
        if (!Util.isEmpty(getLeftText())) {
            setLeftText(getLeftText());
        } else {
            setLeftTextBg(R.drawable.pt_com_title_left_back_arrow_deep);
        }
        showDivider();
    }

    /**
     * titleView must already be set, so this works only after onCreate has run. It applies only
     * the style, so any custom colors from the getters are replaced by the style's colors.
     */
    protected void setTitleStyle(TitleStyle style) {
        this.titleStyle = style;
        applyTitleStyle();
    }

    protected TitleStyle defaultTitleStyle() {
        return TitleStyle.TITLE_STYLE_LIGHT_BG;
    }

    protected int getTitleBgResource() {
        return -1;
    }

    protected void setTitleBackgroundResource(@DrawableRes int resId) {
        titleView.setBackgroundResource(resId);
    }

    protected int getTitleResId() {
        return -1;
    }

    protected void setTitleBackgroundColor(int color) {
        titleView.setBackgroundColor(color);
    }


    protected int getTitleTextColor() {
        return NO_COLOR;
    }

    protected void setTitleTextColor(int color) {
        titleView.getmMidView().setTextColor(color);
    }

    protected void setTitleText(String title) {
        titleView.setMidText(title);
    }


    protected void hideDivider() {
        // INVISIBLE keeps the divider's space in the layout, so the bar's height does not change.
        titleView.getmDividerView().setVisibility(View.INVISIBLE);
    }

    protected void showDivider() {
        titleView.getmDividerView().setVisibility(View.VISIBLE);
    }

    /**
     * left
     **/

    protected String getLeftText() {
        return "";
    }

    protected void setLeftText(String text) {
        titleView.setLeftText(text);
    }

    protected int getLeftTextColor() {
        return NO_COLOR;
    }

    protected void setLeftTextColor(int color) {
        titleView.setLeftTextColor(color);
    }

    protected int getLeftTextBgRes() {
        return -1;
    }

    protected void setLeftTextBg(@DrawableRes int drawableRes) {
        titleView.setLeftTextBg(drawableRes);
    }

    protected View.OnClickListener getLeftClickListener() {
        // The default left action is the back listener, which ends the screen through doFinish.
        return mOnBackClickListener;
    }

    protected void setLeftClickListener(View.OnClickListener clickListener) {
        titleView.setLeftClickListener(clickListener);
    }

    /**
     * right
     **/
    protected String getRightText() {
        return "";
    }

    protected void setRightText(String text) {
        titleView.setRightText(text);
    }

    protected int getRightTextColor() {
        return NO_COLOR;
    }

    protected void setRightTextColor(int color) {
        titleView.setRightTextColor(color);
    }

    protected int getRightTextBgRes() {
        return -1;
    }

    protected void setRightTextBg(@DrawableRes int drawableRes) {
        titleView.setRightTextBg(drawableRes);
    }

    protected View.OnClickListener getRightClickListener() {
        // Returning null means the right button has no action unless a subclass overrides this or
        // calls setRightClickListener.
        return null;
    }

    protected void setRightClickListener(View.OnClickListener clickListener) {
        titleView.setRightClickListener(clickListener);
    }

    protected void hideRightView() {
        // INVISIBLE keeps the right view's space, so the middle title does not move.
        titleView.getmRightView().setVisibility(View.INVISIBLE);
    }

    /**
     * Each subclass must supply this text, which setupTitleBar puts in the middle of the bar.
     */
    protected abstract String getTitleText();
}
