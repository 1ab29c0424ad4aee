/*
 * Reuses RomInfo views through MountContentPools, keyed by the view's context and one shared
 * provider that creates RomInfo and asks for a pool of 10. obtain binds a pooled or new view to
 * the SDK instance. recycle releases and unbinds the view before handing it back, and reports and
 * logs a failure instead of throwing.
 */
package app.mount;

import android.content.Context;

import com.taobao.android.weex_framework.MUSDKInstance;
import com.taobao.android.weex_uikit.ui.DefaultValueProvider;
import com.taobao.android.weex_uikit.ui.RomInfo;

import common.Logger2;

import monitor.ErrorReporter;

public class MUSViewPool {
    public static DefaultValueProvider pool = new MUSViewPoolType(null);

    public static RomInfo obtain(MUSDKInstance instance) {
        // The cast holds as long as this pool only receives RomInfo, either created by the
        // provider below or returned through recycle.
        RomInfo pooledView = (RomInfo) app.mount.MountContentPools.obtain(instance.getUIContext(), pool);
        pooledView.setInstance(instance);
        return pooledView;
    }

    public static void recycle(RomInfo view) {
        // Releasing the view and clearing its instance before pooling means an idle view keeps no
        // reference to a finished instance.
        view.release(true);
        view.setInstance(null);

        try {
            MountContentPools.recycle(view.getContext(), pool, view);
        } catch (Exception e) {
            ErrorReporter.getInstance().report("MUSViewPool.releaseMUSView", e);
            Logger2.logThrowable(e);
        }

    }

    private static class MUSViewPoolType extends DefaultValueProvider {
        protected MUSViewPoolType(Object context) {
            super(context);
        }

        @Override
        protected Object onCreateMountContent(Context context) {
            return new RomInfo(context);
        }

        @Override
        public int poolSize() {
            // A non-zero size makes MountContentPools create a real pool for this provider rather
            // than building a view on every obtain.
            return 10;
        }
    }
}
