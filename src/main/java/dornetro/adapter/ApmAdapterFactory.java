/*
 * Returns a new ApmAdapter on every create call and ignores the tag.
 */
package dornetro.adapter;

import apm.ApmFactory;
import apm.IApmAdapter;

public class ApmAdapterFactory implements ApmFactory {

  @Override
  public IApmAdapter create(String tag) {
    final ApmAdapter adapter = new ApmAdapter();
    return adapter;
  }
}
