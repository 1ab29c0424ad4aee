/*
 * Adds no members to RectOffset; it only gives padding offsets a separate type.
 */
package me.ele.android.oblevel.model;

public class Padding extends RectOffset {
}
