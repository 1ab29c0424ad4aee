/*
 * Binds the four views of the authentication guide screen onto the activity's fields, and releases
 * them again. bind looks up each id in the given source and casts it to the field's type. It
 * throws, naming the quoted field, when a view is missing or has the wrong type. unbind sets the
 * same four fields back to null.
 */
package me.ele.shopcenter.ui.authentication;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.ele.shopcenter.R;

public class AuthenticationGuideActivity$$ViewBinder<T extends AuthenticationGuideActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.submit = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.submit, "field 'submit'"), R.id.submit, "field 'submit'");
        target.ivStatusBg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_status_bg, "field 'ivStatusBg'"), R.id.iv_status_bg, "field 'ivStatusBg'");
        target.tvStatusTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_status_title, "field 'tvStatusTitle'"), R.id.tv_status_title, "field 'tvStatusTitle'");
        target.tvStatusContent = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_status_content, "field 'tvStatusContent'"), R.id.tv_status_content, "field 'tvStatusContent'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the activity's references to the views, so nothing here keeps
        // them alive after the screen is gone.
        target.submit = null;
        target.ivStatusBg = null;
        target.tvStatusTitle = null;
        target.tvStatusContent = null;
    }
}
