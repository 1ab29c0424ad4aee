/*
 * The concrete task that postUpdateState queues: its main-thread step re-renders the owner's
 * current view with token 0, but not when the item is destroyed, has no context, or the view now
 * belongs to another item.
 */
package com.lorrezo.android.mist.flex;

import android.content.Context;

class RenderTask extends MistItem.UpdateTask {
    final MistItem owner;

    RenderTask(MistItem owner, Runnable action) {
        owner.super(action);
        this.owner = owner;
    }

    @Override
    void execute() {
        Context ctx = owner.getEnvironment().context;
        if (ctx == null || !owner.isValid()) {
            return;
        }

        if (!MistItem.isViewOwnedBy(owner, owner.getConvertView())) {
            return;
        }
        owner.renderView(ctx, 0);
    }
}
