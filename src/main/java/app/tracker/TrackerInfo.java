/*
 * Eagerly created singleton that reports a fixed tracker version string.
 */
package app.tracker;

public class TrackerInfo {
  private static TrackerInfo instance = new TrackerInfo();

  public static TrackerInfo getInstance() {
    return instance;
  }

  public String getVersion() {
    return "ltracker-0.2.30.48";
  }
}
