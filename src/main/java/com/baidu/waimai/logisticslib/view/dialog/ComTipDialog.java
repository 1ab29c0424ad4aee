/*
 * Single-button counterpart of ComDialog, built from dialog_tip_com with a title, a content view
 * and one ok view. init builds the dialog and attaches ComTipDialogOkListener, which reads
 * mOnOkClickListener at click time, so a listener set after construction is used. The default ok
 * listener only dismisses. show and dismiss check isShowing first and print any exception instead
 * of throwing it.
 */
package com.baidu.waimai.logisticslib.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.waimai.logisticslib.R;

public class ComTipDialog {
	private TextView mTitleView;
	private TextView mContentView;
	private TextView mOkView;
	
	Dialog mDialog = null;
	protected Context mContext;
	
	/**
	 * A replacement listener drops this default dismiss, so it has to close the dialog itself if
	 * the dialog should close.
	 */
	OnClickListener mOnOkClickListener = new OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dismiss();
		}
	};
	
	public ComTipDialog(Context context) {
		mContext = context;
		init();
	}
	
	public void show(){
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

	public TextView getOkView() {
		return mOkView;
	}
	
	public TextView getTitleView() {
		return mTitleView;
	}

	/**
	 * A null listener is ignored, so the current one stays.
	 */
	public void setOkClickListener(OnClickListener okListener) {
		if(okListener != null)
			mOnOkClickListener = okListener;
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
	
	public Dialog getDialog(){
		return mDialog;
	}

	private void init(){
		mDialog = new Dialog(mContext, R.style.dialog);
		mDialog.setContentView(R.layout.dialog_tip_com);
		
		mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Touches outside the window do not cancel the dialog.
		mDialog.setCanceledOnTouchOutside(false);
		
		mTitleView = (TextView) mDialog.findViewById(R.id.title);
		mContentView = (TextView) mDialog.findViewById(R.id.content);
		
		mOkView = (TextView) mDialog.findViewById(R.id.ok);
		mOkView.setOnClickListener(new ComTipDialogOkListener(this));
	}
	
}
