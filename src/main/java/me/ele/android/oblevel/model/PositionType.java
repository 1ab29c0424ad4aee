/*
 * Nine named positions, with nothing beyond the standard enum members.
 */
package me.ele.android.oblevel.model;

public enum PositionType {
    HEADER, BODY, FOOTER, FLOAT, BACKGROUND, POPUP, NAVIGATION_BAR, LOADING, ERROR;
}
