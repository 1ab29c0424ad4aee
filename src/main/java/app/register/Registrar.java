/*
 * Declares one no-argument register method for implementers to supply.
 */
package app.register;

public interface Registrar {
    void register();
}
