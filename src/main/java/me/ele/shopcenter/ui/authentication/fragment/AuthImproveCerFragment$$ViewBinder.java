/*
 * Binds the certificate fragment's nine view fields to a layout source and later clears them. bind
 * finds each required view by resource id, casts it to the field's type and stores it on the
 * target. The two progress views also get a click listener that calls the fragment's pick handler
 * for that photo. unbind nulls the same nine fields. Each description string names the field, and
 * the method where there is one, so a failed lookup or cast reports which binding broke.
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

/**
 * The type parameter lets the binder fill a subclass of the fragment, because it only touches
 * fields and methods that the subclass inherits.
 */
public class AuthImproveCerFragment$$ViewBinder<T extends AuthImproveCerFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * The views come from source through finder, so the same code can bind against an activity, a
     * dialog or an inflated view. The lookups run in layout order, and the first missing or
     * mistyped view stops the whole bind.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // This variable is reused for every lookup. Each click listener must be attached before
        // the next lookup overwrites it, or it would land on the wrong view.
        View view;
        view = (View) finder.findRequiredView(source, R.id.layout_certificate, "field 'layoutCertificate'");
        target.layoutCertificate = (LinearLayout) finder.castView(view, R.id.layout_certificate, "field 'layoutCertificate'");
        view = (View) finder.findRequiredView(source, R.id.layout_business_license_pic, "field 'layoutBusinessLicensePic'");
        target.layoutBusinessLicensePic = (AspectRatioRelativeLayout) finder.castView(view, R.id.layout_business_license_pic, "field 'layoutBusinessLicensePic'");
        view = (View) finder.findRequiredView(source, R.id.iv_business_license_pic, "field 'ivBusinessLicensePic'");
        target.ivBusinessLicensePic = (ImageView) finder.castView(view, R.id.iv_business_license_pic, "field 'ivBusinessLicensePic'");
        // This description names both the field and the click method because this one view serves
        // both bindings.
        view = (View) finder.findRequiredView(source, R.id.progress_business_license_pic, "field 'progressBusinessLicensePic' and method 'businessLicenseOnclick'");
        target.progressBusinessLicensePic = (HorizontalProgressTextView) finder.castView(view, R.id.progress_business_license_pic, "field 'progressBusinessLicensePic'");
        // The debouncing listener drops a click that comes while an earlier click is still being
        // handled, so a quick double tap cannot open the image picker twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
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
            public void doClick(View clicked) {
                target.serviceLicenseOnclick();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.layout_service_license_title_content, "field 'layoutServiceLicenseTitleContent'");
        target.layoutServiceLicenseTitleContent = (LinearLayout) finder.castView(view, R.id.layout_service_license_title_content, "field 'layoutServiceLicenseTitleContent'");
        view = (View) finder.findRequiredView(source, R.id.layout_business_service_content, "field 'layoutBusinessServiceContent'");
        target.layoutBusinessServiceContent = (RelativeLayout) finder.castView(view, R.id.layout_business_service_content, "field 'layoutBusinessServiceContent'");
    }

    /**
     * Clears exactly the fields that bind set, so the fragment keeps no references to its old
     * views. The click listeners stay on the views themselves.
     */
    @Override
    public void unbind(T target) {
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
