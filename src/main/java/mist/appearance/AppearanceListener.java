package mist.appearance;

/**
 * Told when the node it listens to appears on screen (true) or leaves it (false).
 */
public interface AppearanceListener {
    void onAppearance(boolean appeared);
}
