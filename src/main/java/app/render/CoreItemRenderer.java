package app.render;

import com.lorrezo.android.mist.flex.StateUpdate;
import com.lorrezo.android.mist.flex.template.TemplateObject;
import com.lorrezo.dynamic.mistx.MistNative;

/**
 * The state updates of an item the native core lays out: merged changes go to the core, which
 * lays out and renders again, instead of to a Java rebuild.
 */
public class CoreItemRenderer extends StateUpdate {

    public interface Host extends StateUpdate.Host {
        long getNativeHandle();
    }

    public CoreItemRenderer(final Host host) {
        super(new StateUpdate.Host() {
            @Override
            public void applyState(TemplateObject newState) {
                MistNative.updateStateCore(host.getNativeHandle(), newState);
            }
        });
    }
}
