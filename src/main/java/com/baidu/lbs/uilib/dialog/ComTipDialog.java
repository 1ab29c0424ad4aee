/*
 * Wraps an Android Dialog built from the dialog_tip_com layout, with a title, a content text and a
 * single ok button. init runs from the constructor and binds the ok view to TipOkClickListener. On
 * each click that listener calls mOnOkClickListener with mDialog and 0. The field starts as a
 * handler that only dismisses, and setOkClickListener replaces it when given a non-null listener.
 */
package com.baidu.lbs.uilib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.baidu.lbs.uilib.R;

public class ComTipDialog {

	protected Context mContext;
	Dialog mDialog = null;
	
	DialogInterface.OnClickListener mOnOkClickListener = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dismiss();
		}
	};

	private TextView mTitleView;
	private TextView mContentView;
	private TextView mOkView;

	public ComTipDialog(Context context) {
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
	
	public TextView getOkView() {
		return mOkView;
	}
	
	public TextView getTitleView() {
		return mTitleView;
	}
	
	public void setOkClickListener(DialogInterface.OnClickListener listener) {
		if (listener != null) {
			mOnOkClickListener = listener;
		}
	}

	/**
	 * A disabled view does not perform clicks, so the ok listener does not run until the view is
	 * enabled again.
	 */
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
		mDialog.setContentView(R.layout.dialog_tip_com);
		mDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		// Touches outside do not close the dialog. A back press is still handled by Dialog's own
		// cancel, which does not go through the ok listener.
		mDialog.setCanceledOnTouchOutside(false);

		mTitleView = (TextView) mDialog.findViewById(R.id.title);
		mContentView = (TextView) mDialog.findViewById(R.id.content);
		mOkView = (TextView) mDialog.findViewById(R.id.ok);
		mOkView.setOnClickListener(new TipOkClickListener(this));
	}
}
