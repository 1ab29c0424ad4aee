/*
 * Maps 491 names to int constants whose values all share the upper half 0x7f06 and whose low 16
 * bits run from 0x0000 to 0x01ea, each index used once, so no two names hold the same value. The
 * indexes follow the ASCII order of the names, not any grouping by meaning: digits sort before
 * uppercase letters, uppercase letters before the underscore, and the underscore before lowercase
 * letters, and a name that is a prefix of another comes first. The class has no methods or mutable
 * state, and callers read the fields directly. Each field is a static final int set from a
 * literal, so the Java compiler copies its value into every class that refers to it, and a changed
 * value reaches a caller only once that caller is recompiled.
 */
package app.resources;

/**
 * Color resource IDs.
 */
public final class ColorIds {

  public static final int B_A = 0x7f060000;
  /**
   * Entry indexes start at 0x0000 on the line above and climb by one per declaration. Names that
   * open with an uppercase letter take the lowest indexes, ending at 0x0008, because ASCII puts
   * 'A' through 'Z' (0x41 to 0x5A) before 'a' through 'z' (0x61 to 0x7A).
   */
  public static final int C_white = 0x7f060001;
  public static final int E_black_light_3 = 0x7f060002;
  public static final int F_black_light_4 = 0x7f060003;
  public static final int G = 0x7f060004;
  public static final int G_black_light_5 = 0x7f060005;
  public static final int H_orange_light_1 = 0x7f060006;
  public static final int K_black_light_6 = 0x7f060007;
  public static final int T = 0x7f060008;
  /**
   * Lowercase-initial names begin here at index 0x0009 and run to the end of the class. This name
   * takes 0x0009 and its _light twin takes 0x000a, since 'd' sorts before 'l'. The same
   * dark-before-light pairing recurs through the _material_ names below for that reason alone.
   */
  public static final int abc_background_cache_hint_selector_material_dark = 0x7f060009;
  public static final int abc_background_cache_hint_selector_material_light = 0x7f06000a;
  public static final int abc_btn_colored_borderless_text_material = 0x7f06000b;
  public static final int abc_btn_colored_text_material = 0x7f06000c;
  public static final int abc_color_highlight_material = 0x7f06000d;
  public static final int abc_hint_foreground_material_dark = 0x7f06000e;
  public static final int abc_hint_foreground_material_light = 0x7f06000f;
  public static final int abc_input_method_navigation_guard = 0x7f060010;
  public static final int abc_primary_text_disable_only_material_dark = 0x7f060011;
  public static final int abc_primary_text_disable_only_material_light = 0x7f060012;
  public static final int abc_primary_text_material_dark = 0x7f060013;
  public static final int abc_primary_text_material_light = 0x7f060014;
  public static final int abc_search_url_text = 0x7f060015;
  public static final int abc_search_url_text_normal = 0x7f060016;
  public static final int abc_search_url_text_pressed = 0x7f060017;
  public static final int abc_search_url_text_selected = 0x7f060018;
  public static final int abc_secondary_text_material_dark = 0x7f060019;
  public static final int abc_secondary_text_material_light = 0x7f06001a;
  public static final int abc_tint_btn_checkable = 0x7f06001b;
  public static final int abc_tint_default = 0x7f06001c;
  public static final int abc_tint_edittext = 0x7f06001d;
  public static final int abc_tint_seek_thumb = 0x7f06001e;
  public static final int abc_tint_spinner = 0x7f06001f;
  public static final int abc_tint_switch_track = 0x7f060020;
  public static final int accent_material_dark = 0x7f060021;
  public static final int accent_material_light = 0x7f060022;
  public static final int alipay_blue = 0x7f060023;
  public static final int alipay_ins_account_bg = 0x7f060024;
  public static final int alipay_ins_login_bg = 0x7f060025;
  public static final int app_background = 0x7f060026;
  public static final int background_floating_material_dark = 0x7f060027;
  public static final int background_floating_material_light = 0x7f060028;
  public static final int background_material_dark = 0x7f060029;
  public static final int background_material_light = 0x7f06002a;
  public static final int base_selector_text_color_citypicker3_confirm = 0x7f06002b;
  public static final int base_selector_text_color_citypicker3_tab = 0x7f06002c;
  /**
   * Each value packs a top byte 0x7f, a second byte 0x06 common to every field here, and a 16-bit
   * entry index, which is the package-type-entry layout of Android resource IDs. For black,
   * 0x7f06002d >>> 16 gives 0x7f06, and 0x7f06002d & 0xFFFF gives 0x002d, which is 45, its
   * zero-based position. It precedes black_000000 (0x002e) because a name that is a prefix of
   * another sorts first.
   */
  public static final int black = 0x7f06002d;
  public static final int black_000000 = 0x7f06002e;
  public static final int black_0d000000 = 0x7f06002f;
  public static final int black_21 = 0x7f060030;
  public static final int black_22 = 0x7f060031;
  /**
   * black_2A (0x0032) sits between black_22 and black_303030. Against black_22 the first
   * difference is 'A' (0x41) versus '2' (0x32), so it comes later. Against black_303030 the first
   * difference is '2' versus '3', so it comes earlier.
   */
  public static final int black_2A = 0x7f060032;
  public static final int black_303030 = 0x7f060033;
  public static final int black_33 = 0x7f060034;
  public static final int black_333333 = 0x7f060035;
  public static final int black_50 = 0x7f060036;
  public static final int black_66 = 0x7f060037;
  public static final int black_99 = 0x7f060038;
  /**
   * The hex-like suffixes sort as characters, so every digit-led suffix such as black_99 (0x0038)
   * precedes every letter-led one such as black_aa (0x0039), and the run ends at black_fc
   * (0x0044).
   */
  public static final int black_aa = 0x7f060039;
  public static final int black_bb = 0x7f06003a;
  public static final int black_bfbfbf = 0x7f06003b;
  public static final int black_c9 = 0x7f06003c;
  public static final int black_cc = 0x7f06003d;
  public static final int black_d9 = 0x7f06003e;
  public static final int black_e6 = 0x7f06003f;
  public static final int black_ee = 0x7f060040;
  public static final int black_ef = 0x7f060041;
  public static final int black_f5 = 0x7f060042;
  public static final int black_fa = 0x7f060043;
  public static final int black_fc = 0x7f060044;
  public static final int blue = 0x7f060045;
  public static final int blue_0053a6 = 0x7f060046;
  public static final int blue_0090FF = 0x7f060047;
  public static final int blue_0092ff = 0x7f060048;
  public static final int blue_0097FF = 0x7f060049;
  public static final int blue_00ADEC = 0x7f06004a;
  public static final int blue_03abf5 = 0x7f06004b;
  public static final int blue_1900ABF5 = 0x7f06004c;
  public static final int blue_4C82C9 = 0x7f06004d;
  public static final int blue_70BDFF_20 = 0x7f06004e;
  public static final int blue_8AFF = 0x7f06004f;
  public static final int blue_8CFF = 0x7f060050;
  public static final int blue_A9FF = 0x7f060051;
  public static final int blue_E5F3FF = 0x7f060052;
  /**
   * blue_d9efff (0x0053) follows blue_E5F3FF (0x0052) even though 'd' precedes 'e' when case is
   * ignored. The comparison is case-sensitive, and 'E' (0x45) is below 'd' (0x64).
   */
  public static final int blue_d9efff = 0x7f060053;
  public static final int bright_foreground_disabled_material_dark = 0x7f060054;
  public static final int bright_foreground_disabled_material_light = 0x7f060055;
  public static final int bright_foreground_inverse_material_dark = 0x7f060056;
  public static final int bright_foreground_inverse_material_light = 0x7f060057;
  public static final int bright_foreground_material_dark = 0x7f060058;
  public static final int bright_foreground_material_light = 0x7f060059;
  /**
   * Names are ordered exactly as written. bule_004DB3 (0x005a) follows the bright_ names, where
   * 'r' precedes 'u' at the second character, and comes before bulk_progress_bule (0x005c), where
   * 'e' precedes 'k' at the fourth.
   */
  public static final int bule_004DB3 = 0x7f06005a;
  public static final int bule_1971FF = 0x7f06005b;
  public static final int bulk_progress_bule = 0x7f06005c;
  public static final int bulk_progress_orange = 0x7f06005d;
  public static final int bulk_progress_red = 0x7f06005e;
  public static final int button_material_dark = 0x7f06005f;
  public static final int button_material_light = 0x7f060060;
  public static final int cardview_dark_background = 0x7f060061;
  public static final int cardview_light_background = 0x7f060062;
  public static final int cardview_shadow_end_color = 0x7f060063;
  public static final int cardview_shadow_start_color = 0x7f060064;
  public static final int color_000000 = 0x7f060065;
  public static final int color_0049ba = 0x7f060066;
  public static final int color_004db3 = 0x7f060067;
  public static final int color_0074d9 = 0x7f060068;
  /**
   * color_008AFF_06 (0x0069) precedes color_00ABF5 (0x006a) because '8' (0x38) is below 'A'
   * (0x41). The longer color_00ABF5_80 then follows color_00ABF5 at 0x006b, since the shorter name
   * is a prefix of it.
   */
  public static final int color_008AFF_06 = 0x7f060069;
  public static final int color_00ABF5 = 0x7f06006a;
  public static final int color_00ABF5_80 = 0x7f06006b;
  public static final int color_080829 = 0x7f06006c;
  public static final int color_0a7aff = 0x7f06006d;
  public static final int color_151515 = 0x7f06006e;
  public static final int color_191919 = 0x7f06006f;
  public static final int color_1A71FF = 0x7f060070;
  public static final int color_2396FF = 0x7f060071;
  public static final int color_2c2f7c = 0x7f060072;
  public static final int color_331945 = 0x7f060073;
  public static final int color_3D3D3D = 0x7f060074;
  public static final int color_3c3c3c = 0x7f060075;
  public static final int color_433232 = 0x7f060076;
  public static final int color_47C497 = 0x7f060077;
  public static final int color_53352b = 0x7f060078;
  public static final int color_586374 = 0x7f060079;
  public static final int color_5a5e66 = 0x7f06007a;
  public static final int color_65C5A5 = 0x7f06007b;
  public static final int color_666666 = 0x7f06007c;
  public static final int color_9093c2 = 0x7f06007d;
  public static final int color_95464b = 0x7f06007e;
  public static final int color_979797 = 0x7f06007f;
  public static final int color_999999 = 0x7f060080;
  public static final int color_A5A5A5 = 0x7f060081;
  public static final int color_D9EFFF = 0x7f060082;
  public static final int color_DCDCDC = 0x7f060083;
  public static final int color_DCEFFF = 0x7f060084;
  public static final int color_E0F3ED = 0x7f060085;
  public static final int color_E5E5E5 = 0x7f060086;
  public static final int color_E76A00 = 0x7f060087;
  public static final int color_E84827 = 0x7f060088;
  public static final int color_E8EBF0 = 0x7f060089;
  public static final int color_EBF5FF = 0x7f06008a;
  public static final int color_F5F1EA = 0x7f06008b;
  public static final int color_F5F7FA = 0x7f06008c;
  public static final int color_F7F7F7 = 0x7f06008d;
  public static final int color_FAEACB = 0x7f06008e;
  public static final int color_FF5339 = 0x7f06008f;
  public static final int color_FFF1D3 = 0x7f060090;
  public static final int color_b4b4b4 = 0x7f060091;
  /**
   * The color_black_ entries follow color_b4b4b4 (0x0091) because at the eighth character '4' is
   * below 'l'. They occupy 0x0092 through 0x0099 and are followed by color_d59a9c.
   */
  public static final int color_black_10 = 0x7f060092;
  public static final int color_black_30 = 0x7f060093;
  public static final int color_black_34 = 0x7f060094;
  public static final int color_black_50 = 0x7f060095;
  public static final int color_black_60 = 0x7f060096;
  public static final int color_black_70 = 0x7f060097;
  public static final int color_black_75 = 0x7f060098;
  public static final int color_black_80 = 0x7f060099;
  public static final int color_d59a9c = 0x7f06009a;
  public static final int color_d8d8d8 = 0x7f06009b;
  public static final int color_d8d8d8_10 = 0x7f06009c;
  public static final int color_e1e1e1 = 0x7f06009d;
  public static final int color_e1e6ef = 0x7f06009e;
  public static final int color_e6e6e6 = 0x7f06009f;
  public static final int color_eaeaea = 0x7f0600a0;
  public static final int color_ececec = 0x7f0600a1;
  public static final int color_eeeeee = 0x7f0600a2;
  public static final int color_f1f1f1 = 0x7f0600a3;
  public static final int color_f4f4f4 = 0x7f0600a4;
  public static final int color_f5f5f5 = 0x7f0600a5;
  public static final int color_f9f9f9 = 0x7f0600a6;
  public static final int color_white_40 = 0x7f0600a7;
  /**
   * The common_ block starts at 0x00a8, after the last color_ name, because 'l' precedes 'm' at
   * the third character. Within it, a base name ending in _text_dark precedes its _dark_default
   * form. The _default, _disabled, _focused and _pressed forms follow in plain alphabetical order.
   */
  public static final int common_google_signin_btn_text_dark = 0x7f0600a8;
  public static final int common_google_signin_btn_text_dark_default = 0x7f0600a9;
  public static final int common_google_signin_btn_text_dark_disabled = 0x7f0600aa;
  public static final int common_google_signin_btn_text_dark_focused = 0x7f0600ab;
  public static final int common_google_signin_btn_text_dark_pressed = 0x7f0600ac;
  public static final int common_google_signin_btn_text_light = 0x7f0600ad;
  public static final int common_google_signin_btn_text_light_default = 0x7f0600ae;
  public static final int common_google_signin_btn_text_light_disabled = 0x7f0600af;
  public static final int common_google_signin_btn_text_light_focused = 0x7f0600b0;
  public static final int common_google_signin_btn_text_light_pressed = 0x7f0600b1;
  public static final int common_google_signin_btn_tint = 0x7f0600b2;
  public static final int cp_color_black_33 = 0x7f0600b3;
  public static final int cp_color_gray_dark = 0x7f0600b4;
  public static final int cp_color_grid_item_bg = 0x7f0600b5;
  public static final int dark_red = 0x7f0600b6;
  public static final int default_banner_indicator_fill_color = 0x7f0600b7;
  public static final int default_banner_indicator_page_color = 0x7f0600b8;
  public static final int default_banner_indicator_stroke_color = 0x7f0600b9;
  public static final int default_shadow_color = 0x7f0600ba;
  public static final int design_bottom_navigation_shadow_color = 0x7f0600bb;
  public static final int design_default_color_primary = 0x7f0600bc;
  public static final int design_default_color_primary_dark = 0x7f0600bd;
  public static final int design_error = 0x7f0600be;
  public static final int design_fab_shadow_end_color = 0x7f0600bf;
  public static final int design_fab_shadow_mid_color = 0x7f0600c0;
  public static final int design_fab_shadow_start_color = 0x7f0600c1;
  public static final int design_fab_stroke_end_inner_color = 0x7f0600c2;
  public static final int design_fab_stroke_end_outer_color = 0x7f0600c3;
  public static final int design_fab_stroke_top_inner_color = 0x7f0600c4;
  public static final int design_fab_stroke_top_outer_color = 0x7f0600c5;
  public static final int design_snackbar_background_color = 0x7f0600c6;
  public static final int design_tint_password_toggle = 0x7f0600c7;
  public static final int dialog_pt_blue_8AFF = 0x7f0600c8;
  public static final int dim_foreground_disabled_material_dark = 0x7f0600c9;
  public static final int dim_foreground_disabled_material_light = 0x7f0600ca;
  public static final int dim_foreground_material_dark = 0x7f0600cb;
  public static final int dim_foreground_material_light = 0x7f0600cc;
  public static final int emui_color_gray_1 = 0x7f0600cd;
  /**
   * Suffixes compare as text, not as numbers. emui_color_gray_10 (0x00ce) sits between gray_1
   * (0x00cd) and gray_7 (0x00cf): gray_1 is a prefix of it, and '1' is below '7' at the first
   * differing character. Neighbouring indexes therefore do not follow the numeric suffixes.
   */
  public static final int emui_color_gray_10 = 0x7f0600ce;
  public static final int emui_color_gray_7 = 0x7f0600cf;
  public static final int error_color_material_dark = 0x7f0600d0;
  public static final int error_color_material_light = 0x7f0600d1;
  public static final int foreground_material_dark = 0x7f0600d2;
  public static final int foreground_material_light = 0x7f0600d3;
  public static final int gray = 0x7f0600d4;
  public static final int gray_44515f = 0x7f0600d5;
  public static final int gray_E76A00 = 0x7f0600d6;
  public static final int gray_FFE5AC = 0x7f0600d7;
  public static final int gray_bcbcbc = 0x7f0600d8;
  /**
   * gray_border_cccccc (0x00d9) follows gray_bcbcbc (0x00d8) because 'c' precedes 'o' at the
   * second letter after gray_. The bare gray (0x00d4) heads the group as a prefix of all the rest.
   */
  public static final int gray_border_cccccc = 0x7f0600d9;
  public static final int gray_cccccc = 0x7f0600da;
  public static final int gray_cecece = 0x7f0600db;
  public static final int gray_f2f2f2 = 0x7f0600dc;
  public static final int gray_f5f5f5 = 0x7f0600dd;
  public static final int gray_line = 0x7f0600de;
  public static final int gray_line_d9 = 0x7f0600df;
  public static final int gray_line_ebebeb = 0x7f0600e0;
  public static final int green_64b93c = 0x7f0600e1;
  /**
   * green_64b93c (0x00e1) falls between the gray_ and grey_ names. 'a' below 'e' at the third
   * letter puts gray first, and 'n' below 'y' at the fourth puts green before grey.
   */
  public static final int grey_F1F1F1 = 0x7f0600e2;
  public static final int grey_f7f7f7 = 0x7f0600e3;
  public static final int hb_151 = 0x7f0600e4;
  public static final int hb_1971ff = 0x7f0600e5;
  public static final int hb_1ba = 0x7f0600e6;
  public static final int hb_333 = 0x7f0600e7;
  public static final int hb_666 = 0x7f0600e8;
  public static final int hb_8AF1 = 0x7f0600e9;
  public static final int hb_999 = 0x7f0600ea;
  /**
   * hb_E51C23 (0x00eb) precedes hb_ED4747 (0x00ec) because '5' is below 'D'. All uppercase-led hb_
   * suffixes, up to hb_FF5D00 at 0x00ee, come before hb_a4 at 0x00ef.
   */
  public static final int hb_E51C23 = 0x7f0600eb;
  public static final int hb_ED4747 = 0x7f0600ec;
  public static final int hb_FF0022 = 0x7f0600ed;
  public static final int hb_FF5D00 = 0x7f0600ee;
  public static final int hb_a4 = 0x7f0600ef;
  public static final int hb_background = 0x7f0600f0;
  public static final int hb_bbb = 0x7f0600f1;
  public static final int hb_black_000 = 0x7f0600f2;
  public static final int hb_black_cc_33 = 0x7f0600f3;
  public static final int hb_blue_004DB3 = 0x7f0600f4;
  public static final int hb_blue_08 = 0x7f0600f5;
  public static final int hb_blur_transparent = 0x7f0600f6;
  public static final int hb_bulue_20A = 0x7f0600f7;
  public static final int hb_c3c = 0x7f0600f8;
  public static final int hb_control_normal = 0x7f0600f9;
  public static final int hb_dbd = 0x7f0600fa;
  public static final int hb_ddd = 0x7f0600fb;
  public static final int hb_e8e = 0x7f0600fc;
  public static final int hb_eeeeee = 0x7f0600fd;
  public static final int hb_f7f = 0x7f0600fe;
  public static final int hb_f8f = 0x7f0600ff;
  public static final int hb_ff88 = 0x7f060100;
  public static final int hb_gray40 = 0x7f060101;
  public static final int hb_green_01c64f = 0x7f060102;
  /**
   * hb_green_01c64f (0x0102) precedes hb_green_0c (0x0103) even though it is the longer name,
   * because the first difference is '1' versus 'c'. Length matters only when one name is a prefix
   * of the other, as with hb_grey (0x0105) before hb_grey_97.
   */
  public static final int hb_green_0c = 0x7f060103;
  public static final int hb_green_main = 0x7f060104;
  public static final int hb_grey = 0x7f060105;
  public static final int hb_grey_97 = 0x7f060106;
  public static final int hb_grey_d8 = 0x7f060107;
  public static final int hb_grey_f4 = 0x7f060108;
  public static final int hb_grey_line = 0x7f060109;
  public static final int hb_half_white_dark = 0x7f06010a;
  public static final int hb_map_green = 0x7f06010b;
  public static final int hb_orange_ff9200 = 0x7f06010c;
  public static final int hb_orange_main = 0x7f06010d;
  public static final int hb_prompt_color = 0x7f06010e;
  public static final int hb_red_f44 = 0x7f06010f;
  public static final int hb_red_main = 0x7f060110;
  public static final int hb_red_main_1A = 0x7f060111;
  public static final int hb_red_main_80 = 0x7f060112;
  public static final int hb_safe_color = 0x7f060113;
  /**
   * hb_safemode_color (0x0114) follows hb_safe_color (0x0113) because at the first difference '_'
   * (0x5F) is below 'm' (0x6D). The underscore sorts above uppercase letters but below every
   * lowercase one.
   */
  public static final int hb_safemode_color = 0x7f060114;
  public static final int hb_sixty_white_dark = 0x7f060115;
  public static final int hb_star_light = 0x7f060116;
  public static final int hb_theme = 0x7f060117;
  /**
   * hb_theme_gradient_end (0x0118) precedes hb_theme_gradient_start (0x0119) only because 'e'
   * sorts before 's'. Index order links related names only as far as the alphabet places them
   * together.
   */
  public static final int hb_theme_gradient_end = 0x7f060118;
  public static final int hb_theme_gradient_start = 0x7f060119;
  public static final int hb_theme_light = 0x7f06011a;
  public static final int hb_transparent = 0x7f06011b;
  public static final int hb_transparent_black_60 = 0x7f06011c;
  public static final int hb_transparent_black_half = 0x7f06011d;
  public static final int hb_transparent_white_dark = 0x7f06011e;
  public static final int hb_warning_color = 0x7f06011f;
  public static final int hb_white = 0x7f060120;
  public static final int hb_white_66_ff = 0x7f060121;
  public static final int hb_x_knt_p = 0x7f060122;
  public static final int hb_yellow = 0x7f060123;
  public static final int hb_yellow_light = 0x7f060124;
  public static final int highlighted_text_material_dark = 0x7f060125;
  public static final int highlighted_text_material_light = 0x7f060126;
  public static final int home_selector_tab_text_color = 0x7f060127;
  public static final int im_blue = 0x7f060128;
  public static final int im_color_3 = 0x7f060129;
  public static final int im_color_333 = 0x7f06012a;
  public static final int im_color_6 = 0x7f06012b;
  public static final int im_color_666 = 0x7f06012c;
  public static final int im_color_9 = 0x7f06012d;
  public static final int im_color_999 = 0x7f06012e;
  public static final int im_color_b = 0x7f06012f;
  public static final int im_color_ddd = 0x7f060130;
  public static final int im_color_e = 0x7f060131;
  public static final int im_color_nickname = 0x7f060132;
  public static final int im_color_ui_assist_text = 0x7f060133;
  public static final int im_color_ui_chatbubble_blue_bg = 0x7f060134;
  public static final int im_color_ui_chatbubble_blue_border = 0x7f060135;
  public static final int im_color_ui_chatbubble_orange_bg = 0x7f060136;
  public static final int im_color_ui_chatbubble_orange_border = 0x7f060137;
  public static final int im_color_ui_core_text = 0x7f060138;
  public static final int im_color_ui_divided_line = 0x7f060139;
  public static final int im_color_ui_emphasis_status = 0x7f06013a;
  public static final int im_color_ui_error_status = 0x7f06013b;
  public static final int im_color_ui_link_status = 0x7f06013c;
  public static final int im_color_ui_long_press_component_bg = 0x7f06013d;
  public static final int im_color_ui_notify_msg_bg = 0x7f06013e;
  public static final int im_color_ui_online_status = 0x7f06013f;
  public static final int im_color_ui_page_bg = 0x7f060140;
  public static final int im_color_ui_placeholder_text = 0x7f060141;
  public static final int im_color_ui_secondary_text = 0x7f060142;
  public static final int im_color_ui_wait_status = 0x7f060143;
  public static final int im_message_black = 0x7f060144;
  public static final int im_message_white = 0x7f060145;
  public static final int im_text_field_pressed = 0x7f060146;
  public static final int im_window_bg = 0x7f060147;
  public static final int item_pressed_FCFCFC = 0x7f060148;
  public static final int material_blue_grey_800 = 0x7f060149;
  public static final int material_blue_grey_900 = 0x7f06014a;
  public static final int material_blue_grey_950 = 0x7f06014b;
  public static final int material_deep_teal_200 = 0x7f06014c;
  public static final int material_deep_teal_500 = 0x7f06014d;
  public static final int material_grey_100 = 0x7f06014e;
  public static final int material_grey_300 = 0x7f06014f;
  /**
   * material_grey_50 (0x0150) lands after material_grey_300 (0x014f) and before material_grey_600
   * because its suffix is compared as text, where '3' is below '5' and '5' is below '6'. These
   * indexes therefore run 100, 300, 50, 600, 800, 850, 900 rather than in numeric order.
   */
  public static final int material_grey_50 = 0x7f060150;
  public static final int material_grey_600 = 0x7f060151;
  public static final int material_grey_800 = 0x7f060152;
  public static final int material_grey_850 = 0x7f060153;
  public static final int material_grey_900 = 0x7f060154;
  public static final int mb_blue = 0x7f060155;
  public static final int mb_blue_dark = 0x7f060156;
  public static final int mb_gray = 0x7f060157;
  public static final int md_btn_selected_dark = 0x7f060158;
  public static final int md_divider_white = 0x7f060159;
  public static final int mtrl_bottom_nav_colored_item_tint = 0x7f06015a;
  /**
   * mtrl_bottom_nav_item_tint (0x015b) follows mtrl_bottom_nav_colored_item_tint (0x015a) because
   * 'c' precedes 'i' right after bottom_nav_, though neither name is a prefix of the other.
   */
  public static final int mtrl_bottom_nav_item_tint = 0x7f06015b;
  public static final int mtrl_btn_bg_color_disabled = 0x7f06015c;
  public static final int mtrl_btn_bg_color_selector = 0x7f06015d;
  public static final int mtrl_btn_ripple_color = 0x7f06015e;
  public static final int mtrl_btn_stroke_color_selector = 0x7f06015f;
  public static final int mtrl_btn_text_btn_ripple_color = 0x7f060160;
  public static final int mtrl_btn_text_color_disabled = 0x7f060161;
  public static final int mtrl_btn_text_color_selector = 0x7f060162;
  public static final int mtrl_btn_transparent_bg_color = 0x7f060163;
  public static final int mtrl_chip_background_color = 0x7f060164;
  public static final int mtrl_chip_close_icon_tint = 0x7f060165;
  public static final int mtrl_chip_ripple_color = 0x7f060166;
  public static final int mtrl_chip_text_color = 0x7f060167;
  public static final int mtrl_fab_ripple_color = 0x7f060168;
  public static final int mtrl_scrim_color = 0x7f060169;
  public static final int mtrl_tabs_colored_ripple_color = 0x7f06016a;
  public static final int mtrl_tabs_icon_color_selector = 0x7f06016b;
  public static final int mtrl_tabs_icon_color_selector_colored = 0x7f06016c;
  public static final int mtrl_tabs_legacy_text_color_selector = 0x7f06016d;
  public static final int mtrl_tabs_ripple_color = 0x7f06016e;
  public static final int mtrl_text_btn_text_color_selector = 0x7f06016f;
  public static final int mtrl_textinput_default_box_stroke_color = 0x7f060170;
  public static final int mtrl_textinput_disabled_color = 0x7f060171;
  public static final int mtrl_textinput_filled_box_default_background_color = 0x7f060172;
  public static final int mtrl_textinput_hovered_box_stroke_color = 0x7f060173;
  public static final int mus_gray = 0x7f060174;
  public static final int mus_orange = 0x7f060175;
  public static final int mus_white = 0x7f060176;
  public static final int notification_action_color_filter = 0x7f060177;
  public static final int notification_icon_bg_color = 0x7f060178;
  public static final int notification_material_background_media_default_color = 0x7f060179;
  public static final int or_blue_0050b8 = 0x7f06017a;
  public static final int or_blue_0053a6 = 0x7f06017b;
  public static final int or_color_FF943F = 0x7f06017c;
  public static final int or_color_FFE68C = 0x7f06017d;
  /**
   * or_color_blue_0053a6 (0x017e) is its own entry, separate from or_blue_0053a6 (0x017b) and
   * blue_0053a6 (0x0046). Names that share a suffix still get distinct values, so comparing two of
   * these fields with == yields false.
   */
  public static final int or_color_blue_0053a6 = 0x7f06017e;
  public static final int or_color_blue_ff4a0d = 0x7f06017f;
  public static final int or_color_e76a00 = 0x7f060180;
  public static final int or_color_gray_999999 = 0x7f060181;
  public static final int or_color_white_4d = 0x7f060182;
  public static final int or_color_white_ffffff = 0x7f060183;
  public static final int or_md_btn_selected_dark = 0x7f060184;
  /**
   * orange (0x0185) follows every or_ name, the last being or_md_btn_selected_dark at 0x0184,
   * because at the third character '_' (0x5F) is below 'a' (0x61).
   */
  public static final int orange = 0x7f060185;
  public static final int orange_55FF831A = 0x7f060186;
  public static final int orange_FF522E = 0x7f060187;
  public static final int orange_FF8300 = 0x7f060188;
  public static final int orange_FF831A = 0x7f060189;
  public static final int orange_fa7c04 = 0x7f06018a;
  public static final int pay_amount = 0x7f06018b;
  public static final int pay_blue = 0x7f06018c;
  public static final int pay_blue_dark = 0x7f06018d;
  public static final int pay_color_4 = 0x7f06018e;
  public static final int pay_confirm_enabled = 0x7f06018f;
  public static final int pay_confirm_pressed = 0x7f060190;
  public static final int pay_confirm_text_color = 0x7f060191;
  public static final int pay_divider = 0x7f060192;
  public static final int pay_gray_bg = 0x7f060193;
  public static final int pay_method_background = 0x7f060194;
  public static final int pay_method_background_disabled = 0x7f060195;
  public static final int pay_method_text_marketing = 0x7f060196;
  public static final int pay_text_black = 0x7f060197;
  public static final int pay_text_gray = 0x7f060198;
  public static final int pay_text_lightgray = 0x7f060199;
  /**
   * pay_timeup (0x019a) closes the pay_ block after the pay_text_ names, since 'i' follows 'e' at
   * the letter after pay_t.
   */
  public static final int pay_timeup = 0x7f06019a;
  public static final int pickerview_bgColor_default = 0x7f06019b;
  public static final int pickerview_bgColor_overlay = 0x7f06019c;
  /**
   * pickerview_bg_topbar (0x019d) comes after both pickerview_bgColor_ names (0x019b and 0x019c)
   * because the uppercase 'C' (0x43) is below '_' (0x5F). Mixed-case names therefore do not sort
   * as they would case-insensitively.
   */
  public static final int pickerview_bg_topbar = 0x7f06019d;
  public static final int pickerview_timebtn_nor = 0x7f06019e;
  public static final int pickerview_timebtn_pre = 0x7f06019f;
  public static final int pickerview_topbar_title = 0x7f0601a0;
  public static final int pickerview_wheelview_textcolor_center = 0x7f0601a1;
  public static final int pickerview_wheelview_textcolor_divider = 0x7f0601a2;
  public static final int pickerview_wheelview_textcolor_out = 0x7f0601a3;
  public static final int primary_dark_material_dark = 0x7f0601a4;
  public static final int primary_dark_material_light = 0x7f0601a5;
  public static final int primary_material_dark = 0x7f0601a6;
  public static final int primary_material_light = 0x7f0601a7;
  public static final int primary_text_default_material_dark = 0x7f0601a8;
  public static final int primary_text_default_material_light = 0x7f0601a9;
  public static final int primary_text_disabled_material_dark = 0x7f0601aa;
  public static final int primary_text_disabled_material_light = 0x7f0601ab;
  public static final int pt_0192FF = 0x7f0601ac;
  /**
   * pt_0F008BFF (0x01ad) follows pt_0192FF (0x01ac) because '1' is below 'F'. It is a separate
   * entry from pt_blue_0F008BFF (0x01b4) below, though both names end in the same token.
   */
  public static final int pt_0F008BFF = 0x7f0601ad;
  public static final int pt_blue = 0x7f0601ae;
  public static final int pt_blue_0085FF = 0x7f0601af;
  public static final int pt_blue_008BFF = 0x7f0601b0;
  public static final int pt_blue_00AAFF = 0x7f0601b1;
  public static final int pt_blue_00ABF5_06 = 0x7f0601b2;
  public static final int pt_blue_00ABF5_10 = 0x7f0601b3;
  public static final int pt_blue_0F008BFF = 0x7f0601b4;
  public static final int pt_blue_2396FF = 0x7f0601b5;
  public static final int pt_blue_4DB3 = 0x7f0601b6;
  public static final int pt_blue_83FB = 0x7f0601b7;
  public static final int pt_blue_8AFF = 0x7f0601b8;
  public static final int pt_blue_B2CAE9F = 0x7f0601b9;
  public static final int pt_blue_E7F3FE = 0x7f0601ba;
  public static final int pt_gray_99999 = 0x7f0601bb;
  public static final int pt_msg_dot_red = 0x7f0601bc;
  public static final int pt_radar_blue_0c2396FF = 0x7f0601bd;
  public static final int pt_radar_blue_192396FF = 0x7f0601be;
  public static final int pt_to_bind_color = 0x7f0601bf;
  public static final int purple_200 = 0x7f0601c0;
  public static final int purple_500 = 0x7f0601c1;
  public static final int purple_700 = 0x7f0601c2;
  public static final int red = 0x7f0601c3;
  public static final int red_55E84827 = 0x7f0601c4;
  public static final int red_FA5555 = 0x7f0601c5;
  public static final int red_ff2d4b = 0x7f0601c6;
  public static final int ripple_material_dark = 0x7f0601c7;
  public static final int ripple_material_light = 0x7f0601c8;
  public static final int secondary_text_default_material_dark = 0x7f0601c9;
  public static final int secondary_text_default_material_light = 0x7f0601ca;
  public static final int secondary_text_disabled_material_dark = 0x7f0601cb;
  public static final int secondary_text_disabled_material_light = 0x7f0601cc;
  public static final int switch_thumb_disabled_material_dark = 0x7f0601cd;
  public static final int switch_thumb_disabled_material_light = 0x7f0601ce;
  public static final int switch_thumb_material_dark = 0x7f0601cf;
  public static final int switch_thumb_material_light = 0x7f0601d0;
  public static final int switch_thumb_normal_material_dark = 0x7f0601d1;
  public static final int switch_thumb_normal_material_light = 0x7f0601d2;
  public static final int teal_200 = 0x7f0601d3;
  public static final int teal_700 = 0x7f0601d4;
  public static final int thumbColor = 0x7f0601d5;
  /**
   * thumbColor (0x01d5) precedes title_black (0x01d6) because 'h' is below 'i' at the second
   * character. Its uppercase 'C' plays no part, since the names already differ earlier.
   */
  public static final int title_black = 0x7f0601d6;
  public static final int tooltip_background_dark = 0x7f0601d7;
  public static final int tooltip_background_light = 0x7f0601d8;
  /**
   * These two declarations appear in the reverse of their index order. transparent holds 0x01da
   * while translucent_white_10 on the next line holds 0x01d9, which matches the name order, where
   * 'l' precedes 'p' after trans. Each field keeps its own literal, so declaration order has no
   * effect on the value any reference reads. When inserting or renumbering entries, go by the
   * values, not by line positions.
   */
  public static final int transparent = 0x7f0601da;
  public static final int translucent_white_10 = 0x7f0601d9;
  public static final int uik_A_orange = 0x7f0601db;
  public static final int uik_choice_divider = 0x7f0601dc;
  public static final int uik_dialog_bg = 0x7f0601dd;
  public static final int uik_text_color = 0x7f0601de;
  public static final int upsdk_color_gray_1 = 0x7f0601df;
  /**
   * As in the emui_ group, upsdk_color_gray_10 (0x01e0) sits between gray_1 (0x01df) and gray_7
   * (0x01e1), because gray_1 is a prefix of it and '1' is below '7'.
   */
  public static final int upsdk_color_gray_10 = 0x7f0601e0;
  public static final int upsdk_color_gray_7 = 0x7f0601e1;
  /**
   * white (0x01e2) is a separate entry from C_white (0x0001) and hb_white (0x0120). Its low half,
   * 0x01e2, is 482, so 482 names sort before it.
   */
  public static final int white = 0x7f0601e2;
  public static final int wmpass_black = 0x7f0601e3;
  public static final int wmpass_blue = 0x7f0601e4;
  public static final int wmpass_hint = 0x7f0601e5;
  public static final int yellow_FFB212 = 0x7f0601e6;
  public static final int yellow_FFDEA3 = 0x7f0601e7;
  /**
   * yellow_f89f00 (0x01e8) follows yellow_FFDEA3 (0x01e7) because uppercase-led suffixes come
   * before lowercase-led ones, whatever their letters are when case is ignored.
   */
  public static final int yellow_f89f00 = 0x7f0601e8;
  public static final int yellow_ff8000 = 0x7f0601e9;
  /**
   * The last index is 0x01ea, which is 490, so the 491 declarations fill 0x0000 through 0x01ea
   * without a gap. To keep the run contiguous, a new name placed by ASCII order ahead of the end
   * would push every later index up by one. A value copied from an existing field would make two
   * names equal, and Java rejects that as a duplicate case label when both appear in one switch.
   */
  public static final int yellow_ff8800 = 0x7f0601ea;
}
