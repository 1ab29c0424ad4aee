/*
 * Collects two license photos, a business license and, when the shop's certify requirement calls
 * for it, a service license, uploads each one, and enables the next-step button only once each
 * needed picture has an upload hash. Tapping a progress view records the pending target and opens
 * the image selector; onActivityResult shows the chosen picture and starts an upload through
 * IdUploadPresenter, with one subscription per license. Progress arrives as UploadProgressEvent on
 * the main thread, and the presenter reports the result through AuthUploadCallback, which sets or
 * clears the hash and refreshes the submit state. fillForm restores pictures and hashes from
 * AppSession, and saveForm writes them back, including on back press.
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
import me.ele.shopcenter.ui.authentication.contract.upload.AuthUploadCallback;
import me.ele.shopcenter.ui.authentication.presenter.IdUploadPresenter;
import me.ele.shopcenter.ui.widget.AspectRatioRelativeLayout;
import me.ele.shopcenter.ui.widget.HorizontalProgressTextView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;

@ActivityLayout(R.layout.fragment_auth_certificate)
public class AuthCertificateFragment extends BaseCreateAuthFragment implements AuthUploadCallback {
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
     * loadImage uses these two fields, so initDisplayOptions must have run before any picture is
     * displayed.
     */
    private DisplayImageOptions displayImageOptions;
    private ImageLoader imageLoader;
    /**
     * The chosen or restored picture locations; they are saved to the session even if their upload
     * never completed.
     */
    private Uri businessLicensePicUri;
    private Uri serviceLicensePicUri;

    /**
     * The id of the progress view that the next selector result belongs to; the result callback
     * does not carry this, so it is set just before the selector opens.
     */
    private int pendingPickTargetId;
    /**
     * Upload hashes returned by the server; a null or empty hash counts as no usable upload and
     * keeps submit disabled.
     */
    private String businessLicenseHash;
    private String serviceLicenseHash;

    /**
     * Kept so that a new pick for the same license cancels the previous upload, and so that
     * progress events from a cancelled upload are ignored.
     */
    private Subscription businessLicenseUploadSubscription;
    private Subscription serviceLicenseUploadSubscription;
    /**
     * The certify requirement code passed to Shop.validateUploadServiceLicense to decide whether
     * the service license is needed.
     */
    private int retailerCertifyRequire;

    private IdUploadPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter reports upload results back to this fragment through AuthUploadCallback.
        presenter = new IdUploadPresenter(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Re-reads the requirement whenever the page becomes visible, so a value changed in the
        // session while the page was hidden is used before the submit state is recomputed.
        if (isVisibleToUser && AppSession.getAuthentication() != null) {
            retailerCertifyRequire = AppSession.getAuthentication().getRetailerCertifyRequire();
        }
        // Runs on every visibility change, including when no session data exists, in which case
        // the last known requirement is used.
        updateSubmitState();
    }

    @Override
    public int getLayoutId() {
        return 2;
    }

    @Override
    public void fillForm() {
        Authentication authentication = AppSession.getAuthentication();
        if (authentication != null) {
            // A stored picture is restored only together with its hash, so a picture whose upload
            // never finished is not shown as done.
            if (!TextUtils.isEmpty(authentication.getBusinessLicensePic()) && !TextUtils
                .isEmpty(authentication.getBusinessLicenseHash())) {
                businessLicensePicUri = Uri.parse(authentication.getBusinessLicensePic());
                businessLicenseHash = authentication.getBusinessLicenseHash();
                loadImage(ivBusinessLicensePic, businessLicensePicUri);
            }

            // The session value replaces whatever setUserVisibleHint stored earlier.
            retailerCertifyRequire = authentication.getRetailerCertifyRequire();
            if (Shop.validateUploadServiceLicense(retailerCertifyRequire) && !TextUtils
                .isEmpty(authentication.getServiceLicensePic()) && !TextUtils
                .isEmpty(authentication.getServiceLicenseHash())) {
                serviceLicensePicUri = Uri.parse(authentication.getServiceLicensePic());
                serviceLicenseHash = authentication.getServiceLicenseHash();
                loadImage(ivServiceLicensePic, serviceLicensePicUri);
            }
        }

        // With no session authentication this falls back to the field's current value, which is 0
        // if nothing has set it yet.
        if (Shop.validateUploadServiceLicense(retailerCertifyRequire)) {
            layoutServiceLicenseTitleContent.setVisibility(View.VISIBLE);
            layoutBusinessServiceContent.setVisibility(View.VISIBLE);
        } else {
            layoutServiceLicenseTitleContent.setVisibility(View.GONE);
            layoutBusinessServiceContent.setVisibility(View.GONE);
        }

        updateSubmitState();
    }

    @Override
    public void saveForm() {
        Authentication authentication = AppSession.getAuthentication();
        if (authentication == null) {
            authentication = new Authentication();
        }

        // A null business URI leaves the stored picture unchanged, but the service picture is
        // reset to "" whenever it is missing or not required, so a later fillForm will not restore
        // it.
        if (businessLicensePicUri != null) {
            authentication.setBusinessLicensePic(businessLicensePicUri.toString());
        }
        // This check reads the requirement from the session object, not from the
        // retailerCertifyRequire field.
        if (serviceLicensePicUri != null && Shop.validateUploadServiceLicense(authentication.getRetailerCertifyRequire())) {
            authentication.setServiceLicensePic(serviceLicensePicUri.toString());
        } else {
            authentication.setServiceLicensePic("");
        }
        // Both hashes are written even when null or empty, replacing whatever the session held.
        authentication.setBusinessLicenseHash(businessLicenseHash);
        authentication.setServiceLicenseHash(serviceLicenseHash);

        AppSession.saveAuthentication(authentication);
    }

    @Override
    public void updateSubmitState() {
        // Submit stays disabled while the business hash is empty, or while the service license is
        // required and its hash is empty. For example, with the business hash set and the service
        // hash empty, submit is disabled if the service license is required and enabled if it is
        // not.
        if (TextUtils.isEmpty(businessLicenseHash) || (Shop.validateUploadServiceLicense(
            retailerCertifyRequire) && (Shop.validateUploadServiceLicense(retailerCertifyRequire) && TextUtils
            .isEmpty(serviceLicenseHash)))) {
            setSubmitEnabled(false);
        } else {
            setSubmitEnabled(true);
        }
    }

    @Override
    public void initView() {
        initDisplayOptions();
    }

    @Override
    public String getSubmitText() {
        return getString(R.string.text_next_step);
    }

    @Override
    public void submit() {
        // The next step replaces this page with AuthIdentityFragment in the same container.
        switchFragment(getActivity().getSupportFragmentManager(), AuthIdentityFragment.class, getContainerId(), null, true);
    }

    @OnClick(R.id.progress_business_license_pic)
    public void businessLicenseOnclick() {
        // The target is recorded before the selector opens because the picked result comes back
        // later in onActivityResult.
        pendingPickTargetId = R.id.progress_business_license_pic;
        openImageSelector();
    }

    @OnClick(R.id.progress_service_license_pic)
    public void serviceLicenseOnclick() {
        pendingPickTargetId = R.id.progress_service_license_pic;
        openImageSelector();
    }

    private void initDisplayOptions() {
        imageLoader = ImageLoader.getInstance();
        // Memory and disk caching let a picture that is shown again be loaded from cache instead
        // of being fetched and decoded again.
        displayImageOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
            .cacheOnDisk(true)
            .build();
    }

    private void loadImage(ImageView imageView, Uri uri) {
        // A failed load clears the matching hash but does not call updateSubmitState, so the
        // button changes only on the next refresh.
        imageLoader.displayImage(uri.toString(), imageView, displayImageOptions, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                if (view != null) {
                    // the view reported here is the ImageView the picture was loaded into
                    switch (view.getId()) {
                        case R.id.iv_business_license_pic:
                            businessLicenseHash = "";
                            break;
                        case R.id.iv_service_license_pic:
                            serviceLicenseHash = "";
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    private void startUpload(int viewId, Uri uri) {
        // Ignores calls that have no target view or no picture.
        if (viewId <= 0 || uri == null) {
            return;
        }

        switch (viewId) {
            case R.id.progress_business_license_pic:
                // Cancels any upload already running for the same license before starting a new
                // one, so an older upload cannot report over a newer one.
                unsubscribe(businessLicenseUploadSubscription);
                businessLicenseUploadSubscription = presenter.upload(context, viewId, uri);
                addSubscription(businessLicenseUploadSubscription);
                break;
            case R.id.progress_service_license_pic:
                unsubscribe(serviceLicenseUploadSubscription);
                serviceLicenseUploadSubscription = presenter.upload(context, viewId, uri);
                addSubscription(serviceLicenseUploadSubscription);
                break;
            default:
                break;
        }
    }

    /**
     * Red background with an error icon.
     */
    private void showUploadError(HorizontalProgressTextView progressTextView) {
        progressTextView.showTextOnly();
        progressTextView.setText(getResources().getString(R.string.upload_error));
        progressTextView.setCustomBackgroundResource(R.drawable.bg_pic_hint_red);
        progressTextView.setLeftDrawable(R.drawable.img_error);
    }

    /**
     * Grey background with a camera icon, returning the view to its prompt look after a successful
     * upload.
     */
    private void showUploadHint(HorizontalProgressTextView progressTextView, int hintStringId) {
        progressTextView.showTextOnly();
        progressTextView.setText(getResources().getString(hintStringId));
        progressTextView.setCustomBackgroundResource(R.drawable.bg_pic_hint_grey);
        progressTextView.setLeftDrawable(R.drawable.img_camera);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadImageEvent(UploadProgressEvent event) {
        // Only values below 100 move the bar; for example, an event at 100 is ignored, and
        // completion is shown by onUploadSuccess swapping in the hint.
        if (event.getProgress() < 100) {
            switch (event.getViewId()) {
                case R.id.progress_business_license_pic:
                    // Events from a cancelled upload are dropped, so they cannot overwrite the bar
                    // of a newer upload.
                    if (!businessLicenseUploadSubscription.isUnsubscribed()) {
                        progressBusinessLicensePic.showProgress();
                        progressBusinessLicensePic.setProgress(event.getProgress());
                    }
                    break;
                case R.id.progress_service_license_pic:
                    if (!serviceLicenseUploadSubscription.isUnsubscribed()) {
                        progressServiceLicensePic.showProgress();
                        progressServiceLicensePic.setProgress(event.getProgress());
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results for this request code are handled; a cancelled pick keeps the
        // previous picture and hash.
        if (resultCode == Activity.RESULT_OK && requestCode == 1003) {
            Uri uri = data.getData();
            if (uri == null) {
                return;
            }
            switch (pendingPickTargetId) {
                case R.id.progress_business_license_pic:
                    businessLicensePicUri = uri;
                    loadImage(ivBusinessLicensePic, businessLicensePicUri);
                    // Until this upload succeeds or fails, the previous hash stays in place, so
                    // the submit state still reflects the earlier upload.
                    startUpload(pendingPickTargetId, uri);
                    break;
                case R.id.progress_service_license_pic:
                    serviceLicensePicUri = uri;
                    loadImage(ivServiceLicensePic, serviceLicensePicUri);
                    startUpload(pendingPickTargetId, uri);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // Saves the form on back so the chosen pictures and hashes remain in the session after
        // leaving the page.
        saveForm();
        return false;
    }

    @Override
    public void onUploadFailed(int id, Throwable e) {
        switch (id) {
            case R.id.progress_business_license_pic:
                // Clearing the hash disables submit until this license is uploaded again.
                businessLicenseHash = "";
                showUploadError(progressBusinessLicensePic);
                updateSubmitState();
                break;
            case R.id.progress_service_license_pic:
                serviceLicenseHash = "";
                showUploadError(progressServiceLicensePic);
                updateSubmitState();
                break;
            default:
                break;
        }
    }

    @Override
    public void onUploadSuccess(int id, UpLoad upLoad) {
        switch (id) {
            case R.id.progress_business_license_pic:
                // The server's hash marks the license as uploaded, and the progress view returns
                // to its re-upload prompt.
                businessLicenseHash = upLoad.getPicHash();
                showUploadHint(progressBusinessLicensePic, R.string.re_authentication_business_license_hint);
                updateSubmitState();
                break;
            case R.id.progress_service_license_pic:
                serviceLicenseHash = upLoad.getPicHash();
                showUploadHint(progressServiceLicensePic, R.string.re_authentication_service_license_hint);
                updateSubmitState();
                break;
            default:
                break;
        }
    }
}
