/*
 * A horizontal chat input bar that switches between typing, voice, phrases, extension and emoticon
 * layouts while keeping its buttons in step with that choice. The current Mode is the shared
 * state, and setDisplayMode is where it changes: it moves focus and the soft keyboard, tells the
 * listener, and swaps the text field for the voice board. It also sets which buttons are
 * activated, and sets which of extension, phrases or send are visible. Button clicks either enter
 * their own mode or return to typing through toKeyboardMode, whose focus request reaches KEYBOARD
 * via the input's focus listener. A text watcher detects typed "@" and flips the send button
 * against the extension and phrases buttons. Clicks and exposures are reported to EIMUTManager and
 * to a tracker from the context.
 */
package me.ele.im.uikit.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import me.ele.im.base.BrandColorManager;
import me.ele.im.base.emoji.EmoticonConverter;
import me.ele.im.base.ut.EIMUTManager;
import me.ele.im.base.utils.Apf2Utils;
import me.ele.im.base.utils.LimooSwitchManager;
import me.ele.im.limoo.utils.KeyboardHelper;
import me.ele.im.limoo.utils.TextViewUndo;
import me.ele.im.uikit.EIMTrackerCallback;
import me.ele.im.uikit.internal.SimpleTextWatcher;
import me.ele.im.uikit.internal.Utils;
import me.ele.im.uikit.negativerating.NegativeRatingManager;
import me.ele.im.uikit.text.TextPanelController;
import me.ele.im.uikit.voice.VoiceBoard;

/**
 * Views are inflated and wired in init, and init ends in DEFAULT mode, so every view field is set
 * before any public method runs.
 */
public class RichInputBar extends LinearLayout {
    private static final String TAG = "RichInputBar";
    /**
     * Wraps inputView; inputUndo delegates to it.
     */
    private TextViewUndo textViewUndo;

    public interface OnSendTextListener {
        void onSendText(String text);
    }

    public interface OnDisplayModeChangedListener {
        void onDisplayModeChanged(Mode mode);
    }

    /**
     * onChangeText receives TextUtils.isEmpty of the new text, so it is true when the field is
     * empty.
     */
    public interface OnTextChangeListener {
        void onChangeText(boolean canSend);

        void onAddAtText();
    }

    /**
     * Bit 0x100 of toggle keeps the text input visible (otherwise the voice board shows);
     * bit 0x1 keeps the extension and phrases buttons shown even when text is entered.
     */
    public enum Mode {
        /**
         * Worked values: VOICE 4097 is 0x1001 and lacks 0x100, so the voice board replaces the
         * input; EMOTICON 4352 is 0x1100, which keeps the input but not bit 0x1; PHRASES 273 is
         * 0x111 and sets both bits.
         */
        DEFAULT(257),
        VOICE(4097),
        KEYBOARD(256),
        PHRASES(273),
        EXTENSION(257),
        EMOTICON(4352);
        private final int toggle;

        Mode(int toggle) {
            this.toggle = toggle;
        }
    }

    private EIMTrackerCallback tracker;

    private View phrasesBtn;
    private View audioBtn;
    private View extensionBtn;
    private View emoticonBtn;
    private View sendBtn;
    private VoiceBoard voiceBoard;

    private RichEditText inputView;
    private OnDisplayModeChangedListener modeChangedListener;

    private OnSendTextListener sendTextListener;
    private OnTextChangeListener textChangeListener;
    /**
     * Filled from KeyboardHelper.inputPanelHeight on the first onKeyboardOpened while it is still
     * 0; later calls keep the first value.
     */
    private int keyboardHeight;
    /**
     * Starts null, so the final setDisplayMode(DEFAULT) in init passes the equality check and
     * applies the full DEFAULT layout.
     */
    private Mode mode;
    
    public RichInputBar(@NonNull Context context) {
        this(context, null);
    }

    public RichInputBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Builds the spm as "bx24059.<d>.<spmD>" and adds the type under the "type" key only when it
     * is non-empty; a null view skips tracking.
     */
    private void UTClickInputBarEntrance(View view, String spmC, String d, String spmD, String type) {
        if (view == null) {
            return;
        }
        Map<String, String> curCidDataMap = EIMUTManager.getCurCidDataMap();
        if (!TextUtils.isEmpty(type)) {
            curCidDataMap.put("type", type);
        }
        EIMUTManager.getInstance().trackClickEvent(view, "IM", spmC, String.format("%s.%s.%s", "bx24059", d, spmD),
                curCidDataMap);
    }

    /**
     * Same spm scheme as the click helper, but the type goes under "limoo_biztype_ext" and an
     * exposure is logged instead of a click.
     */
    public static void UTExposureInputBarEntrance(View view, String spmC, String d, String spmD, String type) {
        if (view == null) {
            return;
        }
        Map<String, String> curCidDataMap = EIMUTManager.getCurCidDataMap();
        if (!TextUtils.isEmpty(type)) {
            curCidDataMap.put("limoo_biztype_ext", type);
        }
        EIMUTManager.getInstance().trackExposureView(view, "IM", spmC, String.format("%s.%s.%s", "bx24059", d, spmD),
                curCidDataMap);
    }
    
    /**
     * Tags the event with the emoji type of the text; isClick picks a click on the send button,
     * otherwise an exposure of it.
     */
    private void UTSendText(boolean isClick, View view, String text) {
        String textEmojiType = EmoticonConverter.getTextEmojiType(text);
        Map<String, String> curCidDataMap = EIMUTManager.getCurCidDataMap();
        curCidDataMap.put("limoo_biztype_ext", textEmojiType);
        if (isClick) {
            EIMUTManager.getInstance()
                    .trackClickEvent(view, "IM", "Click_IM_Send_Button", String.format("%s.%s.%s", "bx24059", "cx94139", "dx94291"),
                            curCidDataMap);
        } else {
            EIMUTManager.getInstance()
                    .trackExposureView(view, "IM", "Expo_IM_Send_Button", String.format("%s.%s.%s", "bx24059", "cx94139", "dx94291"),
                            curCidDataMap);
        }
    }

    /**
     * Order matters: inflate must run before any findViewById, and setDisplayMode(DEFAULT) runs
     * last because it touches every view found here.
     */
    @SuppressLint("WrongConstant")
    private void init(Context context) {
        setFocusable(true);
        setFocusableInTouchMode(true);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.BOTTOM);
        int padding = Utils.dp2px(context, 8.0F);
        setPadding(0, padding, 0, padding);
        inflate(context, LayoutIds.im_view_input_bar, this);
        tracker = (EIMTrackerCallback) context.getSystemService("me.ele.im.service.TRACKER");
        audioBtn = findViewById(ViewIds.btn_audio);
        audioBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between voice and typing; the exposure logged is for the entrance the
                // button now offers, e.g. leaving VOICE exposes the audio entrance again.
                if (mode == Mode.VOICE) {
                    toKeyboardMode();
                    UTClickInputBarEntrance(audioBtn, "Click_IM_inputbox_keyboard", "cx89915", "dx88547", "audio");
                    UTExposureInputBarEntrance(audioBtn, "Expo_IM_inputbox_audio", "cx89883", "dx88515", null);
                } else {
                    setDisplayMode(Mode.VOICE);
                    UTClickInputBarEntrance(audioBtn, "Click_IM_inputbox_audio", "cx89883", "dx88515", null);
                    UTExposureInputBarEntrance(audioBtn, "Expo_IM_inputbox_keyboard", "cx89915", "dx88547", "audio");
                }
            }
        });
        inputView = (RichEditText) findViewById(ViewIds.input_area);
        if (!Apf2Utils.isInit()) {
            inputView.setHint("请输入内容....");
        }
        textViewUndo = new TextViewUndo(inputView);

        inputView.setCustomDeleteFlag("@", TextPanelController.TEXT_END_FLAG);
        // Gaining focus is what puts the bar into KEYBOARD mode; toKeyboardMode and the phrases,
        // extension and audio toggles rely on this listener rather than setting the mode
        // themselves.
        inputView.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    setDisplayMode(Mode.KEYBOARD);
                    UTClickInputBarEntrance(inputView, "Click_IM_inputbox", "cx81723", "dx76003", null);
                } else {
                    Utils.hideKeyboard(v);
                }
            }
        });
        inputView.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d(TAG, "onTextChanged: " + String.format("s=%s,start=%d,before=%d,count=%d", s, start, before, count));
                // Only single-character insertions pass: count 0 is a deletion, before > 0 a
                // replacement, count > 1 a paste. Typing "@" after "hi" gives start=2, before=0,
                // count=1, and substring(2, 3) is "@".
                if (count == 0 || before > 0) {
                    return;
                }
                if (count > 1) {
                    return;
                }
                if (TextUtils.isEmpty(s)) {
                    return;
                }
                if (start >= s.length()) {
                    return;
                }
                try {
                    String end = s.toString().substring(start, start + 1);
                    if ("@".equals(end)) {
                        Log.e(TAG, "input:@ ");
                        if (textChangeListener != null) {
                            textChangeListener.onAddAtText();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text shows extension and phrases and hides send; any text does the
                // reverse.
                toggleExtension(TextUtils.isEmpty(s));
                if (textChangeListener != null) {
                    textChangeListener.onChangeText(TextUtils.isEmpty(s));
                }
            }
        });

        if (LimooSwitchManager.getInstance().getSwitchValue("speech_input_switch")) {
            audioBtn.setVisibility(VISIBLE);
        } else {
            // With the audio button gone, the input gets a 12dp left margin in place of it.
            audioBtn.setVisibility(GONE);
            LayoutParams lp = (LayoutParams)inputView.getLayoutParams();
            if (lp != null) {
                lp.leftMargin = Utils.dp2px(getContext(), 12.0F);
            }
            inputView.setLayoutParams(lp);
        }

        voiceBoard = (VoiceBoard) findViewById(ViewIds.voice_board);

        phrasesBtn = findViewById(ViewIds.btn_phrases);
        phrasesBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // In a negative-rating, non-napos session the phrases button only toggles between
                // DEFAULT and typing, with no tracking.
                if (NegativeRatingManager.getInstance().isNegativeRating()
                        && !NegativeRatingManager.getInstance().isNapos()) {
                    if (mode == Mode.DEFAULT) {
                        toKeyboardMode();
                    } else {
                        setDisplayMode(Mode.DEFAULT);
                    }
                } else {
                    if (mode == Mode.PHRASES) {
                        toKeyboardMode();
                        UTClickInputBarEntrance(audioBtn, "Click_IM_inputbox_keyboard", "cx89915", "dx88547", "shortcut");
                        UTExposureInputBarEntrance(phrasesBtn, "Expo_IM_inputbox_phrase", "cx89899", "dx88531", null);
                    } else {
                        setDisplayMode(Mode.PHRASES);
                        tracker.onTracker(v.getContext(), 4, null);
                        UTClickInputBarEntrance(phrasesBtn, "Click_IM_inputbox_phrase", "cx89899", "dx88531", null);
                        UTExposureInputBarEntrance(phrasesBtn, "Expo_IM_inputbox_keyboard", "cx89915", "dx88547", "shortcut");
                    }
                }
            }
        });

        extensionBtn = findViewById(ViewIds.btn_extension);
        extensionBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mode == Mode.EXTENSION) {
                    toKeyboardMode();
                } else {
                    setDisplayMode(Mode.EXTENSION);
                    UTClickInputBarEntrance(extensionBtn, "Click_IM_inputbox_toolbox", "cx89907", "dx88539", null);
                }
            }
        });
        if (LimooSwitchManager.getInstance().getSwitchValue("extension_panel_switch")) {
            extensionBtn.setVisibility(VISIBLE);
        } else {
            // With the extension button gone, the phrases button gets a 12dp right margin instead.
            extensionBtn.setVisibility(GONE);
            LayoutParams lp = (LayoutParams)phrasesBtn.getLayoutParams();
            if (lp != null) {
                lp.rightMargin = Utils.dp2px(getContext(), 12.0F);
            }
            phrasesBtn.setLayoutParams(lp);
        }

        emoticonBtn = findViewById(ViewIds.btn_emoticon);
        if (LimooSwitchManager.getInstance().getSwitchValue("Emoji_switch")) {
            emoticonBtn.setVisibility(VISIBLE);
        } else {
            emoticonBtn.setVisibility(GONE);
        }
        emoticonBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mode == Mode.EMOTICON) {
                    // Unlike the other toggles this sets KEYBOARD directly; the focus event it
                    // causes re-enters setDisplayMode and stops at the equality check.
                    setDisplayMode(Mode.KEYBOARD);
                    UTClickInputBarEntrance(audioBtn, "Click_IM_inputbox_keyboard", "cx89915", "dx88547", "emoji");
                    UTExposureInputBarEntrance(emoticonBtn, "Expo_IM_inputbox_emoji", "cx89891", "dx88523", null);
                } else {
                    setDisplayMode(Mode.EMOTICON);
                    UTClickInputBarEntrance(emoticonBtn, "Click_IM_inputbox_emoji", "cx89891", "dx88523", null);
                    UTExposureInputBarEntrance(emoticonBtn, "Expo_IM_inputbox_keyboard", "cx89915", "dx88547", "emoji");
                }
            }
        });


        sendBtn = findViewById(ViewIds.btn_send);
        updateSendBtnColor();
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the whole current text only when a listener is set; the field is not
                // cleared here. The tracker event fires on every click.
                if (sendTextListener != null) {
                    String text = inputView.getText().toString();
                    sendTextListener.onSendText(inputView.getText().toString());
                    UTSendText(true, v, text);
                }

                tracker.onTracker(v.getContext(), 0, null);
            }
        });
        setDisplayMode(Mode.DEFAULT);
    }

    /**
     * The extension button also needs its feature switch on; send is always the opposite of show.
     * The exposure fires only on a GONE-to-VISIBLE change of send with non-empty text.
     */
    private void toggleExtension(boolean show) {
        extensionBtn.setVisibility(
                show && LimooSwitchManager.getInstance().getSwitchValue("extension_panel_switch") ? VISIBLE : GONE);
        phrasesBtn.setVisibility(show ? VISIBLE : GONE);
        boolean isSendBtnGone = sendBtn.getVisibility() == View.GONE;
        sendBtn.setVisibility(!show ? VISIBLE : GONE);
        // Report send button exposure only when it just became visible
        if (isSendBtnGone && !show && inputView != null) {
            if (!TextUtils.isEmpty(inputView.getText())) {
                UTSendText(false, sendBtn, inputView.getText().toString());
            }
        }
    }

    public void addText(String s) {
        // Appends to the end and moves the cursor after the new text.
        inputView.setText(inputView.getText() + s);
        inputView.setSelection(inputView.getText().length());
    }

    /**
     * needDel replaces the character before the cursor. With "abc", cursor 2 and emoji "X": no
     * delete gives "abXc" with cursor 3; delete gives "aXc" with cursor 2.
     */
    public void addTextInSelection(String emoji, boolean needDel) {
        if (inputView == null) {
            return;
        }
        try {
            String text = inputView.getText() != null ? inputView.getText().toString() : "";
            int cursor = inputView.getSelectionStart();
            if (TextUtils.isEmpty(text)) {
                inputView.setText(emoji);
                inputView.setSelection(emoji.length());
            } else {
                // A cursor of -1, which getSelectionStart gives when there is no selection, makes
                // substring throw; the catch leaves the text unchanged.
                if (cursor <= 0) {
                    inputView.setText(emoji + text.substring(cursor));
                    inputView.setSelection(emoji.length());
                } else {
                    if (!needDel) {
                        inputView.setText(text.substring(0, cursor) + emoji + text.substring(cursor));
                        inputView.setSelection(cursor + emoji.length());
                    } else {
                        inputView.setText(text.substring(0, cursor - 1) + emoji + text.substring(cursor));
                        inputView.setSelection(cursor + emoji.length() - 1);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearText() {
        inputView.setText("");
    }

    /**
     * Focus is requested at once; the input-method calls run 150 ms later on the Timer's own
     * thread.
     */
    public void focusAndShowInput() {
        inputView.findFocus();
        inputView.requestFocus();
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) inputView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(inputView, InputMethodManager.SHOW_FORCED);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        }, 150);
    }

    public String getText() {
        return inputView.getText().toString();
    }

    public VoiceBoard getVoiceBoard() {
        return voiceBoard;
    }

    public boolean hasInputFocus() {
        return inputView.hasFocus();
    }

    /**
     * VOICE and DEFAULT are left as they are.
     */
    public void hidePanels() {
        if (mode == Mode.PHRASES || mode == Mode.EXTENSION || mode == Mode.KEYBOARD ||  mode == Mode.EMOTICON) {
            setDisplayMode(Mode.DEFAULT);
        }
    }

    public void inputUndo() {
        textViewUndo.undo();
    }

    /**
     * Returns true when the back press closed a panel; KEYBOARD, VOICE and DEFAULT let it through.
     */
    public boolean onBackPressed() {
        if (mode == Mode.PHRASES || mode == Mode.EXTENSION || mode == Mode.EMOTICON) {
            setDisplayMode(Mode.DEFAULT);
            return true;
        }
        return false;
    }

    public void onKeyboardClosed() {
        // Only KEYBOARD falls back to DEFAULT, so a panel opened while the keyboard hides stays
        // open.
        if (mode == Mode.KEYBOARD) {
            setDisplayMode(Mode.DEFAULT);
        }
    }

    public void onKeyboardOpened() {
        if (keyboardHeight == 0) {
            keyboardHeight = KeyboardHelper.inputPanelHeight;
        }
    }

    public void setDisplayMode(Mode mode) {
        // Repeat calls with the same mode do nothing, including the re-entrant call from the focus
        // listener.
        if (this.mode == mode) {
            return;
        }

        // The mode is stored before focus moves, so the focus listener fired by requestFocus or
        // clearFocus already sees the new mode.
        this.mode = mode;
        if (mode != Mode.KEYBOARD) {
            inputView.clearFocus();
            Utils.hideKeyboard(this);
        } else {
            inputView.requestFocus();
            Utils.showKeyboard(inputView);
        }

        if (modeChangedListener != null) {
            modeChangedListener.onDisplayModeChanged(mode);
        }

        audioBtn.setActivated(mode == Mode.VOICE);
        if ((mode.toggle & 0x100) > 0) {
            inputView.setVisibility(VISIBLE);
            voiceBoard.setVisibility(GONE);
        } else {
            inputView.setVisibility(GONE);
            voiceBoard.setVisibility(VISIBLE);
        }

        phrasesBtn.setActivated(mode == Mode.PHRASES);
        emoticonBtn.setActivated(mode == Mode.EMOTICON);
        // E.g. KEYBOARD (0x100) with text "hi" passes false, so send shows and extension and
        // phrases hide; PHRASES (0x111) passes true and keeps them even with text.
        toggleExtension(((mode.toggle & 1) > 0) || TextUtils.isEmpty(inputView.getText()));
    }

    public void setOnDisplayModeChangedListener(OnDisplayModeChangedListener modeChangedListener) {
        this.modeChangedListener = modeChangedListener;
    }

    public void setOnSendTextListener(OnSendTextListener sendTextListener) {
        this.sendTextListener = sendTextListener;
    }

    public void setOnTextChangeListener(OnTextChangeListener textChangeListener) {
        this.textChangeListener = textChangeListener;
    }

    public void showKeyboard() {
        // Already typing: nothing to do.
        if (mode == Mode.KEYBOARD) {
            return;
        }
        toKeyboardMode();
    }

    public void showPhrasesPanel() {
        if (mode != Mode.PHRASES) {
            setDisplayMode(Mode.PHRASES);
            // Logs the same tracker event 4 as a click on the phrases button.
            tracker.onTracker(getContext(), 4, null);
        }
    }

    public void toKeyboardMode() {
        // The input is GONE in VOICE mode, and a view that is not visible cannot take focus, so it
        // is shown before requestFocus.
        inputView.setVisibility(VISIBLE);
        inputView.requestFocus();
    }

    public void updateSendBtnColor() {
        // Recolors the send button's existing GradientDrawable background with the parsed brand
        // color; a null background is left alone.
        GradientDrawable drawable = (GradientDrawable) sendBtn.getBackground();
        if (drawable != null) {
            drawable.setColor(BrandColorManager.getInstance().getParsedBrandColor());
            sendBtn.setBackground(drawable);
        }
    }
}
