/*
 * Defines a flat table of int identifiers. Each identifier is a public static final field, and the
 * class has no methods and no instance state, so callers read values as AttrIds.name. Names are
 * listed in character-code order. Each value is 0x7f040000 plus the field's zero-based position in
 * that order, so values run from 0x7f040000 for the first field to 0x7f040393 for the last: 916
 * distinct values with no gaps. Most fields take their value from a literal at the declaration.
 * The rest are blank finals that the static initializer at the bottom fills, in the same order
 * they are declared.
 */
package app.resources;

/**
 * The class is final and holds only static members, so nothing extends it and no instance is
 * needed. Keeping the position rule means a new name slotted in by character order pushes every
 * later literal, and every later assignment in the static block, up by one. A name appended after
 * windowNoTitle would take 0x7f040394 and leave every existing value alone, but it keeps the order
 * only if it sorts last.
 */
public final class AttrIds {
    /**
     * Holds position zero, value 0x7f040000, because an uppercase B (66) sorts ahead of every
     * lowercase letter (97 and up). As a blank final it gets its value only in the static
     * initializer. Java rejects the class if that block assigns it zero times or twice.
     */
    public static final int BannerCircleIndicatorStyle;

    /**
     * Initialized with a literal, so Java treats it as a constant variable. Other classes are
     * compiled with the number 0x7f040001 itself rather than a field read, so a change here
     * reaches them only when they are recompiled too.
     */
    public static final int actionBarDivider = 0x7f040001;

    /**
     * Sits at position 2. Subtracting 0x7f040000 from any value in this list gives the number of
     * fields declared before it, which is a quick check that an entry is numbered in step after an
     * edit.
     */
    public static final int actionBarItemBackground = 0x7f040002;

    /**
     * Blank final at position 3, set to 0x7f040003 in the static block. Because it is not a
     * constant variable, it cannot serve as a switch case label or an annotation element value.
     * Literal fields such as actionBarItemBackground can.
     */
    public static final int actionBarPopupTheme;

    /**
     * Position 4, also a blank final. A read from another class first triggers initialization of
     * this class, so the static block has already stored 0x7f040004 when the read completes.
     * Reading a literal field does not trigger that initialization.
     */
    public static final int actionBarSize;

    public static final int actionBarSplitStyle = 0x7f040005;

    /**
     * Position 6. In decimal, 0x7f040006 is 2130968582, which is 2130968576 for 0x7f040000 plus 6.
     * Every value in the table is positive because the top bit of 0x7f is clear.
     */
    public static final int actionBarStyle;

    /**
     * The literal 0x7f040007 sits between two blank finals. Its value depends only on its
     * position, not on which form its neighbours use.
     */
    public static final int actionBarTabBarStyle = 0x7f040007;

    /**
     * Opens a run of four blank finals at positions 8 to 11. The static block gives them
     * 0x7f040008, 0x7f040009, 0x7f04000a and 0x7f04000b in that order, and actionButtonStyle
     * resumes the literals at 0x7f04000c.
     */
    public static final int actionBarTabStyle;

    public static final int actionBarTabTextStyle;

    public static final int actionBarTheme;

    public static final int actionBarWidgetTheme;

    public static final int actionButtonStyle = 0x7f04000c;

    /**
     * Position 13, and 13 in hex is 0d, so the static block assigns 0x7f04000d.
     */
    public static final int actionDropDownStyle;

    public static final int actionLayout = 0x7f04000e;

    public static final int actionMenuTextAppearance = 0x7f04000f;

    public static final int actionMenuTextColor = 0x7f040010;

    public static final int actionModeBackground = 0x7f040011;

    public static final int actionModeCloseButtonStyle = 0x7f040012;

    public static final int actionModeCloseDrawable = 0x7f040013;

    public static final int actionModeCopyDrawable = 0x7f040014;

    public static final int actionModeCutDrawable = 0x7f040015;

    public static final int actionModeFindDrawable = 0x7f040016;

    public static final int actionModePasteDrawable = 0x7f040017;

    /**
     * Blank final at position 24 (hex 18), assigned 0x7f040018. The literal just after it holds
     * 0x7f040019, so the two forms interleave without skipping a number.
     */
    public static final int actionModePopupWindowStyle;

    public static final int actionModeSelectAllDrawable = 0x7f040019;

    /**
     * Position 26 gives 0x7f04001a. The low sixteen bits of each value equal the position, so
     * masking this value with 0xFFFF yields 26.
     */
    public static final int actionModeShareDrawable;

    public static final int actionModeSplitBackground = 0x7f04001b;

    /**
     * Position 28, value 0x7f04001c from the static block. Shifting any value in the table right
     * by sixteen bits gives 0x7f04, because no position comes near 65536.
     */
    public static final int actionModeStyle;

    public static final int actionModeWebSearchDrawable = 0x7f04001d;

    /**
     * Positions 30 and 31 are both blank finals and receive 0x7f04001e and 0x7f04001f.
     * actionProviderClass then continues with the literal 0x7f040020.
     */
    public static final int actionOverflowButtonStyle;

    public static final int actionOverflowMenuStyle;

    public static final int actionProviderClass = 0x7f040020;

    public static final int actionViewClass = 0x7f040021;

    public static final int activityChooserViewStyle = 0x7f040022;

    public static final int alertDialogButtonGroupStyle = 0x7f040023;

    /**
     * Starts three blank finals in a row at positions 36, 37 and 38. The static block assigns them
     * 0x7f040024, 0x7f040025 and 0x7f040026, and alignContent continues with the literal
     * 0x7f040027.
     */
    public static final int alertDialogCenterButtons;

    public static final int alertDialogStyle;

    public static final int alertDialogTheme;

    public static final int alignContent = 0x7f040027;

    public static final int alignItems = 0x7f040028;

    public static final int allowStacking = 0x7f040029;

    /**
     * Position 42, so the static block stores 0x7f04002a, which is 2130968618 in decimal.
     */
    public static final int alpha;

    public static final int alphabeticModifiers = 0x7f04002b;

    public static final int arl_aspect_ratio = 0x7f04002c;

    public static final int arrowHeadLength = 0x7f04002d;

    public static final int arrowShaftLength = 0x7f04002e;

    public static final int aspectRatio = 0x7f04002f;

    public static final int atLeastSelect = 0x7f040030;

    /**
     * Position 49 (hex 31), assigned 0x7f040031 at class initialization. The autoSize fields after
     * it resume literals at 0x7f040032.
     */
    public static final int autoCompleteTextViewStyle;

    public static final int autoSizeMaxTextSize = 0x7f040032;

    public static final int autoSizeMinTextSize = 0x7f040033;

    public static final int autoSizePresetSizes = 0x7f040034;

    public static final int autoSizeStepGranularity = 0x7f040035;

    public static final int autoSizeTextType = 0x7f040036;

    /**
     * background is a prefix of backgroundSplit and the other background names, and a prefix sorts
     * ahead of its extensions, so it comes first among them at 0x7f040037.
     */
    public static final int background = 0x7f040037;

    public static final int backgroundSplit = 0x7f040038;

    public static final int backgroundStacked = 0x7f040039;

    public static final int backgroundTint = 0x7f04003a;

    public static final int backgroundTintMode = 0x7f04003b;

    /**
     * The banner_ names follow backgroundTintMode because n (110) comes after c (99) at the third
     * character. The underscore inside them only matters when two names share everything before
     * it.
     */
    public static final int banner_aspectRatio = 0x7f04003c;

    public static final int banner_default_image = 0x7f04003d;

    public static final int banner_direction = 0x7f04003e;

    public static final int banner_indicator_centered = 0x7f04003f;

    public static final int banner_indicator_drawType = 0x7f040040;

    public static final int banner_indicator_fillColor = 0x7f040041;

    public static final int banner_indicator_pageColor = 0x7f040042;

    public static final int banner_indicator_radius = 0x7f040043;

    public static final int banner_indicator_snap = 0x7f040044;

    public static final int banner_indicator_spacing = 0x7f040045;

    public static final int banner_indicator_strokeColor = 0x7f040046;

    public static final int banner_indicator_strokeWidth = 0x7f040047;

    public static final int banner_infinite = 0x7f040048;

    public static final int banner_interval = 0x7f040049;

    public static final int banner_layout = 0x7f04004a;

    public static final int banner_stopScrollWhenTouch = 0x7f04004b;

    /**
     * barLength comes after the banner_ run because r follows n at the third character, which
     * gives it position 76 and value 0x7f04004c.
     */
    public static final int barLength = 0x7f04004c;

    public static final int barrierAllowsGoneWidgets = 0x7f04004d;

    public static final int barrierDirection = 0x7f04004e;

    /**
     * The behavior_ names take 0x7f04004f to 0x7f040054, six consecutive literals kept together by
     * their shared prefix.
     */
    public static final int behavior_autoHide = 0x7f04004f;

    public static final int behavior_fitToContents = 0x7f040050;

    public static final int behavior_hideable = 0x7f040051;

    public static final int behavior_overlapTop = 0x7f040052;

    public static final int behavior_peekHeight = 0x7f040053;

    public static final int behavior_skipCollapsed = 0x7f040054;

    public static final int bgBorderColor = 0x7f040055;

    public static final int borderColor = 0x7f040056;

    public static final int borderLineLength = 0x7f040057;

    public static final int borderStrokeWidth = 0x7f040058;

    public static final int borderWidth = 0x7f040059;

    /**
     * border_color follows borderWidth because W (87) sorts before the underscore (95).
     * borderlessButtonStyle follows border_width because the underscore sorts before l (108). A
     * new name here has to be placed by these character codes, not by a case-blind order, or the
     * positions and values fall out of step.
     */
    public static final int border_color = 0x7f04005a;

    public static final int border_width = 0x7f04005b;

    public static final int borderlessButtonStyle = 0x7f04005c;

    public static final int bottomAppBarStyle = 0x7f04005d;

    public static final int bottomNavigationStyle = 0x7f04005e;

    /**
     * Blank final at position 95 (hex 5f), set to 0x7f04005f. bottomSheetStyle after it is the
     * literal 0x7f040060.
     */
    public static final int bottomSheetDialogTheme;

    public static final int bottomSheetStyle = 0x7f040060;

    public static final int boxBackgroundColor = 0x7f040061;

    public static final int boxBackgroundMode = 0x7f040062;

    public static final int boxCollapsedPaddingTop = 0x7f040063;

    public static final int boxCornerRadiusBottomEnd = 0x7f040064;

    public static final int boxCornerRadiusBottomStart = 0x7f040065;

    public static final int boxCornerRadiusTopEnd = 0x7f040066;

    public static final int boxCornerRadiusTopStart = 0x7f040067;

    public static final int boxStrokeColor = 0x7f040068;

    public static final int boxStrokeWidth = 0x7f040069;

    /**
     * The box_ names sort after boxStrokeWidth because S (83) precedes the underscore (95). They
     * take 0x7f04006a to 0x7f04006c.
     */
    public static final int box_draw_type = 0x7f04006a;

    public static final int box_input_color = 0x7f04006b;

    public static final int box_no_input_color = 0x7f04006c;

    public static final int buttonBarButtonStyle = 0x7f04006d;

    public static final int buttonBarNegativeButtonStyle = 0x7f04006e;

    public static final int buttonBarNeutralButtonStyle = 0x7f04006f;

    public static final int buttonBarPositiveButtonStyle = 0x7f040070;

    public static final int buttonBarStyle = 0x7f040071;

    public static final int buttonGravity = 0x7f040072;

    public static final int buttonIconDimen = 0x7f040073;

    public static final int buttonPanelSideLayout = 0x7f040074;

    public static final int buttonSize = 0x7f040075;

    /**
     * Position 118 (hex 76), assigned 0x7f040076 in the static block. buttonStyleSmall follows at
     * 0x7f040077 because a name sorts before any longer name that extends it.
     */
    public static final int buttonStyle;

    public static final int buttonStyleSmall = 0x7f040077;

    public static final int buttonTint = 0x7f040078;

    public static final int buttonTintMode = 0x7f040079;

    public static final int canLoop = 0x7f04007a;

    public static final int cardBackgroundColor = 0x7f04007b;

    public static final int cardCornerRadius = 0x7f04007c;

    public static final int cardElevation = 0x7f04007d;

    public static final int cardMaxElevation = 0x7f04007e;

    public static final int cardPreventCornerOverlap = 0x7f04007f;

    public static final int cardUseCompatPadding = 0x7f040080;

    /**
     * Position 129 (hex 81), a blank final set to 0x7f040081. chainUseRtl follows with the literal
     * 0x7f040082.
     */
    public static final int cardViewStyle;

    public static final int chainUseRtl = 0x7f040082;

    /**
     * Position 131 (hex 83), assigned 0x7f040083. After the shared check, b (98) precedes e (101),
     * which puts it ahead of checkedChip.
     */
    public static final int checkboxStyle;

    public static final int checkedChip = 0x7f040084;

    public static final int checkedIcon = 0x7f040085;

    public static final int checkedIconEnabled = 0x7f040086;

    public static final int checkedIconVisible = 0x7f040087;

    public static final int checkedTextViewStyle = 0x7f040088;

    public static final int chipBackgroundColor = 0x7f040089;

    public static final int chipCornerRadius = 0x7f04008a;

    public static final int chipEndPadding = 0x7f04008b;

    public static final int chipGroupStyle = 0x7f04008c;

    public static final int chipIcon = 0x7f04008d;

    public static final int chipIconEnabled = 0x7f04008e;

    public static final int chipIconSize = 0x7f04008f;

    public static final int chipIconTint = 0x7f040090;

    public static final int chipIconVisible = 0x7f040091;

    public static final int chipMinHeight = 0x7f040092;

    public static final int chipSpacing = 0x7f040093;

    public static final int chipSpacingHorizontal = 0x7f040094;

    public static final int chipSpacingVertical = 0x7f040095;

    public static final int chipStandaloneStyle = 0x7f040096;

    public static final int chipStartPadding = 0x7f040097;

    public static final int chipStrokeColor = 0x7f040098;

    public static final int chipStrokeWidth = 0x7f040099;

    public static final int chipStyle = 0x7f04009a;

    public static final int circleCrop = 0x7f04009b;

    public static final int closeIcon = 0x7f04009c;

    public static final int closeIconEnabled = 0x7f04009d;

    public static final int closeIconEndPadding = 0x7f04009e;

    public static final int closeIconSize = 0x7f04009f;

    public static final int closeIconStartPadding = 0x7f0400a0;

    public static final int closeIconTint = 0x7f0400a1;

    public static final int closeIconVisible = 0x7f0400a2;

    public static final int closeItemLayout = 0x7f0400a3;

    public static final int collapseContentDescription = 0x7f0400a4;

    public static final int collapseIcon = 0x7f0400a5;

    public static final int collapsedTitleGravity = 0x7f0400a6;

    public static final int collapsedTitleTextAppearance = 0x7f0400a7;

    /**
     * color is a prefix of every color name after it, so it sits first among them at 0x7f0400a8.
     */
    public static final int color = 0x7f0400a8;

    /**
     * Position 169 (hex a9), blank. Among the color fields, the static block supplies 0x7f0400a9,
     * 0x7f0400ab through 0x7f0400ae, 0x7f0400b0, 0x7f0400b3 and 0x7f0400b4. The other color fields
     * carry literals.
     */
    public static final int colorAccent;

    public static final int colorBackgroundFloating = 0x7f0400aa;

    public static final int colorButtonNormal;

    public static final int colorControlActivated;

    public static final int colorControlHighlight;

    public static final int colorControlNormal;

    /**
     * The literal 0x7f0400af sits between the blank finals holding 0x7f0400ae and 0x7f0400b0.
     * Reordering these declarations without renumbering both places would put values out of step
     * with positions.
     */
    public static final int colorError = 0x7f0400af;

    public static final int colorPrimary;

    /**
     * Sorts right after colorPrimary because it extends that name. Positions 176 and 177 give
     * 0x7f0400b0 and 0x7f0400b1.
     */
    public static final int colorPrimaryDark = 0x7f0400b1;

    public static final int colorScheme = 0x7f0400b2;

    public static final int colorSecondary;

    public static final int colorSwitchThumbNormal;

    public static final int commitIcon = 0x7f0400b5;

    public static final int constraintSet = 0x7f0400b6;

    public static final int constraint_referenced_ids = 0x7f0400b7;

    public static final int content = 0x7f0400b8;

    public static final int contentDescription = 0x7f0400b9;

    public static final int contentInsetEnd = 0x7f0400ba;

    public static final int contentInsetEndWithActions = 0x7f0400bb;

    public static final int contentInsetLeft = 0x7f0400bc;

    public static final int contentInsetRight = 0x7f0400bd;

    public static final int contentInsetStart = 0x7f0400be;

    public static final int contentInsetStartWithNavigation = 0x7f0400bf;

    public static final int contentPadding = 0x7f0400c0;

    public static final int contentPaddingBottom = 0x7f0400c1;

    public static final int contentPaddingLeft = 0x7f0400c2;

    public static final int contentPaddingRight = 0x7f0400c3;

    public static final int contentPaddingTop = 0x7f0400c4;

    public static final int contentScrim = 0x7f0400c5;

    public static final int controlBackground = 0x7f0400c6;

    /**
     * Position 199 (hex c7), assigned 0x7f0400c7 in the static block. cornerColor follows as the
     * literal 0x7f0400c8.
     */
    public static final int coordinatorLayoutStyle;

    public static final int cornerColor = 0x7f0400c8;

    public static final int cornerRadius = 0x7f0400c9;

    public static final int counterEnabled = 0x7f0400ca;

    public static final int counterMaxLength = 0x7f0400cb;

    public static final int counterOverflowTextAppearance = 0x7f0400cc;

    public static final int counterTextAppearance = 0x7f0400cd;

    /**
     * The cp fields run contiguously from 0x7f0400ce to 0x7f0400eb, thirty values in all.
     */
    public static final int cpCancelTextColor = 0x7f0400ce;

    public static final int cpCancelTextSize = 0x7f0400cf;

    public static final int cpClearTextIcon = 0x7f0400d0;

    public static final int cpDividerBackground = 0x7f0400d1;

    public static final int cpEmptyIcon = 0x7f0400d2;

    public static final int cpEmptyIconHeight = 0x7f0400d3;

    public static final int cpEmptyIconWidth = 0x7f0400d4;

    public static final int cpEmptyText = 0x7f0400d5;

    public static final int cpEmptyTextColor = 0x7f0400d6;

    public static final int cpEmptyTextSize = 0x7f0400d7;

    public static final int cpGridItemBackground = 0x7f0400d8;

    /**
     * Position 217 (hex d9) is the only blank final among the cp fields, and the static block sets
     * it to 0x7f0400d9.
     */
    public static final int cpGridItemSpace;

    public static final int cpIndexBarNormalTextColor = 0x7f0400da;

    public static final int cpIndexBarSelectedTextColor = 0x7f0400db;

    public static final int cpListItemHeight = 0x7f0400dc;

    public static final int cpListItemTextColor = 0x7f0400dd;

    public static final int cpListItemTextSize = 0x7f0400de;

    public static final int cpOverlayBackground = 0x7f0400df;

    public static final int cpOverlayHeight = 0x7f0400e0;

    public static final int cpOverlayTextColor = 0x7f0400e1;

    public static final int cpOverlayTextSize = 0x7f0400e2;

    public static final int cpOverlayWidth = 0x7f0400e3;

    public static final int cpSearchCursorDrawable = 0x7f0400e4;

    public static final int cpSearchHintText = 0x7f0400e5;

    public static final int cpSearchHintTextColor = 0x7f0400e6;

    public static final int cpSearchTextSize = 0x7f0400e7;

    public static final int cpSectionBackground = 0x7f0400e8;

    public static final int cpSectionHeight = 0x7f0400e9;

    public static final int cpSectionTextColor = 0x7f0400ea;

    public static final int cpSectionTextSize = 0x7f0400eb;

    /**
     * The crop fields span 0x7f0400ec through 0x7f04010b, thirty-two literals in a row with no
     * blank finals among them.
     */
    public static final int cropAspectRatioX = 0x7f0400ec;

    public static final int cropAspectRatioY = 0x7f0400ed;

    public static final int cropAutoZoomEnabled = 0x7f0400ee;

    public static final int cropBackgroundColor = 0x7f0400ef;

    public static final int cropBorderCornerColor = 0x7f0400f0;

    public static final int cropBorderCornerLength = 0x7f0400f1;

    public static final int cropBorderCornerOffset = 0x7f0400f2;

    public static final int cropBorderCornerThickness = 0x7f0400f3;

    public static final int cropBorderLineColor = 0x7f0400f4;

    public static final int cropBorderLineThickness = 0x7f0400f5;

    public static final int cropFixAspectRatio = 0x7f0400f6;

    public static final int cropFlipHorizontally = 0x7f0400f7;

    public static final int cropFlipVertically = 0x7f0400f8;

    public static final int cropGuidelines = 0x7f0400f9;

    public static final int cropGuidelinesColor = 0x7f0400fa;

    public static final int cropGuidelinesThickness = 0x7f0400fb;

    public static final int cropInitialCropWindowPaddingRatio = 0x7f0400fc;

    public static final int cropMaxCropResultHeightPX = 0x7f0400fd;

    public static final int cropMaxCropResultWidthPX = 0x7f0400fe;

    /**
     * Position 255 is the last whose low part fits in one byte, 0x7f0400ff. The next field moves
     * to 0x7f040100, so positions already need more than eight bits.
     */
    public static final int cropMaxZoom = 0x7f0400ff;

    public static final int cropMinCropResultHeightPX = 0x7f040100;

    public static final int cropMinCropResultWidthPX = 0x7f040101;

    public static final int cropMinCropWindowHeight = 0x7f040102;

    public static final int cropMinCropWindowWidth = 0x7f040103;

    public static final int cropMultiTouchEnabled = 0x7f040104;

    public static final int cropSaveBitmapToInstanceState = 0x7f040105;

    public static final int cropScaleType = 0x7f040106;

    public static final int cropShape = 0x7f040107;

    public static final int cropShowCropOverlay = 0x7f040108;

    public static final int cropShowProgressBar = 0x7f040109;

    public static final int cropSnapRadius = 0x7f04010a;

    public static final int cropTouchRadius = 0x7f04010b;

    public static final int customNavigationLayout = 0x7f04010c;

    public static final int defaultQueryHint = 0x7f04010d;

    public static final int default_to_loading_more_scrolling_duration = 0x7f04010e;

    public static final int default_to_refreshing_scrolling_duration = 0x7f04010f;

    public static final int delay_time = 0x7f040110;

    public static final int dialogCornerRadius = 0x7f040111;

    public static final int dialogPreferredPadding = 0x7f040112;

    /**
     * Blank final at position 275 (hex 113), so the static block assigns 0x7f040113.
     * displayOptions resumes the literals with 0x7f040114.
     */
    public static final int dialogTheme;

    public static final int displayOptions = 0x7f040114;

    public static final int divider = 0x7f040115;

    public static final int dividerDrawable = 0x7f040116;

    public static final int dividerDrawableHorizontal = 0x7f040117;

    public static final int dividerDrawableVertical = 0x7f040118;

    public static final int dividerHorizontal = 0x7f040119;

    public static final int dividerPadding = 0x7f04011a;

    public static final int dividerPaddingTopBottom = 0x7f04011b;

    public static final int dividerVertical = 0x7f04011c;

    public static final int dividerWidth = 0x7f04011d;

    public static final int dotColor = 0x7f04011e;

    public static final int dotSize = 0x7f04011f;

    public static final int drag_ratio = 0x7f040120;

    public static final int draw_box_line_size = 0x7f040121;

    public static final int draw_txt_size = 0x7f040122;

    public static final int drawableSize = 0x7f040123;

    public static final int drawerArrowStyle = 0x7f040124;

    /**
     * Position 293 (hex 125), set to 0x7f040125 in the static block.
     * dropdownListPreferredItemHeight follows because uppercase D (68) in dropDown sorts before
     * lowercase d (100) in dropdown.
     */
    public static final int dropDownListViewStyle;

    public static final int dropdownListPreferredItemHeight = 0x7f040126;

    public static final int editTextBackground = 0x7f040127;

    public static final int editTextColor = 0x7f040128;

    /**
     * Position 297 (hex 129), assigned 0x7f040129. elevation comes right after as the literal
     * 0x7f04012a.
     */
    public static final int editTextStyle;

    public static final int elevation = 0x7f04012a;

    public static final int emptyVisibility = 0x7f04012b;

    public static final int empty_layout = 0x7f04012c;

    public static final int enforceMaterialTheme = 0x7f04012d;

    public static final int enforceTextAppearance = 0x7f04012e;

    public static final int errorEnabled = 0x7f04012f;

    public static final int errorTextAppearance = 0x7f040130;

    public static final int expandActivityOverflowButtonDrawable = 0x7f040131;

    public static final int expanded = 0x7f040132;

    public static final int expandedTitleGravity = 0x7f040133;

    public static final int expandedTitleMargin = 0x7f040134;

    public static final int expandedTitleMarginBottom = 0x7f040135;

    public static final int expandedTitleMarginEnd = 0x7f040136;

    public static final int expandedTitleMarginStart = 0x7f040137;

    public static final int expandedTitleMarginTop = 0x7f040138;

    public static final int expandedTitleTextAppearance = 0x7f040139;

    public static final int fabAlignmentMode = 0x7f04013a;

    public static final int fabColorNormal = 0x7f04013b;

    public static final int fabColorPressed = 0x7f04013c;

    public static final int fabCradleMargin = 0x7f04013d;

    public static final int fabCradleRoundedCornerRadius = 0x7f04013e;

    public static final int fabCradleVerticalOffset = 0x7f04013f;

    public static final int fabCustomSize = 0x7f040140;

    public static final int fabIcon = 0x7f040141;

    public static final int fabSize = 0x7f040142;

    public static final int fabTitle = 0x7f040143;

    public static final int fastScrollEnabled = 0x7f040144;

    public static final int fastScrollHorizontalThumbDrawable = 0x7f040145;

    public static final int fastScrollHorizontalTrackDrawable = 0x7f040146;

    public static final int fastScrollVerticalThumbDrawable = 0x7f040147;

    public static final int fastScrollVerticalTrackDrawable = 0x7f040148;

    public static final int firstBaselineToTopHeight = 0x7f040149;

    public static final int flexDirection = 0x7f04014a;

    public static final int flexWrap = 0x7f04014b;

    public static final int floatingActionButtonStyle = 0x7f04014c;

    public static final int font = 0x7f04014d;

    public static final int fontFamily = 0x7f04014e;

    public static final int fontProviderAuthority = 0x7f04014f;

    public static final int fontProviderCerts = 0x7f040150;

    public static final int fontProviderFetchStrategy = 0x7f040151;

    public static final int fontProviderFetchTimeout = 0x7f040152;

    public static final int fontProviderPackage = 0x7f040153;

    public static final int fontProviderQuery = 0x7f040154;

    public static final int fontStyle = 0x7f040155;

    public static final int fontVariationSettings = 0x7f040156;

    public static final int fontWeight = 0x7f040157;

    public static final int footerText = 0x7f040158;

    public static final int foregroundInsidePadding = 0x7f040159;

    public static final int gapBetweenBars = 0x7f04015a;

    public static final int goIcon = 0x7f04015b;

    public static final int grivate = 0x7f04015c;

    public static final int headerLayout = 0x7f04015d;

    public static final int headerText = 0x7f04015e;

    public static final int height = 0x7f04015f;

    public static final int helperText = 0x7f040160;

    public static final int helperTextEnabled = 0x7f040161;

    public static final int helperTextTextAppearance = 0x7f040162;

    public static final int hideMotionSpec = 0x7f040163;

    public static final int hideOnContentScroll = 0x7f040164;

    public static final int hideOnScroll = 0x7f040165;

    public static final int hintAnimationEnabled = 0x7f040166;

    public static final int hintEnabled = 0x7f040167;

    public static final int hintTextAppearance = 0x7f040168;

    public static final int homeAsUpIndicator = 0x7f040169;

    public static final int homeLayout = 0x7f04016a;

    /**
     * horizontal_Space sorts before hoveredFocusedTranslationZ because r precedes v at the third
     * character. Its position 363 gives 0x7f04016b.
     */
    public static final int horizontal_Space = 0x7f04016b;

    public static final int hoveredFocusedTranslationZ = 0x7f04016c;

    public static final int icon = 0x7f04016d;

    public static final int iconEndPadding = 0x7f04016e;

    public static final int iconGravity = 0x7f04016f;

    public static final int iconPadding = 0x7f040170;

    public static final int iconSize = 0x7f040171;

    public static final int iconStartPadding = 0x7f040172;

    public static final int iconTint = 0x7f040173;

    public static final int iconTintMode = 0x7f040174;

    public static final int iconifiedByDefault = 0x7f040175;

    /**
     * The im_font names precede imageAspectRatio because the underscore (95) sorts before a (97)
     * at the third character. They take 0x7f040176 through 0x7f040179.
     */
    public static final int im_font_SS_1_M_N = 0x7f040176;

    public static final int im_font_SS_1_R_N = 0x7f040177;

    public static final int im_font_SS_2_R_N = 0x7f040178;

    public static final int im_font_SS_3_R_N = 0x7f040179;

    public static final int imageAspectRatio = 0x7f04017a;

    public static final int imageAspectRatioAdjust = 0x7f04017b;

    /**
     * Position 380 (hex 17c), a blank final set to 0x7f04017c. image_scale_type after it keeps the
     * literal 0x7f04017d, since B (66) sorts before the underscore.
     */
    public static final int imageButtonStyle;

    public static final int image_scale_type = 0x7f04017d;

    public static final int indeterminateProgressStyle = 0x7f04017e;

    public static final int indicatorAlign = 0x7f04017f;

    public static final int indicatorColor = 0x7f040180;

    public static final int indicatorHeight = 0x7f040181;

    public static final int indicatorPadding = 0x7f040182;

    public static final int indicatorPaddingBottom = 0x7f040183;

    public static final int indicatorPaddingLeft = 0x7f040184;

    public static final int indicatorPaddingRight = 0x7f040185;

    public static final int indicatorPaddingTop = 0x7f040186;

    public static final int indicator_drawable_selected = 0x7f040187;

    public static final int indicator_drawable_unselected = 0x7f040188;

    public static final int indicator_height = 0x7f040189;

    public static final int indicator_margin = 0x7f04018a;

    public static final int indicator_width = 0x7f04018b;

    public static final int initialActivityCount = 0x7f04018c;

    public static final int inputTypePhoneSegmentation = 0x7f04018d;

    public static final int input_line_color = 0x7f04018e;

    public static final int insetForeground = 0x7f04018f;

    public static final int interval_width = 0x7f040190;

    public static final int isFull = 0x7f040191;

    public static final int isLightTheme = 0x7f040192;

    public static final int is_auto_play = 0x7f040193;

    public static final int is_show_input_line = 0x7f040194;

    public static final int itemBackground = 0x7f040195;

    public static final int itemHorizontalPadding = 0x7f040196;

    public static final int itemHorizontalTranslationEnabled = 0x7f040197;

    public static final int itemIconPadding = 0x7f040198;

    public static final int itemIconSize = 0x7f040199;

    public static final int itemIconTint = 0x7f04019a;

    public static final int itemLayout = 0x7f04019b;

    public static final int itemPadding = 0x7f04019c;

    public static final int itemSpacing = 0x7f04019d;

    public static final int itemTextAppearance = 0x7f04019e;

    public static final int itemTextAppearanceActive = 0x7f04019f;

    public static final int itemTextAppearanceInactive = 0x7f0401a0;

    public static final int itemTextColor = 0x7f0401a1;

    public static final int item_height = 0x7f0401a2;

    public static final int item_width = 0x7f0401a3;

    public static final int justifyContent = 0x7f0401a4;

    public static final int keylines = 0x7f0401a5;

    public static final int labelVisibilityMode = 0x7f0401a6;

    public static final int laserColor = 0x7f0401a7;

    public static final int laserStrokeWidth = 0x7f0401a8;

    public static final int lastBaselineToBottomHeight = 0x7f0401a9;

    /**
     * layout sorts before layoutManager and every layout_ name because a prefix sorts ahead of its
     * extensions, so it holds 0x7f0401aa.
     */
    public static final int layout = 0x7f0401aa;

    public static final int layoutManager = 0x7f0401ab;

    public static final int layout_alignSelf = 0x7f0401ac;

    public static final int layout_anchor = 0x7f0401ad;

    public static final int layout_anchorGravity = 0x7f0401ae;

    public static final int layout_behavior = 0x7f0401af;

    public static final int layout_collapseMode = 0x7f0401b0;

    public static final int layout_collapseParallaxMultiplier = 0x7f0401b1;

    public static final int layout_constrainedHeight = 0x7f0401b2;

    public static final int layout_constrainedWidth = 0x7f0401b3;

    /**
     * The layout_constraint fields fill 0x7f0401b4 through 0x7f0401da, thirty-nine literals with
     * no blank finals among them.
     */
    public static final int layout_constraintBaseline_creator = 0x7f0401b4;

    public static final int layout_constraintBaseline_toBaselineOf = 0x7f0401b5;

    public static final int layout_constraintBottom_creator = 0x7f0401b6;

    public static final int layout_constraintBottom_toBottomOf = 0x7f0401b7;

    public static final int layout_constraintBottom_toTopOf = 0x7f0401b8;

    public static final int layout_constraintCircle = 0x7f0401b9;

    public static final int layout_constraintCircleAngle = 0x7f0401ba;

    public static final int layout_constraintCircleRadius = 0x7f0401bb;

    public static final int layout_constraintDimensionRatio = 0x7f0401bc;

    public static final int layout_constraintEnd_toEndOf = 0x7f0401bd;

    public static final int layout_constraintEnd_toStartOf = 0x7f0401be;

    public static final int layout_constraintGuide_begin = 0x7f0401bf;

    public static final int layout_constraintGuide_end = 0x7f0401c0;

    public static final int layout_constraintGuide_percent = 0x7f0401c1;

    public static final int layout_constraintHeight_default = 0x7f0401c2;

    public static final int layout_constraintHeight_max = 0x7f0401c3;

    public static final int layout_constraintHeight_min = 0x7f0401c4;

    public static final int layout_constraintHeight_percent = 0x7f0401c5;

    public static final int layout_constraintHorizontal_bias = 0x7f0401c6;

    public static final int layout_constraintHorizontal_chainStyle = 0x7f0401c7;

    public static final int layout_constraintHorizontal_weight = 0x7f0401c8;

    public static final int layout_constraintLeft_creator = 0x7f0401c9;

    public static final int layout_constraintLeft_toLeftOf = 0x7f0401ca;

    public static final int layout_constraintLeft_toRightOf = 0x7f0401cb;

    public static final int layout_constraintRight_creator = 0x7f0401cc;

    public static final int layout_constraintRight_toLeftOf = 0x7f0401cd;

    public static final int layout_constraintRight_toRightOf = 0x7f0401ce;

    public static final int layout_constraintStart_toEndOf = 0x7f0401cf;

    public static final int layout_constraintStart_toStartOf = 0x7f0401d0;

    public static final int layout_constraintTop_creator = 0x7f0401d1;

    public static final int layout_constraintTop_toBottomOf = 0x7f0401d2;

    public static final int layout_constraintTop_toTopOf = 0x7f0401d3;

    public static final int layout_constraintVertical_bias = 0x7f0401d4;

    public static final int layout_constraintVertical_chainStyle = 0x7f0401d5;

    public static final int layout_constraintVertical_weight = 0x7f0401d6;

    public static final int layout_constraintWidth_default = 0x7f0401d7;

    public static final int layout_constraintWidth_max = 0x7f0401d8;

    public static final int layout_constraintWidth_min = 0x7f0401d9;

    public static final int layout_constraintWidth_percent = 0x7f0401da;

    public static final int layout_dodgeInsetEdges = 0x7f0401db;

    public static final int layout_editor_absoluteX = 0x7f0401dc;

    public static final int layout_editor_absoluteY = 0x7f0401dd;

    public static final int layout_flexBasisPercent = 0x7f0401de;

    public static final int layout_flexGrow = 0x7f0401df;

    public static final int layout_flexShrink = 0x7f0401e0;

    public static final int layout_goneMarginBottom = 0x7f0401e1;

    public static final int layout_goneMarginEnd = 0x7f0401e2;

    public static final int layout_goneMarginLeft = 0x7f0401e3;

    public static final int layout_goneMarginRight = 0x7f0401e4;

    public static final int layout_goneMarginStart = 0x7f0401e5;

    public static final int layout_goneMarginTop = 0x7f0401e6;

    public static final int layout_insetEdge = 0x7f0401e7;

    public static final int layout_keyline = 0x7f0401e8;

    public static final int layout_maxHeight = 0x7f0401e9;

    public static final int layout_maxWidth = 0x7f0401ea;

    public static final int layout_minHeight = 0x7f0401eb;

    public static final int layout_minWidth = 0x7f0401ec;

    public static final int layout_optimizationLevel = 0x7f0401ed;

    public static final int layout_order = 0x7f0401ee;

    public static final int layout_scrollFlags = 0x7f0401ef;

    public static final int layout_scrollInterpolator = 0x7f0401f0;

    public static final int layout_wrapBefore = 0x7f0401f1;

    public static final int left_bottom_radius = 0x7f0401f2;

    public static final int left_top_radius = 0x7f0401f3;

    public static final int liftOnScroll = 0x7f0401f4;

    public static final int lineHeight = 0x7f0401f5;

    public static final int lineSpacing = 0x7f0401f6;

    public static final int listChoiceBackgroundIndicator = 0x7f0401f7;

    public static final int listDividerAlertDialog = 0x7f0401f8;

    public static final int listItemLayout = 0x7f0401f9;

    public static final int listLayout = 0x7f0401fa;

    /**
     * listMenuViewStyle and listPopupWindowStyle, at positions 507 and 508, are blank finals that
     * receive 0x7f0401fb and 0x7f0401fc. listPreferredItemHeight resumes at 0x7f0401fd.
     */
    public static final int listMenuViewStyle;

    public static final int listPopupWindowStyle;

    public static final int listPreferredItemHeight = 0x7f0401fd;

    public static final int listPreferredItemHeightLarge = 0x7f0401fe;

    public static final int listPreferredItemHeightSmall = 0x7f0401ff;

    public static final int listPreferredItemPaddingLeft = 0x7f040200;

    public static final int listPreferredItemPaddingRight = 0x7f040201;

    public static final int load_more_complete_delay_duration = 0x7f040202;

    public static final int load_more_complete_to_default_scrolling_duration = 0x7f040203;

    public static final int load_more_enabled = 0x7f040204;

    public static final int load_more_final_drag_offset = 0x7f040205;

    public static final int load_more_layout = 0x7f040206;

    public static final int load_more_trigger_offset = 0x7f040207;

    public static final int logo = 0x7f040208;

    public static final int logoDescription = 0x7f040209;

    public static final int lottie_autoPlay = 0x7f04020a;

    public static final int lottie_colorFilter = 0x7f04020b;

    public static final int lottie_enableMergePathsForKitKatAndAbove = 0x7f04020c;

    public static final int lottie_fileName = 0x7f04020d;

    public static final int lottie_imageAssetsFolder = 0x7f04020e;

    public static final int lottie_loop = 0x7f04020f;

    public static final int lottie_progress = 0x7f040210;

    public static final int lottie_rawRes = 0x7f040211;

    public static final int lottie_repeatCount = 0x7f040212;

    public static final int lottie_repeatMode = 0x7f040213;

    public static final int lottie_scale = 0x7f040214;

    public static final int lottie_url = 0x7f040215;

    public static final int main_layout = 0x7f040216;

    public static final int maskColor = 0x7f040217;

    public static final int matProg_barColor = 0x7f040218;

    public static final int matProg_barSpinCycleTime = 0x7f040219;

    public static final int matProg_barWidth = 0x7f04021a;

    public static final int matProg_circleRadius = 0x7f04021b;

    public static final int matProg_fillRadius = 0x7f04021c;

    public static final int matProg_linearProgress = 0x7f04021d;

    public static final int matProg_progressIndeterminate = 0x7f04021e;

    public static final int matProg_rimColor = 0x7f04021f;

    public static final int matProg_rimWidth = 0x7f040220;

    public static final int matProg_spinSpeed = 0x7f040221;

    /**
     * Position 546 (hex 222), assigned 0x7f040222. materialCardViewStyle next is the literal
     * 0x7f040223.
     */
    public static final int materialButtonStyle;

    public static final int materialCardViewStyle = 0x7f040223;

    public static final int maxActionInlineWidth = 0x7f040224;

    public static final int maxButtonHeight = 0x7f040225;

    public static final int maxHeight = 0x7f040226;

    public static final int maxImageSize = 0x7f040227;

    /**
     * maxLine precedes max_select because L (76) sorts before the underscore. Both come before the
     * md_ names, which start at 0x7f04022a.
     */
    public static final int maxLine = 0x7f040228;

    public static final int max_select = 0x7f040229;

    public static final int md_btn_negative_selector = 0x7f04022a;

    public static final int md_btn_neutral_selector = 0x7f04022b;

    public static final int md_btn_positive_selector = 0x7f04022c;

    public static final int md_btn_stacked_selector = 0x7f04022d;

    public static final int md_divider = 0x7f04022e;

    public static final int md_list_selector = 0x7f04022f;

    public static final int measureWithLargestChild = 0x7f040230;

    public static final int menu = 0x7f040231;

    public static final int middle_page_cover = 0x7f040232;

    public static final int multiChoiceItemLayout = 0x7f040233;

    public static final int multiSelect = 0x7f040234;

    public static final int navigationContentDescription = 0x7f040235;

    public static final int navigationIcon = 0x7f040236;

    public static final int navigationMode = 0x7f040237;

    public static final int navigationViewStyle = 0x7f040238;

    public static final int numericModifiers = 0x7f040239;

    public static final int open_mz_mode = 0x7f04023a;

    public static final int overlapAnchor = 0x7f04023b;

    public static final int paddingBottomNoButtons = 0x7f04023c;

    public static final int paddingEnd = 0x7f04023d;

    public static final int paddingStart = 0x7f04023e;

    public static final int paddingTopNoTitle = 0x7f04023f;

    public static final int panelBackground = 0x7f040240;

    /**
     * Position 577 (hex 241), set in the static block to 0x7f040241. panelMenuListWidth then holds
     * 0x7f040242, and the pass_ names follow because s sorts after n.
     */
    public static final int panelMenuListTheme;

    public static final int panelMenuListWidth = 0x7f040242;

    public static final int pass_inputed_type = 0x7f040243;

    public static final int pass_leng = 0x7f040244;

    public static final int passwordToggleContentDescription = 0x7f040245;

    public static final int passwordToggleDrawable = 0x7f040246;

    public static final int passwordToggleEnabled = 0x7f040247;

    public static final int passwordToggleTint = 0x7f040248;

    public static final int passwordToggleTintMode = 0x7f040249;

    public static final int popupMenuStyle = 0x7f04024a;

    public static final int popupTheme = 0x7f04024b;

    public static final int popupWindowStyle = 0x7f04024c;

    public static final int preserveIconSpacing = 0x7f04024d;

    public static final int pressedTranslationZ = 0x7f04024e;

    public static final int progressBarPadding = 0x7f04024f;

    public static final int progressBarStyle = 0x7f040250;

    public static final int progress_layout = 0x7f040251;

    public static final int promptText = 0x7f040252;

    public static final int promptTextColor = 0x7f040253;

    public static final int promptTextMargin = 0x7f040254;

    public static final int promptTextSize = 0x7f040255;

    /**
     * The psts fields fill 0x7f040256 to 0x7f040261, twelve consecutive literals.
     */
    public static final int pstsDividerColor = 0x7f040256;

    public static final int pstsDividerPadding = 0x7f040257;

    public static final int pstsIndicatorColor = 0x7f040258;

    public static final int pstsIndicatorHeight = 0x7f040259;

    public static final int pstsScrollOffset = 0x7f04025a;

    public static final int pstsShouldExpand = 0x7f04025b;

    public static final int pstsTabBackground = 0x7f04025c;

    public static final int pstsTabPaddingLR = 0x7f04025d;

    public static final int pstsTabPaddingTB = 0x7f04025e;

    public static final int pstsTabTextSize = 0x7f04025f;

    public static final int pstsUnderlineColor = 0x7f040260;

    public static final int pstsUnderlineHeight = 0x7f040261;

    public static final int queryBackground = 0x7f040262;

    public static final int queryHint = 0x7f040263;

    /**
     * radioButtonStyle at 612 and ratingBarStyle at 614 are blank finals (0x7f040264 and
     * 0x7f040266), with the literal radius at 0x7f040265 between them.
     */
    public static final int radioButtonStyle;

    public static final int radius = 0x7f040265;

    public static final int ratingBarStyle;

    public static final int ratingBarStyleIndicator = 0x7f040267;

    public static final int ratingBarStyleSmall = 0x7f040268;

    public static final int refreshManager = 0x7f040269;

    public static final int refresh_complete_delay_duration = 0x7f04026a;

    public static final int refresh_complete_to_default_scrolling_duration = 0x7f04026b;

    public static final int refresh_enabled = 0x7f04026c;

    public static final int refresh_final_drag_offset = 0x7f04026d;

    public static final int refresh_trigger_offset = 0x7f04026e;

    public static final int release_to_loading_more_scrolling_duration = 0x7f04026f;

    public static final int release_to_refreshing_scrolling_duration = 0x7f040270;

    public static final int requirePaddingTop = 0x7f040271;

    public static final int reverseLayout = 0x7f040272;

    public static final int right_bottom_radius = 0x7f040273;

    public static final int right_top_radius = 0x7f040274;

    public static final int rippleColor = 0x7f040275;

    /**
     * The riv_ fields take 0x7f040276 through 0x7f040281, twelve literals in declaration order.
     */
    public static final int riv_border_color = 0x7f040276;

    public static final int riv_border_width = 0x7f040277;

    public static final int riv_corner_radius = 0x7f040278;

    public static final int riv_corner_radius_bottom_left = 0x7f040279;

    public static final int riv_corner_radius_bottom_right = 0x7f04027a;

    public static final int riv_corner_radius_top_left = 0x7f04027b;

    public static final int riv_corner_radius_top_right = 0x7f04027c;

    public static final int riv_mutate_background = 0x7f04027d;

    public static final int riv_oval = 0x7f04027e;

    public static final int riv_tile_mode = 0x7f04027f;

    public static final int riv_tile_mode_x = 0x7f040280;

    public static final int riv_tile_mode_y = 0x7f040281;

    public static final int scopeUris = 0x7f040282;

    public static final int scrimAnimationDuration = 0x7f040283;

    public static final int scrimBackground = 0x7f040284;

    public static final int scrimVisibleHeightTrigger = 0x7f040285;

    public static final int scrollOffset = 0x7f040286;

    public static final int scroll_first_delay = 0x7f040287;

    public static final int scroll_interval = 0x7f040288;

    public static final int scroll_mode = 0x7f040289;

    public static final int scroll_time = 0x7f04028a;

    public static final int sctiv_tip = 0x7f04028b;

    public static final int sctiv_tip_color = 0x7f04028c;

    public static final int sctiv_title = 0x7f04028d;

    public static final int sctiv_title_bold = 0x7f04028e;

    public static final int sctiv_title_color = 0x7f04028f;

    public static final int searchHintIcon = 0x7f040290;

    public static final int searchIcon = 0x7f040291;

    /**
     * searchViewStyle and seekBarStyle, at positions 658 and 659, both get their values from the
     * static block: 0x7f040292 and 0x7f040293.
     */
    public static final int searchViewStyle;

    public static final int seekBarStyle;

    public static final int seiv_orientation = 0x7f040294;

    public static final int selectableItemBackground = 0x7f040295;

    public static final int selectableItemBackgroundBorderless = 0x7f040296;

    public static final int shouldExpand = 0x7f040297;

    public static final int showAsAction = 0x7f040298;

    public static final int showDivider = 0x7f040299;

    public static final int showDividerHorizontal = 0x7f04029a;

    public static final int showDividerVertical = 0x7f04029b;

    public static final int showDividers = 0x7f04029c;

    public static final int showMotionSpec = 0x7f04029d;

    public static final int showText = 0x7f04029e;

    public static final int showTitle = 0x7f04029f;

    public static final int sidebarSelectTextColor = 0x7f0402a0;

    public static final int sidebarSelectTextSize = 0x7f0402a1;

    public static final int sidebarTipBackground = 0x7f0402a2;

    public static final int sidebarTipTextColor = 0x7f0402a3;

    public static final int sidebarTipTextSize = 0x7f0402a4;

    public static final int sidebarUnSelectTextColor = 0x7f0402a5;

    public static final int sidebarUnSelectTextSize = 0x7f0402a6;

    public static final int singleChoiceItemLayout = 0x7f0402a7;

    public static final int singleLine = 0x7f0402a8;

    public static final int singleSelection = 0x7f0402a9;

    public static final int siv_icon = 0x7f0402aa;

    public static final int siv_indicator = 0x7f0402ab;

    public static final int siv_name = 0x7f0402ac;

    public static final int sl_cornerRadius = 0x7f0402ad;

    public static final int sl_dx = 0x7f0402ae;

    public static final int sl_dy = 0x7f0402af;

    public static final int sl_shadowColor = 0x7f0402b0;

    public static final int sl_shadowRadius = 0x7f0402b1;

    public static final int snackbarButtonStyle = 0x7f0402b2;

    public static final int snackbarStyle = 0x7f0402b3;

    public static final int spanCount = 0x7f0402b4;

    public static final int spinBars = 0x7f0402b5;

    public static final int spinnerDropDownItemStyle = 0x7f0402b6;

    /**
     * Position 695 (hex 2b7), assigned 0x7f0402b7. splitTrack follows as 0x7f0402b8.
     */
    public static final int spinnerStyle;

    public static final int splitTrack = 0x7f0402b8;

    public static final int srcCompat = 0x7f0402b9;

    public static final int stackFromEnd = 0x7f0402ba;

    public static final int state_above_anchor = 0x7f0402bb;

    /**
     * Begins four blank finals, state_collapsed through state_lifted, at positions 700 to 703,
     * assigned 0x7f0402bc to 0x7f0402bf. Of the state_ fields, only state_above_anchor above them
     * can appear as a switch case label.
     */
    public static final int state_collapsed;

    public static final int state_collapsible;

    public static final int state_liftable;

    public static final int state_lifted;

    public static final int statusBarBackground = 0x7f0402c0;

    public static final int statusBarScrim = 0x7f0402c1;

    public static final int strokeColor = 0x7f0402c2;

    public static final int strokeWidth = 0x7f0402c3;

    public static final int subMenuArrow = 0x7f0402c4;

    public static final int submitBackground = 0x7f0402c5;

    public static final int subtitle = 0x7f0402c6;

    public static final int subtitleTextAppearance = 0x7f0402c7;

    public static final int subtitleTextColor = 0x7f0402c8;

    public static final int subtitleTextStyle = 0x7f0402c9;

    public static final int suggestionRowLayout = 0x7f0402ca;

    public static final int supportInverseScan = 0x7f0402cb;

    public static final int swipeMode = 0x7f0402cc;

    public static final int swipe_style = 0x7f0402cd;

    public static final int swiping_to_load_more_to_default_scrolling_duration = 0x7f0402ce;

    public static final int swiping_to_refresh_to_default_scrolling_duration = 0x7f0402cf;

    public static final int switchMinWidth = 0x7f0402d0;

    public static final int switchPadding = 0x7f0402d1;

    /**
     * Position 722 (hex 2d2), blank, assigned 0x7f0402d2. It sorts after switchPadding because S
     * (83) follows P (80).
     */
    public static final int switchStyle;

    public static final int switchTextAppearance = 0x7f0402d3;

    public static final int tabBackground = 0x7f0402d4;

    public static final int tabContentStart = 0x7f0402d5;

    public static final int tabDivider = 0x7f0402d6;

    public static final int tabGravity = 0x7f0402d7;

    public static final int tabIconTint = 0x7f0402d8;

    public static final int tabIconTintMode = 0x7f0402d9;

    public static final int tabIndicator = 0x7f0402da;

    public static final int tabIndicatorAnimationDuration = 0x7f0402db;

    public static final int tabIndicatorColor = 0x7f0402dc;

    public static final int tabIndicatorFullWidth = 0x7f0402dd;

    public static final int tabIndicatorGravity = 0x7f0402de;

    public static final int tabIndicatorHeight = 0x7f0402df;

    public static final int tabInlineLabel = 0x7f0402e0;

    public static final int tabMaxWidth = 0x7f0402e1;

    public static final int tabMinWidth = 0x7f0402e2;

    public static final int tabMode = 0x7f0402e3;

    public static final int tabPadding = 0x7f0402e4;

    public static final int tabPaddingBottom = 0x7f0402e5;

    public static final int tabPaddingEnd = 0x7f0402e6;

    public static final int tabPaddingLeft = 0x7f0402e7;

    public static final int tabPaddingRight = 0x7f0402e8;

    public static final int tabPaddingStart = 0x7f0402e9;

    public static final int tabPaddingTop = 0x7f0402ea;

    public static final int tabRippleColor = 0x7f0402eb;

    public static final int tabSelectedTextColor = 0x7f0402ec;

    /**
     * Position 749 (hex 2ed), assigned 0x7f0402ed. tabTextAllCaps then resumes the literals at
     * 0x7f0402ee.
     */
    public static final int tabStyle;

    public static final int tabTextAllCaps = 0x7f0402ee;

    public static final int tabTextAppearance = 0x7f0402ef;

    public static final int tabTextColor = 0x7f0402f0;

    public static final int tabTextSize = 0x7f0402f1;

    public static final int tabUnboundedRipple = 0x7f0402f2;

    public static final int tag_gravity = 0x7f0402f3;

    /**
     * The tcv fields run from 0x7f0402f4 to 0x7f040301, fourteen literals.
     */
    public static final int tcvBackground = 0x7f0402f4;

    public static final int tcvBorder = 0x7f0402f5;

    public static final int tcvBorderItem = 0x7f0402f6;

    public static final int tcvCanTagClick = 0x7f0402f7;

    public static final int tcvEndText = 0x7f0402f8;

    public static final int tcvItemBorderHorizontal = 0x7f0402f9;

    public static final int tcvItemBorderVertical = 0x7f0402fa;

    public static final int tcvRightResId = 0x7f0402fb;

    public static final int tcvShowEndText = 0x7f0402fc;

    public static final int tcvShowRightImg = 0x7f0402fd;

    public static final int tcvSingleLine = 0x7f0402fe;

    public static final int tcvTagResId = 0x7f0402ff;

    public static final int tcvTextColor = 0x7f040300;

    public static final int tcvTextSize = 0x7f040301;

    public static final int textAllCaps = 0x7f040302;

    public static final int textAppearanceBody1 = 0x7f040303;

    public static final int textAppearanceBody2 = 0x7f040304;

    public static final int textAppearanceButton = 0x7f040305;

    public static final int textAppearanceCaption = 0x7f040306;

    /**
     * The six headline fields take 0x7f040307 to 0x7f04030c. The digit suffixes sort in numeric
     * order here only because each is a single character.
     */
    public static final int textAppearanceHeadline1 = 0x7f040307;

    public static final int textAppearanceHeadline2 = 0x7f040308;

    public static final int textAppearanceHeadline3 = 0x7f040309;

    public static final int textAppearanceHeadline4 = 0x7f04030a;

    public static final int textAppearanceHeadline5 = 0x7f04030b;

    public static final int textAppearanceHeadline6 = 0x7f04030c;

    public static final int textAppearanceLargePopupMenu = 0x7f04030d;

    public static final int textAppearanceListItem = 0x7f04030e;

    public static final int textAppearanceListItemSecondary = 0x7f04030f;

    public static final int textAppearanceListItemSmall = 0x7f040310;

    public static final int textAppearanceOverline = 0x7f040311;

    public static final int textAppearancePopupMenuHeader = 0x7f040312;

    public static final int textAppearanceSearchResultSubtitle = 0x7f040313;

    public static final int textAppearanceSearchResultTitle = 0x7f040314;

    public static final int textAppearanceSmallPopupMenu = 0x7f040315;

    public static final int textAppearanceSubtitle1 = 0x7f040316;

    public static final int textAppearanceSubtitle2 = 0x7f040317;

    public static final int textColorAlertDialogListItem = 0x7f040318;

    /**
     * Position 793 (hex 319), set to 0x7f040319 in the static block. textEndPadding next is the
     * literal 0x7f04031a.
     */
    public static final int textColorSearchUrl;

    public static final int textEndPadding = 0x7f04031a;

    /**
     * Position 795 (hex 31b), blank, giving 0x7f04031b. text_input_color follows textStartPadding
     * because S (83) sorts before the underscore (95).
     */
    public static final int textInputStyle;

    public static final int textStartPadding = 0x7f04031c;

    public static final int text_input_color = 0x7f04031d;

    public static final int theme = 0x7f04031e;

    public static final int thickness = 0x7f04031f;

    public static final int thumbTextPadding = 0x7f040320;

    public static final int thumbTint = 0x7f040321;

    public static final int thumbTintMode = 0x7f040322;

    public static final int tickMark = 0x7f040323;

    public static final int tickMarkTint = 0x7f040324;

    public static final int tickMarkTintMode = 0x7f040325;

    public static final int tint = 0x7f040326;

    public static final int tintMode = 0x7f040327;

    public static final int title = 0x7f040328;

    public static final int titleEnabled = 0x7f040329;

    public static final int titleMargin = 0x7f04032a;

    public static final int titleMarginBottom = 0x7f04032b;

    public static final int titleMarginEnd = 0x7f04032c;

    public static final int titleMarginStart = 0x7f04032d;

    public static final int titleMarginTop = 0x7f04032e;

    public static final int titleMargins = 0x7f04032f;

    public static final int titleName = 0x7f040330;

    public static final int titleTextAppearance = 0x7f040331;

    public static final int titleTextColor = 0x7f040332;

    public static final int titleTextStyle = 0x7f040333;

    public static final int title_background = 0x7f040334;

    public static final int title_color = 0x7f040335;

    public static final int title_height = 0x7f040336;

    public static final int title_style = 0x7f040337;

    public static final int title_text_size = 0x7f040338;

    public static final int title_textcolor = 0x7f040339;

    public static final int title_textsize = 0x7f04033a;

    public static final int tms_dot_color = 0x7f04033b;

    public static final int tms_dot_margin = 0x7f04033c;

    public static final int tms_dot_size = 0x7f04033d;

    public static final int toolbarId = 0x7f04033e;

    /**
     * toolbarNavigationButtonStyle and toolbarStyle, at positions 831 and 832, are the last two
     * blank finals and get 0x7f04033f and 0x7f040340. toolbarId before them is the literal
     * 0x7f04033e.
     */
    public static final int toolbarNavigationButtonStyle;

    public static final int toolbarStyle;

    public static final int tooltipForegroundColor = 0x7f040341;

    public static final int tooltipFrameBackground = 0x7f040342;

    public static final int tooltipText = 0x7f040343;

    public static final int track = 0x7f040344;

    public static final int trackTint = 0x7f040345;

    public static final int trackTintMode = 0x7f040346;

    public static final int ttcIndex = 0x7f040347;

    /**
     * The ttv_ fields take 0x7f040348 to 0x7f040355, fourteen literals.
     */
    public static final int ttv_color = 0x7f040348;

    public static final int ttv_corner = 0x7f040349;

    public static final int ttv_direction = 0x7f04034a;

    public static final int ttv_max = 0x7f04034b;

    public static final int ttv_outer_color = 0x7f04034c;

    public static final int ttv_outer_stroke = 0x7f04034d;

    public static final int ttv_rHeight = 0x7f04034e;

    public static final int ttv_rWidth = 0x7f04034f;

    public static final int ttv_radius = 0x7f040350;

    public static final int ttv_shape = 0x7f040351;

    public static final int ttv_sice = 0x7f040352;

    public static final int ttv_surround_padding = 0x7f040353;

    public static final int ttv_textcolor = 0x7f040354;

    public static final int ttv_type = 0x7f040355;

    /**
     * The uik_ fields cover 0x7f040356 to 0x7f04037a, thirty-seven literals. uik_autoScaleFeature
     * precedes uik_auto_release_image because S sorts before the underscore.
     */
    public static final int uik_autoScaleFeature = 0x7f040356;

    public static final int uik_auto_release_image = 0x7f040357;

    public static final int uik_binaryPageFeature = 0x7f040358;

    public static final int uik_bottomLeftRadius = 0x7f040359;

    public static final int uik_bottomRightRadius = 0x7f04035a;

    public static final int uik_bounceScrollFeature = 0x7f04035b;

    public static final int uik_cellAnimatorFeature = 0x7f04035c;

    public static final int uik_clickDrawableMaskFeature = 0x7f04035d;

    public static final int uik_clickViewMaskFeature = 0x7f04035e;

    public static final int uik_cornerRadius = 0x7f04035f;

    public static final int uik_dragToRefreshFeature = 0x7f040360;

    public static final int uik_error_background = 0x7f040361;

    public static final int uik_fade_in = 0x7f040362;

    public static final int uik_imageShapeFeature = 0x7f040363;

    public static final int uik_imagesavefeature = 0x7f040364;

    public static final int uik_parallaxScrollFeature = 0x7f040365;

    public static final int uik_pencilShapeFeature = 0x7f040366;

    public static final int uik_pinnedHeaderFeature = 0x7f040367;

    public static final int uik_place_hold_background = 0x7f040368;

    public static final int uik_place_hold_foreground = 0x7f040369;

    public static final int uik_pullToRefreshFeature = 0x7f04036a;

    public static final int uik_ratioFeature = 0x7f04036b;

    public static final int uik_recyclerCellAnimatorFeature = 0x7f04036c;

    public static final int uik_rotateFeature = 0x7f04036d;

    public static final int uik_roundFeature = 0x7f04036e;

    public static final int uik_roundRectFeature = 0x7f04036f;

    public static final int uik_shapeType = 0x7f040370;

    public static final int uik_skip_auto_size = 0x7f040371;

    public static final int uik_smoothRecyclerScrollFeature = 0x7f040372;

    public static final int uik_smoothScrollFeature = 0x7f040373;

    public static final int uik_stickyScrollFeature = 0x7f040374;

    public static final int uik_strokeColor = 0x7f040375;

    public static final int uik_strokeEnable = 0x7f040376;

    public static final int uik_strokeWidth = 0x7f040377;

    public static final int uik_topLeftRadius = 0x7f040378;

    public static final int uik_topRightRadius = 0x7f040379;

    public static final int uik_when_null_clear_img = 0x7f04037a;

    public static final int underlineColor = 0x7f04037b;

    public static final int underlineHeight = 0x7f04037c;

    public static final int underviewHeight = 0x7f04037d;

    public static final int underviewMarginBottom = 0x7f04037e;

    public static final int underviewWidth = 0x7f04037f;

    public static final int useCompatPadding = 0x7f040380;

    public static final int vertical_Space = 0x7f040381;

    public static final int viewInflaterClass = 0x7f040382;

    public static final int voiceIcon = 0x7f040383;

    /**
     * The wheelview_ fields run from 0x7f040384 to 0x7f040389, six literals.
     */
    public static final int wheelview_dividerColor = 0x7f040384;

    public static final int wheelview_gravity = 0x7f040385;

    public static final int wheelview_lineSpacingMultiplier = 0x7f040386;

    public static final int wheelview_textColorCenter = 0x7f040387;

    public static final int wheelview_textColorOut = 0x7f040388;

    public static final int wheelview_textSize = 0x7f040389;

    /**
     * The window fields take the final ten values, 0x7f04038a to 0x7f040393.
     */
    public static final int windowActionBar = 0x7f04038a;

    public static final int windowActionBarOverlay = 0x7f04038b;

    public static final int windowActionModeOverlay = 0x7f04038c;

    public static final int windowFixedHeightMajor = 0x7f04038d;

    public static final int windowFixedHeightMinor = 0x7f04038e;

    public static final int windowFixedWidthMajor = 0x7f04038f;

    public static final int windowFixedWidthMinor = 0x7f040390;

    public static final int windowMinWidthMajor = 0x7f040391;

    public static final int windowMinWidthMinor = 0x7f040392;

    /**
     * Last field, at position 915 (hex 393), so the table ends at 0x7f040393, which is 2130969491
     * in decimal. The next unused value in the same pattern is 0x7f040394.
     */
    public static final int windowNoTitle = 0x7f040393;

    // These ids are assigned at class initialization, so they are not compile-time constants.
    static {
        // The assignments follow the declaration order, so each value still equals 0x7f040000 plus
        // that field's position. The block runs once, when the class is first initialized.
        BannerCircleIndicatorStyle = 0x7f040000;
        // Within this block, Java refuses a read of any of these fields by simple name before its
        // assignment, so the order of these statements cannot make one field depend on an unset
        // one.
        actionBarPopupTheme = 0x7f040003;
        actionBarSize = 0x7f040004;
        actionBarStyle = 0x7f040006;
        actionBarTabStyle = 0x7f040008;
        actionBarTabTextStyle = 0x7f040009;
        actionBarTheme = 0x7f04000a;
        actionBarWidgetTheme = 0x7f04000b;
        actionDropDownStyle = 0x7f04000d;
        actionModePopupWindowStyle = 0x7f040018;
        actionModeShareDrawable = 0x7f04001a;
        actionModeStyle = 0x7f04001c;
        actionOverflowButtonStyle = 0x7f04001e;
        actionOverflowMenuStyle = 0x7f04001f;
        // These three values, 0x7f040024 to 0x7f040026, are consecutive because the three fields
        // are adjacent in the declaration list.
        alertDialogCenterButtons = 0x7f040024;
        alertDialogStyle = 0x7f040025;
        alertDialogTheme = 0x7f040026;
        // alpha receives 0x7f04002a. The values in this block jump rather than step by one because
        // the literal-initialized fields take the positions in between.
        alpha = 0x7f04002a;
        autoCompleteTextViewStyle = 0x7f040031;
        bottomSheetDialogTheme = 0x7f04005f;
        buttonStyle = 0x7f040076;
        cardViewStyle = 0x7f040081;
        checkboxStyle = 0x7f040083;
        // colorAccent through colorSwitchThumbNormal receive values with gaps at 0x7f0400aa,
        // 0x7f0400af, 0x7f0400b1 and 0x7f0400b2, the positions held by literal color fields.
        colorAccent = 0x7f0400a9;
        colorButtonNormal = 0x7f0400ab;
        colorControlActivated = 0x7f0400ac;
        colorControlHighlight = 0x7f0400ad;
        colorControlNormal = 0x7f0400ae;
        colorPrimary = 0x7f0400b0;
        colorSecondary = 0x7f0400b3;
        colorSwitchThumbNormal = 0x7f0400b4;
        coordinatorLayoutStyle = 0x7f0400c7;
        // cpGridItemSpace gets 0x7f0400d9, one above cpGridItemBackground's literal 0x7f0400d8.
        cpGridItemSpace = 0x7f0400d9;
        dialogTheme = 0x7f040113;
        dropDownListViewStyle = 0x7f040125;
        editTextStyle = 0x7f040129;
        imageButtonStyle = 0x7f04017c;
        listMenuViewStyle = 0x7f0401fb;
        listPopupWindowStyle = 0x7f0401fc;
        materialButtonStyle = 0x7f040222;
        panelMenuListTheme = 0x7f040241;
        radioButtonStyle = 0x7f040264;
        ratingBarStyle = 0x7f040266;
        searchViewStyle = 0x7f040292;
        seekBarStyle = 0x7f040293;
        spinnerStyle = 0x7f0402b7;
        // The four state_ values are consecutive, 0x7f0402bc to 0x7f0402bf, matching four adjacent
        // declarations.
        state_collapsed = 0x7f0402bc;
        state_collapsible = 0x7f0402bd;
        state_liftable = 0x7f0402be;
        state_lifted = 0x7f0402bf;
        switchStyle = 0x7f0402d2;
        tabStyle = 0x7f0402ed;
        textColorSearchUrl = 0x7f040319;
        textInputStyle = 0x7f04031b;
        toolbarNavigationButtonStyle = 0x7f04033f;
        // toolbarStyle gets 0x7f040340, the largest value assigned in this block. Each field set
        // here is declared above and written exactly once.
        toolbarStyle = 0x7f040340;
    }
}
