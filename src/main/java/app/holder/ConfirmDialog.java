/*
 * Shows a two-button confirmation dialog from a fixed layout, and either button calls an optional
 * listener before dismissing the dialog. setTexts hides the title or content view when its text is
 * empty and puts default labels on buttons given empty text. setConfirmButtonColor tints the
 * confirm button, and setListener may be called before or after the dialog is shown. show marks
 * the window not focusable while the dialog appears, applies the immersive system UI flags, and
 * then clears the focus flag.
 */
package app.holder;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import app.resources.DialogStyles;
import app.resources.LayoutIds;
import app.resources.ViewIds;

public class ConfirmDialog extends Dialog {
	private ConfirmListener listener;
	private Button cancelButton;
	private Button confirmButton;
	/**
	 * Holds the color last passed to setConfirmButtonColor; the visible tint lives on the button
	 * background, not here.
	 */
	@ColorInt
	private int buttonColor;

	private TextView titleView;
	private TextView contentView;

	public ConfirmDialog(@NonNull Context context) {
		super(context, DialogStyles.oblevel_design_dialog_style);
		setContentView(LayoutIds.oblevel_design_custom_dialog_main);
		setCancelable(true);
		// The back key can cancel the dialog, but a tap outside cannot; a back-key cancel skips
		// the listener, since only the two button clicks call it.
		setCanceledOnTouchOutside(false);

		cancelButton = findViewById(ViewIds.btn_cancel);
		confirmButton = findViewById(ViewIds.btn_confirm);
		// The listener runs before dismiss, so it sees the dialog still showing; with no listener
		// a click only closes the dialog.
		cancelButton.setOnClickListener(v -> {
			if (listener != null) {
				listener.onCancel();
			}
			dismiss();
		});
		confirmButton.setOnClickListener(v -> {
			if (listener != null) {
				listener.onConfirm();
			}
			dismiss();
		});

		titleView = findViewById(ViewIds.tv_title);
		contentView = findViewById(ViewIds.tv_content);
	}

	public void setTexts(String title, String content, String cancelText, String confirmText) {
		if (TextUtils.isEmpty(title)) {
			titleView.setVisibility(View.GONE);
		} else {
			titleView.setVisibility(View.VISIBLE);
			titleView.setText(title);
		}
		if (TextUtils.isEmpty(content)) {
			contentView.setVisibility(View.GONE);
		} else {
			contentView.setVisibility(View.VISIBLE);
			contentView.setText(content);
		}
		if (TextUtils.isEmpty(cancelText)) {
			cancelButton.setText("取消");
		} else {
			cancelButton.setText(cancelText);
		}
		if (TextUtils.isEmpty(confirmText)) {
			confirmButton.setText("确认");
		} else {
			confirmButton.setText(confirmText);
		}
	}

	// 动态设置不同颜色
	public void setConfirmButtonColor(@ColorInt int color) {
		buttonColor = color;
		// SRC_ATOP tints only the drawable's opaque pixels, so the button keeps its shape; a
		// button without a background is left as it is.
		Drawable background = confirmButton.getBackground();
		if (null != background) {
			background.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
		}
	}

	@Override
	public void show() {
		//添加不可编辑标志位，让 FLAG_NOT_FOCUSABLE : 不能获得焦点
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		super.show();
		//在禁止编辑前下隐藏导航栏、状态栏
		applyImmersiveFlags(getWindow().getDecorView());
		// 然后去掉禁止编辑标志位
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
	}

	// 应用沉浸式标志
	private void applyImmersiveFlags(View decorView) {
		// 隐藏导航栏、状态栏
		decorView.setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_LAYOUT_STABLE |  // 总是尝试使用稳定布局
						View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |  // 布局包含隐藏的导航栏
						View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |  // 布局包含全屏，状态栏背景透明
						View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |  // 隐藏导航栏
						View.SYSTEM_UI_FLAG_FULLSCREEN |        // 隐藏状态栏
						View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);  // 沉浸式体验，用户滑动后自动隐藏导航栏
	}

	/**
	 * Clicks read this field when they happen, so the listener set most recently is the one
	 * called.
	 */
	public void setListener(ConfirmListener listener) {
		this.listener = listener;
	}

	/**
	 * Each button click calls exactly one of these two methods, just before the dialog dismisses.
	 */
	public interface ConfirmListener {
		void onConfirm();

		void onCancel();
	}
}
