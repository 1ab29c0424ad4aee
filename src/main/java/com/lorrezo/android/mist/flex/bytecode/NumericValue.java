/*
 * numberValue stays NaN when readNumericValue reads a type of 100 or more.
 */
package com.lorrezo.android.mist.flex.bytecode;

public class NumericValue {
    public double numberValue = Double.NaN;
    public byte numberType = 0;
}
