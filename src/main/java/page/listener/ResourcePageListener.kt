/*
 * Leaves every callback to the interface default except d, which calls n_2.b() after the default
 * handling. That call takes no page argument, so the page that triggered d does not change what it
 * receives.
 */
package page.listener

import com.taobao.themis.kernel.page.ITMSPage
import com.taobao.themis.kernel.utils.n_2

class ResourcePageListener : ITMSPage.a_2 {
    override fun a(page: ITMSPage) {
        super.a(page)
    }

    override fun b(page: ITMSPage) {
        super.b(page)
    }

    override fun c(page: ITMSPage) {
        super.c(page)
    }

    override fun d(page: ITMSPage) {
        super.d(page)
        n_2.b()
    }

    override fun e(page: ITMSPage) {
        super.e(page)
    }

    override fun f(page: ITMSPage) {
        super.f(page)
    }
}
