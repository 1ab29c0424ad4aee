/*
 * Supplies level and score from the DeviceSampler. It falls back to DeviceLevelManager's offline
 * rules when the sampler's score maps to -2 or -3, and uses 80 in place of a negative score.
 */
package device.evaluator;

import android.util.Log;

class LevelSource {

    LevelSource(DeviceSampler sampler) {
        this.sampler = sampler;
    }

    /**
     * 获取设备级别
     */
    public int getLevel() {
        // 优先使用机器分数映射到level中
        int level = DeviceSampler.scoreToLevel(sampler.getScore());
        if (level == -2 || level == -3) {
            // 分数映射无效时，使用离线规则计算
            level = DeviceLevelManager.getInstance().getLevelInfo().getLevel();
            Log.d("DeviceEvaluator", "get device level using outline, level = " + level);
        } else {
            Log.d("DeviceEvaluator", "get device level using ai, level = " + level);
        }
        return level;
    }

    /**
     * 获取设备分数，无效时取80
     */
    public int getScore() {
        float score = sampler.getScore();
        // Example: a sampler score of -1 becomes 80, and 87.6 is truncated to 87.
        if (score < 0) {
            score = 80;
        }
        return (int) score;
    }

    private DeviceSampler sampler;
}
