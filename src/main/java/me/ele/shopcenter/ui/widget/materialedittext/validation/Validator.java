package me.ele.shopcenter.ui.widget.materialedittext.validation;

import android.support.annotation.NonNull;

/**
 * A check of an edit text's content with the error message shown when it fails.
 */
public abstract class Validator {
    private String errorMessage;

    public Validator(@NonNull String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @NonNull
    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(@NonNull String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public abstract boolean isValid(@NonNull CharSequence text, boolean isEmpty);
}
