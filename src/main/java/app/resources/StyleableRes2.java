package app.resources;

import me.ele.shopcenter.R;

/**
 * The styleables of the app's custom views (res/values/attrs.xml): each array, and the index of
 * each of its attributes.
 */
public final class StyleableRes2 {

    public static final int[] Custom_Round_Image_View = R.styleable.Custom_Round_Image_View;
    public static final int Custom_Round_Image_View_radius = R.styleable.Custom_Round_Image_View_radius;
    public static final int Custom_Round_Image_View_left_top_radius = R.styleable.Custom_Round_Image_View_left_top_radius;
    public static final int Custom_Round_Image_View_right_top_radius = R.styleable.Custom_Round_Image_View_right_top_radius;
    public static final int Custom_Round_Image_View_right_bottom_radius = R.styleable.Custom_Round_Image_View_right_bottom_radius;
    public static final int Custom_Round_Image_View_left_bottom_radius = R.styleable.Custom_Round_Image_View_left_bottom_radius;

    public static final int[] HomeTabView = R.styleable.HomeTabView;
    public static final int HomeTabView_android_text = R.styleable.HomeTabView_android_text;
    public static final int HomeTabView_android_icon = R.styleable.HomeTabView_android_icon;

    private StyleableRes2() {
    }
}
