/*
 * Holds a notification's display fields, filled by Gson from the @SerializedName keys, plus a raw
 * action JSON element and a Bitmap set elsewhere. applyDefaults copies values from the shared
 * static defaults into fields that are still null; sound and picture are never defaulted. The
 * action element is read as an object with "type" and "content". getType returns the type string,
 * and parseContent turns the content into a caller-given class using the dispatcher's Gson.
 */
package me.ele.push;

import android.graphics.Bitmap;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

/**
 * Push Content
 */
public class NotificationMessage {

    @SerializedName("title")
    public String title;

    @SerializedName("alert")
    public String alert;

    @SerializedName("ticker")
    public String ticker;

    @SerializedName("icon")
    public String icon;

    @SerializedName("sound")
    public String sound;

    @SerializedName("picture")
    public String picture;

    @SerializedName("vibrate")
    public long[] vibratePattern;

    @SerializedName("lights")
    public LightConfig lights;

    /**
     * hasPictureBitmap is true only when both this and picture are set.
     */
    Bitmap bitmap;

    @SerializedName("action")
    JsonElement actionElement;

    /**
     * This is static, so one defaults object serves every instance, and setDefaults replaces it
     * for all later applyDefaults calls.
     */
    static NotificationMessage defaults;

    public static void setDefaults(NotificationMessage defaults) {
        NotificationMessage.defaults = defaults;
    }

    /**
     * Gson's JsonParseException and the IllegalStateException raised when the action is not an
     * object are both wrapped in ActionParseException. Call hasAction first: a null actionElement
     * raises NullPointerException, which is not wrapped.
     */
    public <T> T parseContent(Class<T> actionClass) throws ActionParseException {
        try {
            return PushMessageDispatcher.getGson().fromJson(actionElement.getAsJsonObject().get("content"), actionClass);
        } catch (JsonParseException | IllegalStateException e) {
            throw new ActionParseException(e);
        }
    }

    /**
     * Nothing is wrapped here. A non-object action throws IllegalStateException, and a missing
     * "type" throws NullPointerException.
     */
    public String getType() {
        return actionElement.getAsJsonObject().get("type").getAsString();
    }

    /**
     * Treats both an absent field and a JSON null literal as having no action.
     */
    boolean hasAction() {
        return this.actionElement != null && !this.actionElement.isJsonNull();
    }

    boolean hasPictureBitmap() {
        return picture != null && bitmap != null;
    }

    /**
     * Only null fields are filled, so an empty string from the payload is kept. For example, with
     * title null and alert "Hi", title comes from defaults and alert stays "Hi". Arrays and
     * objects are shared by reference with defaults.
     */
    public void applyDefaults() {
        if (defaults == null) {
            // do not apply default if not set.
            return;
        }
        if (title == null) {
            title = defaults.title;
        }

        if (alert == null) {
            alert = defaults.alert;
        }

        if (ticker == null) {
            ticker = defaults.ticker;
        }

        if (icon == null) {
            icon = defaults.icon;
        }

        if (vibratePattern == null) {
            vibratePattern = defaults.vibratePattern;
        }

        if (lights == null) {
            lights = defaults.lights;
        }

        if (actionElement == null) {
            actionElement = defaults.actionElement;
        }
    }

    public static class ActionParseException extends Exception {

        public ActionParseException(Throwable throwable) {
            super(throwable);
        }
    }

    /**
     * Light settings from the payload. onMillis and offMillis stay 0 when "onMs" or "offMs" is
     * absent.
     */
    public static class LightConfig {

        /**
         * color in "argb" format
         */
        @SerializedName("argb")
        public String color;

        @SerializedName("onMs")
        public int onMillis;

        @SerializedName("offMs")
        public int offMillis;
    }
}
