/*
 * Shows each message as a long-duration toast through the context held by AppContext2.
 */
package app.android;

import android.widget.Toast;

import platform.Toaster;
import app.config4.AppContext2;

public class AndroidToaster implements Toaster {
    @Override
    public void toast(String msg) {
        Toast.makeText(AppContext2.getContext(), msg, Toast.LENGTH_LONG).show();
    }
}
