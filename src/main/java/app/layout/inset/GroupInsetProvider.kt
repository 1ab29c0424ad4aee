package app.layout.inset

import androidx.annotation.Px

/**
 * group 级别设置 insets
 */
interface GroupInsetProvider {
    /**
     * 获取 group before 位置的 inset
     * @param groupCount group 总数
     * @param groupIndex group 索引
     */
    @Px
    fun getInsetBefore(groupCount: Int, groupIndex: Int): Int

    /**
     * 获取 group after 位置的 inset
     * @param groupCount group 总数
     * @param groupIndex group 索引
     */
    @Px
    fun getInsetAfter(groupCount: Int, groupIndex: Int): Int
}
