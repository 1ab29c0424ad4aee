package app.resources;

import me.ele.shopcenter.R;

/**
 * The styleable attribute arrays of the app's custom views and the indexes into them. They are
 * declared in res/values/attrs.xml; the array values follow the attribute ids, so they come from R.
 */
public final class StyleableRes2 {
    public static final int[] AspectRatioRelativeLayout = R.styleable.AspectRatioRelativeLayout;
    public static final int AspectRatioRelativeLayout_aspectRatio = R.styleable.AspectRatioRelativeLayout_aspectRatio;

    public static final int[] BannerCircleIndicator = R.styleable.BannerCircleIndicator;
    public static final int BannerCircleIndicator_android_background = R.styleable.BannerCircleIndicator_android_background;
    public static final int BannerCircleIndicator_android_orientation = R.styleable.BannerCircleIndicator_android_orientation;
    public static final int BannerCircleIndicator_banner_indicator_centered = R.styleable.BannerCircleIndicator_banner_indicator_centered;
    public static final int BannerCircleIndicator_banner_indicator_drawType = R.styleable.BannerCircleIndicator_banner_indicator_drawType;
    public static final int BannerCircleIndicator_banner_indicator_fillColor = R.styleable.BannerCircleIndicator_banner_indicator_fillColor;
    public static final int BannerCircleIndicator_banner_indicator_pageColor = R.styleable.BannerCircleIndicator_banner_indicator_pageColor;
    public static final int BannerCircleIndicator_banner_indicator_radius = R.styleable.BannerCircleIndicator_banner_indicator_radius;
    public static final int BannerCircleIndicator_banner_indicator_snap = R.styleable.BannerCircleIndicator_banner_indicator_snap;
    public static final int BannerCircleIndicator_banner_indicator_spacing = R.styleable.BannerCircleIndicator_banner_indicator_spacing;
    public static final int BannerCircleIndicator_banner_indicator_strokeColor = R.styleable.BannerCircleIndicator_banner_indicator_strokeColor;
    public static final int BannerCircleIndicator_banner_indicator_strokeWidth = R.styleable.BannerCircleIndicator_banner_indicator_strokeWidth;

    public static final int[] Custom_Round_Image_View = R.styleable.Custom_Round_Image_View;
    public static final int Custom_Round_Image_View_left_bottom_radius = R.styleable.Custom_Round_Image_View_left_bottom_radius;
    public static final int Custom_Round_Image_View_left_top_radius = R.styleable.Custom_Round_Image_View_left_top_radius;
    public static final int Custom_Round_Image_View_radius = R.styleable.Custom_Round_Image_View_radius;
    public static final int Custom_Round_Image_View_right_bottom_radius = R.styleable.Custom_Round_Image_View_right_bottom_radius;
    public static final int Custom_Round_Image_View_right_top_radius = R.styleable.Custom_Round_Image_View_right_top_radius;

    public static final int[] EMSwipeRefreshLayout = R.styleable.EMSwipeRefreshLayout;
    public static final int EMSwipeRefreshLayout_android_enabled = R.styleable.EMSwipeRefreshLayout_android_enabled;
    public static final int EMSwipeRefreshLayout_refreshManager = R.styleable.EMSwipeRefreshLayout_refreshManager;

    public static final int[] EasyEditText = R.styleable.EasyEditText;
    public static final int EasyEditText_android_hint = R.styleable.EasyEditText_android_hint;
    public static final int EasyEditText_android_imeOptions = R.styleable.EasyEditText_android_imeOptions;
    public static final int EasyEditText_android_inputType = R.styleable.EasyEditText_android_inputType;
    public static final int EasyEditText_android_text = R.styleable.EasyEditText_android_text;
    public static final int EasyEditText_android_textColor = R.styleable.EasyEditText_android_textColor;
    public static final int EasyEditText_android_textColorHint = R.styleable.EasyEditText_android_textColorHint;
    public static final int EasyEditText_android_textSize = R.styleable.EasyEditText_android_textSize;
    public static final int EasyEditText_inputTypePhoneSegmentation = R.styleable.EasyEditText_inputTypePhoneSegmentation;

    public static final int[] HomeTabView = R.styleable.HomeTabView;
    public static final int HomeTabView_android_icon = R.styleable.HomeTabView_android_icon;
    public static final int HomeTabView_android_text = R.styleable.HomeTabView_android_text;

    public static final int[] MarqueeTextView = R.styleable.MarqueeTextView;
    public static final int MarqueeTextView_scroll_first_delay = R.styleable.MarqueeTextView_scroll_first_delay;
    public static final int MarqueeTextView_scroll_interval = R.styleable.MarqueeTextView_scroll_interval;
    public static final int MarqueeTextView_scroll_mode = R.styleable.MarqueeTextView_scroll_mode;

    public static final int[] MaxHeightRecyclerView = R.styleable.MaxHeightRecyclerView;
    public static final int MaxHeightRecyclerView_maxHeight = R.styleable.MaxHeightRecyclerView_maxHeight;

    public static final int[] PayMethodListView = R.styleable.PayMethodListView;
    public static final int PayMethodListView_itemLayout = R.styleable.PayMethodListView_itemLayout;
    public static final int PayMethodListView_multiSelect = R.styleable.PayMethodListView_multiSelect;

    public static final int[] RoundCornerView = R.styleable.RoundCornerView;
    public static final int RoundCornerView_cornerColor = R.styleable.RoundCornerView_cornerColor;
    public static final int RoundCornerView_cornerRadius = R.styleable.RoundCornerView_cornerRadius;

    public static final int[] ScanView = R.styleable.ScanView;
    public static final int ScanView_bgBorderColor = R.styleable.ScanView_bgBorderColor;
    public static final int ScanView_borderLineLength = R.styleable.ScanView_borderLineLength;
    public static final int ScanView_borderStrokeWidth = R.styleable.ScanView_borderStrokeWidth;
    public static final int ScanView_laserColor = R.styleable.ScanView_laserColor;
    public static final int ScanView_laserStrokeWidth = R.styleable.ScanView_laserStrokeWidth;
    public static final int ScanView_maskColor = R.styleable.ScanView_maskColor;
    public static final int ScanView_promptText = R.styleable.ScanView_promptText;
    public static final int ScanView_promptTextColor = R.styleable.ScanView_promptTextColor;
    public static final int ScanView_promptTextMargin = R.styleable.ScanView_promptTextMargin;
    public static final int ScanView_promptTextSize = R.styleable.ScanView_promptTextSize;

    public static final int[] SideBarLayout = R.styleable.SideBarLayout;
    public static final int SideBarLayout_sidebarSelectTextColor = R.styleable.SideBarLayout_sidebarSelectTextColor;
    public static final int SideBarLayout_sidebarSelectTextSize = R.styleable.SideBarLayout_sidebarSelectTextSize;
    public static final int SideBarLayout_sidebarTipBackground = R.styleable.SideBarLayout_sidebarTipBackground;
    public static final int SideBarLayout_sidebarTipTextColor = R.styleable.SideBarLayout_sidebarTipTextColor;
    public static final int SideBarLayout_sidebarTipTextSize = R.styleable.SideBarLayout_sidebarTipTextSize;
    public static final int SideBarLayout_sidebarUnSelectTextColor = R.styleable.SideBarLayout_sidebarUnSelectTextColor;
    public static final int SideBarLayout_sidebarUnSelectTextSize = R.styleable.SideBarLayout_sidebarUnSelectTextSize;

    public static final int[] SimplePagerSlidingTabStrip = R.styleable.SimplePagerSlidingTabStrip;
    public static final int SimplePagerSlidingTabStrip_dividerPaddingTopBottom = R.styleable.SimplePagerSlidingTabStrip_dividerPaddingTopBottom;
    public static final int SimplePagerSlidingTabStrip_dividerWidth = R.styleable.SimplePagerSlidingTabStrip_dividerWidth;
    public static final int SimplePagerSlidingTabStrip_iconPadding = R.styleable.SimplePagerSlidingTabStrip_iconPadding;
    public static final int SimplePagerSlidingTabStrip_indicatorColor = R.styleable.SimplePagerSlidingTabStrip_indicatorColor;
    public static final int SimplePagerSlidingTabStrip_indicatorHeight = R.styleable.SimplePagerSlidingTabStrip_indicatorHeight;
    public static final int SimplePagerSlidingTabStrip_scrollOffset = R.styleable.SimplePagerSlidingTabStrip_scrollOffset;
    public static final int SimplePagerSlidingTabStrip_shouldExpand = R.styleable.SimplePagerSlidingTabStrip_shouldExpand;
    public static final int SimplePagerSlidingTabStrip_tabDivider = R.styleable.SimplePagerSlidingTabStrip_tabDivider;
    public static final int SimplePagerSlidingTabStrip_tabPaddingBottom = R.styleable.SimplePagerSlidingTabStrip_tabPaddingBottom;
    public static final int SimplePagerSlidingTabStrip_tabPaddingLeft = R.styleable.SimplePagerSlidingTabStrip_tabPaddingLeft;
    public static final int SimplePagerSlidingTabStrip_tabPaddingRight = R.styleable.SimplePagerSlidingTabStrip_tabPaddingRight;
    public static final int SimplePagerSlidingTabStrip_tabPaddingTop = R.styleable.SimplePagerSlidingTabStrip_tabPaddingTop;
    public static final int SimplePagerSlidingTabStrip_tabTextAllCaps = R.styleable.SimplePagerSlidingTabStrip_tabTextAllCaps;
    public static final int SimplePagerSlidingTabStrip_tabTextColor = R.styleable.SimplePagerSlidingTabStrip_tabTextColor;
    public static final int SimplePagerSlidingTabStrip_tabTextSize = R.styleable.SimplePagerSlidingTabStrip_tabTextSize;
    public static final int SimplePagerSlidingTabStrip_underlineColor = R.styleable.SimplePagerSlidingTabStrip_underlineColor;
    public static final int SimplePagerSlidingTabStrip_underlineHeight = R.styleable.SimplePagerSlidingTabStrip_underlineHeight;
    public static final int SimplePagerSlidingTabStrip_underviewHeight = R.styleable.SimplePagerSlidingTabStrip_underviewHeight;
    public static final int SimplePagerSlidingTabStrip_underviewMarginBottom = R.styleable.SimplePagerSlidingTabStrip_underviewMarginBottom;
    public static final int SimplePagerSlidingTabStrip_underviewWidth = R.styleable.SimplePagerSlidingTabStrip_underviewWidth;

    public static final int[] im_AspectRatioLayout = R.styleable.im_AspectRatioLayout;
    public static final int im_AspectRatioLayout_arl_aspect_ratio = R.styleable.im_AspectRatioLayout_arl_aspect_ratio;

    public static final int[] TipTextView = R.styleable.TipTextView;
    public static final int TipTextView_ttv_surround_padding = R.styleable.TipTextView_ttv_surround_padding;
    public static final int TipTextView_ttv_color = R.styleable.TipTextView_ttv_color;
    public static final int TipTextView_ttv_direction = R.styleable.TipTextView_ttv_direction;
    public static final int TipTextView_ttv_radius = R.styleable.TipTextView_ttv_radius;
    public static final int TipTextView_ttv_outer_stroke = R.styleable.TipTextView_ttv_outer_stroke;
    public static final int TipTextView_ttv_sice = R.styleable.TipTextView_ttv_sice;
    public static final int TipTextView_ttv_shape = R.styleable.TipTextView_ttv_shape;
}
