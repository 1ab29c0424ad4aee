/*
 * Wraps one int set at construction and only readable afterwards.
 */
package app.holder2;

public class IntHolder {
    private int value;

    public IntHolder(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
