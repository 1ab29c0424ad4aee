/*
 * Chat screen that extends the IM library's LIMActivity and adjusts it for this app. It turns off
 * autofill, keeps the screen on, hides the input bar's phrases button, paints the status bar
 * white, and records itself as the current activity while resumed. Every method first asks the
 * class-wide ISurgeon whether it supports that method's id; if so, it hands the call over and
 * skips its own body. Activity results with request code 9999 go to CustomPanelCallback.
 * Permission names arriving in onPermissionClick are funnelled into permissionDialog.
 */
package me.ele.imlogistics.im.chat;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.resources.ViewIds;

import permission.PermissionAlertHandler;

import me.ele.im.base.conversation.EIMConversation;
import me.ele.im.limoo.activity.LIMActivity;
import me.ele.im.uikit.widget.RichEditText;
import me.ele.im.uikit.widget.RichInputBar;
import me.ele.imlogistics.im.chat.callback.CustomPanelCallback;

import activity.ActivityStack;

public class IMChatActivity extends LIMActivity {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Set to this activity in onCreate.
     */
    private Context mContext;
    protected PermissionAlertHandler mPermissionAlertHandler;
    protected boolean permissionHasGranted = false;
    private AlertDialog.Builder builder = null;
    private AlertDialog mPermissionDialog;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, requestCode, resultCode, data});
            return;
        }
        // Only request code 9999 together with RESULT_OK is handed to CustomPanelCallback; super
        // is still called for every result, so the base activity sees its own requests.
        if (requestCode == 9999 && resultCode == RESULT_OK) {
            CustomPanelCallback.resolveIntent(this, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, savedInstanceState});
            return;
        }
        // Autofill exists from API 26, hence this SDK check, which matches the TargetApi on
        // disableAutoFill; the window is marked before super.onCreate runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            disableAutoFill();
        }
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mContext = this;

        // If ViewIds.input_bar is not in the content view, inputBar is null and the next lookup
        // throws a NullPointerException.
        RichInputBar inputBar = findViewById(ViewIds.input_bar);
        ImageView btnSWitch = inputBar.findViewById(ViewIds.btn_phrases);
        RichEditText inputArea = inputBar.findViewById(ViewIds.input_area);
        btnSWitch.setVisibility(View.GONE);
        // Keep the phrases button hidden whenever the layout shows it again
        btnSWitch.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onGlobalLayout() {
                ISurgeon surgeon1 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon1, "1")) {
                    surgeon1.surgeon$dispatch("1", new Object[]{this});
                    return;
                }
                // The listener is never removed, so this check runs on every layout pass of the
                // view tree; setVisibility is called only when the button has become visible.
                if (btnSWitch.getVisibility() == View.VISIBLE) {
                    btnSWitch.setVisibility(View.GONE);
                }
            }
        });

        this.getWindow().setStatusBarColor(Color.WHITE);
    }

    @TargetApi(Build.VERSION_CODES.O)
    private void disableAutoFill() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this});
            return;
        }
        // NO_EXCLUDE_DESCENDANTS on the decor view keeps the whole window, including every input
        // field in it, out of autofill.
        getWindow().getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
    }

    public void onHidePermission() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{this});
            return;
        }
        // Setting the field to null after dismissing makes a second call a no-op.
        if (mPermissionDialog != null) {
            mPermissionDialog.dismiss();
            mPermissionDialog = null;
        }
    }

    public void onPermissionClick(String permission) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            surgeon.surgeon$dispatch("11", new Object[]{this, permission});
            return;
        }
        // Each recognised permission name is passed unchanged to permissionDialog, and any other
        // string falls through with no action. A null permission throws a NullPointerException at
        // the switch on a String.
        switch (permission) {
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                permissionDialog(Manifest.permission.READ_EXTERNAL_STORAGE);
                break;
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                permissionDialog(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                break;
            case Manifest.permission.CAMERA:
                permissionDialog(Manifest.permission.CAMERA);
                break;
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                permissionDialog(Manifest.permission.ACCESS_COARSE_LOCATION);
                break;
            case Manifest.permission.ACCESS_FINE_LOCATION:
                permissionDialog(Manifest.permission.ACCESS_FINE_LOCATION);
                break;
            case Manifest.permission.RECORD_AUDIO:
                permissionDialog(Manifest.permission.RECORD_AUDIO);
                break;
            case Manifest.permission.READ_PHONE_STATE:
                permissionDialog(Manifest.permission.READ_PHONE_STATE);
                break;
        }
    }

    @Override
    protected void onResume() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this});
            return;
        }
        super.onResume();

        // Marks this activity as current in ActivityStack; onPause sets it back to null, so the
        // value points here only between resume and pause.
        ActivityStack.get().setCurrent(this);
    }

    /**
     * With no dispatcher supporting id "10", this returns without any effect.
     */
    public void permissionDialog(String permission) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, permission});
        }
    }

    public void onPermissionReject() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this});
        }
    }

    public void onPermissionGranted(int code) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, code});
        }
    }

    private void dismissPermissionDialog() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this});
        }
    }

    @Override
    protected void onDestroy() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this});
            return;
        }
        super.onDestroy();
    }

    @Override
    public void onQueryStatus(EIMConversation eimConversation) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            surgeon.surgeon$dispatch("13", new Object[]{this, eimConversation});
            return;
        }
        super.onQueryStatus(eimConversation);
    }

    @Override
    protected void onPause() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this});
            return;
        }
        super.onPause();
        // Cleared after super.onPause, so a paused chat screen is not left registered as the
        // current activity.
        ActivityStack.get().setCurrent(null);
    }
}
