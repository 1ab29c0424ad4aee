package app.resources;

import me.ele.shopcenter.R;

/**
 * The style ids of the app's dialogs and themes, declared in res/values/styles.xml.
 */
public final class DialogStyles {
    public static final int ActionSheetStyle = R.style.ActionSheetStyle;
    public static final int HBCustomDialog = R.style.HBCustomDialog;
    public static final int HBDialogPermissionTopAlert = R.style.HBDialogPermissionTopAlert;
    public static final int HBPermissionPopupCustomDialog = R.style.HBPermissionPopupCustomDialog;
    public static final int HomeTheme = R.style.HomeTheme;
    public static final int IM_FontTheme_Default = R.style.IM_FontTheme_Default;
    public static final int IM_FontTheme_Translucent = R.style.IM_FontTheme_Translucent;
    public static final int Theme_Design_Light_BottomSheetDialog = R.style.Theme_Design_Light_BottomSheetDialog;
    public static final int Theme_ElemePay_PayDetail = R.style.Theme_ElemePay_PayDetail;
    public static final int Theme_Eleme_IM_Dialog = R.style.Theme_Eleme_IM_Dialog;
    public static final int bottom_dialog = R.style.bottom_dialog;
    public static final int bottom_dialog_corner = R.style.bottom_dialog_corner;
    public static final int center_full_dialog = R.style.center_full_dialog;
    public static final int dialog = R.style.dialog;
    public static final int dialog_bottom_full = R.style.dialog_bottom_full;
    public static final int im_SmartBottomSheetFragment = R.style.im_SmartBottomSheetFragment;
    public static final int loading_dialog = R.style.loading_dialog;
    public static final int oblevel_design_dialog_style = R.style.oblevel_design_dialog_style;
    public static final int theme_alertdialog_transparent = R.style.theme_alertdialog_transparent;
    public static final int time_line_dialog_style = R.style.time_line_dialog_style;
}
