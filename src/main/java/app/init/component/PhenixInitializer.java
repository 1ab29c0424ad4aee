package app.init.component;

/**
 * The image library, set up by the InitPhenix task.
 */
public interface PhenixInitializer {

    void init();
}
