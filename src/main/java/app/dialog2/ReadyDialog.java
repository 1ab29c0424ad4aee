/*
 * Abstract base that ties BaseDialog to DialogContract and calls onShown() right after each show()
 * request, whether or not the Activity check let the dialog appear.
 */
package app.dialog2;

import android.content.Context;

import androidx.annotation.NonNull;

public abstract class ReadyDialog extends BaseDialog implements DialogContract {


    public ReadyDialog(@NonNull Context context, boolean canceledOnTouchOutside) {
        super(context, canceledOnTouchOutside);
    }

    public ReadyDialog(@NonNull Context context, boolean cancelable, boolean canceledOnTouchOutside, boolean showCloseIcon) {
        super(context, cancelable, canceledOnTouchOutside, showCloseIcon);
    }

    @Override
    public void show() {
        super.show();
        onShown();
    }
}
