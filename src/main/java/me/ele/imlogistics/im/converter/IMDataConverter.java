/*
 * Two-way converter: fromNative maps I1 to O1, and fromReact maps I2 to O2.
 */
package me.ele.imlogistics.im.converter;

public interface IMDataConverter<I1, O1, I2, O2> {
    O1 fromNative(I1 from);
    O2 fromReact(I2 from);
}
