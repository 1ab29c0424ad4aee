/*
 * Subtype of JavaBridgedModelWrapper that adds no behavior, so its instances dispatch exactly as
 * the parent does.
 */
package me.ele.dynamic.mistx.bridge;

public class ViewBridgedModelWrapper extends JavaBridgedModelWrapper {
    public ViewBridgedModelWrapper(Object object) {
        super(object);
    }
}
