/*
 * Wraps one boolean set at construction and only readable afterwards.
 */
package app.holder2;

public class BooleanHolder {
    private boolean value;

    public BooleanHolder(boolean value) {
        this.value = value;
    }

    public boolean getValue() {
        return value;
    }
}
