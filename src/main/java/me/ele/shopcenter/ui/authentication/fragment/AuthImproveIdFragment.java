/*
 * Drives the identity step of an authentication form: the owner's name, ID number and an ID photo.
 * fillForm restores values from the Authentication kept in AppSession, every edit re-runs
 * updateSubmitState, and saveForm, which onBackPressed calls, writes the fields back to the
 * session. Tapping the photo area records the slot in pendingPicTarget and opens
 * SelectImageActivity with request code 1003. The returned image is shown and uploaded through
 * IdUploadPresenter, progress arrives as UploadProgressEvent, and the upload result sets or clears
 * idHash. submit hands the session's Authentication to IdAuthPresenter.
 */
package me.ele.shopcenter.ui.authentication.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import me.ele.shopcenter.R;
import me.ele.shopcenter.components.ActivityLayout;
import me.ele.shopcenter.context.AppSession;
import me.ele.shopcenter.event.UploadProgressEvent;
import me.ele.shopcenter.model.Authentication;
import me.ele.shopcenter.model.UpLoad;
import me.ele.shopcenter.ui.authentication.SelectImageActivity;
import me.ele.shopcenter.ui.authentication.contract.commit.AuthViewCallback;
import me.ele.shopcenter.ui.authentication.contract.upload.AuthUploadCallback;
import me.ele.shopcenter.ui.authentication.presenter.IdAuthPresenter;
import me.ele.shopcenter.ui.authentication.presenter.IdUploadPresenter;
import me.ele.shopcenter.ui.widget.HorizontalProgressTextView;
import me.ele.shopcenter.ui.widget.materialedittext.MaterialEditText;
import me.ele.shopcenter.util.PhoneUtils;
import me.ele.shopcenter.util.ToastUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;

@ActivityLayout(value = R.layout.fragment_auth_improve_id)
public class AuthImproveIdFragment extends BaseFragment implements AuthViewCallback,AuthUploadCallback {

    // view id of the picture slot waiting for a result from SelectImageActivity
    private int pendingPicTarget;

    @Bind(R.id.iv_owner_id_pic)
    ImageView ivOwnerIdPic;
    @Bind(R.id.progress_owner_id_pic)
    HorizontalProgressTextView progressOwnerIdPic;
    @Bind(R.id.et_owner_name)
    MaterialEditText etOwnerName;
    @Bind(R.id.et_owner_id)
    MaterialEditText etOwnerId;

    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    /**
     * idPicUri is where the photo is shown from; idHash comes from a successful upload or the
     * session, and it is the only photo value that gates submission.
     */
    private Uri idPicUri;
    private String idHash;

    private IdAuthPresenter idPresenter;
    private IdUploadPresenter uploadPresenter;

    /**
     * Each subscription is replaced, not stacked: the old one is unsubscribed before a new request
     * starts.
     */
    private Subscription saveSubscription;
    private Subscription uploadSubscription;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        idPresenter = new IdAuthPresenter(this);
        uploadPresenter = new IdUploadPresenter(this);
    }

    @Override
    public void fillForm() {
        Authentication a = AppSession.getAuthentication();

        if(a != null) {
            etOwnerName.setText(a.getName());
            etOwnerId.setText(a.getId());

            // The photo is restored only when both its URI and hash are present, so a half-saved
            // photo leaves idHash unset and submit disabled.
            if(!TextUtils.isEmpty(a.getIdPic()) && !TextUtils.isEmpty(a.getIdHash())) {
                idPicUri = Uri.parse(a.getIdPic());
                idHash = a.getIdHash();
                showIdPic(ivOwnerIdPic, idPicUri);
            }
        }

        etOwnerId.refreshState();

        updateSubmitState();
    }

    @Override
    public void saveForm() {
        Authentication a = AppSession.getAuthentication();

        // With no session record yet a new one is created, so the first save still keeps whatever
        // was typed.
        if(a == null) {
            a = new Authentication();
        }

        a.setName(etOwnerName.getText().toString().trim());
        a.setId(etOwnerId.getText().toString().trim());

        // A null idPicUri keeps any photo URI already stored, while idHash below is written every
        // time, even when null or empty.
        if(idPicUri != null) {
            a.setIdPic(idPicUri.toString());
        }

        a.setIdHash(idHash);

        AppSession.saveAuthentication(a);
    }

    @Override
    public void updateSubmitState() {
        // Submit needs a non-blank name, a non-blank ID that PhoneUtils accepts, and a non-empty
        // idHash; for example, a name of three spaces trims to empty and disables submit whatever
        // the other fields hold.
        if(TextUtils.isEmpty(etOwnerName.getText().toString().trim()) || TextUtils.isEmpty(etOwnerId.getText().toString().trim())
                || !PhoneUtils.isValidIdNumber(etOwnerId.getText().toString().trim()) ||
                TextUtils.isEmpty(idHash)) {
            setSubmitEnabled(false);
        } else {
            setSubmitEnabled(true);
        }
    }

    @Override
    public void initView() {
        initImageLoader();
        getActivity().setTitle(R.string.auth_title_id);
    }

    @Override
    public String getSubmitText() {
        return getString(R.string.commit);
    }

    @Override
    public void submit() {
        // This commits the Authentication stored in AppSession, not the text fields, so edits are
        // included only once saveForm has copied them into the session; with no session record
        // nothing is sent.
        if(getActivity() != null) {
            Authentication a = AppSession.getAuthentication();

            if(a != null) {
                unsubscribe(saveSubscription);
                saveSubscription = idPresenter.commitAuthentication(a);
                addSubscription(saveSubscription);
            }
        }
    }

    @OnTextChanged(R.id.et_owner_name)
    void edAuthenticationNameChanged(CharSequence s) {
        updateSubmitState();
    }

    @OnTextChanged(R.id.et_owner_id)
    void edAuthenticationIdChanged(CharSequence s) {
        updateSubmitState();
    }

    @OnClick(R.id.progress_owner_id_pic)
    public void idOnclick() {
        // Remembering the slot lets onActivityResult route the returned image; 1003 is the request
        // code matched there.
        pendingPicTarget = R.id.progress_owner_id_pic;
        Intent intent = new Intent(getActivity(), SelectImageActivity.class);
        startActivityForResult(intent, 1003);
    }
    
    private void uploadPic(int picId, Uri picUri) {
        switch (picId) {
            case R.id.progress_owner_id_pic:
                // Any upload still running for this slot is cancelled first, so only the newest
                // picture's upload delivers a result.
                unsubscribe(uploadSubscription);
                uploadSubscription = uploadPresenter.upload(context, picId, picUri);
                addSubscription(uploadSubscription);
                break;
        }
    }

    /**
     * Switches the slot to a red error state in text-only mode.
     */
    private void showUploadError(HorizontalProgressTextView progress) {
        progress.showTextOnly();
        progress.setText(getResources().getString(R.string.upload_error));
        progress.setCustomBackgroundResource(R.drawable.bg_pic_hint_red);
        progress.setLeftDrawable(R.drawable.img_error);
    }

    /**
     * Switches the slot back to a grey hint with a camera icon.
     */
    private void showPicHint(HorizontalProgressTextView progress, int resId) {
        progress.showTextOnly();
        progress.setText(getResources().getString(resId));
        progress.setCustomBackgroundResource(R.drawable.bg_pic_hint_grey);
        progress.setLeftDrawable(R.drawable.img_camera);
    }

    private void initImageLoader() {
        imageLoader = ImageLoader.getInstance();
        // Images are cached in memory and on disk, so showing the same URI again avoids a reload.
        displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    private void showIdPic(ImageView idPic, Uri imageUri) {
        // Loads asynchronously into the given view; the listener reacts only to failures.
        imageLoader.displayImage(imageUri.toString(), idPic, displayOptions, new SimpleImageLoadingListener() {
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadImageEvent(UploadProgressEvent event) {
        
        // Only progress below 100 is drawn, since completion is handled by onUploadSuccess; events
        // are ignored once the upload subscription is cancelled, for example after a newer picture
        // was chosen.
        if(event.getProgress() < 100) {
            switch (event.getViewId()) {
                case R.id.progress_owner_id_pic:
                    if(!uploadSubscription.isUnsubscribed()) {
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

        // A cancelled selection or an empty returned URI leaves the current photo and idHash
        // unchanged.
        if(resultCode == Activity.RESULT_OK) {
            switch (requestCode) {

                case 1003:
                    Uri imageUri = data.getData();
                    if (imageUri == null) {
                        break;
                    }
                    switch (pendingPicTarget) {
                        case R.id.progress_owner_id_pic:
                            // The new photo is shown at once while its upload runs; idHash keeps
                            // its old value until onUploadSuccess or onUploadFailed replaces it.
                            idPicUri = imageUri;
                            showIdPic(ivOwnerIdPic, idPicUri);
                            uploadPic(pendingPicTarget, imageUri);
                            break;
                    }
                    break;
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // Leaving the screen saves the form into the session.
        saveForm();
        return false;
    }

    @Override
    public void showLoading() {
        loadingDialog.show(getFragmentManager());
    }

    @Override
    public void hideLoading() {
        loadingDialog.dismiss();
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public void onAuthInactive() {
        ToastUtil.show(getString(R.string.promo_auth_inactive));
        // An inactive authentication shows a message and closes the hosting activity.
        getActivity().finish();
    }

    @Override
    public void onUploadFailed(int viewId, Throwable e) {
        switch (viewId) {
            case R.id.progress_owner_id_pic:
                // Clearing idHash disables submit even if an earlier upload had succeeded.
                idHash = "";
                showUploadError(progressOwnerIdPic);
                updateSubmitState();
                break;
        }
    }

    @Override
    public void onUploadSuccess(int viewId, UpLoad result) {
        switch (viewId) {
            case R.id.progress_owner_id_pic:
                // The returned hash is what submit requires, and the slot then goes back to
                // showing a hint instead of progress.
                idHash = result.getPicHash();
                showPicHint(progressOwnerIdPic, R.string.re_authentication_id_picture_hint);
                updateSubmitState();
                break;
        }
    }
}
