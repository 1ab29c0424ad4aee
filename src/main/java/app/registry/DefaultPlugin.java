/*
 * Lazily created shared DefaultPlugin whose identity method returns its argument unchanged.
 */
package app.registry;

public class DefaultPlugin extends Plugin {
  private static DefaultPlugin instance;

  protected static DefaultPlugin getInstance() {
    if (instance == null) {
      instance = new DefaultPlugin();
    }

    return instance;
  }

  public String identity(String uuid) {
    return uuid;
  }

}
