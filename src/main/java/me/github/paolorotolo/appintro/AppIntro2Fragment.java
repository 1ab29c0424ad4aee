/*
 * Intro slide fragment whose factory methods build AppIntroFragment slides. Each slide's argument
 * Bundle holds a title, description, image, background colour, text colours and typefaces. The
 * class supplies the fragment_intro2 layout. It routes each lifecycle override through the
 * matching hook in AppIntro2Fragment$_lancet, which records the event and then calls back into the
 * final super methods.
 */
package me.github.paolorotolo.appintro;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.paolorotolo.appintro.AppIntroBaseFragment;
import com.github.paolorotolo.appintro.AppIntroFragment;

import me.ele.shopcenter.R;

public final class AppIntro2Fragment extends AppIntroBaseFragment {
    public static AppIntroFragment newInstance(CharSequence title, CharSequence description, int imageDrawable, int bgColor) {
        // Delegates with titleColor and descColor of 0, giving the same Bundle as the overload
        // below.
        return AppIntro2Fragment.newInstance(title, description, imageDrawable, bgColor, 0, 0);
    }

    public static AppIntroFragment newInstance(CharSequence title, CharSequence description, int imageDrawable, int bgColor, int titleColor, int descColor) {
        AppIntroFragment slide = new AppIntroFragment();
        Bundle args = new Bundle();
        // title and description must be non-null because toString is called on them; a null
        // CharSequence throws NullPointerException.
        args.putString("title", title.toString());
        // The typeface keys are stored with a null value rather than left out of the Bundle.
        args.putString("title_typeface", null);
        args.putString("desc", description.toString());
        args.putString("desc_typeface", null);
        args.putInt("drawable", imageDrawable);
        args.putInt("bg_color", bgColor);
        args.putInt("title_color", titleColor);
        args.putInt("desc_color", descColor);
        slide.setArguments(args);
        return slide;
    }

    public static AppIntroFragment newInstance(CharSequence title, String titleTypeface, CharSequence description, String descTypeface, int imageDrawable, int bgColor) {
        // Delegates with 0 for both text colours, keeping the given typefaces.
        return AppIntro2Fragment.newInstance(title, titleTypeface, description, descTypeface, imageDrawable, bgColor, 0, 0);
    }

    public static AppIntroFragment newInstance(CharSequence title, String titleTypeface, CharSequence description, String descTypeface, int imageDrawable, int bgColor, int titleColor, int descColor) {
        AppIntroFragment slide = new AppIntroFragment();
        Bundle args = new Bundle();
        // Same Bundle keys as the typeface-less overload, with the given typefaces in place of
        // null.
        args.putString("title", title.toString());
        args.putString("title_typeface", titleTypeface);
        args.putString("desc", description.toString());
        args.putString("desc_typeface", descTypeface);
        args.putInt("drawable", imageDrawable);
        args.putInt("bg_color", bgColor);
        args.putInt("title_color", titleColor);
        args.putInt("desc_color", descColor);
        slide.setArguments(args);
        return slide;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_intro2;
    }

    // The super* methods are called back by the lancet hooks after they record the lifecycle event
    final void superOnCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    final View superOnCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    final void superOnHiddenChanged() {
        // Passes the fragment's current hidden state, because the hook's entry point takes no
        // argument.
        super.onHiddenChanged(isHidden());
    }

    final void superOnPause() {
        super.onPause();
    }

    final void superOnResume() {
        super.onResume();
    }

    final void superOnStart() {
        super.onStart();
    }

    final void superOnStop() {
        super.onStop();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base onCreate runs only through the hook's call to superOnCreate, after the event is
        // recorded.
        AppIntro2Fragment$_lancet.hookSupportFragOnCreate(this, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns whatever view the base creates, tagged by the hook when it is non-null.
        return AppIntro2Fragment$_lancet.hookOnSupportFragCreateView(this, inflater, container, savedInstanceState);
    }

    /**
     * This method takes no parameter, so it does not override Fragment.onHiddenChanged(boolean)
     * and runs only when called directly.
     */
    public void onHiddenChanged() {
        AppIntro2Fragment$_lancet.hookSupportFragOnHiddenChanged(this);
    }

    @Override
    public void onPause() {
        AppIntro2Fragment$_lancet.hookSupportFragOnPause(this);
    }

    @Override
    public void onResume() {
        AppIntro2Fragment$_lancet.hookSupportFragOnResume(this);
    }

    @Override
    public void onStart() {
        AppIntro2Fragment$_lancet.hookSupportFragOnStart(this);
    }

    @Override
    public void onStop() {
        AppIntro2Fragment$_lancet.hookSupportFragOnStop(this);
    }
}
