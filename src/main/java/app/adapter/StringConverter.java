/*
 * Interface that maps one string value to another string.
 */
package app.adapter;

public interface StringConverter {

    String convert(String value);
}
