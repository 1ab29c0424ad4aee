/*
 * Interface that supplies an integer range as separate minimum and maximum values.
 */
package app.adapter;

public interface NumberRangeProvider {

    int getMinValue();

    int getMaxValue();
}
