package ui.placeholder;

/**
 * count provider
 */

public interface CountProvider {
    /**
     * Supplies the current number of items to whoever needs it.
     */
    int getCount();
}
