/*
 * Answers feature-enabled checks for crowd features only: a crowd feature is enabled when the
 * shared filter-update callback is in push mode and its push service reports the identifier as a
 * crowd match.
 */
package app.abtest;

import com.alibaba.ut.abtest.UTABMethod;
import com.alibaba.ut.abtest.bucketing.feature.FeatureType;

import app.abtest.core.FilterUpdateCallback;
import app.abtest.util.LogUtils;

public class FeatureServiceImpl implements FeatureService {

    @Override
    public boolean isFeatureEnabled(FeatureType featureType, String featureIdentifier) {

        // Every non-crowd type, and any crowd check outside push mode, falls through to this
        // false.
        boolean result = false;
        if (FeatureType.Crowd == featureType ) {
            // 只有推模式下才判断人群
            if( FilterUpdateCallback.getInstance().getMethod() ==  UTABMethod.Push ){
                result = FilterUpdateCallback.getInstance().getPushService().isCrowd(featureIdentifier);
            }else{
                LogUtils.warn("FeatureServiceImpl", "警告：拉模式出现人群判断！人群ID="+featureIdentifier);
            }
        }
        return result;
    }
}
