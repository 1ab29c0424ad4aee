/*
 * Base activity that wraps each screen in a shared layout holding a title bar, a content
 * container, an empty view with a retry button and a loading overlay. onCreate inflates that
 * layout, looks up its parts, then configures the title bar from overridable getters whose
 * sentinel returns (-1, Integer.MIN_VALUE, empty text, null) mean keep the style's defaults.
 * Subclasses supply the title text and attach their own layout inside the container, which also
 * binds ButterKnife to it. The title style picks background, text colours, back arrow and bottom
 * line, and can be switched later through setTitleStyle.
 */
package me.ele.shopcenter.base.context;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import butterknife.ButterKnife;

import app.lifecycle2.BaseActivity2;

import app.resources.ColorIds;
import app.resources.Dimens;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;

import me.ele.shopcenter.base.utils.CommonUtils;
import me.ele.shopcenter.base.utils.ResourceUtils;
import me.ele.shopcenter.base.view.TitleView;

public abstract class BaseTitleActivity extends BaseActivity2 {

    private ViewGroup rootView;
    private ViewGroup titleRootView;
    private View attachedView;
    public TitleView titleView;
    private TextView retryButton;
    private ViewGroup emptyView;
    private ViewGroup loadingView;
    public enum TitleStyle {
        TITLE_STYLE_NO,// 不显示标题栏
        TITLE_STYLE_DEEP_BG,// 深色背景；白色标题文字，白色左返回箭头
        TITLE_STYLE_LIGHT_BG,// 浅色背景；深色标题文字，深色左返回箭头
    }

    /**
     * Initialised during construction, before any subclass field initializers run, so an
     * overriding getDefaultTitleStyle should return a constant rather than read subclass fields.
     */
    private TitleStyle titleStyle = getDefaultTitleStyle();

    protected TitleStyle getDefaultTitleStyle() {
        return TitleStyle.TITLE_STYLE_LIGHT_BG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int rootViewId = LayoutIds.base_activity_base_title;
        rootView = (ViewGroup) View.inflate(this, rootViewId, null);
        // The shared layout must be the content view before the lookups below, and titleView must
        // be found before initTitleBar, which uses it without null checks.
        setContentView(rootView);
        titleRootView = (ViewGroup) rootView.findViewById(ViewIds.title_rootview);
        retryButton = (TextView) findViewById(ViewIds.btn_retry);
        emptyView = (ViewGroup) findViewById(ViewIds.rl_empty_view);
        loadingView = (ViewGroup) findViewById(ViewIds.fl_loading_view);
        // No content is attached yet at this point, so findView falls back to searching the whole
        // page.
        initView();
        initTitleBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (titleView != null) {
            titleView.dismissPopup();
        }
    }

    public void setBackgroundRes(int res) {
        rootView.setBackgroundResource(res);
    }

    public void setBackground(Drawable drawable) {
        rootView.setBackground(drawable);
    }

    public void showEmptyView() {
        // The retry button is made visible along with the container, while hideEmptyView hides
        // only the container and leaves the button as it was.
        retryButton.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.VISIBLE);
    }

    public void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
    }

    public void setRetryClickListener(View.OnClickListener listener) {
        retryButton.setOnClickListener(listener);
    }

    public void setRetryText(String retryText) {
        retryButton.setText(retryText);
    }

    protected void showLoadingView() {
        loadingView.setVisibility(View.VISIBLE);
    }

    protected void hideLoadingView() {
        loadingView.setVisibility(View.GONE);
    }

    private void initView() {
        titleView = (TitleView) findView(ViewIds.title_view);
    }

    // 优先在已添加的内容view中查找，否则在整个页面中查找
    protected <T extends View> T findView(int res) {
        // Once content is attached, lookups are limited to it, so views outside it are not found
        // here; the cast follows the caller's expected type, so a wrong type fails with
        // ClassCastException at the call site.
        if (getContentView() != null) {
            return (T) getContentView().findViewById(res);
        } else {
            return (T) super.findViewById(res);
        }
    }

    /**
     * 页面内容添加到的容器view
     */
    public ViewGroup getTitleRootView() {
        return titleRootView;
    }

    protected void setTitleBarVisible(boolean visible) {
        if (visible) {
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }
    }

    protected void setTitleBottomLineVisible(boolean visible) {
        if (visible) {
            titleView.setLeftVisibility(View.VISIBLE);
        } else {
            titleView.setLeftVisibility(View.GONE);
        }
    }

    private void initTitleBar() {
        // Style is applied first so the explicit overrides below can replace its colours; for
        // example a getMidTextColor returning a colour wins over the style's white or black_22
        // text.
        applyTitleStyle();
        setMidText(getTitleText());
        setMidTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(Dimens.pt_com_title_text_size));
        // Integer.MIN_VALUE is the sentinel for no override, leaving the style colour in place.
        if (getMidTextColor() != Integer.MIN_VALUE) {
            titleView.setMidTextColor(getMidTextColor());
        }
        titleView.getmRightView().getmTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(Dimens.pt_com_title_right_text_size));
        if (getRightTextColor() != Integer.MIN_VALUE) {
            titleView.setRightTextColor(getRightTextColor());
        }
        titleView.getmLeftView().getmTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(Dimens.pt_com_title_right_text_size));
        // -1 means no custom left image, so the style's back arrow stays.
        if (getLeftTextBgRes() > -1) {
            titleView.setLeftTextBg(getLeftTextBgRes());
        }
        // Text takes precedence: a custom right background is applied only when getRightText is
        // empty.
        if (!CommonUtils.isTextEmpty(getRightText())) {
            setRightViewText(getRightText());
        } else if (getRightTextBgRes() > -1) {
            titleView.setRightTextBg(getRightTextBgRes());
        }
        // The left button defaults to the inherited backClickListener; the right getters return
        // null unless overridden, and that null is passed straight to the title view.
        titleView.setLeftClickListener(getLeftClickListener());
        titleView.setRightClickListener(getRightClickListener());
        titleView.setRightLeftClickListener(getRightLeftClickListener());
    }

    public void setRightViewText(String text) {
        if (getTitleView() != null) {
            getTitleView().setRightViewText(text);
        }
    }

    protected View.OnClickListener getLeftClickListener() {
        return backClickListener;
    }

    protected int getLeftTextBgRes() {
        return -1;
    }

    protected View.OnClickListener getRightClickListener() {
        return null;
    }

    protected int getRightTextBgRes() {
        return -1;
    }

    protected View.OnClickListener getRightLeftClickListener() {
        return null;
    }

    protected int getRightTextColor() {
        return Integer.MIN_VALUE;
    }

    protected String getRightText() {
        return "";
    }

    /**
     * Every subclass must supply this; it becomes the centre text when the title bar is first set
     * up.
     */
    protected abstract String getTitleText();

    protected void setTitleStyle(TitleStyle style) {
        // Reapplying replaces the colours and back arrow chosen earlier, including those set from
        // the getter overrides in initTitleBar.
        titleStyle = style;
        applyTitleStyle();
    }

    private void applyTitleStyle() {
        // Visibility is updated for every style; null and TITLE_STYLE_NO only hide the bar and
        // leave colours and arrow untouched.
        updateTitleVisibility();
        if (titleStyle == TitleStyle.TITLE_STYLE_DEEP_BG) {
            applyDeepBgStyle();
        } else if (titleStyle == TitleStyle.TITLE_STYLE_LIGHT_BG) {
            applyLightBgStyle();
        }
    }

    private void updateTitleVisibility() {
        if (titleStyle == null || titleStyle == TitleStyle.TITLE_STYLE_NO) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
        }
    }

    private void applyDeepBgStyle() {
        setTitleBackgroundRes(DrawableIds.base_shape_pt_gradient_bg);
        setTitleMidTextColor(ResourceUtils.getColor(ColorIds.white));
        setRightTextColor(ResourceUtils.getColor(ColorIds.white));
        setLeftTextBg(DrawableIds.base_pt_com_title_left_back_arrow_light);
        // INVISIBLE rather than GONE keeps the line's space in the layout.
        hideBottomLine();
    }

    private void applyLightBgStyle() {
        setTitleBackgroundColor(ResourceUtils.getColor(ColorIds.white));
        setTitleMidTextColor(ResourceUtils.getColor(ColorIds.black_22));
        setRightTextColor(ResourceUtils.getColor(ColorIds.black_22));
        setLeftTextBg(DrawableIds.base_pt_com_title_left_back_arrow_deep);
        showBottomLine();
    }

    protected int getMidTextColor() {
        return Integer.MIN_VALUE;
    }

    protected void setTitleMidTextColor(int color) {
        if (titleView != null) {
            titleView.setMidTextColor(color);
        }
    }

    protected void setMidTextSize(int unit, float size) {
        if (titleView != null) {
            titleView.setMidTextSize(unit, size);
        }
    }

    protected void hideBottomLine() {
        titleView.setBottomLineVisibility(View.INVISIBLE);
    }

    protected void showBottomLine() {
        titleView.setBottomLineVisibility(View.VISIBLE);
    }

    public void setMidText(String text) {
        titleView.setMidText(text);
    }

    public void setMidText(Spanned text) {
        titleView.setMidText(text);
    }

    public TitleView getTitleView() {
        return titleView;
    }

    protected int getTitleHeight() {
        // Returns 0 without a title view, and also before layout, since a view's height stays 0
        // until it has been measured and laid out.
        return titleView != null ? titleView.getHeight() : 0;
    }

    protected void attachContentLayout(int resId) {
        // Inflated with no parent, so the layout's own root layout params are ignored and it is
        // made to fill the container instead.
        attachView(View.inflate(this, resId, null), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    protected void attachContentView(View main) {
        attachView(main, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    protected void attachView(View heatCabinetView, ViewGroup.LayoutParams params) {
        // The view is recorded for findView and getContentView, added under titleRootView, then
        // ButterKnife binds the annotated fields against it; calling again adds another child, and
        // only the newest one is seen afterwards.
        attachedView = heatCabinetView;
        titleRootView.addView(heatCabinetView, params);
        ButterKnife.bind(this, attachedView);
    }

    public View getContentView() {
        return attachedView;
    }

    protected void setLeftClickListener(View.OnClickListener listener) {
        titleView.setLeftClickListener(listener);
    }

    protected void setLeftTextBg(@DrawableRes int leftTextBg) {
        titleView.setLeftTextBg(leftTextBg);
    }

    protected void setLeftTextStyle(int style) {
        titleView.showPopup(style);
    }

    protected void setRightTextBg(@DrawableRes int rightTextBg) {
        titleView.setRightTextBg(rightTextBg);
    }

    protected void setRightLeftTextBg(@DrawableRes int rightTextBg) {
        titleView.setRightLeftTextBg(rightTextBg);
    }

    protected void setRightTextColor(int color) {
        titleView.setRightTextColor(color);
    }

    protected void setTitleBackgroundColor(int color) {
        titleView.setBackgroundColor(color);
    }

    protected void setTitleBackgroundRes(@DrawableRes int drawableId) {
        titleView.setBackgroundResource(drawableId);
    }

    protected void setRightClickListener(View.OnClickListener listener) {
        titleView.setRightClickListener(listener);
    }
}
