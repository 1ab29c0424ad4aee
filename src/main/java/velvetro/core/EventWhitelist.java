/*
 * Holds the allowed event names and page names as two sorted string sets.
 */
package velvetro.core;

import java.util.TreeSet;

public class EventWhitelist {

  public TreeSet<String> allowedEvents;
  public TreeSet<String> allowedPages;

  /**
   * Keeps the given set references as they are, without copying them.
   */
  public EventWhitelist(TreeSet<String> allowedEvents, TreeSet<String> allowedPages) {
    this.allowedEvents = allowedEvents;
    this.allowedPages = allowedPages;
  }
}
