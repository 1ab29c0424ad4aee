/*
 * Generic callback handed the item a user picked, typed by T.
 */
package me.ele.im.location;

public interface SelectListener<T> {
    void onSelected(T address);
}
