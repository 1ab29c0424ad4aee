/*
 * A bottom-sheet dialog for writing a new phrase or editing an existing one, which reports the
 * result to a single OnPhraseUpdatedListener. The constructor wires up the confirm and close
 * buttons, a bordered input box and a live length counter. Callers then may pass a phrase through
 * setPhrase and set a listener before showing the dialog. On confirm, blank input is rejected;
 * otherwise notifyPhraseUpdated builds a Phrase, and the overridden dismiss hides the keyboard
 * before closing on a posted runnable. Each method first asks InstrumentAPI whether $surgeonFlag
 * handles its key and, if so, forwards the call there and skips its own body.
 */
package me.ele.im.uikit.phrase;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.resources.DialogStyles;
import app.resources.LayoutIds;
import app.resources.ViewIds;

import me.ele.im.base.phrase.Phrase;
import me.ele.im.uikit.drawable.BorderDrawable;
import me.ele.im.uikit.internal.DebouncingOnClickListener;
import me.ele.im.uikit.internal.DialogDelegate;
import me.ele.im.uikit.internal.SimpleTextWatcher;
import me.ele.im.uikit.internal.UI;
import me.ele.im.uikit.internal.Utils;

public class AddPhraseDialog extends BottomSheetDialog {

    private static transient ISurgeon $surgeonFlag;
    /**
     * Used only as the denominator of the counter text, e.g. "7/20"; nothing in this class stops
     * input from going past it.
     */
    private static final int MAX_LENGTH = 20;

    /**
     * The phrase being edited, set by setPhrase; null means confirming creates a new phrase with a
     * time-based id.
     */
    private Phrase origin;

    private EditText inputView;
    private TextView indicatorView;

    /**
     * Receives the confirmed phrase; while null, confirming just closes the dialog without
     * reporting anything.
     */
    private OnPhraseUpdatedListener listener;

    /**
     * Builds the whole UI up front, so inputView and indicatorView exist before setPhrase or any
     * callback touches them. The back key may cancel the dialog, but taps outside the sheet are
     * ignored, so a stray tap cannot throw away half-typed text.
     */
    AddPhraseDialog(@NonNull Context context) {
        super(context, DialogStyles.Theme_Eleme_IM_Dialog);
        setContentView(LayoutIds.im_dialog_add_phrase);
        findViewById(ViewIds.btn_confirm).setOnClickListener(new DebouncingOnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void doClick(View v) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
                // Whitespace-only text fails checkContent, so the dialog stays open and nothing is
                // reported.
                if (checkContent()) {
                    notifyPhraseUpdated();
                    dismiss();
                }
            }
        });
        findViewById(ViewIds.btn_close).setOnClickListener(new DebouncingOnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void doClick(View v) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
                dismiss();
            }
        });
        // 增加一个带边框的背景
        ViewCompat.setBackground(findViewById(ViewIds.input_holder),
                new BorderDrawable(Utils.dp2pxFloat(context, .5f), Color.parseColor("#eeeeee"), Color.parseColor("#ffffff")));
        inputView = (EditText) findViewById(ViewIds.input_area);
        inputView.addTextChangedListener(new SimpleTextWatcher() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void afterTextChanged(Editable s) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, s});
                    return;
                }
                // Counts raw characters, spaces included, so typing "hi " shows "3/20".
                updateIndicator(s.length());
            }
        });
        indicatorView = (TextView) findViewById(ViewIds.indicator);

        // The watcher fires only on changes, so the counter is seeded to "0/20" here.
        updateIndicator(0);
        setCanceledOnTouchOutside(false);
        setCancelable(true);
    }

    /**
     * Sends the untrimmed text. An edit whose text equals the original is dropped silently, so the
     * listener only sees real changes. A new phrase gets System.currentTimeMillis() as its id,
     * while an edit keeps origin.id so the receiver can match it to the stored entry.
     */
    private void notifyPhraseUpdated() {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this});
            return;
        }
        if (listener == null) {
            return;
        }
        String msg = inputView.getText().toString();

        long id;
        if (origin != null) {
            if (msg.equals(origin.message)) {
                return;
            }
            id = origin.id;
        } else {
            id = System.currentTimeMillis();
        }
        // The third argument is true here, whereas EditPhraseActivity builds its fixed phrases
        // with false.
        listener.onPhraseUpdated(new Phrase(id, msg, true));
    }

    /**
     * Hides the soft keyboard first and closes the sheet only from a posted runnable. The
     * isShowing check skips the real dismiss if the dialog is already gone when the runnable runs.
     * Listeners set through setDelegate therefore hear of the dismiss only after that delay.
     */
    @Override
    public void dismiss() {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            $surgeonFlag.surgeon$dispatch("7", new Object[]{this});
            return;
        }
        Utils.hideKeyboard(inputView);
        UI.postDelayFixed(new Runnable() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void run() {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                    return;
                }
                if (isShowing()) {
                    AddPhraseDialog.super.dismiss();
                }
            }
        });
    }

    /**
     * A null delegate removes both listeners; otherwise the delegate is told when the dialog shows
     * and when it is actually dismissed.
     */
    void setDelegate(final DialogDelegate delegate) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, delegate});
            return;
        }
        if (delegate == null) {
            setOnShowListener(null);
            setOnDismissListener(null);
        } else {
            setOnShowListener(new DialogInterface.OnShowListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onShow(DialogInterface dialog) {
                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this, dialog});
                        return;
                    }
                    delegate.onDialogShow();
                }
            });
            setOnDismissListener(new OnDismissListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this, dialog});
                        return;
                    }
                    delegate.onDialogDismiss();
                }
            });
        }

    }

    /**
     * Needs a non-null phrase because its message is read directly. setText also fires the
     * watcher, so the counter matches the loaded text, and the cursor is moved to the end of
     * non-empty text.
     */
    void setPhrase(Phrase phrase) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, phrase});
            return;
        }
        origin = phrase;
        inputView.setText(phrase.message);
        if (!TextUtils.isEmpty(phrase.message)) {
            inputView.setSelection(phrase.message.length());
        }
    }

    /**
     * True when the text has at least one non-whitespace character, e.g. "  a " passes and "   "
     * fails.
     */
    private boolean checkContent() {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("5", new Object[]{this});
        }
        return inputView.getText().toString().trim().length() != 0;
    }

    @SuppressLint("SetTextI18n")
    private void updateIndicator(int length) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this, length});
            return;
        }
        indicatorView.setText(length + "/" + MAX_LENGTH);
    }

    void setOnPhraseUpdatedListener(OnPhraseUpdatedListener listener) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this, listener});
            return;
        }
        this.listener = listener;
    }

    /**
     * Called once per successful confirm, with either the new phrase or the changed one.
     */
    interface OnPhraseUpdatedListener {
        void onPhraseUpdated(Phrase newPhrase);
    }

}
