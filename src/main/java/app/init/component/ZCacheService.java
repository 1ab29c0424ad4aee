package app.init.component;

/**
 * The offline web package cache, started by the InitZCache task.
 */
public interface ZCacheService {

    void init();
}
