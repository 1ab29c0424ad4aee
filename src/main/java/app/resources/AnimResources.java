/*
 * Holds animation identifiers as int constants in one final class, with no methods or state, so
 * other code reads them only through static field access. The values run from 0x7f010000 to
 * 0x7f010050, and each of those 81 values is used exactly once. The values rise in the
 * alphabetical order of the names, even though the fields are not listed in that order.
 */
package app.resources;

/**
 * Every field is a compile-time constant, so javac copies its value into each class that reads it.
 * After changing a value, recompile every user, or it keeps the old number.
 */
public final class AnimResources {
	/**
	 * In name order recharge_pop_dialog comes right after push_left_out (0x7f010042), so it takes
	 * 0x7f010043.
	 */
	public static final int recharge_pop_dialog = 0x7f010043;
	public static final int tms_auth_dialog_exit = 0x7f010048;
	public static final int abc_shrink_fade_out_from_bottom = 0x7f010005;
	public static final int design_bottom_sheet_slide_in = 0x7f010020;
	public static final int base_mycenter_personal_enter = 0x7f01001b;
	public static final int dialog_enter_ex = 0x7f010025;
	public static final int tms_fragment_translate_out_left = 0x7f01004b;
	public static final int base_gloal_anim_loading = 0x7f010013;
	public static final int base_home_static = 0x7f010014;
	public static final int view_exit = 0x7f01004e;
	public static final int abc_fade_out = 0x7f010001;
	public static final int view_enter = 0x7f01004d;
	public static final int or_popup_exit = 0x7f01003a;
	public static final int or_popup_enter = 0x7f010039;
	public static final int base_shake = 0x7f01001e;
	public static final int gf_flip_horizontal_out = 0x7f01002f;
	public static final int abc_tooltip_enter = 0x7f01000a;
	/**
	 * dialog_enter is 0x7f010024 but dialog_exit is 0x7f010026, not 0x25, because dialog_enter_ex
	 * sorts between them and holds 0x7f010025.
	 */
	public static final int dialog_enter = 0x7f010024;
	public static final int abc_popup_enter = 0x7f010003;
	public static final int dialog_exit = 0x7f010026;
	public static final int tms_auth_dialog_enter = 0x7f010047;
	/**
	 * abc_fade_in holds the lowest value of the block, 0x7f010000, because its name comes first
	 * alphabetically.
	 */
	public static final int abc_fade_in = 0x7f010000;
	public static final int gf_flip_horizontal_in = 0x7f01002e;
	public static final int dialog_root_show_amin = 0x7f01002b;
	public static final int sg_bottom_slide_out = 0x7f010046;
	public static final int pickerview_dialog_scale_out = 0x7f01003e;
	/**
	 * view_right_exit comes last by name and holds the highest value, 0x7f010050, so the 81
	 * constants fill 0x00 through 0x50 in the low byte.
	 */
	public static final int view_right_exit = 0x7f010050;
	public static final int sc_bcd_scan_animation = 0x7f010044;
	public static final int abc_slide_out_top = 0x7f010009;
	public static final int or_push_left_in = 0x7f01003b;
	public static final int tms_fragment_translate_in_right = 0x7f01004a;
	public static final int hb_image_out_anim = 0x7f010033;
	public static final int abc_slide_in_bottom = 0x7f010006;
	public static final int dialog_main_hide_amination = 0x7f010028;
	public static final int base_cp_push_bottom_in = 0x7f010010;
	public static final int dialog_root_hide_amin = 0x7f01002a;
	public static final int base_actionsheet_out = 0x7f01000d;
	public static final int fade_out = 0x7f01002d;
	public static final int base_swip_anim_loading = 0x7f01001f;
	public static final int pickerview_slide_out_bottom = 0x7f010040;
	/**
	 * abc_slide_in_top is 0x7f010007, one above abc_slide_in_bottom at 0x7f010006, because
	 * "bottom" sorts before "top".
	 */
	public static final int abc_slide_in_top = 0x7f010007;
	public static final int base_infinite_rotate = 0x7f010015;
	public static final int abc_popup_exit = 0x7f010004;
	public static final int pickerview_slide_in_bottom = 0x7f01003f;
	public static final int base_cycle_7 = 0x7f010012;
	public static final int tms_fragment_translate_in_left = 0x7f010049;
	public static final int or_decelerate_cubic = 0x7f010038;
	public static final int abc_tooltip_exit = 0x7f01000b;
	public static final int design_snackbar_out = 0x7f010023;
	public static final int hb_bottom_out = 0x7f010031;
	public static final int design_snackbar_in = 0x7f010022;
	public static final int base_loading_tree_right = 0x7f010018;
	public static final int base_cp_push_bottom_out = 0x7f010011;
	public static final int abc_slide_out_bottom = 0x7f010008;
	public static final int dialog_exit_ex = 0x7f010027;
	public static final int base_loading_bear_anim = 0x7f010016;
	public static final int hb_bottom_in = 0x7f010030;
	public static final int fade_in = 0x7f01002c;
	public static final int base_loading_wheel_anim = 0x7f010019;
	public static final int push_left_out = 0x7f010042;
	public static final int base_actionsheet_in = 0x7f01000c;
	public static final int base_alpha_in = 0x7f01000e;
	public static final int hb_image_in_anim = 0x7f010032;
	/**
	 * base_loading_wheel_anim_y (0x7f01001a) sorts after base_loading_wheel_anim (0x7f010019),
	 * since a name that is a prefix of another comes first.
	 */
	public static final int base_loading_wheel_anim_y = 0x7f01001a;
	public static final int pop_pull_up = 0x7f010041;
	public static final int dialog_main_show_amination = 0x7f010029;
	public static final int base_alpha_out = 0x7f01000f;
	public static final int base_loading_tree_left = 0x7f010017;
	public static final int base_push_bottom_out = 0x7f01001d;
	public static final int base_push_bottom_in = 0x7f01001c;
	public static final int or_push_no = 0x7f01003c;
	public static final int abc_grow_fade_in_from_bottom = 0x7f010002;
	public static final int design_bottom_sheet_slide_out = 0x7f010021;
	public static final int hb_left_in = 0x7f010034;
	public static final int hb_left_out = 0x7f010035;
	public static final int hb_right_in = 0x7f010036;
	public static final int hb_right_out = 0x7f010037;
	public static final int pickerview_dialog_scale_in = 0x7f01003d;
	public static final int sg_bottom_slide_in = 0x7f010045;
	public static final int tms_fragment_translate_out_right = 0x7f01004c;
	public static final int view_right_enter = 0x7f01004f;

}
