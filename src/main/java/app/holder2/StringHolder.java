/*
 * Wraps one String, possibly null, set at construction and readable afterwards.
 */
package app.holder2;

public class StringHolder {
    private String value;

    public StringHolder(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
