/*
 * Runs a camera screen that takes a picture or picks one from the gallery, and gives the host
 * activity either a saved image path or recognized OCR data. A shutter tap runs takePhoto. The
 * picture bytes pass through createImageSaver on the I/O scheduler and then, unless onlyCamera is
 * set, through recognizeOcr; the main-thread subscriber then sets the host activity's result and
 * finishes it. A gallery pick goes through pickImageFromAlbum, openGalleryPicker and
 * onActivityResult to handlePickedImage, which opens PreviewOcrPhotoActivity and relays its answer
 * back in onActivityResult. These paths share the photoTaking flag and the clickable state of the
 * buttons, which onResume and onActivityResult reset.
 */
package app.sendorder;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import jalvavel.BitmapDecoder;
import jalvavel.FeatureFlags;

import butterknife.ButterKnife;

import com.socks.library.KLog;

import app.lifecycle2.BaseActivity2;
import app.lifecycle2.BaseFragment;

import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;

import app.util11.FileUtils2;

import app.image.ImageUtil;
import app.image.ImageUtil3;

import app.http.HttpCallBack;

import app.orderapi.OrderApi;

import mainthread.MainSchedulers;
import app.rx.support.RxSchedulers;

import app.toast.ToastHelper;

import app.util10.JsonUtils2;

import session.UserSession;

import java.io.File;
import java.io.Serializable;
import java.util.List;

import me.ele.shopcenter.base.utils.CommonUtils;
import me.ele.shopcenter.base.utils.ExtraKeys;
import me.ele.shopcenter.base.utils.PermissionHelper;
import me.ele.shopcenter.sendorder.activity.PreviewOcrPhotoActivity;
import me.ele.shopcenter.sendorder.model.OcrInfoModel;
import me.ele.shopcenter.sendorder.view.CameraSurfaceView;
import me.ele.shopcenter.sendorder.view.OcrMaskView;
import me.ele.shopcenter.sendorderservice.model.ShopListInMapModel;
import me.ele.util.PermissionUtil;

import permission.PermissionInfoHelper;
import permission.PermissionRequests;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;

import tracking.UtTracker;

public class OcrCameraFragment extends BaseFragment implements View.OnClickListener {

    public static int defaultResultCode = 2024;
    /**
     * Result code set on the host activity when its intent carries an OcrInfoModel under
     * "ocr_data", both from the camera path and when relaying the preview screen's OCR result.
     */
    public static int resultCodeOcrData = 1345;
    /**
     * Result code set on the host activity when its intent carries an image path: "imagePath" from
     * the camera path, or the preview screen's extras as received.
     */
    public static int resultCodeImagePath = 1346;

    /**
     * Sender and receiver models read from the launching intent in initData and forwarded to
     * PreviewOcrPhotoActivity; either stays null when its extra is absent.
     */
    private ShopListInMapModel shopModel;
    private ShopListInMapModel targetShopModel;
    private RelativeLayout takePhotoLayout;
    private RelativeLayout closeLayout;
    private RelativeLayout explainLayout1;
    private RelativeLayout explainLayout2;
    private RelativeLayout explainLayout3;
    private RelativeLayout albumLayout;
    private TextView explainView;
    private TextView photoHintText;

    /**
     * Mirrors the torch state reported by the camera view's light listener.
     */
    private boolean lightOn;
    private Button explainButton1;

    private Button explainButton2;

    private Button explainButton3;

    private ImageView takePhotoButton;
    private ImageView albumButton;
    private ImageView closeButton;
    private LinearLayout bottomLayout;
    private TextView shopAddressHintText;

    private final String tag = "CameraFragment";
    private OcrMaskView maskView;
    /**
     * Current capture pipeline from takePhoto; each new picture unsubscribes the previous one, and
     * onDestroyView unsubscribes it.
     */
    private Subscription subscription;
    private ImageView backButton;
    private CameraSurfaceView cameraView;
    /**
     * Read from the launching intent's "onlyCamera" extra; when true a photo is only saved and its
     * path returned, with no OCR upload, and the flag is also passed on to the preview screen.
     */
    private boolean onlyCamera;
    /**
     * Cleared in onDestroy, so nothing queued on it can run after the fragment is destroyed.
     */
    private Handler handler2 = new Handler();
    private long delayMillis = 5 * 1000;
    /**
     * Set when a capture starts so repeated shutter taps are ignored; cleared by onResume and
     * onActivityResult, not when the pipeline ends, because both outcomes finish the host activity
     * while it is still attached.
     */
    private boolean photoTaking = false;
    private boolean userVisible;
    /**
     * Copied from the launching intent's "ocr_re_data" extra when present; otherwise it stays an
     * empty string.
     */
    String ocrReData = "";

    /**
     * Opens the gallery picker, first asking for WRITE_EXTERNAL_STORAGE on Android 6.0 and above
     * when storage permission is missing; returns at once if the fragment is detached.
     */
    private void pickImageFromAlbum() {
        FragmentActivity activity = getActivity();
        if (null == activity) {
            return;
        }

        if (PermissionUtil.isAboveAndroid60() && !PermissionHelper.hasStoragePermission(activity)) {
            PermissionRequests.with(activity)
                    .setPermissionInfo(PermissionInfoHelper.getPermissionInfo(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                    .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .setListener(new PermissionRequests.CombinedListener() {
                        @Override
                        public void onGranted() {
                            openGalleryPicker();
                        }

                        // A plain denial leaves the screen unchanged; the buttons are still
                        // clickable because openGalleryPicker has not run.
                        @Override
                        public void onDenied(@NonNull List<String> permissionList) {

                        }

                        @Override
                        public void onForeverDenied(@NonNull List<String> permissionList) {
                            // After a permanent denial the dialog cannot be shown again, so the
                            // request goes through PermissionHelper.requestStoragePermission
                            // instead.
                            PermissionHelper.requestStoragePermission(getContext(), PermissionHelper.STORAGE_PERMISSIONS);
                        }
                    }).then().start();
        } else {
            // Below Android 6.0, or with the permission already held, the picker opens directly.
            openGalleryPicker();
        }
    }

    /**
     * Marks the light as closed on the camera view and switches the flash off; does nothing before
     * initViews has found the view.
     */
    private void turnOffLight() {
        if (cameraView != null) {
            cameraView.setCloseLight(true);
            cameraView.turnOffFlash();
        }
    }

    /**
     * Resolves the picked image's URI to a file path on the I/O scheduler, then opens
     * PreviewOcrPhotoActivity with it under request code 1105, so its answer comes back to
     * onActivityResult. An intent with no URI does nothing, and an error while resolving the path
     * reaches the empty onError, so the screen stays as it was.
     */
    private void handlePickedImage(Intent data) {

        final Uri imageUri = data.getData();
        if (imageUri != null) {
            // A local variable, not the field, so it neither cancels nor replaces a camera capture
            // pipeline.
            Subscription subscription = Observable.just(imageUri)
                    .subscribeOn(RxSchedulers.getIoScheduler())
                    .flatMap(new Func1<Uri, Observable<String>>() {
                        @Override
                        public Observable<String> call(Uri uri) {
                            final String imagePath;
                            // From Android 10 (Q) the URI goes through FileUtils2.getPrivatePath;
                            // older versions look up the real path through ImageUtil.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                imagePath = FileUtils2.getPrivatePath(uri);
                            } else {
                                imagePath = getPathFromUri(getActivity(), imageUri);
                            }
                            return Observable.just(imagePath);
                        }
                    })
                    .observeOn(MainSchedulers.mainThread())
                    .subscribe(new Subscriber<String>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(String imagePath) {
                            // The preview gets the path, the "album" source marker, both shop
                            // models, fromListKey false and the onlyCamera flag.
                            Intent intent = new Intent(getActivity(), PreviewOcrPhotoActivity.class);
                            intent.putExtra("photo_path", imagePath);
                            intent.putExtra("photo_type", "album");
                            intent.putExtra(ExtraKeys.sendModelKey, shopModel);
                            intent.putExtra(ExtraKeys.receiveModelKey, targetShopModel);
                            intent.putExtra(ExtraKeys.fromListKey, false);
                            intent.putExtra("onlyCamera", onlyCamera);
                            startActivityForResult(intent, 1105);
                        }
                    });
            // Registered with the host only when it is a BaseActivity2; otherwise nothing here
            // keeps a reference to the subscription.
            FragmentActivity fragmentActivity = getActivity();
            if (fragmentActivity instanceof BaseActivity2) {
                ((BaseActivity2) fragmentActivity).addSubscription(subscription);
            }

        }
    }

    /**
     * Ends the explain walkthrough: re-enables the three buttons that showProcessingState disabled
     * and hides every overlay.
     */
    private void hideExplainLayouts() {
        closeButton.setEnabled(true);
        takePhotoButton.setEnabled(true);
        albumButton.setEnabled(true);
        explainLayout1.setVisibility(View.GONE);
        explainLayout2.setVisibility(View.GONE);
        explainLayout3.setVisibility(View.GONE);
    }

    /**
     * Must run after initViews, since its branches use the views found there; reads the launch
     * intent's extras and decides whether to start the explain walkthrough.
     */
    private void initData() {
        photoHintText.setText(getString(StringIds.sor_hint_take_photo));
        if (hasPendingOcrData()) {
            showShopAddress();
        }
        if (getActivity().getIntent().getStringExtra("ocr_re_data") != null) {
            ocrReData = getActivity().getIntent().getStringExtra("ocr_re_data");
        }
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            onlyCamera = intent.getBooleanExtra("onlyCamera", false);
        }
        // The camera-first flag is cleared as it is used, so a later launch that reads it takes
        // the hideExplainLayouts branch unless something sets it again.
        if (FeatureFlags.isCameraFirst()) {
            FeatureFlags.setCameraFirst(false);
            showProcessingState();
        } else {
            hideExplainLayouts();
        }
        // The casts assume these extras hold ShopListInMapModel; any other Serializable type would
        // throw ClassCastException here.
        Serializable shopModelSerializable = getActivity().getIntent().getSerializableExtra(ExtraKeys.sendModelKey);
        if (shopModelSerializable != null) {
            shopModel = (ShopListInMapModel) shopModelSerializable;
        }
        Serializable targetShopModelSerializable = getActivity().getIntent().getSerializableExtra(ExtraKeys.receiveModelKey);
        if (targetShopModelSerializable != null) {
            targetShopModel = (ShopListInMapModel) targetShopModelSerializable;
        }
        // Each time the view is created, the flash is switched off.
        turnOffLight();
    }

    /**
     * Finds every view and routes all their clicks to onClick. The overlays, the mask, the bottom
     * bar and the hint also get listeners, which makes them clickable, so taps on them are used up
     * there instead of reaching the views beneath.
     */
    private void initViews(View view) {
        cameraView = view.findViewById(ViewIds.camera_view);
        // The listener only copies the reported torch state into lightOn.
        cameraView.setLightChangeListener(new CameraSurfaceView.LightChangeListener() {
            @Override
            public void onTorchChanged(boolean isOn) {
                if (isOn) {
                    lightOn = true;
                } else {
                    lightOn = false;
                }
            }
        });
        // The preview is stopped here and started later by onResume or setUserVisibleHint.
        cameraView.stopCamera();
        closeButton = view.findViewById(ViewIds.iv_close);
        explainView = view.findViewById(ViewIds.iv_explain);
        explainView.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        takePhotoButton = view.findViewById(ViewIds.iv_take_photo);
        takePhotoButton.setOnClickListener(this);
        albumButton = view.findViewById(ViewIds.iv_album);
        albumButton.setOnClickListener(this);
        bottomLayout = view.findViewById(ViewIds.rl_bottom);
        maskView = view.findViewById(ViewIds.mask);
        photoHintText = view.findViewById(ViewIds.tv_photo_hint);
        bottomLayout.setOnClickListener(this);
        cameraView.setOnClickListener(this);
        maskView.setOnClickListener(this);
        photoHintText.setOnClickListener(this);
        explainButton1 = view.findViewById(ViewIds.bt_explain_1);
        explainButton1.setOnClickListener(this);
        explainLayout1 = view.findViewById(ViewIds.rl_explain_1);
        explainButton2 = view.findViewById(ViewIds.bt_explain_2);
        explainButton2.setOnClickListener(this);
        explainLayout2 = view.findViewById(ViewIds.rl_explain_2);
        explainButton3 = view.findViewById(ViewIds.bt_explain_3);
        explainButton3.setOnClickListener(this);
        explainLayout3 = view.findViewById(ViewIds.rl_explain_3);
        explainLayout1.setOnClickListener(this);
        explainLayout2.setOnClickListener(this);
        explainLayout3.setOnClickListener(this);
        closeLayout = view.findViewById(ViewIds.rl_close);
        closeLayout.setOnClickListener(this);
        takePhotoLayout = view.findViewById(ViewIds.rl_take_photo);
        takePhotoLayout.setOnClickListener(this);
        albumLayout = view.findViewById(ViewIds.rl_album);
        albumLayout.setOnClickListener(this);
        backButton = view.findViewById(ViewIds.iv_back);
        backButton.setOnClickListener(this);
        shopAddressHintText = view.findViewById(ViewIds.tv_shop_address_hint);
    }

    /**
     * Appends the session address to the send-address label; with an empty or null address the
     * text stays unchanged.
     */
    private void showShopAddress() {
        if (!TextUtils.isEmpty(UserSession.getInstance().getAddress())) {
            shopAddressHintText.setText(getString(StringIds.send_address) + UserSession.getInstance().getAddress());
        }
    }

    /**
     * First walkthrough step: shows overlay 1 and disables close, shutter and album until the last
     * step calls hideExplainLayouts. onResume changes only clickable state, not enabled state, so
     * it does not undo this.
     */
    private void showProcessingState() {
        closeButton.setEnabled(false);
        takePhotoButton.setEnabled(false);
        albumButton.setEnabled(false);
        explainLayout1.setVisibility(View.VISIBLE);
        explainLayout2.setVisibility(View.GONE);
        explainLayout3.setVisibility(View.GONE);
    }

    /**
     * Moves from overlay 1 to overlay 2; triggered by bt_explain_1.
     */
    private void showExplainOne() {
        explainLayout1.setVisibility(View.GONE);
        explainLayout2.setVisibility(View.VISIBLE);
        explainLayout3.setVisibility(View.GONE);
    }

    /**
     * Moves from overlay 2 to overlay 3; triggered by bt_explain_2, after which bt_explain_3 ends
     * the walkthrough.
     */
    private void showExplainTwo() {
        explainLayout1.setVisibility(View.GONE);
        explainLayout2.setVisibility(View.GONE);
        explainLayout3.setVisibility(View.VISIBLE);
    }

    /**
     * Captures one picture. The guard, the disabled camera view and the non-clickable buttons keep
     * a second tap from starting another capture while the first is still running.
     */
    private void takePhoto() {
        if (photoTaking) {
            return;
        }
        cameraView.setEnabled(false);
        cameraView.setClickable(false);
        albumButton.setClickable(false);
        takePhotoButton.setClickable(false);
        closeButton.setClickable(false);
        photoTaking = true;
        // createImageSaver turns the callback's bytes into a file. subscribeOn moves that step,
        // and the OCR upload when there is one, onto the I/O scheduler, and results come back on
        // the main thread.
        cameraView.takePhoto(new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] bytes, Camera camera) {
                // Drops any earlier pipeline so that only one result can reach the host activity.
                if (subscription != null) {
                    subscription.unsubscribe();
                }
                // Example: launched with onlyCamera true, a shot ends with the host's result set
                // to resultCodeImagePath and "imagePath" holding the saved file. With false, the
                // file is uploaded first and the result is resultCodeOcrData with the OcrInfoModel
                // under "ocr_data".
                if (onlyCamera) {
                    subscription = Observable.just(bytes)
                            .flatMap(createImageSaver(bytes, camera))
                            .subscribeOn(RxSchedulers.getIoScheduler())
                            .observeOn(MainSchedulers.mainThread())
                            .subscribe(new Subscriber<File>() {
                                @Override
                                public void onStart() {
                                    super.onStart();
                                    // The progress dialog appears when the subscriber starts,
                                    // before any work, and is dismissed in both onNext and
                                    // onError.
                                    getDelegate().showDialog();
                                }

                                @Override
                                public void onNext(File file) {
                                    getDelegate().dismissDialog();

                                    Activity activity = getActivity();
                                    // If the fragment was detached in the meantime, the result is
                                    // dropped and nothing is finished.
                                    if (null == activity) {
                                        KLog.d("LpdCameraActivity", "ocr onSuccess activity is empty");
                                        return;
                                    }
                                    KLog.d("LpdCameraActivity", "onSuccess imagePath:" + file);
                                    Intent intent = new Intent();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("imagePath", file.getAbsolutePath());
                                    intent.putExtras(bundle);
                                    activity.setResult(resultCodeImagePath, intent);
                                    activity.finish();
                                }

                                @Override
                                public void onCompleted() {
                                }

                                @Override
                                public void onError(Throwable e) {
                                    KLog.d("LpdCameraActivity", "ocr onFailure:" + e.toString());
                                    KLog.d("Camera_Tag", "LpdCamera --> saveImageAfterTakePhoto, Error: " + e.getMessage());
                                    getDelegate().dismissDialog();
                                    Activity activity = getActivity();
                                    if (null == activity) {
                                        KLog.d("LpdCameraActivity", "onFailure error: activity is empty");
                                        return;
                                    }
                                    // A failed save reaches here; a short toast is shown and the
                                    // host finishes without this code setting a result.
                                    ToastHelper.showShort("小票识别失败，请重试");
                                    activity.finish();
                                }
                            });
                } else {
                    subscription = Observable.just(bytes)
                            .flatMap(createImageSaver(bytes, camera))
                            .flatMap(new Func1<File, Observable<OcrInfoModel>>() {
                                @Override
                                public Observable<OcrInfoModel> call(File file) {
                                    // Runs only after the file is saved; an error from
                                    // createImageSaver skips the upload and goes straight to
                                    // onError.
                                    return recognizeOcr(file);
                                }
                            })
                            .subscribeOn(RxSchedulers.getIoScheduler())
                            .observeOn(MainSchedulers.mainThread())
                            .subscribe(new Subscriber<OcrInfoModel>() {
                                @Override
                                public void onStart() {
                                    super.onStart();
                                    getDelegate().showDialog();
                                }

                                @Override
                                public void onNext(OcrInfoModel ocrInfoModel) {
                                    getDelegate().dismissDialog();
                                    Activity activity = getActivity();
                                    if (null == activity) {
                                        KLog.d("LpdCameraActivity", "ocr onSuccess activity is empty");
                                        return;
                                    }
                                    KLog.d("LpdCameraActivity", "onSuccess imagePath:" + ocrInfoModel);
                                    Intent intent = new Intent();
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("ocr_data", ocrInfoModel);
                                    intent.putExtras(bundle);
                                    activity.setResult(resultCodeOcrData, intent);
                                    activity.finish();
                                }

                                @Override
                                public void onCompleted() {
                                }

                                @Override
                                public void onError(Throwable e) {
                                    KLog.d("LpdCameraActivity", "ocr onFailure:" + e.toString());
                                    KLog.d("Camera_Tag", "LpdCamera --> saveImageAfterTakePhoto, Error: " + e.getMessage());
                                    getDelegate().dismissDialog();
                                    Activity activity = getActivity();
                                    if (null == activity) {
                                        KLog.d("LpdCameraActivity", "onFailure error: activity is empty");
                                        return;
                                    }
                                    // A failed save, a failed upload and a null model all end here
                                    // with a toast, and the host finishes without this code
                                    // setting a result.
                                    ToastHelper.showShort("小票识别失败，请重试");
                                    activity.finish();
                                }
                            });
                }


            }
        });
    }

    /**
     * Every returning request first re-enables the buttons and clears photoTaking, undoing the
     * state set by openGalleryPicker and takePhoto.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        albumButton.setClickable(true);
        takePhotoButton.setClickable(true);
        closeButton.setClickable(true);
        photoTaking = false;
        // RESULT_OK from the preview screen: with "ocr_result" true, the preview's intent is
        // passed on as the host's result only if its "ocr_data" JSON parses to an OcrInfoModel;
        // with false it is passed on as it is. This branch sets the result but does not finish the
        // host.
        if (requestCode == 1105 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                boolean result = data.getBooleanExtra("ocr_result", false);
                if (result) {
                    String dataJson = data.getStringExtra("ocr_data");
                    OcrInfoModel ocrInfoModel = JsonUtils2.fromJson(dataJson, OcrInfoModel.class);
                    Activity activity = getActivity();
                    if (ocrInfoModel != null) {
                        activity.setResult(Activity.RESULT_OK, data);
                    }
                } else {
                    Activity activity = getActivity();
                    activity.setResult(Activity.RESULT_OK, data);
                }
            }
        } else if (requestCode == 1106 && resultCode == Activity.RESULT_OK) {
            try {
                handlePickedImage(data);
            } catch (Throwable e) {
                Log.e(tag, "onActivityResult", e);
            }
        } else if (requestCode == 1105 && resultCode == PreviewOcrPhotoActivity.RESULT_OCR_DATA) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (null != bundle) {
                    Activity activity = getActivity();
                    if (null == activity) {
                        KLog.d("LpdCameraActivity", "pic upload ocr onSuccess activity is empty");
                        return;
                    }
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    activity.setResult(resultCodeOcrData, intent);
                    activity.finish();
                }
            }

        } else if (requestCode == 1105 && resultCode == PreviewOcrPhotoActivity.RESULT_IMAGE_PATH) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (null != bundle) {
                    Activity activity = getActivity();
                    if (null == activity) {
                        KLog.d("LpdCameraActivity", "pic ocr onSuccess activity is empty");
                        return;
                    }
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    activity.setResult(resultCodeImagePath, intent);
                    activity.finish();
                }
            }
        }
    }

    /**
     * Dispatches taps by view id; for close, shutter and album, the image and its surrounding
     * layout map to the same action.
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == ViewIds.rl_close || viewId == ViewIds.iv_close) {
            UtTracker.trackPageEvent("ocr_page", "ocr_page_cancel");
            // Close and back both finish the host without setting a result here.
            getActivity().finish();
        } else if (viewId == ViewIds.iv_take_photo || viewId == ViewIds.rl_take_photo) {
            UtTracker.trackPageEvent("ocr_page", "ocr_page_shot");
            takePhoto();
        } else if (viewId == ViewIds.rl_album || viewId == ViewIds.iv_album) {
            UtTracker.trackPageEvent("ocr_page", "ocr_page_album");
            pickImageFromAlbum();
        } else if (viewId == ViewIds.camera_view) {
            // Tapping the preview asks the camera to focus.
            cameraView.autoFocus();
        } else if (viewId == ViewIds.rl_bottom || viewId == ViewIds.mask || viewId == ViewIds.tv_photo_hint) {
            // Clicks on these views are ignored.
        } else if (viewId == ViewIds.bt_explain_1) {
            showExplainOne();
        } else if (viewId == ViewIds.bt_explain_2) {
            showExplainTwo();
        } else if (viewId == ViewIds.bt_explain_3) {
            hideExplainLayouts();
        } else if (viewId == ViewIds.iv_explain) {
            // The explain icon opens the session's OCR help dialog, which is separate from the
            // overlay walkthrough.
            showHelpDialog();
        } else if (viewId == ViewIds.rl_explain_1) {
            // Clicks on the explain overlays are ignored.
        } else if (viewId == ViewIds.rl_explain_2) {
        } else if (viewId == ViewIds.rl_explain_3) {
        } else if (viewId == ViewIds.iv_back) {
            UtTracker.trackPageEvent("ocr_page", "ocr_page_back");
            getActivity().finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initViews must run before initData, which reads and changes the views it finds.
        View view = inflater.inflate(LayoutIds.sor_activity_camera, container, false);
        ButterKnife.bind(this, view);
        initViews(view);
        initData();
        return view;
    }

    @Override
    public void onDestroy() {
        // Passing null removes every pending callback and message on this handler.
        handler2.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Cancels any capture still running so its result callbacks stop, and unregisters the
        // camera view's sensor.
        if (null != subscription) {
            subscription.unsubscribe();
        }
        if (cameraView != null) {
            cameraView.unregisterSensor();
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        // On each return, for example after the gallery or preview screen closes, capture is
        // re-enabled and the preview reopens.
        UtTracker.pageAppear(activity);
        UtTracker.setPageName(activity, "ocr_page");
        cameraView.setEnabled(true);
        cameraView.setClickable(true);
        albumButton.setClickable(true);
        takePhotoButton.setClickable(true);
        closeButton.setClickable(true);
        photoTaking = false;
        startCameraPreview();
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        UtTracker.pageDisappear(activity);
    }

    /**
     * Makes the buttons non-clickable while the system picker is open; onActivityResult turns them
     * back on. Request code 1106 sends the pick to handlePickedImage.
     */
    public void openGalleryPicker() {
        albumButton.setClickable(false);
        takePhotoButton.setClickable(false);
        closeButton.setClickable(false);
        Intent photoPickerIntent = new Intent(Intent.ACTION_GET_CONTENT);
        photoPickerIntent.setType("image/*");
        startActivityForResult(photoPickerIntent, 1106);
    }

    /**
     * Starts or stops the preview as the fragment's visibility hint changes, so the camera runs
     * only while the fragment is marked visible.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        if (isVisibleToUser) {
            startCameraPreview();
        } else {
            stopCameraPreview();
        }
    }

    /**
     * The null check is needed because setUserVisibleHint can arrive before onCreateView has set
     * cameraView.
     */
    public void startCameraPreview() {
        if (cameraView != null) {
            cameraView.openCameraPreview(getActivity());
        }
    }

    public void stopCameraPreview() {
        if (cameraView != null) {
            cameraView.stopCamera();
        }
    }

    /**
     * Wraps the callback-based OrderApi.createOrderByOcr upload in an Observable that emits one
     * OcrInfoModel and completes. A null model becomes an error, and handleError uses the server
     * message as the error text, so both end in the subscriber's onError. The request is sent when
     * the Observable is subscribed, which in takePhoto happens on the I/O scheduler.
     */
    private Observable<OcrInfoModel> recognizeOcr(final File file) {
        return Observable.create(new Observable.OnSubscribe<OcrInfoModel>() {
            @Override
            public void call(final Subscriber<? super OcrInfoModel> subscriber) {
                OrderApi.createOrderByOcr(file, UserSession.getInstance().getShopId(), new HttpCallBack<OcrInfoModel>() {
                    @Override
                    public void onSuccess(OcrInfoModel ocrInfoModel) {
                        if (ocrInfoModel != null) {
                            subscriber.onNext(ocrInfoModel);
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new Throwable("小票识别失败"));
                        }
                    }

                    @Override
                    public void handleError(int code, String msg) {
                        subscriber.onError(new Throwable(msg));
                    }
                });
            }
        });
    }

    /**
     * Resolves a content URI to a file path through ImageUtil; handlePickedImage uses it below
     * Android 10.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        return ImageUtil.getRealPathFromUri(context, uri);
    }

    /**
     * Builds the step that turns picture bytes into a saved image file. It decodes and rotates the
     * bytes, stops the camera preview, saves the bitmap with a timestamped name, recycles the
     * bitmap and emits the file. Null input gives an "image is null" error; a null bitmap or any
     * exception gives "save image failed".
     */
    private Func1<byte[], Observable<File>> createImageSaver(final byte[] bytes, final Camera camera) {
        return new Func1<byte[], Observable<File>>() {
            @Override
            public Observable<File> call(byte[] data) {
                Observable<File> error = Observable.error(new Throwable("save image failed"));
                if (data == null) {
                    return Observable.error(new Throwable("image is null"));
                }
                Bitmap bitmap;
                // Stays -1 if reading the camera info fails; the decoder then receives -1 as the
                // rotation.
                int rotation = -1;
                try {
                    Camera.CameraInfo info = new Camera.CameraInfo();
                    // The orientation is read from camera id 0.
                    android.hardware.Camera.getCameraInfo(0, info);
                    rotation = info.orientation;
                } catch (Throwable t) {
                    KLog.e("decodeBitmap:", "could not get orientation from EXIF.", t);
                }
                try {

                    if (bytes != null) {
                        // The decoder receives 1080, the screen height and the rotation, along
                        // with a fresh default options object.
                        bitmap = BitmapDecoder.decodeRotated(bytes, 1080, CommonUtils.getScreenHeight(), new BitmapFactory.Options(), rotation);
                        // The preview is stopped once the bytes are decoded; onResume starts it
                        // again.
                        camera.setPreviewCallback(null);
                        camera.stopPreview();
                    } else {
                        return error;
                    }

                    if (bitmap != null) {
                        String newPath = ImageUtil3.saveBitmapWithTimestamp(activity, bitmap);
                        // The bitmap is recycled after saving to free its pixels at once; only the
                        // file is emitted.
                        if (!bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                        return Observable.just(new File(newPath));
                    }
                } catch (Throwable t) {
                    KLog.i("sendorder onPictureTaken", "cameraerror", "msg==" + t.getMessage());
                }
                return error;
            }
        };
    }

    private void showHelpDialog() {
        UserSession.getOcrHelper().show();

    }

    private boolean hasPendingOcrData() {
        return false;
    }
}
