package com.ralrolia.android.ltracker.logtools.net;

/** The answer of a request: HTTP status, status message and body ("" unless the status is 200). */
public interface IRequestListener {

    void onResponse(int code, String message, String response);
}
