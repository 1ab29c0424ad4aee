/*
 * Holds public static String pairs for the extension panel's built-in buttons: a key each for
 * location, camera, gallery and coupon.
 */
package me.ele.im.limoo.activity.extension;

public class ExtensionUtils {

	public static String LOCATION = "ExtensionPanelViewPager_location";
	/**
	 * Each *_ICON value is an https image address, paired with the key declared just above it.
	 */
	public static String LOCATION_ICON = "https://gw.alicdn.com/imgextra/i2/O1CN015h3ypr1rtbwGTxZSE_!!6000000005689-2-tps-120-120.png";

	public static String CAMERA = "ExtensionPanelViewPager_camera";
	public static String CAMERA_ICON = "https://gw.alicdn.com/imgextra/i1/O1CN015CL7M31CT8noV954i_!!6000000000081-2-tps-120-120.png";

	public static String GALLERY = "ExtensionPanelViewPager_Gallery";
	public static String GALLERY_ICON = "https://gw.alicdn.com/imgextra/i1/O1CN01uI5U2v1PWQeTEtimh_!!6000000001848-2-tps-120-120.png";

	public static String COUPON = "ExtensionPanelViewPager_Coupon";
	public static String COUPON_ICON = "https://gw.alicdn.com/imgextra/i1/O1CN01idx49O1fzJTptvYbS_!!6000000004077-2-tps-120-120.png";



}
