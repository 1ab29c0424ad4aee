/*
 * Shows the identity step of an authentication form: owner name, ID number and one ID photo.
 * fillForm loads saved values from AppSession, saveForm writes them back, and updateSubmitState
 * enables submit only when both texts are non-empty, the ID number passes
 * PhoneUtils.isValidIdNumber and a photo hash is held. Tapping the photo area records the pending
 * view id and opens an image picker; the picked uri is shown and handed to IdUploadPresenter,
 * whose progress arrives as event-bus events and whose result arrives through the
 * AuthUploadCallback methods that set or clear idHash. submit shows a preview dialog whose success
 * posts AuthChangedEvent and closes the activity.
 */
package me.ele.shopcenter.ui.authentication.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import me.ele.shopcenter.R;
import me.ele.shopcenter.components.ActivityLayout;
import me.ele.shopcenter.event.AuthChangedEvent;
import me.ele.shopcenter.event.UploadProgressEvent;
import me.ele.shopcenter.context.AppSession;
import me.ele.shopcenter.model.Authentication;
import me.ele.shopcenter.model.UpLoad;
import me.ele.shopcenter.ui.authentication.CommitPreviewDialog;
import me.ele.shopcenter.ui.authentication.contract.upload.AuthUploadCallback;
import me.ele.shopcenter.ui.authentication.presenter.IdUploadPresenter;
import me.ele.shopcenter.ui.widget.AspectRatioRelativeLayout;
import me.ele.shopcenter.ui.widget.HorizontalProgressTextView;
import me.ele.shopcenter.ui.widget.materialedittext.MaterialEditText;
import me.ele.shopcenter.util.EventTracker;
import me.ele.shopcenter.util.PhoneUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;

@ActivityLayout(R.layout.fragment_auth_identity)
public class AuthIdentityFragment extends BaseCreateAuthFragment implements AuthUploadCallback {

    //controller of upload event
    private IdUploadPresenter uploader;

    //viewId that currently holding the pending uploading event
    private int pendingViewId;

    //uri of each uploading picture
    private Uri idPicUri;

    //hash of each uploaded picture
    private String idHash;

    /**
     * Holds the latest upload; startUpload cancels it before starting another, and
     * onUploadImageEvent ignores progress once it is cancelled.
     */
    private Subscription uploadSubscription;

    /**
     * Created on the first submit and reused on later ones.
     */
    private CommitPreviewDialog commitDialog;

    /**
     * Both are set by initView, and showImage uses them, so initView must run before fillForm or a
     * picked image reaches showImage.
     */
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;


    @Bind(R.id.tv_owner_id_pic)
    TextView tvOwnerIdPic;

    @Bind(R.id.layout_owner_id_pic)
    AspectRatioRelativeLayout layoutOwnerIdPic;

    @Bind(R.id.iv_owner_id_pic)
    ImageView ivOwnerIdPic;

    @Bind(R.id.progress_owner_id_pic)
    HorizontalProgressTextView progressOwnerIdPic;

    @Bind(R.id.et_owner_name)
    MaterialEditText etOwnerName;

    @Bind(R.id.et_owner_id)
    MaterialEditText etOwnerId;

    @Bind(R.id.tv_identity_tip)
    TextView tvIdentityTip;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter gets this fragment as its callback, so upload results come back to
        // onUploadSuccess and onUploadFailed.
        uploader = new IdUploadPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return 3;
    }

    @Override
    public void fillForm() {
        Authentication auth = AppSession.getAuthentication();
        if (auth != null) {
            etOwnerName.setText(auth.getName());
            etOwnerId.setText(auth.getId());
            // A saved photo is restored only when both its uri and its hash are present, so a
            // photo is not shown without the hash that submit needs.
            if (!TextUtils.isEmpty(auth.getIdPic()) && !TextUtils.isEmpty(auth.getIdHash())) {
                idPicUri = Uri.parse(auth.getIdPic());
                idHash = auth.getIdHash();
                showImage(ivOwnerIdPic, idPicUri);
            }
        }
        // The ID field re-checks the restored text at once, then the button state is computed from
        // the restored values.
        etOwnerId.validate();
        updateSubmitState();
    }

    @Override
    public void saveForm() {
        Authentication auth = AppSession.getAuthentication();
        // With no saved record a new one is built, so the form is stored even on first entry.
        if (auth == null) {
            auth = new Authentication();
        }

        auth.setName(etOwnerName.getText().toString().trim());
        auth.setId(etOwnerId.getText().toString().trim());
        // A null uri leaves any saved photo uri as it was, while the hash is always overwritten,
        // even with null or an empty string after a failed upload.
        if (idPicUri != null) {
            auth.setIdPic(idPicUri.toString());
        }
        auth.setIdHash(idHash);

        AppSession.saveAuthentication(auth);
    }

    @Override
    public void updateSubmitState() {
        // Example: with name and a valid ID filled but idHash empty, the last test fails and
        // submit stays off; once onUploadSuccess stores a hash, the same input enables it.
        if (TextUtils.isEmpty(etOwnerName.getText().toString().trim()) || TextUtils.isEmpty(etOwnerId.getText().toString().trim()) || !PhoneUtils.isValidIdNumber(etOwnerId.getText().toString().trim()) || TextUtils.isEmpty(idHash)) {
            setSubmitEnabled(false);
        } else {
            setSubmitEnabled(true);
        }
    }

    @Override
    public void initView() {
        initImageLoader();
    }

    @Override
    public String getSubmitText() {
        return getString(R.string.commit);
    }

    @Override
    public void submit() {
        if (getActivity() != null) {
            // Records a tracking event with fixed page and event ids before the dialog opens.
            new EventTracker(getActivity()).setPageId("476").setEventId("2246").send();

            if (commitDialog == null) {
                commitDialog = new CommitPreviewDialog(getActivity());
            }

            Authentication auth = AppSession.getAuthentication();
            // The preview shows what saveForm last stored in the session, not the live fields;
            // with no stored record the dialog is dismissed instead of shown.
            if (auth == null) {
                commitDialog.dismiss();
            } else {
                commitDialog.showAuthentication(auth);
                commitDialog.setViewProvider(() -> etOwnerName);
                // On success the change is broadcast, and the activity returns RESULT_OK with its
                // own starting intent before it finishes.
                commitDialog.setSuccessListener(() -> {
                    eventBus.post(new AuthChangedEvent());
                    getActivity().setResult(Activity.RESULT_OK, getActivity().getIntent());
                    getActivity().finish();
                });
                commitDialog.show();
            }
        }
    }


    @OnTextChanged(value = R.id.et_owner_name
            , callback = OnTextChanged.Callback.TEXT_CHANGED)
    void edAuthenticationNameChanged(CharSequence text) {
        updateSubmitState();
    }

    @OnTextChanged(value = R.id.et_owner_id
            , callback = OnTextChanged.Callback.TEXT_CHANGED)
    void edAuthenticationIdChanged(CharSequence text) {
        updateSubmitState();
    }


    @OnClick(R.id.progress_owner_id_pic)
    public void idOnclick() {
        // The id is kept because the picked image arrives later in onActivityResult, which uses it
        // to decide which view asked.
        pendingViewId = R.id.progress_owner_id_pic;
        openImageSelector();
    }


    /**
     * upload an image to server to get its hash
     *
     * @param id  id of the view holding it
     * @param uri uri of the image
     */
    private void startUpload(int id, Uri uri) {

        // Only the ID-photo view starts an upload; any other id does nothing.
        switch (id) {
            case R.id.progress_owner_id_pic:
                // Cancelling the previous upload first means only the latest pick keeps an active
                // subscription.
                unsubscribe(uploadSubscription);
                uploadSubscription = uploader.upload(context, id, uri);
                addSubscription(uploadSubscription);
                break;
        }
    }


    /**
     * Puts the progress view in text mode with a red background and error icon.
     */
    private void showUploadError(HorizontalProgressTextView progress) {
        progress.showTextOnly();
        progress.setText(getResources().getString(R.string.upload_error));
        progress.setCustomBackgroundResource(R.drawable.bg_pic_hint_red);
        progress.setLeftDrawable(R.drawable.img_error);
    }

    /**
     * Same text mode as the error state, but with a grey background, a camera icon and the given
     * message.
     */
    private void showUploadHint(HorizontalProgressTextView progress, int resId) {
        progress.showTextOnly();
        progress.setText(getResources().getString(resId));
        progress.setCustomBackgroundResource(R.drawable.bg_pic_hint_grey);
        progress.setLeftDrawable(R.drawable.img_camera);
    }


    private void initImageLoader() {

        imageLoader = ImageLoader.getInstance();
        // Images are cached in memory and on disk, so showing the same uri again, as fillForm does
        // with a saved photo, can reuse the cached copy.
        displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    private void showImage(ImageView iv, Uri uri) {
        // Loads the uri into iv with the shared options; the listener reacts only to load
        // failures.
        imageLoader.displayImage(uri.toString(), iv, displayOptions, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                if (view != null) {
                    switch (view.getId()) {
                        case R.id.progress_owner_id_pic:
                            idHash = "";
                            break;
                    }
                }
            }
        });
    }


    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadImageEvent(UploadProgressEvent event) {

        // Values of 100 or more are ignored here; the finished state is shown by onUploadSuccess
        // or onUploadFailed instead.
        if (event.getProgress() < 100) {

            switch (event.getViewId()) {
                case R.id.progress_owner_id_pic:
                    // Progress for an upload that a newer pick has cancelled is dropped, so the
                    // bar does not show an old upload's value.
                    if (!uploadSubscription.isUnsubscribed()) {
                        progressOwnerIdPic.showProgress();
                        progressOwnerIdPic.setProgress(event.getProgress());
                    }
                    break;

            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1003 with an OK result is handled; a null uri or any other code leaves
        // the form unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1003:
                    Uri uri = data.getData();
                    if (uri == null) {
                        break;
                    }
                    switch (pendingViewId) {
                        case R.id.progress_owner_id_pic:
                            // The picked image is shown before its upload ends, while idHash still
                            // holds the previous hash until a callback replaces or clears it.
                            idPicUri = uri;
                            showImage(ivOwnerIdPic, idPicUri);
                            startUpload(pendingViewId, uri);
                            break;
                    }
                    break;
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // Keeps the typed input in AppSession when the user leaves with back, then returns false.
        saveForm();
        return false;
    }

    @Override
    public void onUploadFailed(int id, Throwable e) {
        switch (id) {
            case R.id.progress_owner_id_pic:
                // Clearing the hash makes updateSubmitState turn submit off until a later upload
                // succeeds.
                idHash = "";
                showUploadError(progressOwnerIdPic);
                updateSubmitState();
                break;
        }

    }

    @Override
    public void onUploadSuccess(int id, UpLoad upLoad) {
        switch (id) {
            case R.id.progress_owner_id_pic:
                // The hash returned by the upload is the value updateSubmitState requires, so
                // valid name and ID fields now enable submit.
                idHash = upLoad.getPicHash();
                showUploadHint(progressOwnerIdPic, R.string.re_authentication_id_picture_hint);
                updateSubmitState();
                break;
        }
    }
}
