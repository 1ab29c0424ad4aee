/*
 * Collects two certificate photos for an authentication form: a business license, which is always
 * required, and a service license, which is required only when Shop.validateUploadServiceLicense
 * accepts the cached retailerCertifyRequire value. Each photo is chosen in SelectImageActivity,
 * shown with Universal Image Loader and uploaded by IdUploadPresenter. The presenter's callbacks
 * store the returned picture hash, and upload progress arrives as UploadProgressEvent on the main
 * thread. The id of each photo's progress view is the key that sends picks, uploads, progress and
 * results to the right photo. fillForm restores the photos from AppSession and saveForm writes
 * them back, while updateSubmitState enables submit only while every required hash is present.
 */
package me.ele.shopcenter.ui.authentication.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import me.ele.shopcenter.R;
import me.ele.shopcenter.event.UploadProgressEvent;
import me.ele.shopcenter.components.ActivityLayout;
import me.ele.shopcenter.context.AppSession;
import me.ele.shopcenter.model.Authentication;
import me.ele.shopcenter.model.Shop;
import me.ele.shopcenter.model.UpLoad;
import me.ele.shopcenter.ui.authentication.SelectImageActivity;
import me.ele.shopcenter.ui.authentication.contract.upload.AuthUploadCallback;
import me.ele.shopcenter.ui.authentication.presenter.IdUploadPresenter;
import me.ele.shopcenter.ui.widget.AspectRatioRelativeLayout;
import me.ele.shopcenter.ui.widget.HorizontalProgressTextView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;

@ActivityLayout(value = R.layout.fragment_auth_improve_cer)
public class AuthImproveCerFragment extends BaseFragment implements AuthUploadCallback {

    /**
     * These fields are set by the view binder and hold valid views only between bind and unbind.
     */
    @Bind(R.id.layout_certificate)
    LinearLayout layoutCertificate;

    @Bind(R.id.layout_business_license_pic)
    AspectRatioRelativeLayout layoutBusinessLicensePic;
    @Bind(R.id.iv_business_license_pic)
    ImageView ivBusinessLicensePic;
    @Bind(R.id.progress_business_license_pic)
    HorizontalProgressTextView progressBusinessLicensePic;

    @Bind(R.id.layout_service_license_pic)
    AspectRatioRelativeLayout layoutServiceLicensePic;
    @Bind(R.id.iv_service_license_pic)
    ImageView ivServiceLicensePic;
    @Bind(R.id.progress_service_license_pic)
    HorizontalProgressTextView progressServiceLicensePic;

    @Bind(R.id.layout_service_license_title_content)
    LinearLayout layoutServiceLicenseTitleContent;

    @Bind(R.id.layout_business_service_content)
    RelativeLayout layoutBusinessServiceContent;


    /**
     * The uri is what gets displayed, and the hash is what counts for submission. The hash is set
     * only from a successful upload or from a restored session record, so a null or empty hash
     * means the photo is not yet usable.
     */
    private Uri businessLicenseUri;
    private String businessLicenseHash;
    private Uri serviceLicenseUri;
    private String serviceLicenseHash;
    /**
     * Both pick buttons start the picker with the same request code 1003, so this field records
     * which photo the result in onActivityResult belongs to.
     */
    private int pendingPickTarget;
    /**
     * This cached value decides whether the service license is needed. Before fillForm or
     * setUserVisibleHint assigns it, it is 0.
     */
    private int retailerCertifyRequire;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;

    /**
     * Each photo keeps its own upload subscription, so a new pick can cancel only the older upload
     * of that same photo.
     */
    private Subscription businessUploadSubscription;
    private Subscription serviceUploadSubscription;
    private IdUploadPresenter uploader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter reports back through the AuthUploadCallback methods of this fragment,
        // which is why it is created with this.
        uploader = new IdUploadPresenter(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The certify requirement is refreshed only once the view exists. The submit state is
        // recomputed in every case, using whatever value is cached.
        if (isViewCreated && AppSession.getAuthentication() != null) {
            retailerCertifyRequire = AppSession.getAuthentication().getRetailerCertifyRequire();
        }
        this.updateSubmitState();
    }

    @Override
    public void fillForm() {
        Authentication authentication = AppSession.getAuthentication();
        if (authentication != null) {
            // A photo is restored only when both the picture and its hash are non-empty. Otherwise
            // the current uri and hash are kept.
            if (!TextUtils.isEmpty(authentication.getBusinessLicensePic()) && !TextUtils.isEmpty(authentication.getBusinessLicenseHash())) {
                businessLicenseUri = Uri.parse(authentication.getBusinessLicensePic());
                businessLicenseHash = authentication.getBusinessLicenseHash();
                displayImage(ivBusinessLicensePic, businessLicenseUri);
            }
            retailerCertifyRequire = authentication.getRetailerCertifyRequire();
            // The saved service license is ignored when the current requirement does not call for
            // it.
            if(Shop.validateUploadServiceLicense(retailerCertifyRequire)) {
                if(!TextUtils.isEmpty(authentication.getServiceLicensePic()) && !TextUtils.isEmpty(authentication.getServiceLicenseHash())) {
                    serviceLicenseUri = Uri.parse(authentication.getServiceLicensePic());
                    serviceLicenseHash = authentication.getServiceLicenseHash();
                    displayImage(ivServiceLicensePic, serviceLicenseUri);
                }
            }
        }
        // Visibility uses the cached value, so with no session record it falls back to the last
        // value seen, or 0.
        if(Shop.validateUploadServiceLicense(retailerCertifyRequire)) {
            layoutServiceLicenseTitleContent.setVisibility(View.VISIBLE);
            layoutBusinessServiceContent.setVisibility(View.VISIBLE);
        } else {
            // 隐藏营业执照许可证
            layoutServiceLicenseTitleContent.setVisibility(View.GONE);
            layoutBusinessServiceContent.setVisibility(View.GONE);
        }
        this.updateSubmitState();
    }

    @Override
    public void saveForm() {
        Authentication authentication = AppSession.getAuthentication();
        if (authentication == null) {
            // The new record's certify requirement is whatever Authentication starts with, and
            // that value, not the cached field, controls the check below.
            authentication = new Authentication();
        }
        if (businessLicenseUri != null) {
            authentication.setBusinessLicensePic(businessLicenseUri.toString());
        }
        // The hash is written every time, even when null or empty, so a failed or unfinished
        // upload replaces any hash saved earlier.
        authentication.setBusinessLicenseHash(businessLicenseHash);
        // 只有需要营业执行许可证才赋值
        if(serviceLicenseUri != null && Shop.validateUploadServiceLicense(authentication.getRetailerCertifyRequire())) {
            authentication.setServiceLicensePic(serviceLicenseUri.toString());
            authentication.setServiceLicenseHash(serviceLicenseHash);
        } else {
            authentication.setServiceLicensePic("");
            authentication.setServiceLicenseHash("");
        }
        AppSession.saveAuthentication(authentication);
    }

    @Override
    public void updateSubmitState() {
        // For example, a business hash "a" with the service license required and an empty service
        // hash gives false; if the service license is not required, it gives true.
        if (TextUtils.isEmpty(businessLicenseHash) || (Shop.validateUploadServiceLicense(retailerCertifyRequire) && TextUtils.isEmpty(serviceLicenseHash))) {
            this.setSubmitEnabled(false);
        } else {
            this.setSubmitEnabled(true);
        }
    }

    @Override
    public void initView() {
        getActivity().setTitle(R.string.auth_title_cer);
        initImageLoader();
    }

    @Override
    public String getSubmitText() {
        return getString(R.string.text_next_step);
    }

    @Override
    public void submit() {
        switchFragment(getActivity().getSupportFragmentManager(), AuthImproveIdFragment.class, getContainerId(), null, true);
    }

    @OnClick(R.id.progress_business_license_pic)
    public void businessLicenseOnclick() {
        // The target is stored before the picker starts, because the result is only matched
        // through this field.
        pendingPickTarget = R.id.progress_business_license_pic;
        Intent intent = new Intent(getActivity(), SelectImageActivity.class);
        startActivityForResult(intent, 1003);
    }


    @OnClick(R.id.progress_service_license_pic)
    public void serviceLicenseOnclick() {
        pendingPickTarget = R.id.progress_service_license_pic;
        Intent intent = new Intent(getActivity(), SelectImageActivity.class);
        startActivityForResult(intent, 1003);
    }

    /**
     * imageLoader stays null until this runs, so displayImage relies on initView having run first.
     * The options cache pictures in memory and on disk.
     */
    private void initImageLoader() {
        imageLoader = ImageLoader.getInstance();
        displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    private void displayImage(ImageView imageView, Uri uri) {
        imageLoader.displayImage(uri.toString(), imageView, displayOptions, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason reason) {
                if (view == null) {
                    return;
                }
                switch (view.getId()) {
                    case R.id.progress_business_license_pic:
                        businessLicenseHash = "";
                        break;
                    case R.id.progress_service_license_pic:
                        serviceLicenseHash = "";
                        break;
                }
            }
        });
    }

    private void uploadImage(int viewId, Uri uri) {
        // A null uri starts no upload and leaves the subscriptions unchanged.
        if(uri == null) {
            return;
        }
        Subscription subscriptionLoc;
        switch (viewId) {
            case R.id.progress_business_license_pic:
                // Cancelling the previous upload marks it unsubscribed, so onUploadImageEvent
                // ignores its remaining progress events. The new subscription is also passed to
                // the base fragment's addSubscription.
                unsubscribe(businessUploadSubscription);
                subscriptionLoc = businessUploadSubscription = uploader.upload(context, viewId, uri);
                addSubscription(subscriptionLoc);
                break;
            case R.id.progress_service_license_pic:
                unsubscribe(serviceUploadSubscription);
                subscriptionLoc = serviceUploadSubscription = uploader.upload(context, viewId, uri);
                addSubscription(subscriptionLoc);
                break;
        }
    }

    private void showUploadError(HorizontalProgressTextView view) {
        // The red background and error icon stay until the next upload for that photo succeeds.
        view.showTextOnly();
        view.setText(this.getResources().getString(R.string.upload_error));
        view.setCustomBackgroundResource(R.drawable.bg_pic_hint_red);
        view.setLeftDrawable(R.drawable.img_error);
    }


    private void showUploadHint(HorizontalProgressTextView view, int resId) {
        view.showTextOnly();
        view.setText(this.getResources().getString(resId));
        view.setCustomBackgroundResource(R.drawable.bg_pic_hint_grey);
        view.setLeftDrawable(R.drawable.img_camera);
    }


    /**
     * Only progress below 100 is drawn here. For example, an event at 40 fills the bar to 40,
     * while an event at 100 is ignored and completion shows through onUploadSuccess or
     * onUploadFailed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadImageEvent(UploadProgressEvent uploadEvt) {
        if (uploadEvt.getProgress() < 100) {
            switch (uploadEvt.getViewId()) {
                case R.id.progress_business_license_pic:
                    // Progress is dropped once this photo's upload has been cancelled by a newer
                    // pick.
                    if (!businessUploadSubscription.isUnsubscribed()) {
                        progressBusinessLicensePic.showProgress();
                        progressBusinessLicensePic.setProgress(uploadEvt.getProgress());
                    }
                    break;
                case R.id.progress_service_license_pic:
                    if (!serviceUploadSubscription.isUnsubscribed()) {
                        progressServiceLicensePic.showProgress();
                        progressServiceLicensePic.setProgress(uploadEvt.getProgress());
                    }
                    break;
                default: break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves every uri, hash and view unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1003:
                Uri uri = data.getData();
                if (uri == null) {
                    break;
                }
                switch (pendingPickTarget) {
                    case R.id.progress_business_license_pic:
                        // The new picture is shown and uploaded at once. The old hash stays until
                        // the upload callback replaces or clears it, so the submit state does not
                        // change until then.
                        businessLicenseUri = uri;
                        displayImage(ivBusinessLicensePic, businessLicenseUri);
                        uploadImage(pendingPickTarget, uri);
                        break;
                    case R.id.progress_service_license_pic:
                        serviceLicenseUri = uri;
                        displayImage(ivServiceLicensePic, serviceLicenseUri);
                        uploadImage(pendingPickTarget, uri);
                        break;
                }
                break;
        }

    }

    @Override
    public boolean onBackPressed() {
        // The form is saved before the detached check, so it is kept even when false is returned.
        saveForm();
        if (getActivity() == null) {
            return false;
        }
        getActivity().finish();
        return true;
    }

    @Override
    public void onUploadFailed(int viewId, Throwable throwable) {
        switch (viewId) {
            case R.id.progress_business_license_pic:
                // Clearing the hash makes updateSubmitState disable submit, because the photo no
                // longer counts as uploaded.
                businessLicenseHash = "";
                showUploadError(progressBusinessLicensePic);
                this.updateSubmitState();
                break;
            case R.id.progress_service_license_pic:
                serviceLicenseHash = "";
                showUploadError(progressServiceLicensePic);
                this.updateSubmitState();
                break;
        }
    }

    @Override
    public void onUploadSuccess(int viewId, UpLoad up) {
        switch (viewId) {
            case R.id.progress_business_license_pic:
                // The server's picture hash is the value that saveForm stores and that
                // updateSubmitState checks.
                businessLicenseHash = up.getPicHash();
                showUploadHint(progressBusinessLicensePic, R.string.re_authentication_business_license_hint);
                this.updateSubmitState();
                break;
            case R.id.progress_service_license_pic:
                serviceLicenseHash = up.getPicHash();
                showUploadHint(progressServiceLicensePic, R.string.re_authentication_service_license_hint);
                this.updateSubmitState();
                break;
        }
    }

}
