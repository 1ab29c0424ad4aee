package app.abtest;

import com.alibaba.ut.abtest.bucketing.feature.FeatureType;

/**
 * Single query point for whether a feature of a given type and identifier is in effect.
 */
public interface FeatureService {
    /**
     * 根据Feature类型和Feature标识，获取Feature是否生效的状态
     *
     * @return {@code true} 如果Feature已经生效，{@code false} 否则
     */
    public boolean isFeatureEnabled(FeatureType featureType, String featureIdentifier);
}
