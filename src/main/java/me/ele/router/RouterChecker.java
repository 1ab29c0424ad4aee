/*
 * Switch read by Finder.findTargetClass: enabled selects the table keyed by base URI, disabled the
 * one keyed by full origin.
 */
package me.ele.router;

public interface RouterChecker {

    boolean isEnabled();
}
