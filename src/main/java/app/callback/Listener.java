/*
 * Declares an empty generic interface, parameterised by T, with no methods.
 */
package app.callback;

public interface Listener<T>{

}
