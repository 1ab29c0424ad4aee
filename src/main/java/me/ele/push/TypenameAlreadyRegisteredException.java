/*
 * Unchecked exception carrying the duplicated type name, which its message embeds and getTypename
 * returns. Only this package can construct it.
 */
package me.ele.push;

/**
 *
 * Will throw when MessageHandler Typename already registered.
 *
 *
 */
public class TypenameAlreadyRegisteredException extends RuntimeException {

    String type;

    public String getTypename() {
        return type;
    }

    TypenameAlreadyRegisteredException(String type) {
        super("Multiple MessageHandlers are registered on same type: " + type);
        this.type = type;
    }
}
