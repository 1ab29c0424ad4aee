/*
 * Supplies the activity currently on top by delegating to ActivityUtils.getTopActivity from the
 * blankj utilcode library.
 */
package me.ele.lpd.dynamiclib.magex.adapter;

import android.app.Activity;

import app.callback2.ActivityProvider;

public class TopActivityAdapter implements ActivityProvider {
    @Override
    public Activity getTopActivity() {
        return com.blankj.utilcode.util.ActivityUtils.getTopActivity();
    }
}
