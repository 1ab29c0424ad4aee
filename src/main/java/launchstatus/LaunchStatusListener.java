package launchstatus;

/** Told of each launch status (0 first frame ... 4 launch complete) of a launch type (0 cold). */
public interface LaunchStatusListener {
    void onLaunchChanged(int launchType, int status);
}
