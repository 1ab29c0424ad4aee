/*
 * Wraps an Android Dialog built from dialog_com, with title, content, ok and cancel text views.
 * The constructor runs init, which builds the dialog and attaches ComDialogOkListener and
 * ComDialogCancelListener to the ok and cancel views. Those listeners read mOnOkClickListener and
 * mOnCancelClickListener from this object at click time, so listeners set after construction still
 * take effect. Both default listeners only dismiss, and show and dismiss check isShowing before
 * acting.
 */
package com.baidu.waimai.logisticslib.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.waimai.logisticslib.R;

public class ComDialog {
	private TextView mTitleView;
	private TextView mContentView;
	private TextView mOkView;
	private TextView mCancelView;
	private LinearLayout mDialogRootLayout;
	
	Dialog mDialog = null;
	protected Context mContext;
	
	/**
	 * ComDialogCancelListener reads this field on each cancel click, which is why it is
	 * package-private. A replacement listener replaces the default dismiss, so it has to call
	 * dismiss itself if the dialog should close.
	 */
	OnClickListener mOnCancelClickListener = new OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dismiss();
		}
	};
	
	OnClickListener mOnOkClickListener = new OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dismiss();
		}
	};
	
	public ComDialog(Context context) {
		mContext = context;
		init();
	}
	
	public void show(){
		// An already showing dialog is skipped. Any exception from show is printed and not
		// rethrown.
		if(!mDialog.isShowing()){
			try{
				mDialog.show();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
	public void dismiss(){
		if(mDialog.isShowing()){
			try{
				mDialog.dismiss();
			}catch(Exception e){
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
	 * A null listener is ignored, so the previous listener stays in place.
	 */
	public void setCancelClickListener(OnClickListener cancelListener) {
		if(cancelListener != null)
			mOnCancelClickListener = cancelListener;
	}

	public void setOkClickListener(OnClickListener okListener) {
		if(okListener != null)
			mOnOkClickListener = okListener;
	}
	
	public void setCancelBtEnabled(boolean enabled){
		mCancelView.setEnabled(enabled);
	}
	
	public void setOkBtEnabled(boolean enabled){
		mOkView.setEnabled(enabled);
	}
	
	public void setTitleText(int resId){
		mTitleView.setVisibility(View.VISIBLE);
		mTitleView.setText(resId);
	}
	
	public void setTitleText(String title){
		mTitleView.setVisibility(View.VISIBLE);
		mTitleView.setText(title);
	}
	
	public TextView getContentView() {
		return mContentView;
	}
	
	public LinearLayout getDialogRoot() {
		return mDialogRootLayout;
	}
	
	public Dialog getDialog(){
		return mDialog;
	}

	private void init(){
		mDialog = new Dialog(mContext, R.style.dialog);
		mDialog.setContentView(R.layout.dialog_com);
		
		mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mDialog.setCanceledOnTouchOutside(false);
		
		mTitleView = (TextView) mDialog.findViewById(R.id.title);
        // The root is taken as the title view's grandparent and cast to LinearLayout, so this
        // relies on that nesting in dialog_com.
        mDialogRootLayout = (LinearLayout) mTitleView.getParent().getParent();
        
		mContentView = (TextView) mDialog.findViewById(R.id.content);
		
		mOkView = (TextView) mDialog.findViewById(R.id.ok);
		mCancelView = (TextView) mDialog.findViewById(R.id.cancel);
		// Each click listener holds this object rather than a listener, so a later
		// setOkClickListener or setCancelClickListener call is seen on the next click.
		mCancelView.setOnClickListener(new ComDialogCancelListener(this));
		mOkView.setOnClickListener(new ComDialogOkListener(this));
	}
	
}
