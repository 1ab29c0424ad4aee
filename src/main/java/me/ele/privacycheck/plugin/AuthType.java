package me.ele.privacycheck.plugin;

/**
 * The kinds of permission a page can ask about.
 */
public enum AuthType {
    CALENDAR, CAMERA, CONTACTS, LOCATION, MICROPHONE, PHONE, SENSORS, SMS, STORAGE, ALBUM
}
