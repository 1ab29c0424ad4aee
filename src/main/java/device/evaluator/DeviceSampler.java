package device.evaluator;

import config.GlobalConfig;

/**
 * Grades the phone when the evaluator starts and whenever the app comes to the foreground, and
 * tells the listener. No scoring model ships with the app, so the score stays unknown (-1) and
 * the level comes from DeviceLevelManager's offline rules.
 */
class DeviceSampler {
    private DeviceEvaluator.LevelListener listener;
    private volatile float score = -1;

    /**
     * Score 90 and up is level 0, 70 to 89 level 1, 0 to 69 level 2; -2 for an unknown
     * (negative) score and -3 for one above 100.
     */
    static int scoreToLevel(float score) {
        if (score < 0) {
            return -2;
        }
        if (score > 100) {
            return -3;
        }
        return score >= 90 ? 0 : score >= 70 ? 1 : 2;
    }

    void setListener(DeviceEvaluator.LevelListener listener) {
        this.listener = listener;
    }

    void start() {
        Runnable grade = new Runnable() {
            @Override
            public void run() {
                sample();
            }
        };
        if (GlobalConfig.handler != null) {
            GlobalConfig.handler.post(grade);
        } else {
            grade.run();
        }
    }

    void onForeground() {
        start();
    }

    float getScore() {
        return score;
    }

    private void sample() {
        int level = DeviceLevelManager.getInstance().getLevelInfo().getLevel();
        if (listener != null) {
            listener.onLevel(level, score);
        }
    }
}
