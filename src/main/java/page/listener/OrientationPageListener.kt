/*
 * Applies each page's configured Window.Orientation to the host Activity. On b, the page's own
 * orientation is applied. On a, the orientation of the page returned by Q().d() on the page's
 * instance is reapplied when that is a different page. Both paths are skipped for pages that carry
 * an OrientationExtension or run in an EMBEDDED container.
 */
package page.listener

import com.taobao.themis.kernel.TMSContainerType
import com.taobao.themis.kernel.container.Window
import com.taobao.themis.kernel.page.ITMSPage
import com.taobao.themis.kernel.utils.k_2
import orientation.OrientationExtension
import screen.ScreenUtils

/*
 根据页面配置的方向设置 Activity 的屏幕方向
 */
class OrientationPageListener : ITMSPage.a_2 {
    override fun f(page: ITMSPage) {
        super.f(page)
    }

    override fun b(page: ITMSPage) {
        if (shouldHandleOrientation(page)) {
            applyOrientation(page)
        }
    }

    override fun a(page: ITMSPage) {
        if (!shouldHandleOrientation(page)) {
            return
        }
        val prevPage = page.getInstance().Q().d()
        // Applying the current page again is skipped, and so is the case where Q().d() returns
        // null.
        if (prevPage != null && prevPage != page) {
            applyOrientation(prevPage)
        }
    }

    override fun c(page: ITMSPage) {
        super.c(page)
    }

    override fun d(page: ITMSPage) {
        super.d(page)
    }

    override fun e(page: ITMSPage) {
        super.e(page)
    }

    private fun shouldHandleOrientation(page: ITMSPage): Boolean {
        if (page.l(OrientationExtension::class.java) != null) {
            return false
        }
        if (page.getInstance().J() == TMSContainerType.EMBEDDED) {
            return false
        }
        // When k_2.W() is true and the screen counts as large, orientation is handled only for
        // pages whose i() is "FANVAS"; otherwise it is always handled.
        return !k_2.W() || !ScreenUtils.isLargeScreen(page.getInstance().D()) || "FANVAS" == page.i()
    }

    private fun applyOrientation(page: ITMSPage) {
        val orientation: Window.Orientation? = com.taobao.themis.kernel.page.c_2.o(page)
        // 1 and 0 are Android's portrait and landscape orientation constants; a null or any other
        // orientation leaves the Activity's current setting unchanged.
        when (orientation) {
            Window.Orientation.PORTRAIT -> {
                page.getInstance().D().setRequestedOrientation(1)
            }

            Window.Orientation.LANDSCAPE -> {
                page.getInstance().D().setRequestedOrientation(0)
            }

            else -> {}
        }
    }
}
