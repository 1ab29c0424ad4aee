package app.init.component;

/**
 * Walking distance calculation, started by the InitWalkNavigateDistance task.
 */
public interface WalkNavigateComponent {

    void init();
}
