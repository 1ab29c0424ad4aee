package cache;

/**
 * Clears what the app keeps in its cache, so the next start builds it anew.
 */
public interface CacheCleaner {

    void clean();
}
