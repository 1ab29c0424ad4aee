package app.toast;

import android.widget.Toast;

import androidx.annotation.NonNull;

/**
 * Single-method callback that receives a non-null Toast.
 */
public interface ToastConsumer {

    void accept(@NonNull Toast toast);

}
