/*
 * A vertical LinearLayout that inflates a title bar layout holding a status-bar spacer and a
 * toolbar row, then builds the back, close, title, single-text and overflow-menu views in code.
 * The shared state (style, view mode, text color, two background colors, two progress values,
 * foreground alpha and two visibilities) is written by setModel, setStyle, setNavigatorGradual and
 * onScrollChanged. That state reaches the views only when refreshAppearance runs, which is why the
 * public setters that change it end with that call. onScrollChanged moves the colors between the
 * start and end values of a NavigatorGradual as the page scrolls. An optional orientation toggle
 * switches the activity between landscape and portrait and moves the toolbar row and the status
 * spacer to match.
 */
package me.ele.hb.hybird.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import ui.popup.ListPopupWindow;

import app.util.DimenUtils;
import app.util.StatusBarUtils;
import app.util.HybridLog;
import util.RomInfo;
import app.util.ColorUtils;

import app.resources.ColorIds;
import app.resources.DrawableIds;
import app.resources.ViewIds;
import app.resources.LayoutIds;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import me.ele.hb.hybird.model.NavigatorRightMenu;
import me.ele.hb.hybird.plugin.HBCommonJsBridge;

import app.util10.ResourceHelper;
import app.util10.ActivityFinder;

/**
 * Web页面中所使用的titleBar，负责viewmode以及特殊的fullscreen landscape mode
 */
public class HBTitleBar extends LinearLayout {
    /**
     * Used as the log tag for the color-parsing errors reported in onScrollChanged and
     * setNavigatorGradual.
     */
    private static final String TAG = HBTitleBar.class.getSimpleName();

    /**
     * Toolbar row. Its topMargin is the status bar height in portrait and 0 in fullscreen
     * landscape, so in portrait it sits just below statusView.
     */
    private RelativeLayout titleBarLayout;
    /**
     * Spacer whose height is the status bar height. It is painted with statusBackgroundColor and
     * shown or hidden through statusVisibility.
     */
    private View statusView;
    private AppCompatImageView backView;
    private AppCompatImageView closeView;
    private TextView titleView;
    private AppCompatImageView menuMoreView;
    private TextView rightTextView;
    private View orientationView;
    private ImageView orientationIcon;
    private TextView orientationText;

    /**
     * Panels found in the inflated layout. leftPanel receives the back and close icons,
     * centerPanel the title, and rightPanel the text item, the overflow icon and, when enabled,
     * the orientation toggle at index 0.
     */
    private LinearLayout leftPanel;
    private LinearLayout rightPanel;
    private LinearLayout centerPanel;
    private LinearLayout centerRightPanel;
    private LinearLayout centerLeftPanel;
    private LinearLayout centerBottomPanel;

    /**
     * 标题的前景色
     */
    @ColorInt
    private int textColor;

    /**
     * 导航栏前景色的透明度
     */
    private float alpha;
    /**
     * 顶部状态栏的背景色
     */
    private int statusBackgroundColor;

    /**
     * 导航栏的背景色
     */
    private int toolbarBackgroundColor;

    /**
     * 顶部状态栏背景色的透明度
     */
    private float toolbarProgress;
    /**
     * 导航栏背景色的透明度
     */
    private float statusProgress;

    /**
     * 状态栏的visibility
     */
    private int statusVisibility;

    /**
     * 导航栏的visibility
     */
    private int toolbarVisibility;

    /**
     * Decides through StatusBarUtils.isLightStyle which look applies: light gives a white
     * foreground on the theme color, anything else gives "#333333" on white.
     */
    private String style = "light";
    /**
     * When null, onScrollChanged returns at once and scrolling does not change the colors.
     */
    private HBCommonJsBridge.NavigatorGradual gradual;
    /**
     * Modes 0 to 3 are branched on by setModel and getHeightByMode. Any other value takes the
     * final branch of getHeightByMode.
     */
    private int viewMode = 0;
    /**
     * Kept in a field so that the item click lambda can dismiss it. It is replaced each time
     * showMoreMenu runs.
     */
    private ListPopupWindow popupMenu;
    private boolean orientationEnabled = false;

    /**
     * Passes defStyleAttr 0. Every child view is built in initView, so all getters return non-null
     * views once construction returns.
     */
    public HBTitleBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HBTitleBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private boolean isLightStyle() {
        return StatusBarUtils.isLightStyle(style);
    }

    /**
     * Acts only when the context is itself an Activity. True switches to landscape, drops the
     * toolbar's top margin and hides the spacer; false switches to portrait, restores the margin
     * and shows the spacer. It then calls updateOrientationIcon, which needs the toggle to be
     * inflated; that holds for every caller, since all are in setOrientationEnabled.
     */
    private void applyFullScreen(boolean fullscreen) {
        Context context = getContext();
        if (context instanceof Activity) {
            if (fullscreen) {
                RomInfo.setLandscape((Activity) context);
                // The cast requires the inflated layout to put titleBarLayout inside a
                // FrameLayout; any other parent throws ClassCastException here and in initView.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) titleBarLayout.getLayoutParams();
                layoutParams.topMargin = 0;
                titleBarLayout.setLayoutParams(layoutParams);
                hideStatusView();
            } else {
                RomInfo.setPortrait((Activity) context);

                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) titleBarLayout.getLayoutParams();
                layoutParams.topMargin = DimenUtils.getStatusBarHeight(getContext());
                titleBarLayout.setLayoutParams(layoutParams);
                showStatusView();
            }
            updateOrientationIcon(fullscreen);
        }
    }

    private void initView() {
        setOrientation(LinearLayout.VERTICAL);
        // Inflating with this as root attaches the layout's children to this view and returns
        // this, so mRootView is the title bar itself.
        View mRootView = View.inflate(getContext(), LayoutIds.hc_hb_web_title_bar, this);
        titleBarLayout = mRootView.findViewById(ViewIds.hc_action_bar_titlebar);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) titleBarLayout.getLayoutParams();
        // The top margin equals the status spacer's height, so the toolbar row starts where the
        // spacer ends.
        layoutParams.topMargin = DimenUtils.getStatusBarHeight(getContext());
        layoutParams.height = DimenUtils.getActionBarHeight(getContext());
        titleBarLayout.setLayoutParams(layoutParams);

        statusView = mRootView.findViewById(ViewIds.hc_web_top_anchor);
        FrameLayout.LayoutParams statusBarLayoutParams = (FrameLayout.LayoutParams) statusView.getLayoutParams();
        statusBarLayoutParams.height = DimenUtils.getStatusBarHeight(getContext());
        statusView.setLayoutParams(statusBarLayoutParams);

        leftPanel = mRootView.findViewById(ViewIds.hc_action_bar_left_panel);
        rightPanel = mRootView.findViewById(ViewIds.hc_action_bar_right_panel);
        centerPanel = mRootView.findViewById(ViewIds.hc_action_bar_center_panel);
        centerRightPanel = mRootView.findViewById(ViewIds.hc_action_bar_center_right_panel);
        centerLeftPanel = mRootView.findViewById(ViewIds.hc_action_bar_center_left_panel);
        centerBottomPanel = mRootView.findViewById(ViewIds.hc_action_bar_center_bottom_panel);

        // Single line, cut with an ellipsis after at most 12 ems. Its white color lasts only until
        // refreshAppearance applies textColor.
        titleView = new TextView(getContext());
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setMaxEms(12);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(17);
        titleView.setIncludeFontPadding(false);
        centerPanel.addView(titleView);
        LinearLayout.LayoutParams titleLayoutParams = (LinearLayout.LayoutParams) titleView.getLayoutParams();
        titleLayoutParams.weight = LinearLayout.LayoutParams.WRAP_CONTENT;
        titleLayoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        titleLayoutParams.gravity = Gravity.CENTER;

        titleView.setLayoutParams(titleLayoutParams);

        backView = new AppCompatImageView(getContext());
        backView.setImageResource(DrawableIds.hb_ic_action_back_light);
        backView.setBackgroundResource(ColorIds.hb_transparent);
        leftPanel.addView(backView);

        // Icon boxes are 24dp plus padding on both sides. For example, height = 24dp + 2 × 8dp =
        // 40dp.
        int paddingHorizontal = DimenUtils.dpToPx(getContext(), 5);
        int paddingVertical = DimenUtils.dpToPx(getContext(), 8);

        LinearLayout.LayoutParams backViewParams = (LinearLayout.LayoutParams) backView.getLayoutParams();
        int verticalPadding = paddingVertical * 2;
        int horizontalPadding = paddingHorizontal * 2;
        backViewParams.height = DimenUtils.dpToPx(getContext(), 24) + verticalPadding;
        backViewParams.weight = DimenUtils.dpToPx(getContext(), 24) + horizontalPadding;
        backViewParams.setMarginStart(paddingHorizontal);
        backView.setPaddingRelative(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
        backView.setLayoutParams(backViewParams);

        closeView = new AppCompatImageView(getContext());
        closeView.setImageResource(DrawableIds.hc_icon_cancel);
        closeView.setBackgroundResource(ColorIds.hb_transparent);
        // Stays hidden until a caller uses setCloseViewVisibility.
        closeView.setVisibility(View.GONE);
        leftPanel.addView(closeView);
        LinearLayout.LayoutParams closeLayoutParams = (LinearLayout.LayoutParams) closeView.getLayoutParams();
        closeLayoutParams.height = DimenUtils.dpToPx(getContext(), 24) + verticalPadding;
        closeLayoutParams.weight = DimenUtils.dpToPx(getContext(), 24) + horizontalPadding;
        closeLayoutParams.setMarginStart(paddingHorizontal);
        closeView.setPaddingRelative(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
        closeView.setLayoutParams(closeLayoutParams);

        rightTextView = new TextView(getContext());
        rightTextView.setTextColor(Color.parseColor("#333333"));
        rightTextView.setTextSize(15);
        rightTextView.setIncludeFontPadding(false);
        rightPanel.addView(rightTextView);
        LinearLayout.LayoutParams rightLayoutParams = (LinearLayout.LayoutParams) rightTextView.getLayoutParams();
        rightLayoutParams.weight = LinearLayout.LayoutParams.WRAP_CONTENT;
        rightLayoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        rightLayoutParams.rightMargin = paddingHorizontal;
        rightLayoutParams.gravity = Gravity.CENTER;
        rightTextView.setPaddingRelative(paddingHorizontal, paddingVertical, paddingVertical, paddingHorizontal);
        rightTextView.setLayoutParams(rightLayoutParams);

        menuMoreView = new AppCompatImageView(getContext());
        menuMoreView.setImageResource(DrawableIds.hb_ic_menu_more);
        menuMoreView.setBackgroundResource(ColorIds.hb_transparent);
        // The overflow icon is at least one action bar height wide.
        menuMoreView.setMinimumWidth(DimenUtils.getActionBarHeight(getContext()));
        rightPanel.addView(menuMoreView);
        LinearLayout.LayoutParams menuLayoutParams = (LinearLayout.LayoutParams) menuMoreView.getLayoutParams();
        menuLayoutParams.height = DimenUtils.dpToPx(getContext(), 24) + verticalPadding;
        menuLayoutParams.weight = DimenUtils.dpToPx(getContext(), 24) + horizontalPadding;
        menuLayoutParams.rightMargin = paddingHorizontal;
        menuMoreView.setPaddingRelative(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
        menuMoreView.setLayoutParams(menuLayoutParams);

        // The foreground starts fully opaque; only onScrollChanged lowers it.
        alpha = 1.0f;

        // Both right-side items start hidden, and setRightMenu later shows at most one of them.
        menuMoreView.setVisibility(GONE);
        rightTextView.setVisibility(GONE);

        //刷新状态栏以及前景色
        setStyle(style);
        // Mode 0 sets both progress values to 1. Without this call they stay at their default 0
        // when refreshAppearance passes them to ColorUtils.withAlpha.
        setModel(viewMode);
        refreshAppearance();
    }

    /**
     * Builds a list adapter over items and opens it in a ListPopupWindow. A click calls the
     * listener directly, with no null check, so listener must be non-null here, and then dismisses
     * the popup.
     */
    private void showMoreMenu(NavigatorRightMenu.NavigatorRightMenuItem[] items,
                              final NavigatorRightMenu.OnMenuItemClickListener listener) {
        BaseAdapter listAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return items.length;
            }

            @Override
            public Object getItem(int position) {
                return items[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // 7dp top and bottom gives each row 14dp of vertical padding. The left padding of
                // 10 is in raw pixels.
                int vertical14 = DimenUtils.dpToPx(parent.getContext(), 7);

                TextView textView = new TextView(parent.getContext());
                // A new TextView is created for every row, because convertView is never reused.
                textView.setPadding(10, vertical14, 0, vertical14);
                textView.setGravity(Gravity.LEFT);
                textView.setText(items[position].getText());
                textView.setTextSize(16);
                textView.setTextColor(Color.WHITE);

                //设置菜单文字的颜色
                if (!TextUtils.isEmpty(items[position].getColor())) {
                    try {
                        textView.setTextColor(Color.parseColor(items[position].getColor()));
                    } catch (Exception e) {
                        // Ignore.
                    }
                }

                AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                        AbsListView.LayoutParams.MATCH_PARENT,
                        AbsListView.LayoutParams.WRAP_CONTENT);

                textView.setLayoutParams(params);
                return textView;
            }
        };

        // The lambda reads the popupMenu field when clicked, and by then the field already holds
        // this window.
        popupMenu = new ListPopupWindow(getContext(), listAdapter, ((parent, view, position, id) -> {
            listener.onMenuItemClick(items[position]);
            popupMenu.dismiss();
        }));

        int vertical14 = DimenUtils.dpToPx(getContext(), 7);
        // Integer division runs first. With a screen height of 1920: 1920 / 7 = 274, then × 4 =
        // 1096, then plus 7dp.
        int width = DimenUtils.getScreenHeight(getContext()) / 7 * 4 + vertical14;


        // Passed as a negative vertical offset of one third of the action bar height.
        int contentHeight = DimenUtils.getActionBarHeight(getContext()) / 3;

        popupMenu.showAsDropDown(this, width, -contentHeight);
    }

    /**
     * Pushes all shared state to the views. The Activity is found through ActivityFinder. If none
     * is found, the orientation icon and system status bar style are skipped, but the colors,
     * visibilities and alpha are still applied.
     */
    private void refreshAppearance() {
        final Activity activity = ActivityFinder.getActivity(getContext());
        if(activity!=null) {
            if (orientationIcon != null) {
                updateOrientationIcon(RomInfo.isLandscape(activity));
            }
            if (isLightStyle()) {
                StatusBarUtils.applyLightStyle(activity);
            } else {
                StatusBarUtils.applyDarkStyle(activity);
            }
        }
        //假设alpha会产生背景透明的效果
        statusBackgroundColor = ColorUtils.withAlpha(toolbarProgress, statusBackgroundColor);
        toolbarBackgroundColor = ColorUtils.withAlpha(statusProgress, toolbarBackgroundColor);

        titleBarLayout.setVisibility(toolbarVisibility);
        titleBarLayout.setBackgroundColor(toolbarBackgroundColor);

        statusView.setVisibility(statusVisibility);
        statusView.setBackgroundColor(statusBackgroundColor);

        backView.setAlpha(1f);
        // SRC_IN keeps each icon's shape and fills it with textColor.
        backView.setColorFilter(textColor, PorterDuff.Mode.SRC_IN);

        closeView.setAlpha(1f);
        closeView.setColorFilter(textColor, PorterDuff.Mode.SRC_IN);

        titleView.setTextColor(textColor);

        menuMoreView.setAlpha(1f);
        menuMoreView.setColorFilter(textColor, PorterDuff.Mode.SRC_IN);

        rightTextView.setTextColor(textColor);

        //只有按钮使用的时候才使用透明度，这样就可以在status view的区域显示出背景色
        titleView.setAlpha(alpha);
        backView.setAlpha(alpha);
        closeView.setAlpha(alpha);

        rightTextView.setAlpha(alpha);

        if (orientationView != null) {
            orientationView.setAlpha(alpha);
        }

        menuMoreView.setAlpha(alpha);
    }

    /**
     * Picks one of four drawables by orientation and style. The label is shown and tinted only in
     * landscape. orientationIcon and orientationText must already be inflated by
     * setOrientationEnabled.
     */
    private void updateOrientationIcon(boolean landscape) {
        if (landscape) {
            if (isLightStyle()) {
                orientationIcon.setImageResource(DrawableIds.hc_icon_orientation_landscape);
            } else {
                orientationIcon.setImageResource(DrawableIds.hc_icon_orientation_landscape_light);
            }
            orientationText.setVisibility(View.VISIBLE);
            orientationText.setTextColor(textColor);
        } else {
            if (isLightStyle()) {
                orientationIcon.setImageResource(DrawableIds.hc_icon_orientation_potrait);
            } else {
                orientationIcon.setImageResource(DrawableIds.hc_icon_orientation_potrait_light);
            }
            orientationText.setVisibility(View.GONE);
        }
    }

    /**
     * 获取在某种 mode 模式下 tool bar 的高度
     *
     * @param mode {@link ViewMode}
     * @return 高度
     */
    public int getHeightByMode(int mode) {
        // With a status bar of 24px and an action bar of 56px in portrait: mode 0 returns 80, mode
        // 2 returns 24, and modes 1 and 3 return 0. Landscape is detected only when the context is
        // itself an Activity.
        Context context = getContext();
        if (mode == 0) {
            if (context instanceof Activity && RomInfo.isLandscape((Activity) context)) {
                return DimenUtils.getActionBarHeight(context);
            } else {
                return DimenUtils.getActionBarHeight(context)
                        + DimenUtils.getStatusBarHeight(context);
            }
        } else if (mode == 1) {
            return 0;
        } else if (mode == 2) {
            if (context instanceof Activity && RomInfo.isLandscape((Activity) context)) {
                return 0;
            } else {
                return DimenUtils.getStatusBarHeight(context);
            }
        } else if (mode == 3) {
            return 0;
        } else {
            if (context instanceof Activity && RomInfo.isLandscape((Activity) context)) {
                return DimenUtils.getActionBarHeight(context);
            } else {
                return DimenUtils.getActionBarHeight(context)
                        + DimenUtils.getStatusBarHeight(context);
            }
        }
    }

    /**
     * 获取 tool bar 高度
     *
     * @return 高度
     */
    public int getToolbarHeight() {
        // Only GONE reports 0. An INVISIBLE bar still reports the height of its mode.
        if (getVisibility() == View.GONE) {
            return 0;
        }
        return getHeightByMode(viewMode);
    }

    /**
     * The first branch tests the viewMode field, not mode, so it wins whenever viewMode is 0.
     * setViewModel stores mode before calling this, so there the two values agree.
     */
    private void setModel(int mode) {
        if (viewMode == 0) {
            statusVisibility = View.VISIBLE;
            toolbarVisibility = View.VISIBLE;
            toolbarProgress = 1f;
            statusProgress = 1f;
            setStyle(style);
        } else if (mode == 1) {
            // Mode 1 keeps both areas visible but with progress 0, and picks the text color from
            // the style.
            statusVisibility = View.VISIBLE;
            toolbarVisibility = View.VISIBLE;

            toolbarProgress = 0f;
            statusProgress = 0f;
            if (isLightStyle()) {
                textColor = Color.WHITE;
            } else {
                textColor = Color.parseColor("#333333");
            }

            alpha = 1f;
        } else if (mode == 2) {
            // Mode 2 hides the toolbar row. toolbarProgress 1 is what refreshAppearance applies to
            // the status background. statusProgress keeps its earlier value.
            statusVisibility = View.VISIBLE;
            toolbarVisibility = View.GONE;

            toolbarProgress = 1f;
            setStyle(style);
        } else if (mode == 3) {
            // Mode 3 also hides the row but sets toolbarProgress to 0, and resets only the text
            // color.
            statusVisibility = View.VISIBLE;
            toolbarVisibility = View.GONE;
            toolbarProgress = 0f;
            setTextIconByStyle(style);
        }
    }

    /**
     * Sets the foreground color first and the background colors second. Both are chosen from the
     * style field.
     */
    private void setStyle(String style) {
        setTextIconByStyle(style);
        setToolbarBackgroundByStyle(style);
    }

    private void setTextIconByStyle(String style) {
        // Chosen from the style field through isLightStyle, so callers must assign that field
        // before calling.
        if (isLightStyle()) {
            textColor = Color.WHITE;
        } else {
            textColor = Color.parseColor("#333333");
        }
    }

    private void setToolbarBackgroundByStyle(String style) {
        // Light style takes the theme color from ResourceHelper for both backgrounds; every other
        // style uses white.
        if (isLightStyle()) {
            statusBackgroundColor = ResourceHelper.getColor(ColorIds.hb_theme);
            toolbarBackgroundColor = statusBackgroundColor;
        } else {
            statusBackgroundColor = Color.WHITE;
            toolbarBackgroundColor = Color.WHITE;
        }
    }

    /**
     * Changes only the view. The next refreshAppearance sets the visibility back from
     * statusVisibility, for example on the next scroll event.
     */
    public void hideStatusView() {
        statusView.setVisibility(GONE);
    }

    public View getBackView() {
        return backView;
    }

    public View getCloseView() {
        return closeView;
    }

    public View getStatusView() {
        return statusView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    /** A page that may turn to landscape (a document, a picture) may be zoomed as well. */
    public boolean isZoomEnabled() {
        return orientationEnabled;
    }

    public boolean isOrientationEnabled() {
        return orientationEnabled;
    }

    public void showStatusView() {
        statusView.setVisibility(VISIBLE);
    }

    /**
     * Takes a View constant: VISIBLE, INVISIBLE or GONE.
     */
    public void setBackViewVisibility(int visibility) {
        backView.setVisibility(visibility);
    }

    public void setCloseViewVisibility(int visibility) {
        closeView.setVisibility(visibility);
    }

    public void setOnBackClickListener(OnClickListener l) {
        backView.setOnClickListener(l);
    }

    public void setOnCloseClickListener(OnClickListener l) {
        closeView.setOnClickListener(l);
    }

    /**
     * {@link #rightTextView}和{@link #menuMoreView}最多只显示一个
     *
     * @param menus   展示的文案，元素个数为1显示rightTextView,大于一个显示menuMoreView
     * @param listener 文案点击回调
     */
    public void setRightMenu(@Nullable final NavigatorRightMenu.NavigatorRightMenuItem[] menus, final NavigatorRightMenu.OnMenuItemClickListener listener){
        if (menus == null || menus.length == 0) {
            menuMoreView.setVisibility(GONE);
            rightTextView.setVisibility(GONE);
        } else if (menus.length == 1) {
            menuMoreView.setVisibility(GONE);
            rightTextView.setVisibility(VISIBLE);
            rightTextView.setText(menus[0].getText());
            String color = menus[0].getColor();
            // An empty color, or one that fails to parse, falls back to textColor. Any later
            // refreshAppearance also resets this text to textColor.
            if (!TextUtils.isEmpty(color)) {
                try {
                    rightTextView.setTextColor(Color.parseColor(color));
                } catch (Exception e) {
                    rightTextView.setTextColor(textColor);
                }
            } else {
                rightTextView.setTextColor(textColor);
            }
            // The listener is null-checked here, unlike on the popup path.
            rightTextView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onMenuItemClick(menus[0]);
                }
            });
        } else {
            menuMoreView.setVisibility(VISIBLE);
            rightTextView.setVisibility(GONE);
            // The popup is rebuilt from menus on every tap.
            menuMoreView.setOnClickListener(v -> showMoreMenu(menus, listener));
        }
    }

    /**
     * Enabling inflates the toggle only once and inserts it at index 0 of rightPanel. Each
     * enabling call applies the orientation: "landscape" gives fullscreen, and any other value,
     * null included, gives portrait. Disabling only hides the toggle and leaves the activity's
     * orientation unchanged.
     */
    public void setOrientationEnabled(boolean orientationEnabled, String orientation) {
        this.orientationEnabled = orientationEnabled;
        if (orientationEnabled) {
            if (orientationView == null) {
                orientationView = LayoutInflater.from(getContext()).inflate(LayoutIds.hc_hb_web_title_orientation, rightPanel, false);
                orientationIcon = orientationView.findViewById(ViewIds.iv_orientation);
                orientationText = orientationView.findViewById(ViewIds.tv_orientation);

                // A tap flips the current orientation. It acts only when the view's context is
                // itself an Activity.
                orientationView.setOnClickListener((v) -> {
                    Context context = v.getContext();
                    if (context instanceof Activity) {
                        applyFullScreen(!RomInfo.isLandscape((Activity) context));
                    }
                });
                rightPanel.addView(orientationView, 0);
            }

            orientationView.setVisibility(View.VISIBLE);

            applyFullScreen(TextUtils.equals(orientation, "landscape"));
        } else if (orientationView != null) {
            orientationView.setVisibility(GONE);
        }
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (gradual == null) {
            return;
        }
        int start = gradual.getStart(getContext());
        int navHeight = gradual.getHeight(getContext());
        int gradualEnd = navHeight + start;
        // 处理颜色
        if (t <= start) {
            // Progress is set inside the try, so an unparseable start background logs the error
            // and leaves both the colors and the progress unchanged.
            try {
                if (!TextUtils.isEmpty(gradual.getStartBackground())) {
                    statusBackgroundColor = Color.parseColor(gradual.getStartBackground());
                    toolbarBackgroundColor = statusBackgroundColor;
                } else {
                    statusBackgroundColor = Color.TRANSPARENT;
                    toolbarBackgroundColor = Color.TRANSPARENT;
                }

                toolbarProgress = 0f;
                statusProgress = 0f;
            } catch (Exception e) {
                HybridLog.logErrorWithCause(TAG, "H5 hybrid HBTitleBar onScrollChanged set titleView error", e);
            }
        } else {
            // An unparseable end background keeps the earlier colors, but the progress below is
            // still updated.
            if (!TextUtils.isEmpty(gradual.getEndBackground())) {
                try {
                    statusBackgroundColor = Color.parseColor(gradual.getEndBackground());
                    toolbarBackgroundColor = statusBackgroundColor;
                } catch (Exception e) {
                    HybridLog.logErrorWithCause(TAG, "H5 hybrid HBTitleBar onScrollChanged set titleView error", e);
                }
            }

            // If navHeight is 0, the float division gives positive infinity, which the cap turns
            // into 1.
            float progress = 1f * (t - start) / navHeight;
            if (progress > 1.0f) {
                progress = 1.0f;
            }

            toolbarProgress = progress;
            statusProgress = progress;
        }

        // 处理前景色
        if (t <= start) {
            if (!TextUtils.isEmpty(gradual.getStartStyle())) {
                // Only the field changes here. The text color comes from the start color or, when
                // that is empty, from this style.
                style = gradual.getStartStyle();
            } else {
                setTextIconByStyle(style);
            }

            if (!TextUtils.isEmpty(gradual.getStartColor())) {
                try {
                    textColor = Color.parseColor(gradual.getStartColor());
                } catch (Exception e) {
                    HybridLog.logErrorWithCause(TAG, "H5 hybrid HBTitleBar onScrollChanged set titleView error", e);
                }
            } else {
                setTextIconByStyle(style);
            }

            alpha = 1.0f;
        } else {
            // This branch is reachable only when start is less than navHeight. Once start is at
            // least navHeight, any t above start already exceeds half of start + navHeight.
            if (t <= 0.5f * gradualEnd) {
                if (!TextUtils.isEmpty(gradual.getStartStyle())) {
                    style = gradual.getStartStyle();
                } else {
                    setTextIconByStyle(style);
                }

                if (!TextUtils.isEmpty(gradual.getStartColor())) {
                    try {
                        textColor = Color.parseColor(gradual.getStartColor());
                    } catch (Exception e) {
                        HybridLog.logErrorWithCause(TAG, "H5 hybrid HBTitleBar onScrollChanged set titleView error", e);
                    }
                } else {
                    setTextIconByStyle(style);
                }

                alpha = 1.0f;
            } else {
                // An empty end style keeps the current style.
                if (!TextUtils.isEmpty(gradual.getEndStyle())) {
                    style = gradual.getEndStyle();
                }

                if (!TextUtils.isEmpty(gradual.getEndColor())) {
                    try {
                        textColor = Color.parseColor(gradual.getEndColor());
                    } catch (Exception e) {
                        HybridLog.logErrorWithCause(TAG, "H5 hybrid HBTitleBar onScrollChanged set titleView error", e);
                    }
                } else {
                    setTextIconByStyle(style);
                }

                // Uses the same ratio as the background progress, capped at 1, so the foreground
                // fades in together with the background.
                float magnification = 1f * (t - start) / navHeight;
                alpha = magnification > 1.0f ? 1.0f : magnification;
            }
        }

        // Without this call, none of the values above would reach the views.
        refreshAppearance();
    }

    /**
     * Passing null only clears the field. A non-null value applies its start state at once: the
     * style sets the backgrounds and reruns setModel, then the start color and start background
     * are applied after it so that they take precedence.
     */
    public void setNavigatorGradual(HBCommonJsBridge.NavigatorGradual gradual) {
        this.gradual = gradual;
        if (gradual != null) {
            if (!TextUtils.isEmpty(gradual.getStartStyle())) {
                style = gradual.getStartStyle();
                setToolbarBackgroundByStyle(style);
                setModel(viewMode);
            }

            if (!TextUtils.isEmpty(gradual.getStartColor())) {
                try {
                    textColor = Color.parseColor(gradual.getStartColor());
                } catch (Exception e) {
                    HybridLog.logErrorWithCause(TAG, "H5 hybrid HBTitleBar onScrollChanged set titleView error", e);
                }
            }

            if (!TextUtils.isEmpty(gradual.getStartBackground())) {
                try {
                    statusBackgroundColor = Color.parseColor(gradual.getStartBackground());
                    toolbarBackgroundColor = statusBackgroundColor;
                } catch (Exception e) {
                    HybridLog.logErrorWithCause(TAG, "H5 hybrid HBTitleBar onScrollChanged set titleView error", e);
                }
            }

            refreshAppearance();
        }
    }

    public void setTitle(CharSequence title) {
        // titleView is set in initView, so the check passes once construction returns.
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * 状态栏模式，沉浸式状态栏 or 非沉浸式
     *
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ViewMode {
    }

    /**
     * 设置状态栏+导航栏背景
     *
     * @param drawable 背景图的drawable，可以使纯色的也可以是图片
     */
    public void setToolbarBg(Drawable drawable) {
        // The same Drawable goes to both areas. Any later refreshAppearance replaces both with
        // setBackgroundColor.
        titleBarLayout.setBackground(drawable);
        statusView.setBackground(drawable);
    }

    /**
     * 设置状态栏前景风格
     *
     * @param style 前景的风格
     */
    public void setToolbarStyle(String style) {
        // Recomputes the colors from the new style but leaves the mode's progress values and
        // visibilities unchanged.
        this.style = style;
        setStyle(style);
        refreshAppearance();
    }

    /**
     * 状态栏模式，沉浸式状态栏 or 非沉浸式
     *
     * @param mode {@link ViewMode}
     */
    public void setViewModel(int mode) {
        // The value is stored before setModel runs, because setModel's first branch reads the
        // field.
        this.viewMode = mode;
        setModel(viewMode);
        refreshAppearance();
    }

    /**
     * 状态栏前景图风格
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Style {
    }
}
