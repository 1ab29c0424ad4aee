/*
 * Chain of loaders. tryLoad first asks the next loader and returns its result if that one
 * succeeds. Otherwise this loader succeeds when it can load remotely or locally, or is forced, and
 * returns true with createResult, or false with null. Because delegation comes first, the last
 * loader in the chain is tried first and the head is the final fallback.
 */
package app.strategy2;

import android.content.Context;
import android.util.Pair;

import loading.LoadResult;

import source.SourceConstants;

public abstract class ChainLoader {
    protected static String defaultSource = SourceConstants.DEFAULT_SOURCE;
    private ChainLoader next;
    protected Context context;

    public Pair<Boolean, LoadResult> tryLoad(Context context) {
        // Stored before any check so subclasses can read it in the canLoad methods and
        // createResult.
        this.context = context;
        boolean result = false;

        // the next loader in the chain gets the first chance
        if (next != null) {
            Pair<Boolean, LoadResult> pair = next.tryLoad(context);
            if (pair.first) {
                return pair;
            }
        }

        // The checks short-circuit, so canLoadLocal is not called once canLoadRemote returns true.
        if (canLoadRemote() || canLoadLocal() || isForced()) {
            result = true;
        }

        if (result) {
            return Pair.create(true, createResult());
        } else {
            return Pair.create(false, null);
        }
    }

    protected abstract boolean canLoadLocal();
    protected abstract boolean canLoadRemote();
    protected boolean isForced() {
        return false;
    }
    protected abstract LoadResult createResult();

    /**
     * Returns the loader passed in rather than this, so a.setNext(b).setNext(c) builds a to b to
     * c.
     */
    public ChainLoader setNext(ChainLoader loader) {
        this.next = loader;
        return loader;
    }
}
