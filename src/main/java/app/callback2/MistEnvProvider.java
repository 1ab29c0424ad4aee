/*
 * Contract that supplies an Env.a_2 through create, and an IMistItemRuntimeLifecycle.
 */
package app.callback2;

import com.lorrezo.android.mist.api.Env;
import com.lorrezo.android.mist.api.IMistItemRuntimeLifecycle;

public interface MistEnvProvider extends BaseCallback {

    Env.a_2 create();

    IMistItemRuntimeLifecycle getItemLifecycle();

}
