/*
 * Callback that receives a new integer value for a named metric.
 */
package app.metrics2;

public interface CountUpdateListener {
    void updateCount(String metricName, int value);
}
