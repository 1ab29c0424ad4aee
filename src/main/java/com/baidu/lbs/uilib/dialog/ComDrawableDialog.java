/*
 * Wraps an Android Dialog built from the dialog_drawable_com layout, with a title, a content text,
 * an ok text view, an image that acts as cancel, and an icon image. init runs from the constructor
 * and binds the cancel image to DrawableCancelClickListener and the ok text to
 * DrawableOkClickListener. On each click those call this object's mOnCancelClickListener or
 * mOnOkClickListener with mDialog and 0. Both fields start as handlers that only dismiss. Only the
 * ok one has a setter, so cancel always dismisses unless the package-visible field is assigned
 * directly.
 */
package com.baidu.lbs.uilib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.lbs.uilib.R;

public class ComDrawableDialog {

	protected Context mContext;
	Dialog mDialog = null;
	
	DialogInterface.OnClickListener mOnCancelClickListener = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dismiss();
		}
	};
	
	DialogInterface.OnClickListener mOnOkClickListener = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dismiss();
		}
	};

	private TextView mTitleView;
	private TextView mContentView;
	private TextView mOkView;
	private ImageView mCancelView;
	private ImageView mIconView;

	public ComDrawableDialog(Context context) {
		this.mContext = context;

		init();
	}

	public void show() {
		if (!mDialog.isShowing()) {
			try {
				mDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void dismiss() {
		if (mDialog.isShowing()) {
			try {
				mDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public TextView getContentView() {
		return mContentView;
	}

	public TextView getOkView() {
		return mOkView;
	}
	
	public ImageView getIconView() {
		return mIconView;
	}
	
	public void setTitleText(int resId) {
		mTitleView.setVisibility(View.VISIBLE);
		mTitleView.setText(resId);
	}

	public void setTitleText(String text) {
		mTitleView.setVisibility(View.VISIBLE);
		mTitleView.setText(text);
	}
	
	public Dialog getDialog() {
		return mDialog;
	}
	
	public void setOkClickListener(android.content.DialogInterface.OnClickListener listener) {
		if (listener != null) {
			mOnOkClickListener = listener;
		}
	}

	private void init() {
		mDialog = new Dialog(mContext, R.style.dialog);
		mDialog.setContentView(R.layout.dialog_drawable_com);
		mDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		mDialog.setCanceledOnTouchOutside(false);

		mTitleView = (TextView) mDialog.findViewById(R.id.title);
		mContentView = (TextView) mDialog.findViewById(R.id.content);
		mOkView = (TextView) mDialog.findViewById(R.id.ok);
		// The layout must hold ImageViews with ids cancel and icon. A different view type fails
		// this cast. A missing id leaves null, which fails at setOnClickListener below.
		mCancelView = (ImageView) mDialog.findViewById(R.id.cancel);
		mIconView = (ImageView) mDialog.findViewById(R.id.icon);
		mCancelView.setOnClickListener(new DrawableCancelClickListener(this));

		mOkView.setOnClickListener(new DrawableOkClickListener(this));
	}
}
