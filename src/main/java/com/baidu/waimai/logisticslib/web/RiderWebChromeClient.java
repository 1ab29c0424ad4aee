/*
 * WebChromeClient for hosted pages: it shows the page title on the host screen, drives a progress
 * bar, moves full-screen video in and out of the web view's parent, asks about geolocation, and
 * answers page file requests with a camera, album or cancel dialog. setContextAndListener and
 * setProgressBar must be called before loading starts; until the first supplies non-null values,
 * isValid keeps the title, video and three-argument chooser callbacks inert. A file request stores
 * its ValueCallback in uploadMessage or uploadMessageAboveL. The dialog's listeners then start the
 * camera or album for a result, or answer null. The getters expose the pending callback and the
 * camera file path to whoever handles the activity result.
 */
package com.baidu.waimai.logisticslib.web;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.waimai.logisticslib.R;
import com.baidu.waimai.websdk.WMBridgeManager;
import com.baidu.waimai.websdk.WMWebChromeClient;

import java.io.File;
import java.util.UUID;

public class RiderWebChromeClient extends WMWebChromeClient{

	/**
	 * Shared by all instances and created with the looper of the thread that first loads the
	 * class; it schedules the progress-bar hide.
	 */
	static Handler handler = new Handler();

	/**
	 * Request codes for startActivityForResult; FILECHOOSER_RESULTCODE and REQUEST_CODE_ALBUM both
	 * equal 1.
	 */
	private static final int FILECHOOSER_RESULTCODE = 1;
	private static final int REQUEST_CODE_ALBUM = 1;
	private static final int REQUEST_CODE_CAMERA = 2;
	private static final int REQUEST_CODE_PERMISSION_CAMERA = 3;
	/**
	 * Pending file-request callbacks, one per entry point. They are package-private so
	 * CancelClickListener can answer and clear them.
	 */
	ValueCallback<Uri> uploadMessage;
	ValueCallback<Uri[]> uploadMessageAboveL;
	private Activity mContext;
	private String mTitle;
	private WebView mWebView;
	private Thread mThread;
	private IWebviewChromeClient mIWebviewChromeClient;
	private View mCustomView;
	private WebChromeClient.CustomViewCallback mCustomViewCollback;
	private String mCurrentPhotoPath;
	private String mLastPhothPath;
 	private WebViewProgressBar webViewProgressBar;

	public RiderWebChromeClient(WMBridgeManager mWMBridgeManager) {
		super(mWMBridgeManager);
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		if (isValid()) {
			// Titles go through Html.fromHtml, so entities and simple markup render. An empty
			// title falls back to the one given in setContextAndListener.
			if (!TextUtils.isEmpty(title)) {
				mIWebviewChromeClient.setMidviewText(Html.fromHtml(title));
			} else {
				mIWebviewChromeClient.setMidviewText(mTitle);
			}
		}

	}

	/**
	 * Opens the system chooser limited to images; the two-argument overload below accepts any
	 * type.
	 */
	public void openFileChooser(ValueCallback<Uri> uploadMsg) {

		if(isValid()) {
			Intent i = new Intent(Intent.ACTION_GET_CONTENT);
			i.addCategory(Intent.CATEGORY_OPENABLE);
			i.setType("image/*");
			mContext.startActivityForResult(
					Intent.createChooser(i, "File Chooser"),
					FILECHOOSER_RESULTCODE);
		}
	}

	public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
		if(isValid()) {
			Intent i = new Intent(Intent.ACTION_GET_CONTENT);
			i.addCategory(Intent.CATEGORY_OPENABLE);
			i.setType("*/*");
			mContext.startActivityForResult(
					Intent.createChooser(i, "File Browser"),
					FILECHOOSER_RESULTCODE);
		}
	}

	@Override
	public void openFileChooser(ValueCallback<Uri> uploadMsg,
								String acceptType, String capture) {
		if (isValid()) {
			// Kept so that the camera, album or cancel path can answer this request later.
			this.uploadMessage = uploadMsg;
			showTakePhotoDialog();
		}
	}


	@Override
	public boolean onShowFileChooser(
			WebView webView, ValueCallback<Uri[]> filePathCallback,
			WebChromeClient.FileChooserParams fileChooserParams) {
		// No isValid check here, so showTakePhotoDialog depends on mContext already being set.
		// Returning true tells the WebView this client will invoke filePathCallback.
		uploadMessageAboveL = filePathCallback;
		showTakePhotoDialog();
		return true;
	}

	public ValueCallback<Uri> getUploadMessage() {
		return this.uploadMessage;
	}

	public ValueCallback<Uri[]> getUploadMessageAboveL() {
		return this.uploadMessageAboveL;
	}

	/**
	 * Hides the progress bar; it is posted once loading reaches 100.
	 */
	private Runnable runnable = new Runnable() {

		@Override
		public void run() {
			webViewProgressBar.setVisibility(View.GONE);
		}
	};


	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// 加载完成直接置为100，稍后隐藏进度条
		if (newProgress == 100) {
			webViewProgressBar.setProgress(100);
			// The full bar stays visible for 200 ms before it is hidden.
			handler.postDelayed(runnable, 200);
		} else {
			if (webViewProgressBar.getVisibility() == View.GONE) {
				webViewProgressBar.setVisibility(View.VISIBLE);
			}
		}
		// Values below 10 are raised to 10 for both the bar and super. For example, 3 is shown as
		// 10, while 100 is simply set a second time.
		if (newProgress < 10) {
			newProgress = 10;
		}

		webViewProgressBar.setProgress(newProgress);

		super.onProgressChanged(view, newProgress);
	}

	@Override
	public View getVideoLoadingProgressView() {
		// While a video loads, an empty FrameLayout filling its parent is shown as the progress
		// view.
		if (isValid()) {
			FrameLayout frameLayout = new FrameLayout(mContext);
			frameLayout.setLayoutParams(new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.FILL_PARENT,
					FrameLayout.LayoutParams.FILL_PARENT));
			return frameLayout;
		}
		return super.getVideoLoadingProgressView();

	}

	@Override
	public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
		if (isValid()) {
			mIWebviewChromeClient.setVideoFullscreen(true);
			// If a callback is still held, the earlier custom view is released and the new view is
			// not shown. Otherwise the web view is swapped out of its parent for the video view.
			if (mCustomViewCollback != null) {
				try {
					mCustomViewCollback.onCustomViewHidden();
				} catch (Exception e) {
					e.printStackTrace();
				}
				mCustomViewCollback = null;
			} else {
				try {
					// The video view takes the web view's place in the same parent, and the
					// callback is kept for onHideCustomView.
					ViewGroup parent = (ViewGroup) mWebView.getParent();
					parent.removeView(mWebView);
					parent.addView(view);
				} catch (Exception e) {
					e.printStackTrace();
				}
				mCustomView = view;
				mCustomViewCollback = callback;
			}
		}
	}

	@Override
	public void onHideCustomView() {

		if (isValid()) {
			mIWebviewChromeClient.setVideoFullscreen(false);
			if (mCustomViewCollback != null) {
				try {
					mCustomViewCollback.onCustomViewHidden();
				} catch (Exception e) {
					e.printStackTrace();
				}
				mCustomViewCollback = null;
			}
			// Reverses onShowCustomView: the video view leaves its parent, and the web view is
			// added back to that parent as its last child.
			if (mCustomView != null) {
				try {
					ViewGroup parent = (ViewGroup) mCustomView.getParent();
					parent.removeView(mCustomView);
					parent.addView(mWebView);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			mCustomView = null;
		}

	}

	/**
	 * True only after setContextAndListener has supplied a context, a WebView and a host callback,
	 * all non-null.
	 */
	private boolean isValid() {
		return mContext != null && mWebView != null
				&& mIWebviewChromeClient != null;
	}

	public void setContextAndListener(Activity mContext, WebView mWebView,
			String mTitle, IWebviewChromeClient mIWebviewChromeClient) {
		this.mContext = mContext;
		this.mWebView = mWebView;
		this.mTitle = mTitle;
		this.mIWebviewChromeClient = mIWebviewChromeClient;
	}

	public void setProgressBar(WebViewProgressBar webViewProgressBar){
 		this.webViewProgressBar = webViewProgressBar;
	}

	/**
	 * Builds a UUID-named PNG, such as <uuid>_upload.png, in the app's external Pictures directory
	 * and gives the camera a FileProvider URI for it. The authority must match a provider declared
	 * in the manifest.
	 */
	final void takePhoto(){
		StringBuilder photoPath = new StringBuilder();
		Intent cameraIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);

		photoPath.append(UUID.randomUUID()).append("_upload.png");

		File storageDir = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		File photoFile = new File(storageDir,photoPath.toString());
		Uri uri = FileProvider.getUriForFile(mContext, "me.ele.shopcenter.fileprovider", photoFile);
		cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		// Grants the camera app read and write access to the URI it writes the photo to.
		cameraIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION|Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		// Recorded before launch so that getCurrentPhotoPath names this file when the camera
		// result returns; each call replaces the previous path.
		mCurrentPhotoPath = photoFile.getAbsolutePath();
		mContext.startActivityForResult(cameraIntent, REQUEST_CODE_CAMERA);
	}

	/**
	 * Starts the system image chooser with REQUEST_CODE_ALBUM.
	 */
	final void chooseAlbumPic(){
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("image/*");
		mContext.startActivityForResult(
				Intent.createChooser(intent, "Image Chooser"),
				REQUEST_CODE_ALBUM);
	}

	/**
	 * 调用相机或者相册弹框
	 *
	 */
	public void showTakePhotoDialog() {

		// A bottom-anchored dialog that outside touches do not dismiss. Each of its three rows
		// gets a listener that dismisses it after acting.
		final Dialog dialog = new Dialog(mContext,R.style.bottom_dialog);

		View view= View.inflate(mContext, R.layout.dialog_take_photo_select,null);
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		// The window width is set after show() so that the dialog spans the screen width.
		dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		TextView tvTakePhoto = (TextView)view.findViewById(R.id.tv_take_photo);
		TextView tvAlbum = (TextView)view.findViewById(R.id.tv_album);
		TextView tvCancel = (TextView)view.findViewById(R.id.tv_cancel);
		// Each listener gets this client so that it can reach takePhoto, chooseAlbumPic or the
		// pending callbacks.
		tvTakePhoto.setOnClickListener(new TakePhotoClickListener(this, dialog));
		tvAlbum.setOnClickListener(new AlbumClickListener(this, dialog));
		tvCancel.setOnClickListener(new CancelClickListener(this, dialog));
	}

	/**
	 * 定位权限设置
	 * @param origin
	 * @param callback
	 */
	@Override
	public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
		// With no live activity to host a dialog, the origin is denied at once.
		if (mContext == null || mContext.isFinishing()) {
			callback.invoke(origin, false, false);
			return;
		}
		// Allow, deny and cancel each call invoke exactly once. retain is always false, so the
		// choice is not remembered and the next request prompts again.
		new AlertDialog.Builder(mContext)
				.setMessage("是否允许 " + origin + " 获取您的位置信息？")
				.setPositiveButton("允许", (dialog, which) -> callback.invoke(origin, true, false))
				.setNegativeButton("拒绝", (dialog, which) -> callback.invoke(origin, false, false))
				.setOnCancelListener(dialog -> callback.invoke(origin, false, false))
				.show();
	}

	/**
	 * Absolute path of the file takePhoto last asked the camera to write; null before the first
	 * call.
	 */
	public String getCurrentPhotoPath(){

		return mCurrentPhotoPath;
	}
}
