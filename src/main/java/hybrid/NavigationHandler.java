/*
 * Receives a NavigationModel together with a Context to act on.
 */
package hybrid;

import android.content.Context;

import me.ele.hb.jsbridge.model.NavigationModel;

public interface NavigationHandler {

    void navigate(NavigationModel model, Context platContext);
}
