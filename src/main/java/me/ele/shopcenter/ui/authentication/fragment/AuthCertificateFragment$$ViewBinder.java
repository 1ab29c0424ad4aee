/*
 * Looks up each required view of the certificate layout by id, casts it to the widget type of the
 * matching fragment field and stores it there, after the parent binder has bound the base-fragment
 * views. The two progress views also get click listeners that forward to the fragment's license
 * click handlers, which open the image selector. unbind clears the parent's fields and then sets
 * every field this binder assigned to null, so bind must run before the fragment touches any of
 * these views.
 */
package me.ele.shopcenter.ui.authentication.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.ele.shopcenter.R;
import me.ele.shopcenter.ui.widget.AspectRatioRelativeLayout;
import me.ele.shopcenter.ui.widget.HorizontalProgressTextView;

public class AuthCertificateFragment$$ViewBinder<T extends AuthCertificateFragment> extends BaseCreateAuthFragment$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The parent binds the base-class fields first, so they are in place before the subclass
        // fields are filled.
        super.bind(finder, target, source);

        View view;
        // findRequiredView fails with the quoted description when the id is absent from the
        // inflated layout, so a renamed id or field must be changed both in the id and in this
        // text.
        view = (View) finder.findRequiredView(source, R.id.layout_certificate, "field 'layoutCertificate'");
        target.layoutCertificate = (LinearLayout) finder.castView(view, R.id.layout_certificate, "field 'layoutCertificate'");
        view = (View) finder.findRequiredView(source, R.id.layout_business_license_pic, "field 'layoutBusinessLicensePic'");
        target.layoutBusinessLicensePic = (AspectRatioRelativeLayout) finder.castView(view, R.id.layout_business_license_pic, "field 'layoutBusinessLicensePic'");
        view = (View) finder.findRequiredView(source, R.id.iv_business_license_pic, "field 'ivBusinessLicensePic'");
        target.ivBusinessLicensePic = (ImageView) finder.castView(view, R.id.iv_business_license_pic, "field 'ivBusinessLicensePic'");
        // One view serves as both a field and a click target, which is why the description names a
        // field and a method.
        view = (View) finder.findRequiredView(source, R.id.progress_business_license_pic, "field 'progressBusinessLicensePic' and method 'businessLicenseOnclick'");
        target.progressBusinessLicensePic = (HorizontalProgressTextView) finder.castView(view, R.id.progress_business_license_pic, "field 'progressBusinessLicensePic'");
        // DebouncingOnClickListener ignores a repeat tap that arrives before the previous click
        // has finished dispatching, so a double tap does not open the selector twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked
                ) {
                    // target is final so the listener can capture it; the handler records which
                    // license is pending before opening the selector.
                    target.businessLicenseOnclick();
                }
        });
        view = (View) finder.findRequiredView(source, R.id.layout_service_license_pic, "field 'layoutServiceLicensePic'");
        target.layoutServiceLicensePic = (AspectRatioRelativeLayout) finder.castView(view, R.id.layout_service_license_pic, "field 'layoutServiceLicensePic'");
        view = (View) finder.findRequiredView(source, R.id.iv_service_license_pic, "field 'ivServiceLicensePic'");
        target.ivServiceLicensePic = (ImageView) finder.castView(view, R.id.iv_service_license_pic, "field 'ivServiceLicensePic'");
        view = (View) finder.findRequiredView(source, R.id.progress_service_license_pic, "field 'progressServiceLicensePic' and method 'serviceLicenseOnclick'");
        target.progressServiceLicensePic = (HorizontalProgressTextView) finder.castView(view, R.id.progress_service_license_pic, "field 'progressServiceLicensePic'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked
                ) {
                    target.serviceLicenseOnclick();
                }
        });
        // This container and the next one are shown or hidden together by fillForm, depending on
        // whether a service license is required.
        view = (View) finder.findRequiredView(source, R.id.layout_service_license_title_content, "field 'layoutServiceLicenseTitleContent'");
        target.layoutServiceLicenseTitleContent = (LinearLayout) finder.castView(view, R.id.layout_service_license_title_content, "field 'layoutServiceLicenseTitleContent'");
        view = (View) finder.findRequiredView(source, R.id.layout_business_service_content, "field 'layoutBusinessServiceContent'");
        target.layoutBusinessServiceContent = (RelativeLayout) finder.castView(view, R.id.layout_business_service_content, "field 'layoutBusinessServiceContent'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        // Nulling the fields lets the detached views be garbage-collected, and any later use fails
        // fast with a null reference.
        target.layoutCertificate = null;
        target.layoutBusinessLicensePic = null;
        target.ivBusinessLicensePic = null;
        target.progressBusinessLicensePic = null;
        target.layoutServiceLicensePic = null;
        target.ivServiceLicensePic = null;
        target.progressServiceLicensePic = null;
        target.layoutServiceLicenseTitleContent = null;
        target.layoutBusinessServiceContent = null;
    }
}
