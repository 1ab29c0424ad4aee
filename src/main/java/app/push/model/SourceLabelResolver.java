/*
 * Named contract that derives a label string from a PushMessage2.
 */
package app.push.model;

import kd0.PushMessage2;

public interface SourceLabelResolver extends Named {
    String resolveLabel(PushMessage2 pushMessage2);
}
