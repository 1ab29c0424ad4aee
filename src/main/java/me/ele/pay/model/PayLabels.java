/*
 * Supplies a title and subtitle pair for display.
 */
package me.ele.pay.model;

public interface PayLabels {
    String getTitle();

    String getSubtitle();
}
