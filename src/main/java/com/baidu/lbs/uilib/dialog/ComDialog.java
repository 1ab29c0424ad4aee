/*
 * Wraps an Android Dialog built from the dialog_com layout, with a title, a content text and ok
 * and cancel buttons. The constructor runs init, which creates the dialog and binds the two
 * buttons to DialogCancelClickListener and DialogOkClickListener. Those read
 * mOnCancelClickListener or mOnOkClickListener from this object on each click and call it with
 * mDialog and 0. Both fields start as handlers that only dismiss, and the setters replace them.
 */
package com.baidu.lbs.uilib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.baidu.lbs.uilib.R;

public class ComDialog {

	protected Context mContext;
	Dialog mDialog = null;
	
	/**
	 * This is the default cancel action. It is package-visible so that DialogCancelClickListener
	 * can read it at click time.
	 */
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
	private TextView mCancelView;

	public ComDialog(Context context) {
		this.mContext = context;

		init();
	}

	public void show() {
		// Showing a dialog that is already visible is skipped. Any exception from show is printed
		// and dropped, so the caller gets no sign that the dialog failed to appear.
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
	
	public TextView getCancelView() {
		return mCancelView;
	}
	
	public TextView getOkView() {
		return mOkView;
	}

	/**
	 * A null listener is ignored and the current one stays. A new listener replaces the default
	 * dismiss, so the dialog stays open unless the new listener calls dismiss itself.
	 */
	public void setCancelClickListener(DialogInterface.OnClickListener listener) {
		if (listener != null) {
			mOnCancelClickListener = listener;
		}
	}

	public void setOkClickListener(DialogInterface.OnClickListener listener) {
		if (listener != null) {
			mOnOkClickListener = listener;
		}
	}

	public void setCancelBtEnabled(boolean enabled) {
		mCancelView.setEnabled(enabled);
	}

	public void setOkBtEnabled(boolean enabled) {
		mOkView.setEnabled(enabled);
	}

	public void setTitleText(int resId) {
		mTitleView.setVisibility(View.VISIBLE);
		mTitleView.setText(resId);
	}

	public void setTitleText(String text) {
		mTitleView.setVisibility(View.VISIBLE);
		mTitleView.setText(text);
	}

	public TextView getContentView() {
		return mContentView;
	}

	public Dialog getDialog() {
		return mDialog;
	}

	private void init() {
		mDialog = new Dialog(mContext, R.style.dialog);
		mDialog.setContentView(R.layout.dialog_com);
		mDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		// Touches outside the window do not close the dialog. A back press still goes through
		// Dialog's own cancel and never reaches either listener.
		mDialog.setCanceledOnTouchOutside(false);

		mTitleView = (TextView) mDialog.findViewById(R.id.title);
		mContentView = (TextView) mDialog.findViewById(R.id.content);
		mOkView = (TextView) mDialog.findViewById(R.id.ok);
		mCancelView = (TextView) mDialog.findViewById(R.id.cancel);

		// The layout must hold TextViews with ids title, content, ok and cancel. If an id is
		// missing, findViewById gives null and this call fails.
		mCancelView.setOnClickListener(new DialogCancelClickListener(this));

		mOkView.setOnClickListener(new DialogOkClickListener(this));
	}
}
