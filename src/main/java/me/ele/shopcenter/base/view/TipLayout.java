/*
 * A LinearLayout that shows a tip message and a done button, with both text views injected by
 * ButterKnife. Callers set the texts, a DoneCallback and the hosting Dialog, and tapping the done
 * view runs the callback, then dismisses that dialog. Each method first asks the static ISurgeon
 * hook whether it supports that method's key; if so, it forwards its arguments there and returns
 * without running its own body.
 */
package me.ele.shopcenter.base.view;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import me.ele.shopcenter.base.R2;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class TipLayout extends LinearLayout {
    /**
     * Static, so one hook is shared by every TipLayout instance.
     */
    private static transient ISurgeon $surgeonFlag;

    public void setiDoneCallBack(DoneCallback iDoneCallBack) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, iDoneCallBack});
            return;
        }
        this.doneCallback = iDoneCallBack;
    }

    /**
     * Null until ButterKnife binds this layout, so setText needs binding done first.
     */
    @BindView(R2.id.dialog_tip_content_textview)
    TextView dialogTipContentTextView;
    @BindView(R2.id.dialog_tip_done_textview)
    TextView dialogDoneTextView;

    private DoneCallback doneCallback;
    private Dialog dialog;

    public TipLayout(Context context) {
        super(context);
    }

    public TipLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setText(String text) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, text});
            return;
        }
        dialogTipContentTextView.setText(text);
    }

    public void setDoneText(String doneText) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, doneText});
            return;
        }
        dialogDoneTextView.setText(doneText);
    }

    /**
     * The callback runs before the dismiss, and each step is skipped when its field is null, so a
     * tip with neither set does nothing on tap.
     */
    @OnClick(R2.id.dialog_tip_done_textview)
    protected void setDoneClick() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this});
            return;
        }
        if (doneCallback != null) {
            doneCallback.onDone();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void setDialog(Dialog dialog2) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, dialog2});
            return;
        }
        this.dialog = dialog2;
    }

    /**
     * Implemented by callers to react when the done view is tapped.
     */
    public interface DoneCallback {
        void onDone();
    }
}
