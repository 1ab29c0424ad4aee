/*
 * Subtype of BaseCallback that declares no methods of its own.
 */
package app.callback2;

public interface EmptyCallback extends BaseCallback {

}
