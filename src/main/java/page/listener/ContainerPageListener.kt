/*
 * Makes f run the same code as a. Unless the page's instance reports a fragment container, a then
 * calls x0 on the page's h_2 extension when one exists.
 */
package page.listener

import com.taobao.themis.kernel.extension.page.h_2
import com.taobao.themis.kernel.page.ITMSPage

// 容器页面 监听
class ContainerPageListener : ITMSPage.a_2 {
    override fun f(page: ITMSPage) {
        super.f(page)
        a(page)
    }

    /**
     * b neither calls the default implementation nor does anything else.
     */
    override fun b(page: ITMSPage) {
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

    override fun a(page: ITMSPage) {
        if (page.getInstance().V().isFragmentContainer()) {
            return
        }
        val ui = page.l(h_2::class.java)
        ui?.x0()
    }
}
