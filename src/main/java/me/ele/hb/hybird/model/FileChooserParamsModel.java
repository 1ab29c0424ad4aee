package me.ele.hb.hybird.model;

import android.content.Intent;

/**
 * What a page's file input asks for: one or several files, of which types, from the camera or not.
 */
public class FileChooserParamsModel {

    private final int mode;
    private final String[] acceptTypes;
    private final boolean captureEnabled;
    private final CharSequence title;
    private final String filenameHint;
    private final Intent intent;

    public FileChooserParamsModel(int mode, String[] acceptTypes, boolean captureEnabled, CharSequence title,
            String filenameHint, Intent intent) {
        this.mode = mode;
        this.acceptTypes = acceptTypes;
        this.captureEnabled = captureEnabled;
        this.title = title;
        this.filenameHint = filenameHint;
        this.intent = intent;
    }

    public int getMode() {
        return mode;
    }

    public String[] getAcceptTypes() {
        return acceptTypes;
    }

    public boolean isCaptureEnabled() {
        return captureEnabled;
    }

    public CharSequence getTitle() {
        return title;
    }

    public String getFilenameHint() {
        return filenameHint;
    }

    public Intent createIntent() {
        return intent;
    }
}
