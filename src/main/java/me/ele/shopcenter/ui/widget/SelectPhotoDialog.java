/*
 * Bottom-sheet dialog offering camera, gallery or cancel. It inflates its own content, binds the
 * three click handlers, and forces the sheet fully open each time it is shown. Choosing camera or
 * gallery notifies the listener if one is set, and each of the three choices closes the dialog.
 */
package me.ele.shopcenter.ui.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import me.ele.shopcenter.R;

public class SelectPhotoDialog extends BottomSheetDialog {

    private PhotoSelectListener listener;

    public SelectPhotoDialog(@NonNull Context context) {
        super(context);
        initView();
    }

    public SelectPhotoDialog(@NonNull Context context, @StyleRes int theme) {
        super(context, theme);
        initView();
    }

    protected SelectPhotoDialog(@NonNull Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView();
    }

    private void initView() {
        View view = getLayoutInflater().inflate(R.layout.bottomdialog_camera, null);
        // Binds to the inflated view rather than the dialog, because the content view is not set
        // yet.
        ButterKnife.bind(this, view);
        setContentView(view);
    }

    @Override
    public void show() {
        super.show();
        // The bottom-sheet container is looked up only after super.show() has set up the sheet.
        View view = findViewById(R.id.design_bottom_sheet);
        // Posting defers the expand until the sheet view has been laid out, so it opens fully
        // instead of at its peek height.
        view.post(() -> BottomSheetBehavior.from(view).setState(BottomSheetBehavior.STATE_EXPANDED));
    }

    public void setOnPhotoSelectListener(PhotoSelectListener listener) {
        this.listener = listener;
    }

    @OnClick({R.id.tv_camera, R.id.tv_gallery, R.id.tv_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_camera:
                if (listener != null) {
                    listener.onCameraSelected();
                }
                dismiss();
                break;
            case R.id.tv_gallery:
                if (listener != null) {
                    listener.onGallerySelected();
                }
                dismiss();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }

    public interface PhotoSelectListener {
        void onCameraSelected();
        void onGallerySelected();
    }
}
