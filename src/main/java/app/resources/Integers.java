/*
 * Holds 19 public static final int constants whose values climb by one from 2131361792 to
 * 2131361810, in the character-code order of their names, with no methods or shared state. The
 * first value is 196608 above the first value in Dimens, and the whole range sits above the last
 * Dimens value, 2131165510, so the two ranges never overlap. Readers compile the values in as
 * literals.
 */
package app.resources;

public final class Integers {
	public static final int abc_config_activityDefaultDur = 2131361792;
	public static final int abc_config_activityShortDur = 2131361793;
	/**
	 * Like every field here named for a duration, alpha or count, this one holds a sequence
	 * number, 2131361794, and no time amount.
	 */
	public static final int animation_default_duration = 2131361794;
	public static final int app_bar_elevation_anim_duration = 2131361795;
	public static final int bottom_sheet_slide_duration = 2131361796;
	public static final int cancel_button_image_alpha = 2131361797;
	public static final int config_tooltipAnimTime = 2131361798;
	public static final int default_banner_indicator_orientation = 2131361799;
	public static final int design_snackbar_text_max_lines = 2131361800;
	public static final int design_tab_indicator_anim_duration_ms = 2131361801;
	/**
	 * Holds 2131361802, the eleventh value of the sequence, and not a version number itself.
	 */
	public static final int google_play_services_version = 2131361802;
	public static final int hide_password_duration = 2131361803;
	public static final int mtrl_btn_anim_delay_ms = 2131361804;
	public static final int mtrl_btn_anim_duration_ms = 2131361805;
	public static final int mtrl_chip_anim_duration = 2131361806;
	public static final int mtrl_tab_indicator_anim_duration_ms = 2131361807;
	public static final int nice_dialog_animation_default_duration = 2131361808;
	public static final int show_password_duration = 2131361809;
	public static final int status_bar_notification_info_maxnum = 2131361810;
}
