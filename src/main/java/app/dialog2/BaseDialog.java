/*
 * Builds and shows an Android dialog. show() first checks that the Activity context is alive.
 * showDialog() then creates a fresh DialogWindow through buildDialog, inflates the subclass layout
 * from getLayoutId() into a shared root below an optional close icon, lets bindContent() fill it,
 * and shows it. Subclasses supply the layout and the binding, because the base versions of both
 * throw. The dialog and context fields are shared state that dismiss() clears, and after that
 * show() does nothing. Any exception raised while building, binding or showing is swallowed.
 */
package app.dialog2;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import app.resources.DialogStyles;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import compat.ContextColors;
import me.ele.shopcenter.base.utils.DeviceUtil2;
import me.ele.shopcenter.base.utils.InputViewUtils;
import me.ele.shopcenter.base.utils.ScreenUtils;

public class BaseDialog implements DialogWindow.DialogStartListener {
    private boolean showCloseIcon;
    /**
     * Zero or less picks the centered full dialog style, while a positive style id builds a
     * bottom-gravity dialog.
     */
    private int theme;
    protected Context context;
    /**
     * Zero means getWidth() falls back to its 288dp default.
     */
    protected int width;
    /**
     * A new window is created on every showDialog() call, and dismiss() sets this to null.
     */
    protected DialogWindow dialog;
    private boolean canceledOnTouchOutside;
    private boolean cancelable;
    private RelativeLayout contentRoot;
    private DialogInterface.OnDismissListener dismissListener;

    public BaseDialog(@NonNull Context context, boolean canceledOnTouchOutside) {
        this(context, canceledOnTouchOutside, false);
    }

    public BaseDialog(@NonNull Context context, boolean canceledOnTouchOutside, boolean showCloseIcon) {
        this(context, true, canceledOnTouchOutside, showCloseIcon);
    }

    public BaseDialog(@NonNull Context context, boolean cancelable, boolean canceledOnTouchOutside, boolean showCloseIcon) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        this.context = context;
        this.showCloseIcon = showCloseIcon;
        this.cancelable = cancelable;
    }

    /**
     * Returns false only when context is null, as after dismiss(). Otherwise it builds and sizes
     * the window and attaches any stored dismiss listener, so a listener set before showing still
     * applies.
     */
    private boolean buildDialog(Context context, int theme) {
        if (context != null) {
            if (theme > 0) {
                dialog = new DialogWindow(context, theme);
                dialog.getWindow().setGravity(Gravity.BOTTOM);
            } else {
                dialog = new DialogWindow(context, DialogStyles.center_full_dialog);
            }

            dialog.setContentView(LayoutIds.base_dialog);
            dialog.setStartListener(this);
            if (dismissListener != null) {
                dialog.setOnDismissListener(dismissListener);
            }
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = getWidth();
            lp.alpha = 1.0f;
            lp.dimAmount = 0.6f;

            dialog.getWindow().setAttributes(lp);
            contentRoot = (RelativeLayout) dialog.findViewById(ViewIds.base_dialog_root);
            ImageView close = (ImageView) dialog.findViewById(ViewIds.base_dialog_close_icon);

            // Only the false case is applied here; when true, the Dialog's own default is kept.
            if (!canceledOnTouchOutside) {
                dialog.setCanceledOnTouchOutside(false);
            }


            if (this.cancelable) {
                dialog.setCancelable(true);
            } else {
                dialog.setCancelable(false);
            }


            if (showCloseIcon) {
                close.setVisibility(View.VISIBLE);
                InputViewUtils.expandTouchArea(close, 50, 50, 50, 50);
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Goes through BaseDialog.dismiss(), so the dialog and context are cleared
                        // and this instance cannot be shown again.
                        dismiss();
                    }
                });
            } else {
                close.setVisibility(View.GONE);
            }
            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

            // Content sits below the close icon.
            p.addRule(RelativeLayout.BELOW, close.getId());

            // A non-positive id skips inflation and leaves only the close icon in the root.
            if (getLayoutId() > 0) {
                View view = View.inflate(context, getLayoutId(), null);
                contentRoot.addView(view, p);
            }

            return true;
        }

        return false;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
        if (dialog != null) {
            dialog.setOnDismissListener(listener);
        }
    }

    /**
     * The window is dismissed only while its Activity is alive, but both references are dropped
     * whenever a dialog exists, so later show() calls see a null context and do nothing.
     */
    public void dismiss() {
        if (dialog != null) {
            if (context != null && context instanceof Activity && DeviceUtil2.isActivityAlive((Activity) context)) {
                dialog.dismiss();
            }
            dialog = null;
            context = null;
        }
    }

    /**
     * The cast is unchecked to the caller's expected type. Returns null before the dialog is built
     * or after dismiss().
     */
    protected <T extends View> T findView(int id) {
        if (dialog != null) {
            return (T) dialog.findViewById(id);
        }

        return null;
    }

    /**
     * For example, with width left at 0 this returns dpToPx(288).
     */
    public int getWidth() {
        if (width > 0) {
            return width;
        }
        return ScreenUtils.dpToPx(288);
    }

    public boolean isShowing() {
        if (dialog != null) {
            return dialog.isShowing();
        }
        return false;
    }


    // Subclasses fill in the inflated content.
    public void bindContent() {
        // Throws NullPointerException. Called from showDialog() it is caught, so a subclass that
        // does not override this shows nothing.
        throw null;
    }

    protected void setBackground(int background) {
        if (context != null && contentRoot != null) {
            contentRoot.setBackground(ContextColors.getDrawable(context, background));
        }
    }

    public void showDialog() {
        try {
            // buildDialog runs first so findView() has a window to search during bindContent(),
            // and show comes last so content is bound before it appears.
            if (buildDialog(context, theme)) {
                bindContent();
                dialog.show();
            }
        } catch (Throwable e) {
            // Errors while showing are ignored.
        }
    }

    public void show() {
        // A non-Activity context, or an Activity that is no longer alive, means nothing is shown.
        if (context != null && context instanceof Activity && DeviceUtil2.isActivityAlive((Activity) context)) {
            showDialog();
        }
    }

    public DialogWindow getDialog() {
        return dialog;
    }

    // Subclasses supply the content layout.
    public int getLayoutId() {
        // Like bindContent, this throws NullPointerException unless overridden. buildDialog calls
        // it inside showDialog's try, so the failure is swallowed.
        throw null;
    }

    /**
     * The value is only stored and takes effect at the next buildDialog, not on a dialog already
     * showing.
     */
    protected void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    @Override
    public void onStart() {
    }

    public Context getContext() {
        return context;
    }
}
