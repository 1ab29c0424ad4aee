package com.uc.webkit.impl;

import static org.junit.Assert.assertEquals;

import com.uc.aosp.android.webkit.JsDialogResult;
import com.uc.aosp.android.webkit.WebChromeClientBase;

import org.chromium.android_webview.JsResultHandler;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A page's JavaScript dialogs go to the listener first; a listener that takes one answers it
 * itself, later, with the user's choice.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewContentsClientAdapterTest {

    private static class CountingReceiver extends JsResultHandler {
        int confirms;
        int cancels;

        @Override
        public void confirm() {
            confirms++;
        }

        @Override
        public void cancel() {
            cancels++;
        }
    }

    @Test
    public void aConfirmTheListenerTakesWaitsForTheListenersAnswer() {
        WebViewContentsClientAdapter adapter =
                new WebViewContentsClientAdapter(null, RuntimeEnvironment.getApplication(), null);
        adapter.setContentsListener(new WebChromeClientBase() {
            @Override
            public boolean onJsConfirm(String url, String message, JsDialogResult result) {
                return true;
            }
        });
        CountingReceiver receiver = new CountingReceiver();

        adapter.handleJsConfirm("https://example.com/", "Delete the address?", receiver);

        assertEquals(0, receiver.confirms);
        assertEquals(0, receiver.cancels);
    }
}
