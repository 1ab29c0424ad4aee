/*
 * Modal full-screen preview of a merchant's authentication data that submits the data to the
 * account service on confirmation. Callers build the dialog, optionally register a view provider
 * and a success listener, and call showAuthentication before the commit button can be pressed,
 * because submit reads every value from the stored data. A commit click is throttled and tracked,
 * then starts the request. While the request runs, the button shows loading and back is ignored.
 * Success shows a toast chosen by whether the session has a shop and then notifies the listener;
 * failure picks a dialog or a toast by error code. Both outcomes dismiss the dialog.
 */
package me.ele.shopcenter.ui.authentication;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding.view.RxView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.concurrent.TimeUnit;

import me.ele.shopcenter.R;
import me.ele.shopcenter.context.AppSession;
import me.ele.shopcenter.model.Authentication;
import me.ele.shopcenter.model.Shop;
import me.ele.shopcenter.network.api.AccountApi;
import me.ele.shopcenter.network.converter.rxjava.CustomSubscriber;
import me.ele.shopcenter.network.request.ErrorResponse;
import me.ele.shopcenter.ui.widget.ConfirmDialog;
import me.ele.shopcenter.ui.widget.ProgressButton;
import me.ele.shopcenter.util.EventTracker;
import me.ele.shopcenter.util.KeyboardUtil;
import me.ele.shopcenter.util.PhoneUtils;
import me.ele.shopcenter.util.ToastUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class CommitPreviewDialog extends Dialog {

    @Bind(R.id.sv_content)
    ScrollView svPreview;
    @Bind(R.id.tv_user_name)
    TextView tvUserName;
    @Bind(R.id.tv_store_category)
    TextView tvRetailerCategory;
    @Bind(R.id.tv_id_card)
    TextView tvIdCard;
    @Bind(R.id.tv_store_name)
    TextView tvStoreName;
    @Bind(R.id.tv_store_phone)
    TextView tvStorePhone;
    @Bind(R.id.tv_store_address)
    TextView tvStoreAddress;
    @Bind(R.id.tv_store_address_detail)
    TextView tvStoreAddressDetail;
    @Bind(R.id.iv_id_card)
    ImageView ivIdCard;
    @Bind(R.id.iv_business_license)
    ImageView ivBusinessLicense;
    @Bind(R.id.iv_service_license)
    ImageView ivServiceLicense;
    @Bind(R.id.btn_commit)
    ProgressButton btnCommit;

    @Bind(R.id.layout_preview_service_title_content)
    LinearLayout layoutServiceTitleContent;
    @Bind(R.id.layout_preview_service_pic_content)
    RelativeLayout layoutServicePicContent;

    /**
     * Supplies the view whose keyboard is hidden after the certification error dialog is
     * confirmed. It may be null, in which case nothing is hidden.
     */
    private ViewProvider viewProvider;

    /**
     * Set by showAuthentication. submit reads it directly, so it must be set before any commit
     * click.
     */
    private Authentication authentication;
    /**
     * Account service instance fetched once per dialog and used for the commit request.
     */
    private AccountApi service = AccountApi.getInstance();

    private boolean needsRefresh = true;
    /**
     * Optional; called once a commit succeeds.
     */
    private CommitSuccessListener successListener;

    public CommitPreviewDialog(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        // The no-title feature must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = getLayoutInflater().inflate(R.layout.dialog_commit_preview, null, false);
        ButterKnife.bind(this, view);
        setContentView(view);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        btnCommit.setEnabled(true);
        // throttleFirst lets only the first click in each 1000 ms window through. For example,
        // taps at 0, 400 and 1200 ms start submit at 0 and at 1200. Handling runs on the main
        // thread because submit updates views.
        RxView.clicks(btnCommit)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Sends the click tracking event before the request is started.
                        new EventTracker(getContext())
                                .setPageId("476")
                                .setEventId("2247")
                                .send();
                        submit();
                    }
                });
    }

    /**
     * Stores the data and refills every view at once. Call it before show, and again to display
     * new data in the same dialog.
     */
    public void showAuthentication(Authentication authentication) {
        needsRefresh = true;
        this.authentication = authentication;
        bindData();
    }

    private void bindData() {
        // Null data leaves the views as they were.
        if (authentication != null) {
            // Scrolls back to the top so a reused dialog does not open at its previous scroll
            // position.
            svPreview.smoothScrollTo(0, 0);
            tvUserName.setText(authentication.getName());
            tvRetailerCategory.setText(authentication.getRetailerCategoryName());
            tvIdCard.setText(authentication.getId());
            tvStoreName.setText(authentication.getStoreName());
            // The phone number is shown formatted, but submit sends the raw value.
            tvStorePhone.setText(PhoneUtils.formatPhone(authentication.getPhone()));
            tvStoreAddress.setText(authentication.getAddress());
            tvStoreAddressDetail.setText(authentication.getAddressExtra());
            ImageLoader.getInstance().displayImage(authentication.getIdPic(), ivIdCard);
            ImageLoader.getInstance().displayImage(authentication.getBusinessLicensePic(), ivBusinessLicense);

            // The service licence title and picture rows are shown only when
            // Shop.validateUploadServiceLicense accepts the category's certification requirement.
            // Otherwise both rows are set to GONE and take no space.
            boolean isVisibleServiceLicenseItem = Shop.validateUploadServiceLicense(authentication.getRetailerCertifyRequire());
            if (isVisibleServiceLicenseItem) {
                layoutServiceTitleContent.setVisibility(View.VISIBLE);
                layoutServicePicContent.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(authentication.getServiceLicensePic(), ivServiceLicense);
            } else {
                layoutServiceTitleContent.setVisibility(View.GONE);
                layoutServicePicContent.setVisibility(View.GONE);
            }
        }
    }

    @OnClick(R.id.btn_back)
    public void close() {
        if (!btnCommit.isLoading()) {
            dismiss();
        }
    }

    /**
     * Copies every field of the stored authentication into the commit call. It sends the raw phone
     * and the hash values rather than the picture addresses shown in the preview. The subscriber
     * then drives the button state and handles the outcome.
     */
    private void submit() {
        final String name = authentication.getName();
        final String id = authentication.getId();
        final String storeName = authentication.getStoreName();
        String phone = authentication.getPhone();
        String address = authentication.getAddress();
        String addressExtra = authentication.getAddressExtra();
        double latitude = authentication.getLatitude();
        double longitude = authentication.getLongitude();
        String idHash = authentication.getIdHash();
        String businessHash = authentication.getBusinessLicenseHash();
        String serviceHash = authentication.getServiceLicenseHash();
        int categoryId = authentication.getRetailerCategoryId();
        service.commitAuthentication(name, id, storeName, phone, address, addressExtra, latitude,
                longitude, idHash, businessHash, serviceHash,categoryId)
                .subscribe(new CustomSubscriber() {
                    @Override
                    public void onStart() {
                        // Loading starts when the subscription starts, which also makes close
                        // ignore back presses.
                        btnCommit.setLoading(true);
                    }

                    @Override
                    public void onNext(Object o) {
                        // The single result is treated as a String before it is handled.
                        onCommitResult((String) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Loading is cleared before any error dialog or toast is shown.
                        btnCommit.setLoading(false);
                        // Handles the error as an ErrorResponse and branches on its code. A
                        // certification error asks for confirmation and, on OK, hides the keyboard
                        // for the provider's view. A frequency-limit error shows an information
                        // dialog. Any other code shows the error message as a toast.
                        if (((ErrorResponse) e).code.equals("ERROR_CERTIFICATION")) {
                            new ConfirmDialog.Builder(getContext())
                                    .setMessage(R.string.dialog_message_identification)
                                    .setNegativeButton(R.string.text_cancel, null)
                                    .setPositiveButton(R.string.text_ok, new ConfirmDialog.ClickListener() {
                                        @Override
                                        public void onClick(ConfirmDialog dialog) {
                                            if (viewProvider != null) {
                                                KeyboardUtil.hideKeyboard(getContext(), viewProvider.getView());
                                            }
                                        }
                                    })
                                    .show();
                        } else if (((ErrorResponse) e).code.equals("FREQUENCY_OUT_IF_LIMIT")) {
                            new ConfirmDialog.Builder(getContext())
                                    .setMessage(R.string.dialog_message_authentication)
                                    .setPositiveButton(R.string.text_got_it, null)
                                    .show();
                        } else {
                            ToastUtil.show(e.getMessage());
                        }
                        // Each error branch closes the preview, including the branches that open a
                        // confirm dialog.
                        dismiss();
                    }

                    // Sends the success tracking event, closes the preview, ends loading, shows a
                    // toast, and finally notifies the listener.
                    private void onCommitResult(String result) {
                        new EventTracker(getContext())
                                .setPageId("476")
                                .setEventId("2248")
                                .send();

                        dismiss();
                        btnCommit.setLoading(false);
                        // No shop in the session selects the inactive message; otherwise the
                        // active message is shown.
                        if (AppSession.getShop() == null) {
                            ToastUtil.show(R.string.promo_auth_inactive);
                        } else {
                            ToastUtil.show(R.string.promo_auth_active);
                        }
                        dismiss();
                        // The listener runs only after the dialog has been dismissed.
                        if (successListener != null) {
                            successListener.onSuccess();
                        }
                    }
                });
    }

    /**
     * Optional; the provider is used only on the certification error path.
     */
    public void setViewProvider(ViewProvider viewProvider) {
        this.viewProvider = viewProvider;
    }

    public void setSuccessListener(CommitSuccessListener successListener) {
        this.successListener = successListener;
    }

    /**
     * Lets the host supply the view whose keyboard should be hidden.
     */
    public interface ViewProvider {
        View getView();
    }

    public interface CommitSuccessListener {
        void onSuccess();
    }
}
