/*
 * Lazily builds one shared HbAudioMediaPlayer store by the holder idiom: the nested class's static
 * field is created on the first getInstance() call. The private constructor calls createStore()
 * once and caches the result for getStore(). Each method first defers to the instrumentation hook
 * when it claims its key.
 */
package audio.player;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import base.BaseHolder;

public class PlayListStoreHolder extends BaseHolder<HbAudioMediaPlayer> {
    private static transient ISurgeon $surgeonFlag;

    private HbAudioMediaPlayer store;

    private PlayListStoreHolder() {
        this.store = createStore();
    }

    public static PlayListStoreHolder getInstance() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (PlayListStoreHolder) surgeon.surgeon$dispatch("1", new Object[0]);
        }
        return InstanceHolder.instance;
    }

    /**
     * JVM class initialization makes this lazy and thread-safe, so the instance is built once on
     * first access.
     */
    private static class InstanceHolder {
        private static final PlayListStoreHolder instance = new PlayListStoreHolder();
    }

    @Override
    public HbAudioMediaPlayer createStore() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (HbAudioMediaPlayer) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        // Each call builds a new object; getStore() returns the one made in the constructor.
        return new HbAudioMediaPlayer();
    }

    @Override
    public HbAudioMediaPlayer getStore() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (HbAudioMediaPlayer) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        return this.store;
    }
}
