/*
 * Forwards page callbacks to the page's rum.a_2 extension, looked up through page.l on each use.
 * When the page has no such extension, a callback does only its interface default. a and f send
 * the same pair of calls, c and e both send onViewAppear, and only c follows it with h0.
 */
package page.listener

import com.taobao.themis.kernel.page.ITMSPage

class RumPageListener : ITMSPage.a_2 {
    override fun a(page: ITMSPage) {
        super.a(page)
        // s0(true) is sent before p0, and this order matches f.
        var rumProcessor = page.l(com.taobao.themis.kernel.extension.page.rum.a_2::class.java)
        if (rumProcessor != null) {
            rumProcessor.s0(true)
        }
        // The extension is fetched again instead of reused, so p0 goes to whatever page.l returns
        // at this point and is skipped if that is null.
        rumProcessor = page.l(com.taobao.themis.kernel.extension.page.rum.a_2::class.java)
        if (rumProcessor != null) {
            rumProcessor.p0()
        }
    }

    override fun b(page: ITMSPage) {
        super.b(page)
    }

    override fun c(page: ITMSPage) {
        super.c(page)
        var rumProcessor = page.l(com.taobao.themis.kernel.extension.page.rum.a_2::class.java)
        if (rumProcessor != null) {
            rumProcessor.onViewAppear()
        }
        // h0 follows onViewAppear only here; e sends onViewAppear alone.
        rumProcessor = page.l(com.taobao.themis.kernel.extension.page.rum.a_2::class.java)
        if (rumProcessor != null) {
            rumProcessor.h0()
        }
    }

    override fun d(page: ITMSPage) {
        super.d(page)
        var rumProcessor = page.l(com.taobao.themis.kernel.extension.page.rum.a_2::class.java)
        if (rumProcessor != null) {
            // N is the only extension call d makes.
            rumProcessor.N();
        }
    }

    override fun e(page: ITMSPage) {
        super.e(page)
        var rumProcessor = page.l(com.taobao.themis.kernel.extension.page.rum.a_2::class.java)
        if (rumProcessor != null) {
            rumProcessor.onViewAppear();
        }
    }

    /**
     * Repeats a's sequence exactly: s0(true) first, then p0 on a freshly fetched extension.
     */
    override fun f(page: ITMSPage) {
        super.f(page)
        var rumProcessor = page.l(com.taobao.themis.kernel.extension.page.rum.a_2::class.java)
        if (rumProcessor != null) {
            rumProcessor.s0(true);
        }

        rumProcessor = page.l(com.taobao.themis.kernel.extension.page.rum.a_2::class.java)
        if (rumProcessor != null) {
            rumProcessor.p0();
        }
    }
}
