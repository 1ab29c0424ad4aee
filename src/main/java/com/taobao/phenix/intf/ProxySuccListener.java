/*
 * Wraps a success listener so that, before the wrapped listener sees a success event, a freshly
 * loaded bitmap is stored in the memory cache through the PhenixCreator. The creator's
 * transformation, if one is set, then replaces the event's drawable.
 */
package com.taobao.phenix.intf;

import android.graphics.drawable.BitmapDrawable;

import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import com.taobao.phenix.toolbox.Logger;

class ProxySuccListener implements IPhenixListener<SuccPhenixEvent> {
    private IPhenixListener<SuccPhenixEvent> proxy;
    private PhenixCreator creator;

    ProxySuccListener(IPhenixListener<SuccPhenixEvent> proxy, PhenixCreator creator) {
        this.proxy = proxy;
        this.creator = creator;
    }

    @Override
    public boolean onHappen(SuccPhenixEvent event) {
        // save into MemCache if needed
        if (!event.isFromMCache() && event.getDrawable() != null && event.getDrawable().getBitmap() != null) {
            BitmapDrawable succDrawable = event.getDrawable();
            // Intermediate results are cached under their own key only when the event asks for it,
            // and final results go under the request URL; memory-cache hits are never stored
            // again.
            if (event.isIntermediate() && event.isMemCacheIntermediate()) {
                creator.SaveMCache(event.getMemCacheKey4Intermediate(), succDrawable);
                Logger.d("PHENIX.ALL", "[Load] put intermediate bitmap into memory cache success:%s", event.getMemCacheKey4Intermediate());
            } else if (!event.isIntermediate()) {
                creator.SaveMCache(creator.getUrlImageInfo().getUrl(), succDrawable);
            }
        }

        // handle transformation
        if (creator.transformation != null) {
            // If the transform throws, the stack trace is printed and the untransformed drawable
            // still reaches the wrapped listener.
            try {
                BitmapDrawable transformedDrawable = creator.transformation.transform(event.getDrawable());
                event.setDrawable(transformedDrawable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return proxy.onHappen(event);
    }
}
