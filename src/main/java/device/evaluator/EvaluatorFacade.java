/*
 * Static entry point that forwards level and score queries to the LevelSource installed by
 * DeviceEvaluator.start, and returns -2 for both before that.
 */
package device.evaluator;

/**
 * 机器级别与分数提供
 */
public final class EvaluatorFacade {

    /**
     * 设置机器分数来源
     */
    static void setLevelSource(LevelSource mlevelSource) {
        levelSource = mlevelSource;
    }

    /**
     * 获取机器级别
     */
    public static int getLevel() {
        return (levelSource != null) ? levelSource.getLevel() : -2;
    }

    /**
     * 获取机器分数
     */
    public static float getScore() {
        return (levelSource != null) ? levelSource.getScore() : (-2f);
    }

    private static LevelSource levelSource;

}
