/*
 * Routes the chat UI's permission prompts to the hosting activity. Show and hide go to
 * IMChatActivity, and show on any other activity treats it as an ImagePreviewActivity and calls
 * permissionDialog.
 */
package me.ele.imlogistics.im.chat.callback;

import android.app.Activity;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import me.ele.im.uikit.EIMPermissionsCallback;
import me.ele.im.uikit.ImagePreviewActivity;
import me.ele.imlogistics.im.chat.IMChatActivity;

public class IMPermissionCallback implements EIMPermissionsCallback {
    private static transient ISurgeon $surgeonFlag;

    @Override  // me.ele.im.uikit.EIMPermissionsCallback
    public void hidePermissionsView(Activity activity) {
        ISurgeon surgeon = $surgeonFlag;
        if(InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, activity});
            return;
        }
        // instanceof also matches subclasses of IMChatActivity, while showPermissionsView below
        // requires the exact class.
        if(activity instanceof IMChatActivity) {
            ((IMChatActivity)activity).onHidePermission();
            return;
        }
        if(activity instanceof ImagePreviewActivity) {
        }
    }

    @Override  // me.ele.im.uikit.EIMPermissionsCallback
    public void showPermissionsView(Activity activity, String s) {
        ISurgeon surgeon = $surgeonFlag;
        if(InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, activity, s});
            return;
        }
        // Exact class comparison: a subclass of IMChatActivity falls through to the
        // ImagePreviewActivity cast below.
        if(activity.getClass().equals(IMChatActivity.class)) {
            ((IMChatActivity)activity).onPermissionClick(s);
            return;
        }
        // An activity that is neither an exact IMChatActivity nor an ImagePreviewActivity throws
        // ClassCastException here.
        ImagePreviewActivity imagePreviewActivity = (ImagePreviewActivity)activity;
        this.permissionDialog(imagePreviewActivity);
    }

    /**
     * Forwards the preview activity to the ISurgeon under key 3 when it is supported.
     */
    private void permissionDialog(ImagePreviewActivity imagePreviewActivity) {
        ISurgeon surgeon = $surgeonFlag;
        if(InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, imagePreviewActivity});
        }
    }
}
