/*
 * Connects native password management to an AwContents. Native creates the client with a handle
 * and asks it to show fill or save prompts. The user's choices are sent back to native through
 * that handle, and both prompts and results are dropped once the relevant side is gone.
 */
package org.chromium.android_webview;

import org.chromium.base.annotations.CalledByNative;

public class AwPasswordManagerClient {
    private AwContents mContents;
    private long mNativeClient;

    @CalledByNative
    void clientDestroyed() {
        mNativeClient = 0;
    }

    public final void setContents(AwContents contents) {
        mContents = contents;
    }

    @CalledByNative
    private void showPasswordFillPrompt(String[] usernames, String[] passwords) {
        AwContents awContents = mContents;
        if (awContents == null) {
            return;
        }
        awContents.showPasswordFillPrompt(usernames, passwords);
    }

    @CalledByNative
    private void showPasswordSavePrompt(boolean update, String username, String password, String url) {
        AwContents awContents = mContents;
        if (awContents == null) {
            return;
        }
        awContents.showPasswordSavePrompt(update, username, password, url);
    }

    public final void onSavePromptResult(boolean accepted) {
        long nativeClient = mNativeClient;
        if (nativeClient != 0) {
            nativePasswordSavePromptCallback(nativeClient, accepted);
        }
    }

    /**
     * The chosen position is passed unchanged to native, and only while the native client still
     * exists.
     */
    public final void onFillPromptResult(int position) {
        long nativeClient = mNativeClient;
        if (nativeClient != 0) {
            nativePasswordFillPromptCallback(nativeClient, position);
        }
    }

    private AwPasswordManagerClient(long nativeClient) {
        mNativeClient = nativeClient;
    }

    @CalledByNative
    public static AwPasswordManagerClient create(long nativeClient) {
        return new AwPasswordManagerClient(nativeClient);
    }

    private native void nativePasswordFillPromptCallback(long nativeClient, int position);

    private native void nativePasswordSavePromptCallback(long nativeClient, boolean accepted);
}
