/*
 * Binds the activity's layout views to its fields when ButterKnife injects it, and clears them
 * again on unbind. bind looks up each view by id in the source and casts it to the field's type.
 * The quoted description names the field in the error ButterKnife raises when a required view is
 * absent. unbind nulls the same eight fields, so the activity stops referencing its view
 * hierarchy.
 */
package me.ele.shopcenter.ui.oneclick;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import me.ele.shopcenter.R;
import me.ele.shopcenter.ui.widget.CustomViewPager;

public class OneClickSearchActivity$$ViewBinder<T extends OneClickSearchActivity> implements ButterKnife
.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup uses findRequiredView, so a layout missing any of these ids stops binding
        // with an error naming the field instead of leaving a null. castView then converts the
        // found view to the declared widget type.
        target.llRnContainer = finder.castView(
                (View) finder.findRequiredView(source, R.id.ll_rn_container, "field 'llRnContainer'"),
                R.id.ll_rn_container, "field 'llRnContainer'");
        target.rgTabs = finder.castView(
                (View) finder.findRequiredView(source, R.id.rg_tabs, "field 'rgTabs'"),
                R.id.rg_tabs, "field 'rgTabs'");
        target.rbOne = finder.castView(
                (View) finder.findRequiredView(source, R.id.rb_one, "field 'rbOne'"),
                R.id.rb_one, "field 'rbOne'");
        target.rbTwo = finder.castView(
                (View) finder.findRequiredView(source, R.id.rb_two, "field 'rbTwo'"),
                R.id.rb_two, "field 'rbTwo'");
        target.rbThree = finder.castView(
                (View) finder.findRequiredView(source, R.id.rb_three, "field 'rbThree'"),
                R.id.rb_three, "field 'rbThree'");
        target.llLineContainer = finder.castView(
                (View) finder.findRequiredView(source, R.id.ll_line_container, "field 'llLineContainer'"),
                R.id.ll_line_container, "field 'llLineContainer'");
        // vLine is declared as a plain View, so the found view is assigned with a direct cast and
        // castView is not needed.
        target.vLine = (View) finder.findRequiredView(source, R.id.v_line, "field 'vLine'");
        target.customViewPager = finder.castView(
                (View) finder.findRequiredView(source, R.id.vp_content, "field 'customViewPager'"),
                R.id.vp_content, "field 'customViewPager'");
    }

    @Override
    public void unbind(T target) {
        // The bound fields must not be used after this point until bind runs again.
        target.llRnContainer = null;
        target.rgTabs = null;
        target.rbOne = null;
        target.rbTwo = null;
        target.rbThree = null;
        target.llLineContainer = null;
        target.vLine = null;
        target.customViewPager = null;
    }
}
