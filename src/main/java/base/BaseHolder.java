package base;

/**
 * Holds one lazily built object, such as a shared player.
 */
public abstract class BaseHolder<T> {
    public abstract T createStore();

    public abstract T getStore();
}
