package render;

import com.lorrezo.dynamic.mistx.MistNative;
import com.lorrezo.dynamic.mistx.NativeHandle;

/**
 * A native state-update transaction; onComplete tells the core that the update is on screen.
 */
public class UpdateTransaction extends NativeHandle {
    public UpdateTransaction(long handle) {
        super(handle);
    }

    public void onComplete() {
        if (isAvailable()) {
            MistNative.jni_InvokeUpdateStateCallback(getHandle());
        }
    }

    @Override
    protected void freePointer(long handle) {
        MistNative.jni_FreePointerWrapper(handle);
    }
}
