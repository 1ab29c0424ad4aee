/*
 * Binds the preview dialog's views onto its fields. These are a scroll container, the applicant
 * and store text fields, the three document images, the commit button and the two layouts of the
 * service licence section. It also makes the back button call the dialog's close method, without
 * storing that button in a field. bind runs the lookups in order and throws, naming the quoted
 * field or method, at the first missing or mistyped view. unbind clears the stored fields but
 * leaves the back button's listener attached.
 */
package me.ele.shopcenter.ui.authentication;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.ele.shopcenter.R;
import me.ele.shopcenter.ui.widget.ProgressButton;

/**
 * The type bound lets this binder work with the preview dialog and with any subclass of it.
 */
public class CommitPreviewDialog$$ViewBinder<T extends CommitPreviewDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.svPreview = (ScrollView) finder.castView((View) finder.findRequiredView(source, R.id.sv_content, "field 'svPreview'"), R.id.sv_content, "field 'svPreview'");
        target.tvUserName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'"), R.id.tv_user_name, "field 'tvUserName'");
        // Field and id names differ here: the view with id tv_store_category fills the field
        // tvRetailerCategory.
        target.tvRetailerCategory = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_store_category, "field 'tvRetailerCategory'"), R.id.tv_store_category, "field 'tvRetailerCategory'");
        target.tvIdCard = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_id_card, "field 'tvIdCard'"), R.id.tv_id_card, "field 'tvIdCard'");
        target.tvStoreName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_store_name, "field 'tvStoreName'"), R.id.tv_store_name, "field 'tvStoreName'");
        target.tvStorePhone = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_store_phone, "field 'tvStorePhone'"), R.id.tv_store_phone, "field 'tvStorePhone'");
        target.tvStoreAddress = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_store_address, "field 'tvStoreAddress'"), R.id.tv_store_address, "field 'tvStoreAddress'");
        target.tvStoreAddressDetail = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_store_address_detail, "field 'tvStoreAddressDetail'"), R.id.tv_store_address_detail, "field 'tvStoreAddressDetail'");
        target.ivIdCard = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_id_card, "field 'ivIdCard'"), R.id.iv_id_card, "field 'ivIdCard'");
        target.ivBusinessLicense = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_business_license, "field 'ivBusinessLicense'"), R.id.iv_business_license, "field 'ivBusinessLicense'");
        target.ivServiceLicense = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_service_license, "field 'ivServiceLicense'"), R.id.iv_service_license, "field 'ivServiceLicense'");
        // The commit button is bound only as a field. Its click handling is not set up in this
        // binder.
        target.btnCommit = (ProgressButton) finder.castView((View) finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit'"), R.id.btn_commit, "field 'btnCommit'");
        // These two layouts make up the service licence section, which the dialog shows or hides
        // as a pair.
        target.layoutServiceTitleContent = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_preview_service_title_content, "field 'layoutServiceTitleContent'"), R.id.layout_preview_service_title_content, "field 'layoutServiceTitleContent'");
        target.layoutServicePicContent = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_preview_service_pic_content, "field 'layoutServicePicContent'"), R.id.layout_preview_service_pic_content, "field 'layoutServicePicContent'");
        ((View) finder.findRequiredView(source, R.id.btn_back, "method 'close'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.close();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // After these assignments every view field on the dialog is null. Any later call that
        // touches them, such as bindData or close, would hit null.
        target.svPreview = null;
        target.tvUserName = null;
        target.tvRetailerCategory = null;
        target.tvIdCard = null;
        target.tvStoreName = null;
        target.tvStorePhone = null;
        target.tvStoreAddress = null;
        target.tvStoreAddressDetail = null;
        target.ivIdCard = null;
        target.ivBusinessLicense = null;
        target.ivServiceLicense = null;
        target.btnCommit = null;
        target.layoutServiceTitleContent = null;
        target.layoutServicePicContent = null;
    }
}
