/*
 * Mutable holder of a permission dialog's texts, images, flags and click, close and dismiss
 * listeners, filled through chained setters that each return this and read back through plain
 * getters. Every method first asks InstrumentAPI whether the static ISurgeon handler supports its
 * own id string. If it does, the receiver and boxed arguments go to that handler and its result is
 * returned, skipping the field access. build() performs no checks or copying and returns the same
 * instance, so later setter calls still change what the getters report.
 */
package me.ele.lpdfoundation.dialog;

import android.content.DialogInterface;
import android.view.View;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;

public class PermissionCustomerBuilder implements Serializable {
    /**
     * Static handler shared by all instances; when InstrumentAPI reports support for a method's
     * id, that method's own body is bypassed.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * Plain-string and CharSequence titles are stored in separate fields; setting one leaves the
     * other unchanged, so both may be non-null at once.
     */
    private String title;
    private CharSequence titleCharSequence;
    /**
     * The message follows the same split as the title: setMessage and setMessageCharSequence write
     * independent fields.
     */
    private String message;
    private CharSequence messageCharSequence;
    /**
     * cancleText and sureText are only written together with their listeners, by setCancleButton
     * and setSureButton; warningText has its own setter.
     */
    private String cancleText;
    private String sureText;
    private String warningText;
    /**
     * The icon may be given as a URL or a resource id; neither setter clears the other, and
     * iconRes stays 0 until set.
     */
    private String iconUrl;
    private int iconRes;
    private int imgRes;
    private String imgUrl;
    /**
     * Shared by setImgRes and setImgUrl, so whichever ran last decides it. For example,
     * setImgRes(r, 1.5) then setImgUrl(u, 0.8) leaves getRate() at 0.8 with both imgRes and imgUrl
     * set. It stays 0.0 if neither is called.
     */
    private double rate;

    /**
     * Only dismissible starts true; the other flags start false, so an unconfigured builder
     * reports dismissible, isHideNegativeButton() false, no close image and no warning button.
     */
    private boolean dismissible = true;
    private boolean hideNegativeButton = false;
    private boolean isShowCloseImage = false;
    private boolean isShowWarningButton = false;

    /**
     * Listeners are held by reference and default to null; getters return them as stored, so
     * callers must handle null.
     */
    private DialogInterface.OnClickListener sureListener;
    private DialogInterface.OnClickListener cancleListener;
    private DialogInterface.OnClickListener warningListener;
    private View.OnClickListener onCloseListener;

    private DialogInterface.OnDismissListener onDismissListener;

    /**
     * Sets the label and listener together, so a later call replaces both; passing null for either
     * stores null.
     */
    public PermissionCustomerBuilder setCancleButton(String cancleText, DialogInterface.OnClickListener cancleListener) {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            return (PermissionCustomerBuilder) $surgeonFlag.surgeon$dispatch("6", new Object[]{this, cancleText, cancleListener});
        }
        this.cancleText = cancleText;
        this.cancleListener = cancleListener;
        return this;
    }

    /**
     * Stores the image resource and overwrites the shared rate. Double.valueOf boxes rate so it
     * can travel in the Object array sent to the handler.
     */
    public PermissionCustomerBuilder setImgRes(int imgRes, double rate) {
        if (InstrumentAPI.support($surgeonFlag, "22")) {
            return (PermissionCustomerBuilder) $surgeonFlag.surgeon$dispatch("22", new Object[]{this, imgRes, Double.valueOf(rate)});
        }
        this.imgRes = imgRes;
        this.rate = rate;
        return this;
    }

    /**
     * Stores the URL and, like setImgRes, overwrites rate; imgRes keeps any earlier value.
     */
    public PermissionCustomerBuilder setImgUrl(String imgUrl, double rate) {
        if (InstrumentAPI.support($surgeonFlag, "24")) {
            return (PermissionCustomerBuilder) $surgeonFlag.surgeon$dispatch("24", new Object[]{this, imgUrl, Double.valueOf(rate)});
        }
        this.imgUrl = imgUrl;
        this.rate = rate;
        return this;
    }

    /**
     * Counterpart of setCancleButton for the confirm button: the text and listener are replaced as
     * a pair.
     */
    public PermissionCustomerBuilder setSureButton(String sureText, DialogInterface.OnClickListener sureListener) {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            return (PermissionCustomerBuilder) $surgeonFlag.surgeon$dispatch("8", new Object[]{this, sureText, sureListener});
        }
        this.sureText = sureText;
        this.sureListener = sureListener;
        return this;
    }

    /**
     * Returns this rather than a new object; no field is validated, so a builder with every field
     * unset is returned as is.
     */
    public PermissionCustomerBuilder build() {
        if (InstrumentAPI.support($surgeonFlag, "40")) {
            return (PermissionCustomerBuilder) $surgeonFlag.surgeon$dispatch("40", new Object[]{this});
        }
        return this;
    }

    /**
     * Returns the listener from the last setCancleButton call, or null if none was made.
     */
    public DialogInterface.OnClickListener getCancleListener() {
        if (InstrumentAPI.support($surgeonFlag, "13")) {
            return (DialogInterface.OnClickListener) $surgeonFlag.surgeon$dispatch("13", new Object[]{this});
        }
        return this.cancleListener;
    }

    public String getCancleText() {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            return (String) $surgeonFlag.surgeon$dispatch("5", new Object[]{this});
        }
        return this.cancleText;
    }

    /**
     * Handler results for primitive getters are cast to the boxed type and unboxed, so a
     * supporting handler must return an Integer here.
     */
    public int getIconRes() {
        if (InstrumentAPI.support($surgeonFlag, "17")) {
            return ((Integer) $surgeonFlag.surgeon$dispatch("17", new Object[]{this})).intValue();
        }
        return this.iconRes;
    }

    public String getIconUrl() {
        if (InstrumentAPI.support($surgeonFlag, "19")) {
            return (String) $surgeonFlag.surgeon$dispatch("19", new Object[]{this});
        }
        return this.iconUrl;
    }

    /**
     * Returns 0 unless setImgRes ran; getImgUrl is independent, so callers choosing an image
     * source must check both.
     */
    public int getImgRes() {
        if (InstrumentAPI.support($surgeonFlag, "21")) {
            return ((Integer) $surgeonFlag.surgeon$dispatch("21", new Object[]{this})).intValue();
        }
        return this.imgRes;
    }

    public String getImgUrl() {
        if (InstrumentAPI.support($surgeonFlag, "23")) {
            return (String) $surgeonFlag.surgeon$dispatch("23", new Object[]{this});
        }
        return this.imgUrl;
    }

    public String getMessage() {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return (String) $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
        }
        return this.message;
    }

    /**
     * Independent of getMessage; returns only what setMessageCharSequence stored.
     */
    public CharSequence getMessageCharSequence() {
        if (InstrumentAPI.support($surgeonFlag, "11")) {
            return (CharSequence) $surgeonFlag.surgeon$dispatch("11", new Object[]{this});
        }
        return this.messageCharSequence;
    }

    public View.OnClickListener getOnCloseListener() {
        if (InstrumentAPI.support($surgeonFlag, "28")) {
            return (View.OnClickListener) $surgeonFlag.surgeon$dispatch("28", new Object[]{this});
        }
        return this.onCloseListener;
    }

    public DialogInterface.OnDismissListener getOnDismissListener() {
        if (InstrumentAPI.support($surgeonFlag, "32")) {
            return (DialogInterface.OnDismissListener) $surgeonFlag.surgeon$dispatch("32", new Object[]{this});
        }
        return this.onDismissListener;
    }

    /**
     * Reflects whichever of setImgRes or setImgUrl ran last; a handler result must be a Double to
     * be unboxed.
     */
    public double getRate() {
        if (InstrumentAPI.support($surgeonFlag, "25")) {
            return ((Double) $surgeonFlag.surgeon$dispatch("25", new Object[]{this})).doubleValue();
        }
        return this.rate;
    }

    public DialogInterface.OnClickListener getSureListener() {
        if (InstrumentAPI.support($surgeonFlag, "14")) {
            return (DialogInterface.OnClickListener) $surgeonFlag.surgeon$dispatch("14", new Object[]{this});
        }
        return this.sureListener;
    }

    public String getSureText() {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            return (String) $surgeonFlag.surgeon$dispatch("7", new Object[]{this});
        }
        return this.sureText;
    }

    public String getTitle() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (String) $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
        }
        return this.title;
    }

    /**
     * Read separately from getTitle; nothing here chooses between the two title forms.
     */
    public CharSequence getTitleCharSequence() {
        if (InstrumentAPI.support($surgeonFlag, "26")) {
            return (CharSequence) $surgeonFlag.surgeon$dispatch("26", new Object[]{this});
        }
        return this.titleCharSequence;
    }

    public DialogInterface.OnClickListener getWarningListener() {
        if (InstrumentAPI.support($surgeonFlag, "38")) {
            return (DialogInterface.OnClickListener) $surgeonFlag.surgeon$dispatch("38", new Object[]{this});
        }
        return this.warningListener;
    }

    public String getWarningText() {
        if (InstrumentAPI.support($surgeonFlag, "36")) {
            return (String) $surgeonFlag.surgeon$dispatch("36", new Object[]{this});
        }
        return this.warningText;
    }

    /**
     * True by default from the field initializer until setDismissible(false) is called.
     */
    public boolean isDismissible() {
        if (InstrumentAPI.support($surgeonFlag, "9")) {
            // The handler must return a Boolean, which is unboxed here.
            return ((Boolean) $surgeonFlag.surgeon$dispatch("9", new Object[]{this})).booleanValue();
        }
        return this.dismissible;
    }

    public boolean isHideNegativeButton() {
        if (InstrumentAPI.support($surgeonFlag, "15")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("15", new Object[]{this})).booleanValue();
        }
        return this.hideNegativeButton;
    }

    public boolean isShowCloseImage() {
        if (InstrumentAPI.support($surgeonFlag, "30")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("30", new Object[]{this})).booleanValue();
        }
        return this.isShowCloseImage;
    }

    public boolean isShowWarningButton() {
        if (InstrumentAPI.support($surgeonFlag, "34")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("34", new Object[]{this})).booleanValue();
        }
        return this.isShowWarningButton;
    }

    /**
     * Boolean.valueOf boxes the flag for the Object array the handler receives.
     */
    public PermissionCustomerBuilder setDismissible(boolean dismissible) {
        if (InstrumentAPI.support($surgeonFlag, "10")) {
            return (PermissionCustomerBuilder) $surgeonFlag.surgeon$dispatch("10", new Object[]{this, Boolean.valueOf(dismissible)});
        }
        this.dismissible = dismissible;
        return this;
    }

    public PermissionCustomerBuilder setHideNegativeButton(boolean hideNegativeButton) {
        if (InstrumentAPI.support($surgeonFlag, "16")) {
            return (PermissionCustomerBuilder) $surgeonFlag.surgeon$dispatch("16", new Object[]{this, Boolean.valueOf(hideNegativeButton)});
        }
        this.hideNegativeButton = hideNegativeButton;
        return this;
    }

    /**
     * No range check: any int, including 0, is stored and returned by getIconRes.
     */
    public PermissionCustomerBuilder setIconRes(int iconRes) {
        if (InstrumentAPI.support($surgeonFlag, "18")) {
            return (PermissionCustomerBuilder) $surgeonFlag.surgeon$dispatch("18", new Object[]{this, Integer.valueOf(iconRes)});
        }
        this.iconRes = iconRes;
        return this;
    }

    /**
     * Does not clear iconRes, so both icon sources can be set at once.
     */
    public PermissionCustomerBuilder setIconUrl(String iconUrl) {
        if (InstrumentAPI.support($surgeonFlag, "20")) {
            return (PermissionCustomerBuilder) $surgeonFlag.surgeon$dispatch("20", new Object[]{this, iconUrl});
        }
        this.iconUrl = iconUrl;
        return this;
    }

    public PermissionCustomerBuilder setMessage(String message) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            return (PermissionCustomerBuilder) $surgeonFlag.surgeon$dispatch("4", new Object[]{this, message});
        }
        this.message = message;
        return this;
    }

    public PermissionCustomerBuilder setMessageCharSequence(CharSequence messageCharSequence) {
        if (InstrumentAPI.support($surgeonFlag, "12")) {
            return (PermissionCustomerBuilder) $surgeonFlag.surgeon$dispatch("12", new Object[]{this, messageCharSequence});
        }
        this.messageCharSequence = messageCharSequence;
        return this;
    }

    /**
     * Unlike the DialogInterface listeners this is a View.OnClickListener, so its callback
     * receives a View rather than a dialog and button index.
     */
    public PermissionCustomerBuilder setOnCloseListener(View.OnClickListener onCloseListener) {
        if (InstrumentAPI.support($surgeonFlag, "29")) {
            return (PermissionCustomerBuilder) $surgeonFlag.surgeon$dispatch("29", new Object[]{this, onCloseListener});
        }
        this.onCloseListener = onCloseListener;
        return this;
    }

    /**
     * Stores the dismiss callback; a second call replaces the first rather than adding to it.
     */
    public PermissionCustomerBuilder setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        if (InstrumentAPI.support($surgeonFlag, "33")) {
            return (PermissionCustomerBuilder) $surgeonFlag.surgeon$dispatch("33", new Object[]{this, onDismissListener});
        }
        this.onDismissListener = onDismissListener;
        return this;
    }

    public PermissionCustomerBuilder setShowCloseImage(boolean isShowCloseImage) {
        if (InstrumentAPI.support($surgeonFlag, "31")) {
            return (PermissionCustomerBuilder) $surgeonFlag.surgeon$dispatch("31", new Object[]{this, Boolean.valueOf(isShowCloseImage)});
        }
        this.isShowCloseImage = isShowCloseImage;
        return this;
    }

    /**
     * Only sets the flag; warningText and warningListener are configured by their own setters and
     * may be set in any order.
     */
    public PermissionCustomerBuilder setShowWarningButton(boolean isShowWarningButton) {
        if (InstrumentAPI.support($surgeonFlag, "35")) {
            return (PermissionCustomerBuilder) $surgeonFlag.surgeon$dispatch("35", new Object[]{this, Boolean.valueOf(isShowWarningButton)});
        }
        this.isShowWarningButton = isShowWarningButton;
        return this;
    }

    public PermissionCustomerBuilder setTitle(String title) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return (PermissionCustomerBuilder) $surgeonFlag.surgeon$dispatch("2", new Object[]{this, title});
        }
        this.title = title;
        return this;
    }

    /**
     * Leaves the value stored by setTitle as it is.
     */
    public PermissionCustomerBuilder setTitleCharSequence(CharSequence titleCharSequence) {
        if (InstrumentAPI.support($surgeonFlag, "27")) {
            return (PermissionCustomerBuilder) $surgeonFlag.surgeon$dispatch("27", new Object[]{this, titleCharSequence});
        }
        this.titleCharSequence = titleCharSequence;
        return this;
    }

    /**
     * Stored separately from the warning text, unlike the sure and cancel buttons, whose text and
     * listener are set in one call.
     */
    public PermissionCustomerBuilder setWarningListener(DialogInterface.OnClickListener warningListener) {
        if (InstrumentAPI.support($surgeonFlag, "39")) {
            return (PermissionCustomerBuilder) $surgeonFlag.surgeon$dispatch("39", new Object[]{this, warningListener});
        }
        this.warningListener = warningListener;
        return this;
    }

    /**
     * The last call wins, and null is stored as given.
     */
    public PermissionCustomerBuilder setWarningText(String warningText) {
        if (InstrumentAPI.support($surgeonFlag, "37")) {
            return (PermissionCustomerBuilder) $surgeonFlag.surgeon$dispatch("37", new Object[]{this, warningText});
        }
        this.warningText = warningText;
        return this;
    }
}
