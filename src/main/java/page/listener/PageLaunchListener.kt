/*
 * Reports page hides and shows to the RequestTracker service obtained through a_2.b; when that
 * returns null, nothing is tracked. f delegates to a and e delegates to b, so both entry points
 * share the same gating. Reporting is suppressed for EMBEDDED containers. It is also suppressed
 * while firstLoad is still true for instances that have a MiniLiteProcessor.
 */
package page.listener

import com.taobao.themis.kernel.TMSContainerType
import com.taobao.themis.kernel.page.ITMSPage
import com.taobao.themis.kernel.solution.TMSSolutionType
import com.taobao.themis.kernel.utils.l
import com.taobao.themis.kernel.utils.q_2
import processor.MiniLiteProcessor
import tracker.RequestTracker

class PageLaunchListener : ITMSPage.a_2 {
    /**
     * Kept per listener object, not per page, and cleared only by a; until a runs once, b also
     * skips reporting for instances with a MiniLiteProcessor.
     */
    private var firstLoad = true

    override fun a(page: ITMSPage) {
        val appInstance = l(page.getInstance())
        val miniLiteProcessor = page.getInstance().l(MiniLiteProcessor::class.java)
        // 首次加载且存在 MiniLiteProcessor 时不上报，嵌入式容器也不上报
        if ((miniLiteProcessor == null || !firstLoad) &&
            page.getInstance().J() != TMSContainerType.EMBEDDED
        ) {
            com.taobao.themis.kernel.manager.a_2.b(RequestTracker::class.java)?.trackPageHide(appInstance)
        }
        // Cleared whether or not a hide was reported. Example: the first a on an instance with a
        // MiniLiteProcessor reports nothing, and the next b reports a show.
        this.firstLoad = false
    }

    override fun b(page: ITMSPage) {
        val appInstance = l(page.getInstance())
        val miniLiteProcessor = page.getInstance().l(MiniLiteProcessor::class.java)
        if ((miniLiteProcessor == null || !firstLoad) &&
            page.getInstance().J() != TMSContainerType.EMBEDDED
        ) {
            // UNIAPP solutions report through trackUniAppPageShow with Q().i() passed as an extra
            // argument; every other solution uses trackPageShow.
            if (page.getInstance().U() === TMSSolutionType.UNIAPP) {
                com.taobao.themis.kernel.manager.a_2.b(RequestTracker::class.java)
                    ?.trackUniAppPageShow(appInstance, page.getInstance().Q().i())
            } else {
                com.taobao.themis.kernel.manager.a_2.b(RequestTracker::class.java)?.trackPageShow(appInstance)
            }
            // Runs only when a show passed the gate, even if the tracker lookup returned null.
            q_2.e(page.getInstance())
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
        b(page)
    }

    override fun f(page: ITMSPage) {
        super.f(page)
        a(page)
    }
}
