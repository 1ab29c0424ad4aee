/*
 * Rates the device from a performance score and maps that score to a level code. The score comes
 * from EvaluatorFacade and falls back to a value saved in SharedPreferences when the live score is
 * not positive. The result is cached in a static pair whose first element flags scores in (0, 20].
 * getLevel and getCachedScore reuse the cache only while its score is positive, so a non-positive
 * score is recomputed on every call. Reading preferences needs LauncherRuntime.context to be set
 * first.
 */
package com.taobao.android.launcher.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Pair;

import com.taobao.android.launcher.common.LauncherRuntime;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import device.evaluator.EvaluatorFacade;

public class Device {
    private static Pair<Boolean, Float> cachedScore;
    private static SharedPreferences preferences;

    private static Pair<Boolean, Float> computeScore() {
        float score = EvaluatorFacade.getScore();
        if (score <= 0) {
            score = getSavedScore();
        }
        // Example: a score of 15 gives (true, 15), 50 gives (false, 50), and a missing saved score
        // gives (false, -233).
        return Pair.create(score > 0 && score <= 20, score);

    }

    public static @Type int getLevel() {
        if (cachedScore == null) {
            cachedScore = computeScore();
            return levelFromScore(cachedScore.second);
        }
        if (cachedScore.second > 0) {
            return levelFromScore(cachedScore.second);
        }
        cachedScore = computeScore();
        return levelFromScore(cachedScore.second);
    }

    public static float getSavedScore() {
        // The negative default keeps an absent saved score non-positive, so the cached pair is
        // recomputed on the next call.
        return getPreferences().getFloat("altriax_device_score", -233);
    }


    private static SharedPreferences getPreferences() {
        if (preferences == null) {
            preferences = LauncherRuntime.context.getSharedPreferences("AltriaXDevice", Context.MODE_PRIVATE);
        }
        return preferences;
    }

    public static Pair<Boolean, Float> getCachedScore() {
        if (cachedScore == null) {
            cachedScore = computeScore();
            return cachedScore;
        }
        if (cachedScore.second > 0) {
            return cachedScore;
        }
        cachedScore = computeScore();
        return cachedScore;
    }

    @SuppressWarnings("unused")
    public static void saveLevelAndScore(@Type int level, float score) {
        SharedPreferences sp = getPreferences();
        if (sp != null) {
            sp.edit().putInt("altriax_device_level", level).putFloat("altriax_device_score", score).apply();
        }
    }

    /**
     * Example: 85 gives 1, 50 gives 2, 10 gives 3, and any negative score, such as the saved
     * default, gives 2. A score of 20.5 gives 3 because it is below 21.
     */
    private static @Type int levelFromScore(float score) {
        if (score >= 80) {
            return 1;
        }
        if (score >= 21) {
            return 2;
        }
        if (score >= 0) {
            return 3;
        }
        return 2;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Type{}


}
