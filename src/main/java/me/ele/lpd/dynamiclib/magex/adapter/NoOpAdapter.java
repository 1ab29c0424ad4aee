/*
 * Declares an EmptyCallback implementation with an empty body, adding nothing.
 */
package me.ele.lpd.dynamiclib.magex.adapter;

import app.callback2.EmptyCallback;

public class NoOpAdapter implements EmptyCallback {
}
