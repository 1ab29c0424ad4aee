/*
 * Lets an object be handed an Android Context to keep.
 */
package app.init2;

import android.content.Context;

public interface ContextInitializer {
    void attachContext(Context context);
}
