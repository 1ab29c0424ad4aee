/*
 * Holds the settings for a customizable dialog: title and message as plain strings or as
 * CharSequences, an icon and an image as a resource id or a URL, three labelled buttons with click
 * listeners, a close listener, a dismiss listener and several display flags. Callers chain the
 * setters, call build(), and then read the values back through the getters. Every public method
 * first asks the shared static ISurgeon hook whether it handles that method's own string key. If
 * it does, the call and its arguments are handed to that hook and its result is returned.
 * Otherwise the method reads or writes the plain field.
 */
package me.ele.hb.popmanager.dialog;

import android.content.DialogInterface;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;

/**
 * A mutable value holder that acts as its own builder: each setter returns this, so calls can be
 * chained, and build() hands back the same instance rather than a copy.
 */
public class CustomerBuilder implements Serializable {

    /**
     * Static, so one hook is shared by every instance and is not part of any instance's serialized
     * state; each method reads it into a local once, so the support check and the dispatch use the
     * same reference.
     */
    private static transient ISurgeon $surgeonFlag;

    private String title;

    /**
     * Defaults to false, so the close image stays hidden until setShowCloseImage(true) is called.
     */
    private boolean isShowCloseImage = false;

    private String message;

    private CharSequence titleCharSequence;

    private CharSequence messageCharSequence;

    /**
     * Zero until setIconRes is called; the String URL field below is stored separately, so setting
     * one does not clear the other.
     */
    private int iconRes;

    private String iconUrl;

    /**
     * Zero until setImgRes is called, and kept independent of imgUrl, so a caller can end up with
     * both set.
     */
    private int imgRes;

    private String imgUrl;

    /**
     * Shared by setImgRes and setImgUrl, so whichever of them runs last decides the value; it
     * stays 0.0 if neither is called.
     */
    private double rate;

    private String cancleText;

    private String sureText;

    private String warningText;

    /**
     * Defaults to true, so the dialog counts as dismissible unless setDismissible(false) is
     * called.
     */
    private boolean dismissible = true;

    private boolean hideNegativeButton = false;

    private android.view.View.OnClickListener onCloseListener;

    /**
     * All three listeners start as null; the cancel and sure listeners are set together with their
     * text, while the warning listener has its own setter.
     */
    private android.content.DialogInterface.OnClickListener cancleListener, sureListener, warningListener;

    private boolean isShowWarningButton = false;

    private DialogInterface.OnDismissListener onDismissListener;


    /**
     * Stores the label and the listener as a pair, so a second call replaces both; passing null
     * clears them.
     */
    public CustomerBuilder setCancleButton(String text, android.content.DialogInterface.OnClickListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        // When the hook supports this key, the receiver and the arguments are packed into an
        // Object array and the hook's return value is cast to CustomerBuilder, and the field
        // assignments below are skipped.
        if (InstrumentAPI.support(surgeon, "6")) {
            return ((CustomerBuilder) surgeon.surgeon$dispatch("6", new Object[]{this, text, listener}));
        }
        this.cancleText = text;
        this.cancleListener = listener;
        return this;
    }

    /**
     * Sets the image resource and overwrites the shared rate; imgUrl is left as it was.
     */
    public CustomerBuilder setImgRes(int res, double rate) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "22")) {
            // The double is boxed with Double.valueOf because the dispatch takes an Object array;
            // the int res is boxed by autoboxing.
            return ((CustomerBuilder) surgeon.surgeon$dispatch("22", new Object[]{this, res, Double.valueOf(rate)}));
        }
        this.imgRes = res;
        this.rate = rate;
        return this;
    }

    /**
     * Example: setImgRes(r, 1.5) followed by setImgUrl(u, 0.75) leaves imgRes at r, imgUrl at u,
     * and getRate() returning 0.75, because both methods write the same rate field.
     */
    public CustomerBuilder setImgUrl(String url, double rate) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "24")) {
            return ((CustomerBuilder) surgeon.surgeon$dispatch("24", new Object[]{this, url, Double.valueOf(rate)}));
        }
        this.imgUrl = url;
        this.rate = rate;
        return this;
    }

    /**
     * Same pairing as setCancleButton: the sure label and its listener are replaced together.
     */
    public CustomerBuilder setSureButton(String text, android.content.DialogInterface.OnClickListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return ((CustomerBuilder) surgeon.surgeon$dispatch("8", new Object[]{this, text, listener}));
        }
        this.sureText = text;
        this.sureListener = listener;
        return this;
    }

    /**
     * Does no validation and makes no copy: it returns this, so setters called after build() still
     * change what the getters report.
     */
    public CustomerBuilder build() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "40")) {
            return ((CustomerBuilder) surgeon.surgeon$dispatch("40", new Object[]{this}));
        }
        return this;
    }

    public android.content.DialogInterface.OnClickListener getCancleListener() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            return ((android.content.DialogInterface.OnClickListener) surgeon.surgeon$dispatch("13", new Object[]{this}));
        }
        return cancleListener;
    }

    public String getCancleText() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return ((String) surgeon.surgeon$dispatch("5", new Object[]{this}));
        }
        return cancleText;
    }

    /**
     * On the hook path the Object result is cast to Integer and unboxed; a null result from the
     * hook would throw a NullPointerException here, and the same holds for the other primitive
     * getters.
     */
    public int getIconRes() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17")) {
            return ((Integer) surgeon.surgeon$dispatch("17", new Object[]{this})).intValue();
        }
        return iconRes;
    }

    public String getIconUrl() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "19")) {
            return ((String) surgeon.surgeon$dispatch("19", new Object[]{this}));
        }
        return iconUrl;
    }

    public int getImgRes() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "21")) {
            return ((Integer) surgeon.surgeon$dispatch("21", new Object[]{this})).intValue();
        }
        return imgRes;
    }

    public String getImgUrl() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "23")) {
            return ((String) surgeon.surgeon$dispatch("23", new Object[]{this}));
        }
        return imgUrl;
    }

    public String getMessage() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return ((String) surgeon.surgeon$dispatch("3", new Object[]{this}));
        }
        return message;
    }

    public CharSequence getMessageCharSequence() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            return ((CharSequence) surgeon.surgeon$dispatch("11", new Object[]{this}));
        }
        return messageCharSequence;
    }

    public android.view.View.OnClickListener getOnCloseListener() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "28")) {
            return ((android.view.View.OnClickListener) surgeon.surgeon$dispatch("28", new Object[]{this}));
        }
        return onCloseListener;
    }

    public DialogInterface.OnDismissListener getOnDismissListener() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "32")) {
            return ((DialogInterface.OnDismissListener) surgeon.surgeon$dispatch("32", new Object[]{this}));
        }
        return onDismissListener;
    }

    /**
     * Returns whichever rate the last image setter stored, or 0.0 if neither setImgRes nor
     * setImgUrl was called.
     */
    public double getRate() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "25")) {
            return ((Double) surgeon.surgeon$dispatch("25", new Object[]{this})).doubleValue();
        }
        return rate;
    }

    public android.content.DialogInterface.OnClickListener getSureListener() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            return ((android.content.DialogInterface.OnClickListener) surgeon.surgeon$dispatch("14", new Object[]{this}));
        }
        return sureListener;
    }

    public String getSureText() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return ((String) surgeon.surgeon$dispatch("7", new Object[]{this}));
        }
        return sureText;
    }

    /**
     * Returns only the String title; a title given through setTitleCharSequence is held in a
     * separate field and is not reflected here.
     */
    public String getTitle() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return ((String) surgeon.surgeon$dispatch("1", new Object[]{this}));
        }
        return title;
    }

    /**
     * Independent of getTitle: both title fields may be set at once, and this class does not
     * decide which one wins.
     */
    public CharSequence getTitleCharSequence() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "26")) {
            return ((CharSequence) surgeon.surgeon$dispatch("26", new Object[]{this}));
        }
        return titleCharSequence;
    }

    public DialogInterface.OnClickListener getWarningListener() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "38")) {
            return ((DialogInterface.OnClickListener) surgeon.surgeon$dispatch("38", new Object[]{this}));
        }
        return warningListener;
    }

    public String getWarningText() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "36")) {
            return ((String) surgeon.surgeon$dispatch("36", new Object[]{this}));
        }
        return warningText;
    }

    /**
     * Returns true by default because of the field initializer.
     */
    public boolean isDismissible() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return ((Boolean) surgeon.surgeon$dispatch("9", new Object[]{this})).booleanValue();
        }
        return dismissible;
    }

    public boolean isHideNegativeButton() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            return ((Boolean) surgeon.surgeon$dispatch("15", new Object[]{this})).booleanValue();
        }
        return hideNegativeButton;
    }

    public boolean isShowCloseImage() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "30")) {
            return ((Boolean) surgeon.surgeon$dispatch("30", new Object[]{this})).booleanValue();
        }
        return isShowCloseImage;
    }

    public boolean isShowWarningButton() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "34")) {
            return ((Boolean) surgeon.surgeon$dispatch("34", new Object[]{this})).booleanValue();
        }
        return isShowWarningButton;
    }

    /**
     * Only changes the stored flag; nothing here acts on a dialog that is already showing.
     */
    public CustomerBuilder setDismissible(boolean dismissible) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            return ((CustomerBuilder) surgeon.surgeon$dispatch("10", new Object[]{this, Boolean.valueOf(dismissible)}));
        }
        this.dismissible = dismissible;
        return this;
    }

    /**
     * Stored as a plain flag; it does not clear cancleText or cancleListener, so both remain
     * available to the getters.
     */
    public CustomerBuilder setHideNegativeButton(boolean hideNegativeButton) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            return ((CustomerBuilder) surgeon.surgeon$dispatch("16", new Object[]{this, Boolean.valueOf(hideNegativeButton)}));
        }
        this.hideNegativeButton = hideNegativeButton;
        return this;
    }

    public CustomerBuilder setIconRes(int iconRes) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18")) {
            return ((CustomerBuilder) surgeon.surgeon$dispatch("18", new Object[]{this, Integer.valueOf(iconRes)}));
        }
        this.iconRes = iconRes;
        return this;
    }

    public CustomerBuilder setIconUrl(String iconUrl) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "20")) {
            return ((CustomerBuilder) surgeon.surgeon$dispatch("20", new Object[]{this, iconUrl}));
        }
        this.iconUrl = iconUrl;
        return this;
    }

    public CustomerBuilder setMessage(String message) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return ((CustomerBuilder) surgeon.surgeon$dispatch("4", new Object[]{this, message}));
        }
        this.message = message;
        return this;
    }

    /**
     * Like the title pair, this field sits beside message; setting one leaves the other untouched.
     */
    public CustomerBuilder setMessageCharSequence(CharSequence messageCharSequence) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            return ((CustomerBuilder) surgeon.surgeon$dispatch("12", new Object[]{this, messageCharSequence}));
        }
        this.messageCharSequence = messageCharSequence;
        return this;
    }

    public CustomerBuilder setOnCloseListener(android.view.View.OnClickListener onCloseListener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "29")) {
            return ((CustomerBuilder) surgeon.surgeon$dispatch("29", new Object[]{this, onCloseListener}));
        }
        this.onCloseListener = onCloseListener;
        return this;
    }

    public CustomerBuilder setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "33")) {
            return ((CustomerBuilder) surgeon.surgeon$dispatch("33", new Object[]{this, onDismissListener}));
        }
        this.onDismissListener = onDismissListener;
        return this;
    }

    /**
     * The parameter name differs from the field, so the assignment below can leave out this.
     */
    public CustomerBuilder setShowCloseImage(boolean showCloseImage) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "31")) {
            return ((CustomerBuilder) surgeon.surgeon$dispatch("31", new Object[]{this, Boolean.valueOf(showCloseImage)}));
        }
        isShowCloseImage = showCloseImage;
        return this;
    }

    /**
     * Only the visibility flag is stored here; the warning label and listener need setWarningText
     * and setWarningListener, which are separate calls, unlike the cancel and sure buttons.
     */
    public CustomerBuilder setShowWarningButton(boolean isShowWarningButton) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "35")) {
            return ((CustomerBuilder) surgeon.surgeon$dispatch("35", new Object[]{this, Boolean.valueOf(isShowWarningButton)}));
        }
        this.isShowWarningButton = isShowWarningButton;
        return this;
    }

    public CustomerBuilder setTitle(String title) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return ((CustomerBuilder) surgeon.surgeon$dispatch("2", new Object[]{this, title}));
        }
        this.title = title;
        return this;
    }

    public CustomerBuilder setTitleCharSequence(CharSequence titleCharSequence) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "27")) {
            return ((CustomerBuilder) surgeon.surgeon$dispatch("27", new Object[]{this, titleCharSequence}));
        }
        this.titleCharSequence = titleCharSequence;
        return this;
    }

    /**
     * Replaces any earlier warning listener; passing null clears it.
     */
    public CustomerBuilder setWarningListener(DialogInterface.OnClickListener warningListener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "39")) {
            return ((CustomerBuilder) surgeon.surgeon$dispatch("39", new Object[]{this, warningListener}));
        }
        this.warningListener = warningListener;
        return this;
    }

    /**
     * Sets only the label. The button's visibility is still governed by isShowWarningButton, which
     * defaults to false.
     */
    public CustomerBuilder setWarningText(String warningText) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "37")) {
            return ((CustomerBuilder) surgeon.surgeon$dispatch("37", new Object[]{this, warningText}));
        }
        this.warningText = warningText;
        return this;
    }
}
