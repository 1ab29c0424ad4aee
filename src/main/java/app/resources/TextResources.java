/*
 * Six int constants, 0x7f030000 to 0x7f030005, each value used once and rising in the alphabetical
 * order of the names.
 */
package app.resources;

public final class TextResources {
	public static final int im_system_fast_reply_array_group = 0x7f030004;
	public static final int icon_refresh_loading = 0x7f030002;
	public static final int web_image_upload_type = 0x7f030005;
	public static final int im_system_fast_reply_array = 0x7f030003;
	public static final int hb_permission_title = 0x7f030001;
	public static final int hb_permission_message = 0x7f030000;

}
