package mist.appearance;

import androidx.annotation.NonNull;

public interface AppearanceSource {

    /**
     * 判断当前的滚动容器是否支持Appearance的事件检测
     *
     * @return 判断是否
     */
    boolean isAppearanceEnabled();

    /**
     * 对外的接口，用以获取当前滚动容器的出现情况
     *
     * @param listener 监听器
     */
    void addListener(@NonNull AppearanceListener listener);

    /**
     * Type 1 marks a root found through Android view parents; types 2 and 3 are collected from
     * node parents.
     */
    int getSourceType();

    /**
     * 对外的接口，用以移除监听器
     *
     * @param listener 监听器
     */
    void removeListener(@NonNull AppearanceListener listener);
}
