/*
 * Two int constants, 2131558400 and 2131558401, consecutive and above every value in Integers.
 */
package app.resources;

public final class Menus {
	public static final int crop_image_menu = 2131558400;
	public static final int hb_menu_default = 2131558401;
}
