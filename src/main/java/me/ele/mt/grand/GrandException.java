/*
 * An unchecked exception that carries only a message, so callers need not declare it.
 */
package me.ele.mt.grand;

/**
 * Grand related exception.
 */
public class GrandException extends RuntimeException {

  public GrandException(String message) {
    super(message);
  }
}
