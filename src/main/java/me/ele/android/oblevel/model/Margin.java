/*
 * Adds no members to RectOffset; it only gives margin offsets a separate type.
 */
package me.ele.android.oblevel.model;

public class Margin extends RectOffset {
}
