/*
 * Opens a complaint sheet from the chat menu and submits the chosen reason. onMenuClick acts only
 * on menu id 11 with a non-null bundle. It reads the conversation id, builds a BottomSheetDialog
 * and wires three views: a close icon that dismisses the sheet, a radio group that stores the
 * checked button's text in submitComplainText, and a submit button. Submit passes the trimmed id
 * and the stored text to submitComplain, which calls IMHelper.submitUserComplain and toasts the
 * outcome.
 */
package me.ele.imlogistics.im.chat.callback;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import me.ele.im.uikit.EIMMenuCallback;
import me.ele.imlogistics.helper.IMHelper;
import me.ele.imlogistics.im.IMUtils;

public class IMMenuCallback implements EIMMenuCallback {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Lives on the callback object, not on the dialog, so it keeps the last chosen reason across
     * dialogs opened by the same instance and is null until some option is checked.
     */
    String submitComplainText;

    @Override  // me.ele.im.uikit.EIMMenuCallback
    public void onMenuClick(Context context, int i, Bundle bundle) {
        ISurgeon surgeon = $surgeonFlag;
        if(InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, context, i, bundle});
            return;
        }
        // Any other menu id, or id 11 with a null bundle, returns without showing anything.
        if(i == 11) {
            if(bundle != null) {
                String s = bundle.getString(IMUtils.IM_VIEW_CID_DATA);
                // Drop the domain suffix of the conversation id
                if(s.indexOf("@") > 0) {
                    // For example "abc@host" gives indexOf 3 and becomes "abc". An id with no '@',
                    // or one starting with '@', is kept whole, because the test needs an index
                    // above 0.
                    s = s.substring(0, s.indexOf("@"));
                }
                // A final copy so the submit listener can capture it, since s itself is reassigned
                // above.
                String finalCid = s;
                BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context);
                bottomSheetDialog.setContentView(LayoutIds.complain_bottom_dialog);
                FrameLayout bottomSheet = (FrameLayout)bottomSheetDialog.findViewById(ViewIds.design_bottom_sheet);
                if(bottomSheet != null) {
                    bottomSheet.setBackgroundResource(0x106000D);
                }
                ((ImageView)bottomSheetDialog.findViewById(ViewIds.complain_close)).setOnClickListener(new View.OnClickListener() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override  // android.view.View$OnClickListener
                    public void onClick(View view) {
                        ISurgeon surgeon = $surgeonFlag;
                        if(InstrumentAPI.support(surgeon, "1")) {
                            surgeon.surgeon$dispatch("1", new Object[]{this, view});
                            return;
                        }
                        bottomSheetDialog.dismiss();
                    }
                });
                ((RadioGroup)bottomSheetDialog.findViewById(ViewIds.complain_radio_group)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override  // android.widget.RadioGroup$OnCheckedChangeListener
                    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                        ISurgeon surgeon = $surgeonFlag;
                        if(InstrumentAPI.support(surgeon, "1")) {
                            surgeon.surgeon$dispatch("1", new Object[]{this, radioGroup, checkedId});
                            return;
                        }
                        // checkedId is the view id of the newly checked button, so it is looked up
                        // among the dialog's own views.
                        RadioButton radioButton = (RadioButton)bottomSheetDialog.findViewById(checkedId);
                        submitComplainText = (String)radioButton.getText();
                    }
                });
                ((Button)bottomSheetDialog.findViewById(ViewIds.complain_submit)).setOnClickListener(new View.OnClickListener() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override  // android.view.View$OnClickListener
                    public void onClick(View view) {
                        ISurgeon surgeon = $surgeonFlag;
                        if(InstrumentAPI.support(surgeon, "1")) {
                            surgeon.surgeon$dispatch("1", new Object[]{this, view});
                            return;
                        }
                        // If the user never checked an option in this or an earlier dialog, the
                        // reason passed on is null.
                        submitComplain(context, finalCid, submitComplainText);
                        // The sheet closes at once, before the request answers; the result toasts
                        // use the context captured from onMenuClick.
                        bottomSheetDialog.dismiss();
                    }
                });
                bottomSheetDialog.show();
            }
        }
    }

    /**
     * s is the conversation id and s1 the reason text. Success shows a long toast, and failure
     * shows the rejection message after a fixed prefix.
     */
    private void submitComplain(Context context, String s, String s1) {
        ISurgeon surgeon = $surgeonFlag;
        if(InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, context, s, s1});
            return;
        }
        IMHelper.submitUserComplain(s, s1, new IMHelper.SubmitUserComplainCallback() {
            private static transient ISurgeon $surgeonFlag;

            @Override  // me.ele.imlogistics.helper.IMHelper$SubmitUserComplainCallback
            public void reject(String s) {
                ISurgeon surgeon = $surgeonFlag;
                if(InstrumentAPI.support(surgeon, "2")) {
                    surgeon.surgeon$dispatch("2", new Object[]{this, s});
                    return;
                }
                Toast.makeText(context, "投诉失败:" + s, Toast.LENGTH_LONG).show();
            }

            @Override  // me.ele.imlogistics.helper.IMHelper$SubmitUserComplainCallback
            public void resolve() {
                ISurgeon surgeon = $surgeonFlag;
                if(InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this});
                    return;
                }
                Toast.makeText(context, "投诉成功", Toast.LENGTH_LONG).show();
            }
        });
    }
}
