/*
 * Lists eleven int constants from 0x7f050000 to 0x7f05000a, each value used once and rising with
 * the alphabetical order of the names.
 */
package app.resources;

public final class ConfigResources {
	public static final int abc_action_bar_embed_tabs = 0x7f050000;
	public static final int default_banner_indicator_centered = 0x7f050005;
	public static final int mtrl_btn_textappearance_all_caps = 0x7f050007;
	public static final int mus_is_right_to_left = 0x7f050008;
	public static final int alihaprotocol_test = 0x7f050004;
	public static final int default_banner_indicator_snap = 0x7f050006;
	public static final int tlog_remote_test = 0x7f05000a;
	/**
	 * alihacore_test takes 0x7f050003, one below alihaprotocol_test, since "core" sorts before
	 * "protocol".
	 */
	public static final int alihacore_test = 0x7f050003;
	public static final int abc_allow_stacked_button_bar = 0x7f050001;
	public static final int abc_config_actionMenuItemAllCaps = 0x7f050002;
	public static final int tbrest_test = 0x7f050009;

}
