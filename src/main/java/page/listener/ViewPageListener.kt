/*
 * Sends a to onPageHide and b to onPageShow on the view reached through page.o(), getPageLayout()
 * and getPageView(). A null anywhere in that chain skips the call silently. The other callbacks
 * keep their defaults.
 */
package page.listener

import com.taobao.themis.kernel.page.ITMSPage

class ViewPageListener : ITMSPage.a_2 {
    override fun a(page: ITMSPage) {
        page.o()?.getPageLayout()?.getPageView()?.onPageHide()
    }

    override fun b(page: ITMSPage) {
        page.o()?.getPageLayout()?.getPageView()?.onPageShow()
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

    override fun f(page: ITMSPage) {
        super.f(page)
    }
}
