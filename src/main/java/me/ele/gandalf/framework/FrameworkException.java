package me.ele.gandalf.framework;

/**
 * A framework problem reported outside production, thrown so it is seen during development.
 */
public class FrameworkException extends RuntimeException {

    public FrameworkException(String message) {
        super(message);
    }
}
