/*
 * Subclasses must supply createView, which may return null. The enter, leave, release and theme
 * hooks default to doing nothing.
 */
package page.view

import android.content.Context
import android.view.View
import com.taobao.themis.kernel.container.Window
import com.taobao.themis.kernel.page.ITMSPage

/*
 * 页面组件基类，负责创建页面的 View
 */
abstract class PageComponent {
    var pageIndex: Int = 0
    /**
     * Null until setPage is called; a subclass that overrides setPage must call super for this to
     * be set.
     */
    private var page: ITMSPage? = null

    open fun setPage(iTMSPage: ITMSPage) {
        this.page = iTMSPage
    }

    abstract fun createView(context: Context): View?

    open fun onRelease() {
    }

    open fun onEnter() {
    }

    open fun onLeave() {
    }

    open fun applyTheme(style: Window.Theme) {
    }

    companion object
}
