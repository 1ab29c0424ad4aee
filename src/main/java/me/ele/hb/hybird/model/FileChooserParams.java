package me.ele.hb.hybird.model;

import android.content.Intent;

/**
 * The file chooser request handed to the screen hosting a page.
 */
public class FileChooserParams extends FileChooserParamsModel {

    public FileChooserParams(int mode, String[] acceptTypes, boolean captureEnabled, CharSequence title,
            String filenameHint, Intent intent) {
        super(mode, acceptTypes, captureEnabled, title, filenameHint, intent);
    }
}
