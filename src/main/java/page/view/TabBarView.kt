/*
 * Declares a tab bar that exposes its view and height, edits and queries tabs by index or text,
 * and reports selection through TabChangeListener. Only isTabBarEnabled has a body.
 */
package page.view

import android.view.View
import com.taobao.themis.kernel.metaInfo.manifest.TabBarItem

/**
 * TabBar 视图接口
 */
interface TabBarView {
    val contentView: View?

    val height: Int

    fun setTabBarSize(width: Int, height: Int)

    fun updateTabBarItem(index: Int, item: TabBarItem): Boolean

    fun setTabBarItem(index: Int, item: TabBarItem): Boolean

    fun setTabText(index: Int, text: String): Boolean

    fun containsTab(text: String): Boolean

    fun isTabVisible(index: Int): Boolean

    fun isTabSelected(index: Int): Boolean

    fun selectTab(index: Int)

    /**
     * Returns true by default, so an implementation must override it to report the bar as
     * disabled.
     */
    fun isTabBarEnabled(): Boolean {
        return true
    }

    fun hideTabs()

    fun setTabChangeListener(listener: TabChangeListener)

    fun reset()

    interface TabChangeListener {
        fun onTabSelected(index: Int)
    }
}
