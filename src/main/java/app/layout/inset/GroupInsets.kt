/*
 * Fixed-value GroupInsetProvider that returns the same before and after pixel insets for every
 * group. It ignores groupCount and groupIndex, and both insets default to 0.
 */
package app.layout.inset

import androidx.annotation.Px

class GroupInsets(
    @Px private val insetBefore: Int = 0,
    @Px private val insetAfter: Int = 0
) : GroupInsetProvider {
    @Px
    override fun getInsetBefore(groupCount: Int, groupIndex: Int): Int {
        return insetBefore
    }

    @Px
    override fun getInsetAfter(groupCount: Int, groupIndex: Int): Int {
        return insetAfter
    }
}
