/*
 * Named contract that derives a name string from a PushMessage2.
 */
package app.push.model;

import kd0.PushMessage2;

public interface SourceNameResolver extends Named {
    String resolveName(PushMessage2 pushMessage2);
}
